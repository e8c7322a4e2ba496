/*
 * Int-keyed map kept as a sorted key array and a parallel value array, with size counting the live
 * prefix. put finds the slot with binarySearch and then overwrites, reuses a DELETED slot, or
 * shifts the tail right to insert. It grows the arrays to ArrayPool sizes, and when gcPending is
 * set and the arrays are full it first compacts out DELETED entries.
 */
package com.dalneno.reader.common.util;

/**
 * description:int 到对象的映射,类似于HashMap,但用有序的Key数组和Value数组存储数据.
 */
@SuppressWarnings("all")
public final class SparseObjectArray<E> {

    //如果此索引数据被删除,则指向此VALUE.
    private static final Object DELETED = new Object();

    //Map内Key值有无消除
    private boolean gcPending = false;

    //Key值
    private int[] keys;
    //VALUE值
    private Object[] values;
    // 有效索引
    private int size;

    public SparseObjectArray() {
        this(0);
    }

    private SparseObjectArray(int size) {
        // Starts with capacity idealIntArraySize(10), which is 13.
        int n = ArrayPool.idealIntArraySize(10);

        this.keys = new int[n];
        this.values = new Object[n];
        this.size = 0;
    }

    /**
     * 存值操作,Key已存在时覆盖原值
     */
    public final void put(int key, E value) {
        int i = binarySearch(this.keys, this.size, key);

        if (i >= 0) {
            this.values[i] = value;
        } else {
            i = ~i;

            // Reusing a DELETED slot at the insertion point keeps the keys in order: the new key
            // is below the old key there, which is below the next one.
            if (i < this.size && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = value;
            } else {
                //gcPending是否有已经删除的Key值,Key的数量比下一个要放入的容器大?
                if (gcPending && this.size >= this.keys.length) {
                    // Compaction slides live entries forward in place, then the insertion point is
                    // searched again because positions have changed.
                    int n = this.size;
                    int[] newKeys = this.keys;
                    Object[] newValues = this.values;

                    int count = 0;
                    for (int j = 0; j < n; ++j) {
                        Object val = newValues[j];

                        if (val != DELETED) {
                            if (j != count) {
                                newKeys[count] = newKeys[j];
                                newValues[count] = val;
                            }

                            ++count;
                        }
                    }

                    gcPending = false;
                    this.size = count;
                    i = ~binarySearch(this.keys, this.size, key);
                }

                //容量不够重新定义容量
                if (this.size >= this.keys.length) {
                    // Example: full at size 13, the arrays grow to idealIntArraySize(14): 56 bytes
                    // round up to 116, so 29 slots.
                    int n = ArrayPool.idealIntArraySize(this.size + 1);
                    int[] newKeys = new int[n];
                    Object[] newValues = new Object[n];
                    System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                    this.keys = newKeys;
                    this.values = newValues;
                }

                if (this.size - i != 0) {
                    // Shifting the tail by one opens slot i while keeping the keys sorted.
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                    System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.size;
            }
        }
    }

    /**
     * 二分查找某一个Key值的索引,找不到时返回插入位置的按位取反
     *
     * @param array  keys头
     * @param size   keys个数
     */
    private static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        int mid, midVal;


        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi overflows.
            mid = (lo + hi) >>> 1;
            midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid; // value found
            }
        }

        // Example: for keys [2,5,9] and value 7, mid 1 (5<7) sets lo to 2, mid 2 (9>7) sets hi to
        // 1, so this returns ~2 = -3, which put turns back into 2.
        return ~lo; // value not present
    }
}
