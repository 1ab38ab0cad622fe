/*
 * Abstract Callable base holding one source item for a subclass's call() to use.
 */
package com.selnerel.user.mind.architecture;

import java.util.concurrent.Callable;

abstract public class Callable_2<T, TSource> implements Callable<T> {
    public TSource item;
    public Callable_2(TSource anItem) {
        item = anItem;
    }
}
