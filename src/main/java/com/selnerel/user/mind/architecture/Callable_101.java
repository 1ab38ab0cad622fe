/*
 * Wraps one TSETTING so the World repository's setting_Update can run as a Callable, returning
 * that update's Integer result.
 */
package com.selnerel.user.mind.architecture;

import com.selnerel.user.mind.entity.TSETTING;

import java.util.concurrent.Callable;

public class Callable_101 implements Callable<Integer> {
    public TSETTING item;
    public Callable_101(TSETTING anItem) {
        item = anItem;
    }
    public Integer call() throws Exception {
        return World.getInstance().getRepository().setting_Update(item);
    }
}
