/*
 * Abstract MaybeObserver that carries two typed values given at construction, plus a Disposable
 * stored by setDisposable, for use in subclass callbacks.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public abstract class MaybeObserver_2<T, TType1, TType2> implements MaybeObserver<T>
{
    public Disposable mDisposable = null;

    public TType1 data1 = null;
    public TType2 data2 = null;

    public MaybeObserver_2(TType1 aData1, TType2 aData2)
    {
        data1 = aData1;
        data2 = aData2;
    }

    public void setDisposable(Disposable aDisp)
    {
        mDisposable = aDisp;
    }
}
