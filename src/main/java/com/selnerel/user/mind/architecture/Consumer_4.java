/*
 * Abstract RxJava Consumer base storing a source, nMax and nTotalDepth, set in the constructor for
 * a subclass's accept() to read.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.functions.Consumer;

abstract public class Consumer_4<T, TSource, TValue, TDepth> implements Consumer<T> {
    public TSource source;
    public TValue nMax;
    public TDepth nTotalDepth;
    public Consumer_4(TSource src, TValue aValue, TDepth aDepth) {
        source = src;
        nMax = aValue;
        nTotalDepth = aDepth;
    }
}
