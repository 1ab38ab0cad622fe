/*
 * Builds a play-settings dialog where the user picks a play method (sense or recall), a play order
 * (forward, backward or random), a play range (this page or this book) and a read ratio between 0
 * and 1. init() looks up the views, registers every listener and restores the saved choices from
 * the World singleton. Toggle handlers keep the dialog's fields and checked states in step while
 * the dialog is open. Only the range buttons write to World at once. Method, order and read ratio
 * are written when the play button is released, which then calls cmdPlay() on the parent context.
 */
package com.selnerel.user.mind.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.util.C;

public class DialogPlay extends Dialog
{
    /**
     * Copied from World in init(); when false, initByPlayMethod forces the sense method and the
     * recall toggle is made invisible.
     */
    boolean bRecallEnabled = false;

    LinearLayout ll_playDialog_ll_playRange = null;

    /**
     * Each MovingView wraps one toggle, and the toggle is found inside its wrapper, so a missing
     * wrapper leaves that button field null.
     */
    MovingView movingView_playDialog_sense = null;

    MovingView movingView_playDialog_recall = null;

    MovingView movingView_playDialog_Forward = null;

    MovingView movingView_playDialog_Backward  = null;

    MovingView movingView_playDialog_Random = null;

    MovingView movingView_playDialog_thisPage = null;
    MovingView movingView_playDialog_thisBook = null;

    MovingView movingView_playDialog_Play = null;

    private ToggleButton mButtonSense;

    private ToggleButton mButtonRecall;

    private ToggleButton mButtonForward;

    private ToggleButton mButtonBackward;

    private ToggleButton mButtonRandom;

    private ToggleButton mButtonRangeThisPage;
    private ToggleButton mButtonRangeThisBook;

    private ImageButton mButtonClose;

    private ImageButton mButtonPlay;

    /**
     * The two flags are always set as an opposite pair; onClickBtnPlay turns them into play method
     * 3 (sense) or 4 (recall).
     */
    private boolean isSense = true;

    private boolean isRecall = false;

    /**
     * 1 is forward, 2 is backward and 3 is random, matching the cases in initByPlayOrder and the
     * value passed to World.setPlayOrder.
     */
    private int n_play_order = 1;

    /**
     * 1 is this page and 2 is this book; the range handlers store the same value in World right
     * away.
     */
    private int n_play_range = 1;

    /**
     * Kept in 0..1. Only releasing the seek bar, the plus, minus or all buttons, and init's
     * clamped load from World change it; a drag alone only updates the label.
     */
    float mReadRatio = 1.0f;

    LinearLayout ll_playDialog_ll_readRange = null;

    /**
     * Its integer progress 0..C.READ_RATIO_CONTROL_NUMBER stands for the ratio progress /
     * C.READ_RATIO_CONTROL_NUMBER.
     */
    AppCompatSeekBar seekbar_read_ratio;
    Button btn_seekbar_read_ratio_minus;
    Button btn_seekbar_read_ratio_plus;
    Button btn_seekbar_read_ratio_all;

    /**
     * Used for string resources and, in onClickBtnPlay, cast to UI_app, so the dialog must be
     * created with a UI_app context.
     */
    Context parentContext;

    //****************************************************************************
    //	Function
    //****************************************************************************

    public DialogPlay (Context context) {
	// Each constructor stores the context and sets thisDialog, which the anonymous listeners use
	// to dismiss the dialog because their own this is the listener.
	super(context);

	parentContext = context;
	thisDialog = this;
    }

    public DialogPlay (Context context, int themeResId) {
	super(context, themeResId);

	parentContext = context;
	thisDialog = this;
    }

