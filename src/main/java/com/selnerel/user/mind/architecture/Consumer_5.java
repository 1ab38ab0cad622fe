/*
 * Abstract RxJava Consumer base that stores a source plus parent and grandparent values and a
 * depth, all set by the constructor. Subclasses read these public fields in accept().
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.functions.Consumer;

abstract public class Consumer_5<T, TSource, TParent, TGrandParent, TDepth> implements Consumer<T> {
    public TSource source;
    public TParent nMaxParent;
    public TGrandParent nMaxGrandParent;
    public TDepth nTotalDepth;
    public Consumer_5(
        TSource src,
        TParent aValueParent,
        TGrandParent aValueGrandParent,
        TDepth aDepth
    ) {
        source = src;
        nMaxParent = aValueParent;
        nMaxGrandParent = aValueGrandParent;
        nTotalDepth = aDepth;
    }
}
