/*
 * Creates an object from a class name through its public no-argument constructor. Every failure is
 * wrapped in IllegalArgumentException with the class name.
 */
package com.pelvolix.mlds.common.utils;

/**
 * 按类名创建对象（无参构造）
 */
public class JavaReflectUtils {

    public static Object createInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }
}
