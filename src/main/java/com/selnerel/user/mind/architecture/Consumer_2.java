/*
 * Abstract RxJava Consumer base storing one source object for a subclass's accept().
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.functions.Consumer;

abstract public class Consumer_2<T, TSource> implements Consumer<T> {
    public TSource source;
    public Consumer_2(TSource src) {
        source = src;
    }
}
