/*
 * Wraps one TLANGUAGE so the World repository's language_Update can run as a Callable, yielding
 * that update's Integer result.
 */
package com.selnerel.user.mind.architecture;

import com.selnerel.user.mind.entity.TLANGUAGE;

import java.util.concurrent.Callable;

public class Callable_103 implements Callable<Integer> {
    public TLANGUAGE item;
    public Callable_103(TLANGUAGE anItem) {
        item = anItem;
    }
    public Integer call() throws Exception {
        return World.getInstance().getRepository().language_Update(item);
    }
}
