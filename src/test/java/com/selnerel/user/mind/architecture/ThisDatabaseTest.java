package com.selnerel.user.mind.architecture;

import static org.junit.Assert.assertEquals;

import com.selnerel.user.mind.entity.TSETTING;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThisDatabaseTest {

    // A setting pushed through its action method reaches its value subject first, then its update subject.
    @Test
    public void actionSettingReachesValueThenUpdateSubscriber() throws Exception {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        TSETTING margin = new TSETTING(0, "page_margin", 0, 12, 0f, "");
        List<String> seen = new ArrayList<>();

        db.get_sc_value_page_margin().subscribe(s -> { if (s == margin) seen.add("value"); });
        Field update = ThisDatabase.class.getDeclaredField("sc_update_page_margin");
        update.setAccessible(true);
        @SuppressWarnings("unchecked")
        PublishSubject<TSETTING> sc_update = (PublishSubject<TSETTING>) update.get(db);
        sc_update.subscribe(s -> { if (s == margin) seen.add("update"); });

        db.action_setting_page_margin(margin);

        assertEquals(Arrays.asList("value", "update"), seen);
    }
}
