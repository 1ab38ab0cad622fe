/*
 * Wraps one TSettingDateTime so the World repository's setting_date_time_Update runs as a
 * Callable, returning that update's Integer result.
 */
package com.selnerel.user.mind.architecture;

import com.selnerel.user.mind.entity.TSettingDateTime;

import java.util.concurrent.Callable;

public class Callable_102 implements Callable<Integer> {
    public TSettingDateTime item;
    public Callable_102(TSettingDateTime anItem) {
        item = anItem;
    }
    public Integer call() throws Exception {
        return World.getInstance().getRepository().setting_date_time_Update(item);
    }
}
