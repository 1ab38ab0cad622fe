/*
 * Abstract RxJava Consumer base that stores a source, values for this level, its parent and its
 * grandparent, and a depth, all set by the constructor. Subclasses read these public, non-final
 * fields in accept().
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.functions.Consumer;

abstract public class Consumer_6<T, TSource, TThis, TParent, TGrandParent, TDepth> implements Consumer<T> {
    public TSource source;
    public TThis nMaxThis;
    public TParent nMaxParent;
    public TGrandParent nMaxGrandParent;
    public TDepth nTotalDepth;
    public Consumer_6(
        TSource src,
        TThis aValueThis,
        TParent aValueParent,
        TGrandParent aValueGrandParent,
        TDepth aDepth
    ) {
        source = src;
        nMaxThis = aValueThis;
        nMaxParent = aValueParent;
        nMaxGrandParent = aValueGrandParent;
        nTotalDepth = aDepth;
    }
}
