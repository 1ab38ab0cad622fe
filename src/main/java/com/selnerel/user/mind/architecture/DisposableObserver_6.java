/*
 * Abstract RxJava DisposableObserver that carries a source object and four more typed values. The
 * constructor sets them once, and they stay public fields for subclass callbacks to read.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.observers.DisposableObserver;

public abstract class DisposableObserver_6<T, TSource, TThis, TParent, TGrandParent, TDepth> extends DisposableObserver<T>
{
    public TSource source = null;

    public TThis nMaxThis = null;
    public TParent nMaxParent = null;
    public TGrandParent nMaxGrandParent = null;
    public TDepth nTotalDepth = null;

    public DisposableObserver_6 (TSource src, TThis aValueThis, TParent aValueParent, TGrandParent aValueGrandParent, TDepth aDepth)
    {
        source = src;
        nMaxThis = aValueThis;
        nMaxParent = aValueParent;
        nMaxGrandParent = aValueGrandParent;
        nTotalDepth = aDepth;
    }
}
