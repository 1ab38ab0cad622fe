/*
 * Shows and edits six contents records, one row of toggles per record, each record selecting cells
 * of a line. On resume the page subscribes to six BehaviorSubjects of the database. Each record
 * they deliver is stored in contents[k], and row k is rebuilt. Taps change the stored record
 * objects in place. On pause and when the view is destroyed, all six records are written back
 * through the database's action methods and the subscriptions are cleared, so the next resume
 * subscribes afresh.
 */
package com.selnerel.user.mind.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TCONTENTS;
import com.selnerel.user.mind.entity.TN;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The contents tab: for each of the six contents records (sense target, sense cue, sense tts,
 * recall target, recall cue, recall cue tts) a row of toggles, "All" first, then one per cell of
 * the book's lines. A tap selects or drops a cell; the records are saved when the page pauses.
 */
public class page_setting_contents extends Fragment {

    /**
     * The highest cell number. setNode has exactly 36 setters, and getCellCount never returns more
     * than this.
     */
    static final int N_CELL_MAX = 36;

    // Index k in these arrays is the k-th record in the order above.
    LinearLayout[] ll_cells = new LinearLayout[6];
    /**
     * An entry stays null until its subject emits, and a null entry leaves its row empty.
     */
    TCONTENTS[] contents = new TCONTENTS[6];

    public page_setting_contents() {
        // Required empty public constructor
    }

    static public page_setting_contents newInstance(int pageNum_1_base) {
        page_setting_contents pageFragment = new page_setting_contents();
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.page_setting_contents, container, false);

        ll_cells[0] = (LinearLayout) v.findViewById(R.id.setting_contents_sense_target_cells);
        ll_cells[1] = (LinearLayout) v.findViewById(R.id.setting_contents_sense_cue_cells);
        ll_cells[2] = (LinearLayout) v.findViewById(R.id.setting_contents_sense_tts_cells);
        ll_cells[3] = (LinearLayout) v.findViewById(R.id.setting_contents_recall_target_cells);
        ll_cells[4] = (LinearLayout) v.findViewById(R.id.setting_contents_recall_cue_cells);
        ll_cells[5] = (LinearLayout) v.findViewById(R.id.setting_contents_recall_cue_tts_cells);

