package com.tornelor.aflogger;

import java.util.Arrays;

/**
 * 默认序列化：数组逐项输出，其余用String.valueOf
 */
public class DefaultSerializable implements Serializable {

    public DefaultSerializable() {
    }

    @Override
    public String serialize(Object object) {
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return String.valueOf(object);
    }
}
