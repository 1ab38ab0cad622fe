/*
 * Abstract MaybeObserver that carries a source and four more typed values from its constructor,
 * plus a Disposable, all as public fields for subclass callbacks.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public abstract class MaybeObserver_6<T, TSource, TThis, TParent, TGrandParent, TDepth> implements MaybeObserver<T>
{
    /**
     * Stays null until setDisposable is called; nothing in this class calls it.
     */
    public Disposable mDisposable = null;

    public TSource source = null;

    public TThis nMaxThis = null;
    public TParent nMaxParent = null;
    public TGrandParent nMaxGrandParent = null;
    public TDepth nTotalDepth = null;

    public MaybeObserver_6(TSource src, TThis aValueThis, TParent aValueParent, TGrandParent aValueGrandParent, TDepth aDepth)
    {
        source = src;
        nMaxThis = aValueThis;
        nMaxParent = aValueParent;
        nMaxGrandParent = aValueGrandParent;
        nTotalDepth = aDepth;
    }

    public void setDisposable(Disposable aDisp)
    {
        mDisposable = aDisp;
    }
}
