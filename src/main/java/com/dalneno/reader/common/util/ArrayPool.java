/*
 * Rounds array sizes up to 2^n - 12 units and hands out shared zero-length arrays per element
 * class.
 */
package com.dalneno.reader.common.util;

import java.lang.reflect.Array;

public final class ArrayPool {

    //空的Object数组
    private static Object[] EMPTY_ARRAY = new Object[0];
    private static Object[] cache = new Object[73];


    /**
     * 取不小于 value 的最小的 2^n - 12 (4 <= n < 32),没有时返回 value 本身
     */
    private static int roundUpSize(int value) {
        // Example: value 40 is above 4 and 20, so the result is 52, the first 2^n - 12 at or above
        // it.
        for (int i = 4; i < 32; ++i) {
            if (value <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return value;
    }

    //按每个元素2字节计算的理想数组长度
    public static int idealCharArraySize(int value) {
        return roundUpSize(value * 2) / 2;
    }

    //按每个元素4字节计算的理想数组长度
    public static int idealIntArraySize(int value) {
        // Example: 10 ints are 40 bytes, rounded up to 52, giving 13 elements.
        return roundUpSize(value * 4) / 4;
    }

    //按元素类型缓存的空数组
    public static <T> T[] obtainArray(Class<T> cls) {
        if (cls == Object.class) {
            return (T[]) EMPTY_ARRAY;
        } else {
            // Masking keeps the slot non-negative; classes hash into 73 slots, and a different
            // class landing in the same slot replaces the cached array.
            int index = (0x7FFFFFFF & (System.identityHashCode(cls) / 8)) % 73;
            Object array = cache[index];

            if (array == null || array.getClass().getComponentType() != cls) {
                array = Array.newInstance(cls, 0);
                cache[index] = array;
            }

            return (T[]) array;
        }
    }
}