    protected DialogPlay (Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
	super(context, cancelable, cancelListener);

	parentContext = context;
	thisDialog = this;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// The layout must be set before init(), because every findViewById in init() reads from this
	// content view.
	setContentView(R.layout.dialog_play);

	//Init dialog layout
	init();

	int w, h;
	float rate;

	w = Math.round(Screen.INSTANCE.getWidthPixels());
	h = Math.round(Screen.INSTANCE.getHeightPixels());
	rate = 0.90f;
	w = Math.round(w * rate);

	ll_playDialog_ll_playRange = LinearLayout.class.cast(findViewById(R.id.playDialog_ll_playRange));

	movingView_playDialog_sense = MovingView.class.cast(findViewById(R.id.movingView_playDialog_sense));
	movingView_playDialog_recall = MovingView.class.cast(findViewById(R.id.movingView_playDialog_recall));

	movingView_playDialog_Forward = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Forward));
	movingView_playDialog_Backward = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Backward));
	movingView_playDialog_Random = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Random));

	movingView_playDialog_thisPage = MovingView.class.cast(findViewById(R.id.movingView_playDialog_thisPage));
	movingView_playDialog_thisBook = MovingView.class.cast(findViewById(R.id.movingView_playDialog_thisBook));

	movingView_playDialog_Play = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Play));

	if (movingView_playDialog_sense != null)
	    mButtonSense = ToggleButton.class.cast(movingView_playDialog_sense.findViewById(R.id.playDialog_sense));

	if (movingView_playDialog_recall != null)
	    mButtonRecall = ToggleButton.class.cast(movingView_playDialog_recall.findViewById(R.id.playDialog_recall));

	if (movingView_playDialog_Forward != null)
	    mButtonForward = ToggleButton.class.cast(movingView_playDialog_Forward.findViewById(R.id.playDialog_Forward));

	if (movingView_playDialog_Backward != null)
	    mButtonBackward = ToggleButton.class.cast(movingView_playDialog_Backward.findViewById(R.id.playDialog_Backward));

	if (movingView_playDialog_Random != null)
	    mButtonRandom = ToggleButton.class.cast(movingView_playDialog_Random.findViewById(R.id.playDialog_Random));

	if (movingView_playDialog_thisPage != null)
	    mButtonRangeThisPage = ToggleButton.class.cast(movingView_playDialog_thisPage.findViewById(R.id.playDialog_thisPage));

	if (movingView_playDialog_thisPage != null)
	    mButtonRangeThisBook = ToggleButton.class.cast(movingView_playDialog_thisBook.findViewById(R.id.playDialog_thisBook));

	if (movingView_playDialog_Play != null)
	    mButtonPlay = ImageButton.class.cast(movingView_playDialog_Play.findViewById(R.id.playDialog_Play));

	ll_playDialog_ll_readRange = LinearLayout.class.cast(findViewById(R.id.playDialog_ll_readRange));

	seekbar_read_ratio = AppCompatSeekBar.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio));
	btn_seekbar_read_ratio_minus = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_minus));
	btn_seekbar_read_ratio_plus = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_plus));
	btn_seekbar_read_ratio_all = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_all));

	btn_seekbar_read_ratio_minus.setBackgroundResource(R.drawable.style_toggle_on_play);
	btn_seekbar_read_ratio_plus.setBackgroundResource(R.drawable.style_toggle_on_play);
	btn_seekbar_read_ratio_all.setBackgroundResource(R.drawable.style_toggle_on_play);

	seekbar_read_ratio.setMax(C.READ_RATIO_CONTROL_NUMBER);  // 정수형만 가능하므로
	// onProgressChanged also fires for setProgress calls made by the code, so programmatic changes
	// refresh the percentage label too.
	seekbar_read_ratio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	    int progressChangedValue = 0;

	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		progressChangedValue = progress;
		float f = 0.0f + progress * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
		setProgressText(f);
	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
		progressChangedValue = seekBar.getProgress();
		float f = 0.0f + progressChangedValue * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
		setProgressText(f);
		mReadRatio = f;
	    }
	});

	btn_seekbar_read_ratio_all.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		mReadRatio = 1.0f;
		sync_ui_setting_read_ratio();
	    }
	});
    }

    /**
     * Formats the ratio as a whole percent with no decimals, for example 0.5 gives "50 %", and
     * shows it on the all button, which doubles as the value label.
     */
    protected void setProgressText(float f_read_ratio){
	String strProgress = String.format("%.0f", f_read_ratio * 100.0f) + " %" ;
	btn_seekbar_read_ratio_all.setText(strProgress);
    }

    /**
     * Steps the seek bar one unit down, then reads the progress back. setProgress clamps to
     * 0..max, so at 0 the value stays 0 and mReadRatio stays 0.
     */
    protected void action_seekbar_read_ratio_minus() {
	int progressChangedValue = seekbar_read_ratio.getProgress();
	progressChangedValue -= 1;

	seekbar_read_ratio.setProgress(progressChangedValue);
	// Re-reading after the clamp keeps mReadRatio equal to what the bar shows, not an out-of-range
	// value such as -1.
	progressChangedValue = seekbar_read_ratio.getProgress();

	mReadRatio = 0.0f + progressChangedValue * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
    }

    /**
     * Mirror of the minus action: at the maximum the bar clamps and mReadRatio stays 1.0.
     */
    protected void action_seekbar_read_ratio_plus() {
	int progressChangedValue = seekbar_read_ratio.getProgress();
	progressChangedValue += 1;
	seekbar_read_ratio.setProgress(progressChangedValue);
	progressChangedValue = seekbar_read_ratio.getProgress();

	mReadRatio = 0.0f + progressChangedValue * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
    }

    //****************************************************************************
    //	Connect data
    //****************************************************************************
    private void connect_world () {
   }


    //****************************************************************************
    //	Disconnect data
    //****************************************************************************
    private void disconnect_world () {
   }

    //****************************************************************************
    //	Event
    //****************************************************************************
    public void onClickOK () {
	thisDialog.dismiss();
    }

    public void onClickCancel () {
	thisDialog.dismiss();
    }

    /**
     * Runs clean() before the base dismiss, so every close path, including the close and play
     * buttons, goes through it.
     */
    @Override
    public void dismiss () {
	// prepare to dismiss
	clean();

	super.dismiss();
    }

    private void clean () {
	// disconnect data
	disconnect_world();
    }

    private void begin () {
	// connect data
	connect_world();
   }

    @Override
    protected void onStart () {

	super.onStart();
    }

    @Override
    protected void onStop () {
	super.onStop();
    }

    /**
     * Pushes mReadRatio to both the label and the bar. The progress is
     * round(C.READ_RATIO_CONTROL_NUMBER * ratio), so a ratio of 0.5 lands on half the maximum,
     * rounded.
     */
    public void sync_ui_setting_read_ratio () {
	// position percent indicator
	float f_read_ratio = mReadRatio;
	setProgressText(f_read_ratio);

	// position progress bar
	int nValue = Math.round(0 + C.READ_RATIO_CONTROL_NUMBER * (f_read_ratio - 0));
	// This setProgress triggers onProgressChanged, which sets the label again from the rounded
	// progress, so the label matches the bar's step.
	seekbar_read_ratio.setProgress(nValue);
  }

    /**
     * Must run after setContentView. It finds the views, styles them, wires every listener, then
     * restores method, order, range, recall visibility and read ratio from World in that order.
     */
    public void init () {
	// Read first, because initByPlayMethod below depends on it.
	bRecallEnabled = World.getInstance().isRecallEnable();

	ll_playDialog_ll_playRange = LinearLayout.class.cast(findViewById(R.id.playDialog_ll_playRange));

	movingView_playDialog_sense = MovingView.class.cast(findViewById(R.id.movingView_playDialog_sense));
	movingView_playDialog_recall = MovingView.class.cast(findViewById(R.id.movingView_playDialog_recall));

	movingView_playDialog_Forward = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Forward));
	movingView_playDialog_Backward = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Backward));
	movingView_playDialog_Random = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Random));

	movingView_playDialog_thisPage = MovingView.class.cast(findViewById(R.id.movingView_playDialog_thisPage));
	movingView_playDialog_thisBook = MovingView.class.cast(findViewById(R.id.movingView_playDialog_thisBook));

	movingView_playDialog_Play = MovingView.class.cast(findViewById(R.id.movingView_playDialog_Play));

	if (movingView_playDialog_sense != null)
	    mButtonSense = ToggleButton.class.cast(movingView_playDialog_sense.findViewById(R.id.playDialog_sense));

	if (movingView_playDialog_recall != null)
	    mButtonRecall = ToggleButton.class.cast(movingView_playDialog_recall.findViewById(R.id.playDialog_recall));

	if (movingView_playDialog_Forward != null)
	    mButtonForward = ToggleButton.class.cast(movingView_playDialog_Forward.findViewById(R.id.playDialog_Forward));

	if (movingView_playDialog_Backward != null)
	    mButtonBackward = ToggleButton.class.cast(movingView_playDialog_Backward.findViewById(R.id.playDialog_Backward));

	if (movingView_playDialog_Random != null)
	    mButtonRandom = ToggleButton.class.cast(movingView_playDialog_Random.findViewById(R.id.playDialog_Random));

	if (movingView_playDialog_thisPage != null)
	    mButtonRangeThisPage = ToggleButton.class.cast(movingView_playDialog_thisPage.findViewById(R.id.playDialog_thisPage));

	if (movingView_playDialog_thisPage != null)
	    mButtonRangeThisBook = ToggleButton.class.cast(movingView_playDialog_thisBook.findViewById(R.id.playDialog_thisBook));

	if (movingView_playDialog_Play != null)
	    mButtonPlay = ImageButton.class.cast(movingView_playDialog_Play.findViewById(R.id.playDialog_Play));

	ll_playDialog_ll_readRange = LinearLayout.class.cast(findViewById(R.id.playDialog_ll_readRange));

	seekbar_read_ratio = AppCompatSeekBar.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio));
	btn_seekbar_read_ratio_minus = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_minus));
	btn_seekbar_read_ratio_plus = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_plus));
	btn_seekbar_read_ratio_all = Button.class.cast(findViewById(R.id.playDialog_seekbar_read_ratio_all));

	btn_seekbar_read_ratio_minus.setBackgroundResource(R.drawable.style_toggle_on_play);
	btn_seekbar_read_ratio_plus.setBackgroundResource(R.drawable.style_toggle_on_play);
	btn_seekbar_read_ratio_all.setBackgroundResource(R.drawable.style_toggle_on_play);

	seekbar_read_ratio.setMax(C.READ_RATIO_CONTROL_NUMBER);  // 정수형만 가능하므로
	seekbar_read_ratio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	    int progressChangedValue = 0;

	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// During a drag only the label follows the thumb; the ratio is not stored yet.
		progressChangedValue = progress;
		float f = 0.0f + progress * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
		setProgressText(f);
	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
		// Releasing the thumb commits the ratio: progress p becomes p /
		// C.READ_RATIO_CONTROL_NUMBER, so p equal to the maximum gives 1.0.
		progressChangedValue = seekBar.getProgress();
		float f = 0.0f + progressChangedValue * (1.0f / (float) (C.READ_RATIO_CONTROL_NUMBER));
		setProgressText(f);
		mReadRatio = f;
	    }
	});

	btn_seekbar_read_ratio_all.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Resets to the full ratio and redraws both the bar and the label through
		// sync_ui_setting_read_ratio.
		mReadRatio = 1.0f;
		sync_ui_setting_read_ratio();
	    }
	});

	mButtonClose = ImageButton.class.cast(findViewById(R.id.playDialog_close));

	mButtonSense.setBackgroundResource(R.drawable.style_toggle_on_play);
	mButtonRecall.setBackgroundResource(R.drawable.style_toggle_on_play);

	mButtonClose.setBackgroundResource(R.drawable.style_toggle_on_play);

	mButtonForward.setBackgroundResource(R.drawable.style_toggle_on_play);
	mButtonBackward.setBackgroundResource(R.drawable.style_toggle_on_play);
	mButtonRandom.setBackgroundResource(R.drawable.style_toggle_on_play);

	mButtonRangeThisPage.setBackgroundResource(R.drawable.style_toggle_on_play);
	mButtonRangeThisBook.setBackgroundResource(R.drawable.style_toggle_on_play);

	// Closes without saving anything to World, so order, method and ratio changes made in this
	// session are dropped. A range choice made earlier in the session is already stored.
	mButtonClose.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		World.getInstance().Toast(parentContext.getString(R.string.text_close));

		thisDialog.dismiss();
	    }
	});


	// Selects sense: checks it, unchecks recall, re-enables the order toggles and shows both the
	// play range and read range rows.
	mButtonSense.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		if (movingView_playDialog_sense != null)
		    movingView_playDialog_sense.moveSelectOneView();

		mButtonSense.setChecked(true);
		mButtonRecall.setChecked(false);

		World.getInstance().Toast(parentContext.getString(R.string.play_type_sense));

		isSense = true;
		isRecall = false;

		mButtonForward.setEnabled(true);
		mButtonBackward.setEnabled(true);
		mButtonRandom.setEnabled(true);

		// Reapplies the current order so that the page and book toggles get the right visibility
		// for sense mode.
		initByPlayOrder();

		if(ll_playDialog_ll_playRange!= null)
		    ll_playDialog_ll_playRange.setVisibility(LinearLayout.VISIBLE);

		if(ll_playDialog_ll_readRange != null)
		    ll_playDialog_ll_readRange.setVisibility(LinearLayout.VISIBLE);
	    }
	});

	// Selects recall and hides both range rows with GONE, so they take no layout space.
	mButtonRecall.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		if (movingView_playDialog_recall != null)
		    movingView_playDialog_recall.moveSelectOneView();

		mButtonSense.setChecked(false);
		mButtonRecall.setChecked(true);

		World.getInstance().Toast(parentContext.getString(R.string.play_type_recall));

		isSense = false;
		isRecall = true;

		mButtonForward.setEnabled(true);
		mButtonBackward.setEnabled(true);
		mButtonRandom.setEnabled(true);

		// With isSense now false, initByPlayOrder only updates the order toggles for forward or
		// backward and leaves the page and book visibility as it was.
		initByPlayOrder();

		if(ll_playDialog_ll_playRange!= null)
		    ll_playDialog_ll_playRange.setVisibility(LinearLayout.GONE);

		if(ll_playDialog_ll_readRange!= null)
		    ll_playDialog_ll_readRange.setVisibility(LinearLayout.GONE);
	    }
	});

	// Uses raw touch events instead of a click: ACTION_DOWN calls onPressBtnPlay and ACTION_UP
	// starts playback. Other actions, such as ACTION_CANCEL, do nothing.
	mButtonPlay.setOnTouchListener(new View.OnTouchListener() {

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
		    onPressBtnPlay();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
		    onClickBtnPlay();
		}
		// Returning true consumes every event, so no ordinary click listener on this button would
		// ever fire.
		return true;
	    }
	});

	// The three order handlers each check one toggle and uncheck the other two, so exactly one
	// order appears selected.
	mButtonForward.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {

		if (movingView_playDialog_Forward != null)
		    movingView_playDialog_Forward.moveSelectOneView();

		mButtonForward.setChecked(true);
		mButtonBackward.setChecked(false);
		mButtonRandom.setChecked(false);

		World.getInstance().Toast(parentContext.getString(R.string.read_order_forward));

		// Stored only in this field until play is pressed, unlike the range handlers, which write
		// to World at once.
		n_play_order = 1;

		movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);
	    }
	});

	mButtonBackward.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		if (movingView_playDialog_Backward != null)
		    movingView_playDialog_Backward.moveSelectOneView();

		mButtonForward.setChecked(false);
		mButtonBackward.setChecked(true);
		mButtonRandom.setChecked(false);

		World.getInstance().Toast(parentContext.getString(R.string.read_order_backward));

		n_play_order = 2;

		movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);
	    }
	});

	// Random order hides the page and book toggles with INVISIBLE, which keeps their space in the
	// layout.
	mButtonRandom.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		if (movingView_playDialog_Random != null)
		    movingView_playDialog_Random.moveSelectOneView();

		mButtonForward.setChecked(false);
		mButtonBackward.setChecked(false);
		mButtonRandom.setChecked(true);

		World.getInstance().Toast(parentContext.getString(R.string.read_order_random));

		n_play_order = 3;

		movingView_playDialog_thisPage.setVisibility(MovingView.INVISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.INVISIBLE);
	    }
	});

	// Selecting a range writes it to World immediately, so it stays stored even if the dialog is
	// then closed without playing.
	mButtonRangeThisPage.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {

		if (movingView_playDialog_thisPage != null)
		    movingView_playDialog_thisPage.moveSelectOneView();

		mButtonRangeThisPage.setChecked(true);
		mButtonRangeThisBook.setChecked(false);

		World.getInstance().Toast(parentContext.getString(R.string.play_range_this_page));

		n_play_range = 1;
		World.getInstance().setPlayRange(1);
	    }
	});

	mButtonRangeThisBook.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {

		if (movingView_playDialog_thisBook != null)
		    movingView_playDialog_thisBook.moveSelectOneView();

		mButtonRangeThisPage.setChecked(false);
		mButtonRangeThisBook.setChecked(true);

		World.getInstance().Toast(parentContext.getString(R.string.play_range_this_book));

		n_play_range = 2;
		World.getInstance().setPlayRange(2);
	    }
	});

	// Order matters: initByPlayMethod sets isSense, and initByPlayOrder reads it to decide whether
	// to show the page and book toggles.
	initByPlayMethod();

	n_play_order = World.getInstance().getPlayOrder();
	initByPlayOrder();

	initByPlayRange();

	// INVISIBLE rather than GONE, so the sense toggle keeps its position when recall is
	// unavailable.
	if(bRecallEnabled)
	    mButtonRecall.setVisibility(ToggleButton.VISIBLE);
	else
	    mButtonRecall.setVisibility(ToggleButton.INVISIBLE);

	mReadRatio = World.getInstance().getReadRatio();

	// The stored ratio is clamped to 0..1 before it drives the bar; for example 1.3 becomes 1.0
	// and -0.2 becomes 0.0.
	if(mReadRatio < 0.0f)
	    mReadRatio = 0.0f;
	if(1.0f < mReadRatio)
	    mReadRatio = 1.0f;

	sync_ui_setting_read_ratio();

	// Callbacks for the plus and minus buttons; each call moves the seek bar by one step through
	// the action methods, which also update mReadRatio.
	counterListenerReadRatio = new CounterHandler.CounterListener() {
	    @Override
	    public void onIncrement(View view, long number) {
		action_seekbar_read_ratio_plus();
	    }

	    @Override
	    public void onDecrement(View view, long number) {
		action_seekbar_read_ratio_minus();
	    }
	};

	// Builds a non-cycling counter with a 100 delay value and a step of 1, attached to the plus
	// and minus buttons.
	counterHandlerReadRatio = new CounterHandler.Builder();
	counterHandlerReadRatio
	    .incrementalView(btn_seekbar_read_ratio_plus)
	    .decrementalView(btn_seekbar_read_ratio_minus)
	    .isCycle(false)
	    .counterDelay(100)
	    .counterStep(1L)
	    .listener(counterListenerReadRatio)
	    .build();

    }

    /**
     * Held as fields so the counter setup and its listener stay referenced for as long as the
     * dialog.
     */
    CounterHandler.Builder counterHandlerReadRatio = null;

    CounterHandler.CounterListener counterListenerReadRatio = null;

    /**
     * Restores the sense or recall selection from World's last play method: 4 selects recall, and
     * 3 or any other value selects sense.
     */
    protected void initByPlayMethod(){
	int n_play_method = World.getInstance().getLastPlayMethod();

	// Without recall support a stored 4 is ignored and sense is forced, so recall can't be
	// restored when its button is hidden.
	if(!this.bRecallEnabled)
	    n_play_method = 3;

	switch (n_play_method) {
	    case 3:
		isSense = true;
		isRecall = false;

		mButtonSense.setChecked(true);
		mButtonRecall.setChecked(false);

		if(ll_playDialog_ll_playRange!= null)
		    ll_playDialog_ll_playRange.setVisibility(LinearLayout.VISIBLE);

		if(ll_playDialog_ll_readRange != null)
		    ll_playDialog_ll_readRange.setVisibility(LinearLayout.VISIBLE);

		movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);

		break;

	    // The recall case hides the range rows but leaves the page and book toggles' visibility as
	    // it was.
	    case 4:
		isSense = false;
		isRecall = true;

		mButtonSense.setChecked(false);
		mButtonRecall.setChecked(true);

		if(ll_playDialog_ll_playRange!= null)
		    ll_playDialog_ll_playRange.setVisibility(LinearLayout.GONE);

		if(ll_playDialog_ll_readRange != null)
		    ll_playDialog_ll_readRange.setVisibility(LinearLayout.GONE);

		break;

	    default:
		isSense = true;
		isRecall = false;

		mButtonSense.setChecked(true);
		mButtonRecall.setChecked(false);

		if(ll_playDialog_ll_playRange!= null)
		    ll_playDialog_ll_playRange.setVisibility(LinearLayout.VISIBLE);

		if(ll_playDialog_ll_readRange != null)
		    ll_playDialog_ll_readRange.setVisibility(LinearLayout.VISIBLE);

		movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);

		break;
	}
    }

    /**
     * Sets the field from World and checks the matching range toggle. A value other than 1 or 2 is
     * still stored but leaves both toggles as they were.
     */
    protected void initByPlayRange(){
	int n_play_range = World.getInstance().getPlayRange();

	this.n_play_range = n_play_range;

	switch (n_play_range)
	{
	    case 1:
		mButtonRangeThisPage.setChecked(true);
		mButtonRangeThisBook.setChecked(false);

		break;

	    case 2:
		mButtonRangeThisPage.setChecked(false);
		mButtonRangeThisBook.setChecked(true);

		break;
	}
   }

    /**
     * Applies n_play_order to the three order toggles. A value outside 1..3 changes nothing.
     */
    protected void initByPlayOrder(){
	switch (n_play_order)
	{
	    case 1:
		mButtonForward.setChecked(true);
		mButtonBackward.setChecked(false);
		mButtonRandom.setChecked(false);

		// Page and book are shown again only in sense mode; in recall mode their visibility is
		// left alone.
		if(isSense)
		    movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);

		if(isSense)
		    movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);

		break;

	    case 2:
		mButtonForward.setChecked(false);
		mButtonBackward.setChecked(true);
		mButtonRandom.setChecked(false);

		if(isSense)
		    movingView_playDialog_thisPage.setVisibility(MovingView.VISIBLE);

		if(isSense)
		    movingView_playDialog_thisBook.setVisibility(MovingView.VISIBLE);

		break;

	    // Random hides page and book whatever the method, matching the random click handler.
	    case 3:
		mButtonForward.setChecked(false);
		mButtonBackward.setChecked(false);
		mButtonRandom.setChecked(true);

		movingView_playDialog_thisPage.setVisibility(MovingView.INVISIBLE);
		movingView_playDialog_thisBook.setVisibility(MovingView.INVISIBLE);

		break;
	}
    }

    /**
     * Called on touch-down, before the release starts playback.
     */
    public void onPressBtnPlay() {
	movingView_playDialog_Play.moveMaxOneView();
    }

    /**
     * Runs on touch-up of the play button. It dismisses first, then saves ratio, method and order
     * to World, and then asks the parent to play.
     */
    public void onClickBtnPlay () {
	int n_play_method;

       World.getInstance().Toast(parentContext.getString(R.string.action_play));
	thisDialog.dismiss();

	// The ratio saved here is the last committed value, not a drag that is still in progress.
	World.getInstance().setReadRatio(mReadRatio);

	// Sense maps to method 3 and recall to method 4. Both the current and last method are set, so
	// the next dialog restores this choice through initByPlayMethod.
	if(isSense)
	{
	    n_play_method = 3 ;

	    World.getInstance().setPlayMethod(n_play_method);
	    World.getInstance().setLastPlayMethod(n_play_method);
	}
	else if(isRecall)
	{
	    n_play_method = 4 ;

	    World.getInstance().setPlayMethod(n_play_method);
	    World.getInstance().setLastPlayMethod(n_play_method);
	}

	// The order is saved only here; the range was already saved by its handler. The next statement
	// casts parentContext to UI_app, which fails for any other context type.
	World.getInstance().setPlayOrder(this.n_play_order);

	((UI_app) parentContext).cmdPlay();

	return;
    }

    // Attributes
    DialogPlay thisDialog;
}
