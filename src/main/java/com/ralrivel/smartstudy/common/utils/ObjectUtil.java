/*
 * Copies field values by name from one object into another using reflection. Only fields declared
 * on the target's own class are filled, each from the same-named field declared on the source's
 * class, and a missing or mismatched field is logged and skipped.
 */
package com.ralrivel.smartstudy.common.utils;

import java.lang.reflect.Field;

public class ObjectUtil {

    public static void copy(Object from, Object to) {
        Field[] fs = to.getClass().getDeclaredFields();
        Class<?> siClass = from.getClass();

        //遍历所有成员属性
        for (Field f : fs) {
            //操作私有属性时,必须取消安全检查！否则会出现 IllegalAccessException异常
            f.setAccessible(true);

            //获得属性名
            String name = f.getName();
            try {
                //根据属性名获得源对象的属性
                Field fi = siClass.getDeclaredField(name);
                fi.setAccessible(true);
                f.set(to, fi.get(from));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
