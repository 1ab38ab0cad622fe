/*
 * Abstract MaybeObserver that keeps a Disposable handed to setDisposable, so a subclass can
 * dispose of it later.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public abstract class MaybeObserver_0<T> implements MaybeObserver<T>
{
    public Disposable mDisposable = null;

    public void setDisposable(Disposable aDisp)
    {
        mDisposable = aDisp;
    }
}
