package com.selnerel.user.mind.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.selnerel.user.mind.entity.T4;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.repository.AppRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

// The prepackaged database (src/main/sql/app.sql, packed as the asset databases/app.db) as the app installs and reads it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    private Application app;

    @Before
    public void install() {
        app = RuntimeEnvironment.getApplication();
        AppDatabase.Companion.init(app);
        AppDatabase.Companion.installOrUpdateIfNecessary(app);
    }

    // Room refuses queries on the main thread, which is the test's thread here.
    private static <T> T io(Callable<T> c) {
        return Maybe.fromCallable(c).subscribeOn(Schedulers.io()).blockingGet();
    }

    private AppDatabase open() {
        return Room.databaseBuilder(app, AppDatabase.class, AppDatabase.DATABASE_NAME).build();
    }

    @Test
    public void installsFromTheAssetAtFirstStartAndNotAgainAtTheSecond() {
        File file = app.getDatabasePath(AppDatabase.DATABASE_NAME);
        assertTrue(file.exists());
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("UPDATE T_0 SET number1 = 9");
        raw.close();

        AppDatabase.Companion.init(app);
        AppDatabase.Companion.installOrUpdateIfNecessary(app);

        AppDatabase db = open();
        assertEquals(9, (int) io(() -> AppRepository.getInstance(db).getDataT0DepthOfTree().blockingGet()));
        db.close();
    }

    @Test
    public void readsThePageLinesInOrder() {
        AppDatabase db = open();
        AppRepository repository = AppRepository.getInstance(db);
        assertEquals(4, (int) io(() -> repository.getDataT0DepthOfTree().blockingGet()));

        List<T4> lines = io(() -> repository.getDataT4Page(1, 2, 1).blockingGet());
        assertEquals(4, lines.size());
        String[] expected = {
                "At noon Mia reaches the old stone bridge.",
                "Children throw little sticks into the stream.",
                "The sticks race under the arch and out again.",
                "Everyone laughs when the smallest stick wins."};
        for (int i = 0; i < expected.length; i++) {
            TN line = lines.get(i).get_t_n();
            assertEquals(expected[i], line.getFirstData());
            assertEquals(5, line.addressSize());
            assertEquals(i + 1, (int) line.getIndex());
            assertEquals("letter_en", line.getData(0).getAnode().get(0).getLanguage());
        }
        db.close();
    }

    @Test
    public void aSettingWrittenThroughItsUpdateIsReadBackAfterReopening() {
        AppDatabase db = open();
        TSETTING setting = io(() -> AppRepository.getInstance(db).getDataTSettingNode(5).blockingGet()).get(0);
        assertEquals("text_volume", setting.getName());
        setting.setValue1(33);
        assertEquals(1, (int) io(() -> AppRepository.getInstance(db).setting_Update(setting)));
        db.close();

        AppDatabase reopened = open();
        TSETTING back = io(() -> AppRepository.getInstance(reopened).getDataTSettingNode(5).blockingGet()).get(0);
        assertEquals(33, back.getValue1());
        reopened.close();
    }
}
