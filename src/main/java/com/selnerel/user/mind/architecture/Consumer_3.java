/*
 * Abstract RxJava Consumer base storing a source and one extra value, nMax, for subclasses.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.functions.Consumer;

abstract public class Consumer_3<T, TSource, TValue> implements Consumer<T> {
    public TSource source;
    public TValue nMax;
    public Consumer_3(TSource src, TValue aValue) {
        source = src;
        nMax = aValue;
    }
}
