/*
 * Wraps one TCONTENTS so the World repository's contents_Update runs as a Callable; exceptions
 * from the update propagate out of call().
 */
package com.selnerel.user.mind.architecture;

import com.selnerel.user.mind.entity.TCONTENTS;

import java.util.concurrent.Callable;

public class Callable_Contents_101 implements Callable<Integer> {

    public TCONTENTS item;

    public Callable_Contents_101(TCONTENTS anItem) {
        item = anItem;
    }

    public Integer call() throws Exception {
        return World.getInstance().getRepository().contents_Update(item);
    }
}
