/*
 * Abstract MaybeObserver that holds one typed value from its constructor, plus a Disposable stored
 * by setDisposable, for subclass callbacks to use.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public abstract class MaybeObserver_1<T, TType1> implements MaybeObserver<T>
{
    public Disposable mDisposable = null;

    public TType1 data1 = null;

    public MaybeObserver_1(TType1 src)
    {
        data1 = src;
    }

    public void setDisposable(Disposable aDisp)
    {
        mDisposable = aDisp;
    }
}
