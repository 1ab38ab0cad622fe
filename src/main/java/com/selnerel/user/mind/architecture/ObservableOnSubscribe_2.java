/*
 * Abstract ObservableOnSubscribe that holds one source object from its constructor for its
 * subscribe implementation to use.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.ObservableOnSubscribe;

public abstract class ObservableOnSubscribe_2<T, TSource> implements ObservableOnSubscribe<T>
{
    public TSource source = null;

    public ObservableOnSubscribe_2 (TSource src)
    {
        source = src;
    }
}