        return v;
    }

    @Override
    public void onDestroyView() {
        // This runs after onPause, so the records are saved a second time; clean on an already
        // cleared container does nothing.
        update_contents_values(); // Save "contents" data
        clean();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // clear on an empty CompositeDisposable does nothing, so repeating it here after onPause
        // and onDestroyView has no effect.
        clean();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        update_contents_values(); // Save "contents" data
        clean();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here pairs with the clear in onPause, so the rows are refreshed from the
        // database each time the page comes back.
        begin();
    }

    private void clean() {
        disconnect_world();
    }

    private void begin() {
        connect_world();
    }

    /**
     * clear, unlike dispose, leaves the container usable, so the same instance can collect new
     * subscriptions on every resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void connect_world() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        connect_contents(0, db.get_sc_value_sense__target());
        connect_contents(1, db.get_sc_value_sense__cue());
        connect_contents(2, db.get_sc_value_sense__tts());
        connect_contents(3, db.get_sc_value_recall_target());
        connect_contents(4, db.get_sc_value_recall_cue());
        connect_contents(5, db.get_sc_value_recall_cue_tts());
    }

    private void connect_contents(final int k, BehaviorSubject<TCONTENTS> subject) {
        DisposableObserver<TCONTENTS> observer = new DisposableObserver<TCONTENTS>() {
            @Override
            public void onNext(TCONTENTS value) {
                on_change_contents(k, value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // A BehaviorSubject replays its latest value to each new subscriber, so a row is filled as
        // soon as its subject holds a record. observeOn moves delivery to the main thread because
        // the handler builds views.
        compositeDisposable.add(subject.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    private void disconnect_world() {
        compositeDisposable.clear();
    }

    // Model data's action
    public void on_change_contents(int k, TCONTENTS aContents) {
        contents[k] = aContents;
        sync_ui_contents(k);
    }

    // The cells of the current line, and at least as many as any record selects.
    int getCellCount() {
        TN line = World.getInstance().get_current_line();
        int n = (line != null) ? line.getNumber() : 0;
        for (TCONTENTS c : contents) {
            if (c == null) continue;
            // The scan starts at n, so it only looks past cells already covered. Example: a line
            // of 4 and a record with 0-based cell 7 selected give n = 8, so eight toggles are
            // shown.
            for (int i = n; i < N_CELL_MAX; i++) if (c.isNodeSelectedByIndex0Base(i)) n = i + 1;
        }
        // The count is clamped to 1..36. With no line and no selection one cell still shows, and a
        // line longer than 36 is cut to 36.
        return Math.max(1, Math.min(N_CELL_MAX, n));
    }

    // Reflect value to UI
    public void sync_ui_contents(final int k) {
        final TCONTENTS c = contents[k];
        LinearLayout ll = ll_cells[k];
        if (c == null || ll == null) return;
        // The row is rebuilt from scratch on every call, so its toggles always reflect the record
        // as it is now.
        ll.removeAllViews();

        final boolean bAll = c.getNode_all() > 0;
        // While All is on, each cell toggle is shown checked and disabled. The record's own cell
        // flags are left untouched, so turning All off brings back the earlier picks.
        ToggleButton toggle_all = newToggle(getString(R.string.setting_contents_all), bAll, true, ll);
        toggle_all.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            c.setNode_all(((ToggleButton) v).isChecked() ? 1 : 0);
            // A rebuild is needed here to enable or disable the cell toggles. The cell taps below
            // need none, because the tapped toggle already shows its new state.
            sync_ui_contents(k);
        }});

        int nCell = getCellCount();
        for (int i = 0; i < nCell; i++) {
            final int idx_1_base = i + 1;
            ToggleButton toggle = newToggle(getString(R.string.setting_contents_cell, idx_1_base),
                    bAll || c.isNodeSelectedByIndex1Base(idx_1_base), !bAll, ll);
            toggle.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                // Writes into the record held in contents[k]. Nothing reaches the database until
                // update_contents_values runs.
                setNode(c, idx_1_base, ((ToggleButton) v).isChecked() ? 1 : 0);
            }});
        }
    }

    private ToggleButton newToggle(String text, boolean bChecked, boolean bEnabled, LinearLayout ll) {
        ToggleButton toggle = new ToggleButton(ll.getContext());
        toggle.setTextOn(text);
        toggle.setTextOff(text);
        toggle.setChecked(bChecked);
        toggle.setEnabled(bEnabled);
        toggle.setBackgroundResource(R.drawable.style_toggle_on);
        ll.addView(toggle);
        return toggle;
    }

    /**
     * Maps a 1-based cell number to its setter. Numbers outside 1..36 change nothing.
     */
    static void setNode(TCONTENTS c, int idx_1_base, int v) {
        switch (idx_1_base) {
            case 1: c.setNode01(v); break;  case 2: c.setNode02(v); break;  case 3: c.setNode03(v); break;
            case 4: c.setNode04(v); break;  case 5: c.setNode05(v); break;  case 6: c.setNode06(v); break;
            case 7: c.setNode07(v); break;  case 8: c.setNode08(v); break;  case 9: c.setNode09(v); break;
            case 10: c.setNode10(v); break; case 11: c.setNode11(v); break; case 12: c.setNode12(v); break;
            case 13: c.setNode13(v); break; case 14: c.setNode14(v); break; case 15: c.setNode15(v); break;
            case 16: c.setNode16(v); break; case 17: c.setNode17(v); break; case 18: c.setNode18(v); break;
            case 19: c.setNode19(v); break; case 20: c.setNode20(v); break; case 21: c.setNode21(v); break;
            case 22: c.setNode22(v); break; case 23: c.setNode23(v); break; case 24: c.setNode24(v); break;
            case 25: c.setNode25(v); break; case 26: c.setNode26(v); break; case 27: c.setNode27(v); break;
            case 28: c.setNode28(v); break; case 29: c.setNode29(v); break; case 30: c.setNode30(v); break;
            case 31: c.setNode31(v); break; case 32: c.setNode32(v); break; case 33: c.setNode33(v); break;
            case 34: c.setNode34(v); break; case 35: c.setNode35(v); break; case 36: c.setNode36(v); break;
        }
    }

    // Action for model data's
    public void update_contents_values() {
        // Writes the six records in the same index order that connect_world reads them. An index
        // whose subject never emitted passes null.
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        db.action_contents_sense__target(contents[0]);
        db.action_contents_sense__cue(contents[1]);
        db.action_contents_sense__tts(contents[2]);
        db.action_contents_recall_target(contents[3]);
        db.action_contents_recall_cue(contents[4]);
        db.action_contents_recall_cue_tts(contents[5]);
    }
}
