/*
 * Turns objects into log text, using deepToString so that array contents print instead of array
 * identities.
 */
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
        if (object != null && object.getClass().isArray()) {
            // Wrapping a primitive array in a one-element Object[] lets deepToString format it.
            // Stripping the outer brackets then turns "[[1, 2]]" into "[1, 2]".
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return String.valueOf(object);
    }
}
