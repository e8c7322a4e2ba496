/*
 * LinkedList whose peek and poll methods at both ends return null on an empty list instead of
 * throwing. peekFirst delegates to peek; the others check size before calling getLast, removeFirst
 * or removeLast.
 */
package com.dalneno.reader.bookreader.html2;

import java.util.LinkedList;

public final class LinkedDeque<E> extends LinkedList<E> {
    @Override
    public final E peekFirst() {
        return peek();
    }

    @Override
    public final E peekLast() {
        if (size() == 0) {
            return null;
        }
        return getLast();
    }

    @Override
    public final E pollFirst() {
        if (size() == 0) {
            return null;
        }
        return removeFirst();
    }

    @Override
    public final E pollLast() {
        if (size() == 0) {
            return null;
        }
        return removeLast();
    }
}
