/*
 * A FrameLayout with one or two children that plays inflated and code-built animations on its
 * front child. Construction reads flags from XML attributes and inflates every AnimatorSet once in
 * loadAnimations. Every child change reruns findViews, which picks the front and back child, and
 * inflation or addView also resets the camera distance. Public methods then point one of the
 * shared sets at the front child and start it, some choosing among them with the shared random
 * source in Some. The flipEnabled and flipOnceEnabled flags gate the random flip and stand-back
 * calls; a tap in onTouchEvent triggers flipOneView, and the end of mStandBackScale2 notifies the
 * World singleton.
 */
package com.selnerel.user.mind.ui.movingview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.util.Some;

/**
 * Holds at most two direct children; the child at index 1, or the only child, is the target of
 * every animation.
 */
public class MovingView extends FrameLayout {
	public static final String TAG = "MovingView";
	/**
	 * Default for flipDuration, used both in code-built views and when the XML attribute is
	 * absent.
	 */
	public static final int DEFAULT_FLIP_DURATION = 231;

	/**
	 * When true, onTouchEvent consumes touches and a tap plays flipOneView; when false, findViews
	 * also shows only the front child and touches go to FrameLayout.
	 */
	private boolean flipOnTouch;
	private int flipDuration;
	/**
	 * Checked by flipOneView, flipOneViewAid and both stand-back pickers; false turns them into
	 * no-ops, while the other animation methods never read it.
	 */
	private boolean flipEnabled;

	/**
	 * When true, the same gated methods return early without animating.
	 */
	private boolean flipOnceEnabled;
	/* Animations */
	private AnimatorSet mXRotation;
	/**
	 * Every resource id here is inflated only in init, through loadAnimations, so changing one of
	 * these fields after construction does not change the sets.
	 */
	private int animXRotationId = R.animator.animation_rotation_x;
	private AnimatorSet mRotationX;
	private AnimatorSet mRotationY;
	private AnimatorSet mRotationZ;
	private AnimatorSet mRotationXYZ;
	private AnimatorSet mRotationZX;
	private AnimatorSet mRotationZY;
	private AnimatorSet mMoveScale;
	private AnimatorSet mMoveScaleNotice;
	private AnimatorSet mMoveScaleMax;
	private AnimatorSet mMoveScaleOnSelect;
	private AnimatorSet mStandBackX;
	private AnimatorSet mStandBackY;
	private AnimatorSet mStandBackZ;
	private AnimatorSet mStandBackXYZ;
	private AnimatorSet mStandBackZX;
	private AnimatorSet mStandBackZY;
	private AnimatorSet mStandBackScale;
	private AnimatorSet mStandBackScaleSmall;
	private AnimatorSet mStandBackScale2;

	private int animFlipXRotationId = R.animator.animation_x_flip_rotation;
	private int animFlipYRotationId = R.animator.animation_y_flip_rotation;
	private int animFlipZRotationId = R.animator.animation_z_flip_rotation;
	private int animFlipXYZRotationId = R.animator.animation_xyz_flip_rotation;
	private int animFlipZXRotationId = R.animator.animation_zx_flip_rotation;
	private int animFlipZYRotationId = R.animator.animation_zy_flip_rotation;
	private int animMoveScaleId = R.animator.animation_scale;
	private int animMoveScaleNoticeId = R.animator.animation_scale_notice;
	private int animMoveScaleMaxId = R.animator.animation_scale_max;
	private int animMoveScaleOnSelectId = R.animator.animation_scale_on_select;
	private int animStandBackXId = R.animator.animation_x_stand_back;
	private int animStandBackYId = R.animator.animation_y_stand_back;
	private int animStandBackZId = R.animator.animation_z_stand_back;
	private int animStandBackXYZId = R.animator.animation_xyz_stand_back;
	private int animStandBackZXId = R.animator.animation_zx_stand_back;
	private int animStandBackZYId = R.animator.animation_zy_stand_back;
	private int animStandBackScaleId = R.animator.animation_scale_stand_back;
	private int animStandBackScaleSmallId = R.animator.animation_scale_stand_back_small_1;
	private int animStandBackScaleId2 = R.animator.animation_scale_stand_back2;

	/**
	 * Set only by findViews: both null with no child, the same view with one child.
	 */
	private View mCardFrontLayout;
	private View mCardBackLayout;
	/**
	 * Touch-down coordinates, compared with the matching ACTION_UP.
	 */
	private float x1;
	private float y1;
	private boolean mIsBackVisible = false;
	/**
	 * Assigned in each constructor before init runs, because loadAnimations inflates through this
	 * field.
	 */
	private Context context;

	/**
	 * Read from XML in init, where an empty value becomes vertical and left; a view built in code
	 * keeps these field values, so the from-side differs between the two paths.
	 */
	private String flipType = "vertical";
	private String flipTypeFrom = "right";

	/**
	 * Starts as BACK_SIDE and changes only in removeAllViewsInLayout, which sets FRONT_SIDE; the
	 * side getters read it.
	 */
	private FlipState mFlipState = FlipState.BACK_SIDE;
	/**
	 * Null until setOnFlipListener stores a callback.
	 */
	private OnFlipAnimationListener onFlipListener = null;

	/**
	 * Side reported by getCurrentFlipState, isFrontSide and isBackSide.
	 */
	public enum FlipState {
		FRONT_SIDE,
		BACK_SIDE
	}

	public MovingView(Context context) {
		super(context);
		this.context = context;
		init(context, null);
	}

	public MovingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
	}

	/**
	 * Defaults come first, then XML values override them, then the animators are inflated; with a
	 * null AttributeSet only the defaults apply.
	 */
	private void init(Context context, AttributeSet set) {
		//init default properties
		this.setBackgroundColor(Color.TRANSPARENT);
		flipOnTouch = true;
		flipDuration = DEFAULT_FLIP_DURATION;
		flipEnabled = true;
		flipOnceEnabled = false;

		//get properties from xml
		if (set != null) {
			// The TypedArray must be recycled, so the finally block returns it even if a read
			// throws.
			TypedArray a = context.obtainStyledAttributes(set, R.styleable.easy_flip_view, 0, 0);
			try {
				this.flipOnTouch = a.getBoolean(R.styleable.easy_flip_view_flipOnTouch, true);
				this.flipDuration = a.getInt(R.styleable.easy_flip_view_flipDuration, DEFAULT_FLIP_DURATION);
				this.flipEnabled = a.getBoolean(R.styleable.easy_flip_view_flipEnabled, true);
				this.flipOnceEnabled = a.getBoolean(R.styleable.easy_flip_view_flipOnceEnabled, false);
				// getString gives null for an absent attribute, which TextUtils.isEmpty also
				// treats as empty.
				this.flipType = a.getString(R.styleable.easy_flip_view_flipType);
				this.flipTypeFrom = a.getString(R.styleable.easy_flip_view_flipFrom);
				if (TextUtils.isEmpty(flipType)) {
					flipType = "vertical";
				}
				if (TextUtils.isEmpty(flipTypeFrom)) {
					flipTypeFrom = "left";
				}
			} finally {
				a.recycle();
			}
		}

		loadAnimations();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		//validate, prepare for flipping
		if (getChildCount() > 2) {
			throw new IllegalStateException("EasyFlipView can host only two direct children!");
		}
		// Front and back are chosen and the camera distance set once all XML children exist.
		findViews();
		changeCameraDistance();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Rejects a third child before it is attached; the other ViewGroup addView overloads route
		// through this one, so the limit covers them too.
		if (getChildCount() == 2) {
			throw new IllegalStateException("EasyFlipView can host only two direct children!");
		}
		super.addView(child, index, params);
		// Refreshes front and back, since a new child that lands at index 1 becomes the front.
		findViews();
		changeCameraDistance();
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
		// Recomputes front and back; removing one of two children leaves the survivor as both.
		findViews();
	}

	@Override
	public void removeAllViewsInLayout() {
		super.removeAllViewsInLayout();
		// Clearing all children also resets the side state to FRONT_SIDE, which removeView does
		// not do.
		mFlipState = FlipState.FRONT_SIDE;
		findViews();

	}

	/**
	 * Clears both references first so a removed child is never kept.
	 */
	private void findViews() {
		this.mCardBackLayout = null;
		mCardFrontLayout = null;
		int countView = getChildCount();

		if (countView < 1) {
			return;
		}

		// Example: one child makes front and back the same view; two children make index 1, drawn
		// on top, the front and index 0 the back.
		if (countView < 2) {
			mCardFrontLayout = getChildAt(0);
			mCardBackLayout = getChildAt(0);
		} else if (countView == 2) {
			mCardFrontLayout = getChildAt(1);
			mCardBackLayout = getChildAt(0);
		}

		// Without tap-flipping the front is made visible, and the back is hidden with GONE only
		// when it is a separate second child.
		if (!isFlipOnTouch()) {
			mCardFrontLayout.setVisibility(View.VISIBLE);
			if (getChildCount() == 2) {
				if (mCardBackLayout != null) {
					mCardBackLayout.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Each set is inflated once per view and reused: later methods call setTarget and then start
	 * on the same instance, so each start targets whichever child is the front at that moment.
	 */
	private void loadAnimations() {
		mXRotation = (AnimatorSet) AnimatorInflater.loadAnimator(context, animXRotationId);
		mRotationX = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipXRotationId);
		mRotationY = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipYRotationId);
		mRotationZ = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipZRotationId);
		mRotationXYZ = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipXYZRotationId);
		mRotationZX = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipZXRotationId);
		mRotationZY = (AnimatorSet) AnimatorInflater.loadAnimator(context, animFlipZYRotationId);
		mMoveScale = (AnimatorSet) AnimatorInflater.loadAnimator(context, animMoveScaleId);
		mStandBackX = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackXId);
		mStandBackY = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackYId);
		mStandBackZ = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackZId);
		mStandBackXYZ = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackXYZId);
		mStandBackZX = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackZXId);
		mStandBackZY = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackZYId);
		mStandBackScale = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackScaleId);
		mStandBackScaleSmall = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackScaleSmallId);
		mStandBackScale2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, animStandBackScaleId2);
		mMoveScaleNotice = (AnimatorSet) AnimatorInflater.loadAnimator(context, animMoveScaleNoticeId);
		mMoveScaleMax = (AnimatorSet) AnimatorInflater.loadAnimator(context, animMoveScaleMaxId);
		mMoveScaleOnSelect = (AnimatorSet) AnimatorInflater.loadAnimator(context, animMoveScaleOnSelectId);

		// Clearing first leaves exactly one end listener on this set.
		mStandBackScale2.removeAllListeners();
		mStandBackScale2.addListener(new Animator.AnimatorListener()   {

			public void onAnimationCancel(Animator animation) {
			}

			public void onAnimationStart(Animator animation) { }

			public void onAnimationRepeat(Animator animation) { }

			// On Android an AnimatorSet also reports its end after cancel, so the World hears of
			// the blink's end either way.
			public void onAnimationEnd(Animator animation) {
				World.getInstance().fireStageBlinkEnd(); ///BLINK
			}
		});
	}

	/**
	 * A larger camera distance reduces perspective distortion in X and Y rotations; example:
	 * density 2.0 gives 2.0 * 8000 = 16000 for each child.
	 */
	private void changeCameraDistance() {
		int distance = 8000;
		float scale = getResources().getDisplayMetrics().density * distance;
		if (mCardFrontLayout != null) { mCardFrontLayout.setCameraDistance(scale); }
		if (mCardBackLayout != null) { mCardBackLayout.setCameraDistance(scale); }
	}

	public void xxx_flipTheView() {
	}

	/**
	 * nextInt(5) yields 0 to 4, and only 1, 2 and 3 start a single-axis rotation, so three draws
	 * in five animate.
	 */
	public void flipOneViewAid() {
		if (!this.flipEnabled) {
			return;
		}
		if (this.flipOnceEnabled) {
			return;
		}
		int index = Some.mRandom.nextInt(5);

		// indexes 0 and 4 leave the view still
		switch (index) {
			case 1:
				this.mRotationX.setTarget(mCardFrontLayout);
				this.mRotationX.start();
				break;
			case 2:
				this.mRotationY.setTarget(mCardFrontLayout);
				this.mRotationY.start();
				break;
			case 3:
				this.mRotationZ.setTarget(mCardFrontLayout);
				this.mRotationZ.start();
				break;
		}
	}

	/**
	 * Not gated: runs even when flipEnabled is false or flipOnceEnabled is true.
	 */
	public void flipRotationX() {
		this.mXRotation.setTarget(mCardFrontLayout);
		this.mXRotation.start();
	}

	/**
	 * nextInt(7) yields 0 to 6, so each of the seven sets is equally likely; onTouchEvent calls
	 * this on a tap.
	 */
	public void flipOneView() {
		if (!this.flipEnabled) {
			return;
		}
		if (this.flipOnceEnabled) {
			return;
		}
		int index = Some.mRandom.nextInt(7);

		switch (index) {
			case 0:
				this.mRotationX.setTarget(mCardFrontLayout);
				this.mRotationX.start();
				break;
			case 1:
				this.mRotationY.setTarget(mCardFrontLayout);
				this.mRotationY.start();
				break;
			case 2:
				this.mRotationZ.setTarget(mCardFrontLayout);
				this.mRotationZ.start();
				break;
			case 3:
				this.mRotationZX.setTarget(mCardFrontLayout);
				this.mRotationZX.start();
				break;
			case 4:
				this.mRotationZY.setTarget(mCardFrontLayout);
				this.mRotationZY.start();
				break;
			case 5:
				this.mRotationXYZ.setTarget(mCardFrontLayout);
				this.mRotationXYZ.start();
				break;
			case 6:
				this.mMoveScale.setTarget(mCardFrontLayout);
				this.mMoveScale.start();
				break;
			default:
				this.mMoveScale.setTarget(mCardFrontLayout);
				this.mMoveScale.start();
		}
	}

	/**
	 * Cancels the six rotation sets, mMoveScale and the seven stand-back sets used by the random
	 * pickers; mXRotation, the notice, max, small and second stand-back sets, and view Animations
	 * started by other methods keep running.
	 */
	public void cancel() {
		this.mRotationX.cancel();
		this.mRotationY.cancel();
		this.mRotationZ.cancel();
		this.mRotationXYZ.cancel();
		this.mRotationZX.cancel();
		this.mRotationZY.cancel();
		this.mMoveScale.cancel();
		this.mStandBackX.cancel();
		this.mStandBackY.cancel();
		this.mStandBackZ.cancel();
		this.mStandBackXYZ.cancel();
		this.mStandBackZX.cancel();
		this.mStandBackZY.cancel();
		this.mStandBackScale.cancel();
	}

	/**
	 * Plays a fixed inflated set, not gated by the flip flags; setMoveMaxDuration can change the
	 * max set's timing before moveMaxOneView.
	 */
	public void moveNoticeOneView() {
		this.mMoveScaleNotice.setTarget(mCardFrontLayout);
		this.mMoveScaleNotice.start();
	}

	public void moveMaxOneView() {
		this.mMoveScaleMax.setTarget(mCardFrontLayout);
		this.mMoveScaleMax.start();
	}

	public void moveSelectOneView() {
		BounceInterpolator bi = new BounceInterpolator();
		// The pivot sits at 0.7 of the view's own width and height, so the growth from 70% to full
		// size centres below and right of the middle; a view Animation changes only drawing, not
		// the view's properties.
		ScaleAnimation anim = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
		anim.setDuration(500);  // finish animation after 500 ms
		anim.setInterpolator(bi);
		mCardFrontLayout.startAnimation(anim);
	}

	/**
	 * All four parts go into one AnimationSet started together: the grow and full turn start at
	 * once, and the shrink and reverse turn start after waitTime.
	 */
	public void moveMaxOnSelect(float aScale, int aMinSenseTime) {
		OvershootInterpolator oi = new OvershootInterpolator();
		ScaleAnimation animScale1 = new ScaleAnimation(1.0f, aScale, 1.0f, aScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ScaleAnimation animScale2 = new ScaleAnimation(aScale, 1.0f, aScale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation animRotate1 = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation animRotate2 = new RotateAnimation(360,0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		int subTime = 199;
		// Example: aMinSenseTime 1000 gives max(1199, 2000) = 2000, so the return runs from 2000
		// to 2199 ms; 2500 gives 2699. The return never starts before 2000 ms.
		int waitTime = Math.max(aMinSenseTime + subTime, 2000); // In mseconds
		animRotate1.setDuration(subTime);
		animScale1.setDuration(subTime);
		animScale1.setInterpolator(oi);
		animRotate2.setDuration(subTime);
		animRotate2.setStartOffset(waitTime);
		animScale2.setDuration(subTime);
		animScale2.setStartOffset(waitTime);
		animScale2.setInterpolator(oi);
		AnimationSet animSetRotate = new AnimationSet(true);
		animSetRotate.addAnimation(animRotate1);
		animSetRotate.addAnimation(animScale1);
		animSetRotate.addAnimation(animScale2);
		animSetRotate.addAnimation(animRotate2);
		mCardFrontLayout.startAnimation(animSetRotate);
	}

	/**
	 * Same pattern as moveMaxOnSelect with a fixed 0.89 shrink, a 100 ms step and a small random
	 * tilt in place of the full turn.
	 */
	public void standBackOneView(int aMinSenseTime) {
		OvershootInterpolator oi = new OvershootInterpolator();
		ScaleAnimation animScale1 = new ScaleAnimation(1.0f, 0.89f, 1.0f, 0.89f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ScaleAnimation animScale2 = new ScaleAnimation(0.89f, 1.0f, 0.89f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		int subTime = 100;
		// Example: aMinSenseTime 2000 gives max(2100, 2000) = 2100 ms before the return.
		int waitTime = Math.max(aMinSenseTime + subTime, 2000); // In mseconds
		// random tilt direction and size
		float angle = Some.mRandom.nextInt(2);
		// nextInt(2) gives 0 or 1, and 0 becomes -1, so the sign is random; nextFloat is in [0,
		// 1), so the tilt stays under 3.3 degrees. Example: 1 and 0.5 give 1.65.
		if (angle < 1) angle = -1;
		angle = angle * 3.3f * Some.mRandom.nextFloat();
		RotateAnimation animRotate1 = new RotateAnimation(0,angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation animRotate2 = new RotateAnimation(angle,0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animRotate1.setDuration(subTime);
		animScale1.setDuration(subTime);
		animRotate1.setInterpolator(oi);
		animScale1.setInterpolator(oi);
		animRotate2.setDuration(subTime);
		animRotate2.setStartOffset(waitTime);
		animRotate2.setInterpolator(oi);
		animScale2.setDuration(subTime);
		animScale2.setStartOffset(waitTime);
		animScale2.setInterpolator(oi);
		AnimationSet animSetRotate = new AnimationSet(true);
		animSetRotate.addAnimation(animRotate1);
		animSetRotate.addAnimation(animScale1);
		animSetRotate.addAnimation(animScale2);
		animSetRotate.addAnimation(animRotate2);
		mCardFrontLayout.startAnimation(animSetRotate);
	}

	/**
	 * Plays the inflated small stand-back set with no gating and no parameters.
	 */
	public void standBackSmallOneView() {
		this.mStandBackScaleSmall.setTarget(mCardFrontLayout);
		this.mStandBackScaleSmall.start();
	}

	/**
	 * Scales and rotates the front view out, then back after twice the given time.
	 */
	public void standBackOneView2(int fadeoutDuration, final float aBigScale, final float aBigRotation) {
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(0)).setFloatValues(1.0f, aBigScale);
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(1)).setFloatValues(1.0f, aBigScale);
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(2)).setFloatValues(0.0f, aBigRotation);
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(3)).setFloatValues(aBigScale, 1.0f);
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(4)).setFloatValues(aBigScale, 1.0f);
		((ObjectAnimator) this.mStandBackScale2.getChildAnimations().get(5)).setFloatValues(aBigRotation, 0.0f);

		// Children are reached by position, so the inflated set needs at least six ObjectAnimator
		// children, with 0 to 2 going out and 3 to 5 coming back. Example: fadeoutDuration 300
		// gives a 600 ms outward part, then a return delayed 600 ms and lasting 300 ms.
		this.mStandBackScale2.getChildAnimations().get(0).setDuration((long) (2*fadeoutDuration));
		this.mStandBackScale2.getChildAnimations().get(1).setDuration((long) (2*fadeoutDuration));
		this.mStandBackScale2.getChildAnimations().get(2).setDuration((long) (2*fadeoutDuration));
		this.mStandBackScale2.getChildAnimations().get(3).setDuration((long) fadeoutDuration);
		this.mStandBackScale2.getChildAnimations().get(4).setDuration((long) fadeoutDuration);
		this.mStandBackScale2.getChildAnimations().get(5).setDuration((long) fadeoutDuration);

		this.mStandBackScale2.getChildAnimations().get(3).setStartDelay((long) (2*fadeoutDuration));
		this.mStandBackScale2.getChildAnimations().get(4).setStartDelay((long) (2*fadeoutDuration));
		this.mStandBackScale2.getChildAnimations().get(5).setStartDelay((long) (2*fadeoutDuration));

		// When this set ends, the listener added in loadAnimations signals the World.
		this.mStandBackScale2.setTarget(mCardFrontLayout);
		this.mStandBackScale2.start();
		
	}

	/**
	 * Not gated: nextInt(6) picks one of the six rotation sets even when flipEnabled is false.
	 */
	public void randomRotationOneView() {
		int index = Some.mRandom.nextInt(6);

		switch (index) {
			case 0:
				this.mRotationX.setTarget(mCardFrontLayout);
				this.mRotationX.start();
				break;
			case 1:
				this.mRotationY.setTarget(mCardFrontLayout);
				this.mRotationY.start();
				break;
			case 2:
				this.mRotationZ.setTarget(mCardFrontLayout);
				this.mRotationZ.start();
				break;
			case 3:
				this.mRotationZX.setTarget(mCardFrontLayout);
				this.mRotationZX.start();
				break;
			case 4:
				this.mRotationZY.setTarget(mCardFrontLayout);
				this.mRotationZY.start();
				break;
			case 5:
				this.mRotationXYZ.setTarget(mCardFrontLayout);
				this.mRotationXYZ.start();
				break;
			default:
				this.mRotationX.setTarget(mCardFrontLayout);
				this.mRotationX.start();
				break;
		}
	}

	/**
	 * Gated like flipOneView; nextInt(7) picks one of the six axis stand-back sets, or the scale
	 * stand-back on 6.
	 */
	public void randomStandBackOneView() {
		if (!this.flipEnabled) {
			return;
		}
		if (this.flipOnceEnabled) {
			return;
		}
		int index = Some.mRandom.nextInt(7);

		switch (index) {
			case 0:
				this.mStandBackX.setTarget(mCardFrontLayout);
				this.mStandBackX.start();
				break;
			case 1:
				this.mStandBackY.setTarget(mCardFrontLayout);
				this.mStandBackY.start();
				break;
			case 2:
				this.mStandBackZ.setTarget(mCardFrontLayout);
				this.mStandBackZ.start();
				break;
			case 3:
				this.mStandBackZX.setTarget(mCardFrontLayout);
				this.mStandBackZX.start();
				break;
			case 4:
				this.mStandBackZY.setTarget(mCardFrontLayout);
				this.mStandBackZY.start();
				break;
			case 5:
				this.mStandBackXYZ.setTarget(mCardFrontLayout);
				this.mStandBackXYZ.start();
				break;
			case 6:
				this.mStandBackScale.setTarget(mCardFrontLayout);
				this.mStandBackScale.start();
				break;
			default:
				this.mStandBackScale.setTarget(mCardFrontLayout);
				this.mStandBackScale.start();
		}
	}

	/**
	 * Same gating and choice as randomStandBackOneView.
	 */
	public void xxx_randomStandBackOneView() {
		if (!this.flipEnabled) {
			return;
		}
		if (this.flipOnceEnabled) {
			return;
		}
		int index = Some.mRandom.nextInt(7);

		switch (index) {
			case 0:
				this.mStandBackX.setTarget(mCardFrontLayout);
				this.mStandBackX.start();
				break;
			case 1:
				this.mStandBackY.setTarget(mCardFrontLayout);
				this.mStandBackY.start();
				break;
			case 2:
				this.mStandBackZ.setTarget(mCardFrontLayout);
				this.mStandBackZ.start();
				break;
			case 3:
				this.mStandBackZX.setTarget(mCardFrontLayout);
				this.mStandBackZX.start();
				break;
			case 4:
				this.mStandBackZY.setTarget(mCardFrontLayout);
				this.mStandBackZY.start();
				break;
			case 5:
				this.mStandBackXYZ.setTarget(mCardFrontLayout);
				this.mStandBackXYZ.start();
				break;
			case 6:
				this.mStandBackScale.setTarget(mCardFrontLayout);
				this.mStandBackScale.start();
				break;
			default:
				this.mStandBackScale.setTarget(mCardFrontLayout);
				this.mStandBackScale.start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view, or one without tap-flipping, falls back to normal FrameLayout handling.
		if (!isEnabled() || !this.flipOnTouch) {
			return super.onTouchEvent(event);
		}

		// Keeps parents such as scrolling containers from taking over the gesture once it starts
		// here.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				x1 = event.getX();
				y1 = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float x2 = event.getX();
				float y2 = event.getY();
				float dx = x2 - x1;
				float dy = y2 - y1;
				// Counts as a tap only when the finger moved right and down by less than half a
				// pixel; example: dx 0.2 and dy 0 flips, dx -0.1 does not.
				if (dx>=0 && dx<0.5 && dy>=0 && dy<0.5) {
					this.flipOneView();
				}
				break;
			// Moves and other actions go to FrameLayout and return its result, while DOWN and UP
			// are always consumed.
			default:
				return super.onTouchEvent(event);
		}
		return true;
	}

	public boolean isFlipOnTouch() {
		return flipOnTouch;
	}

	public void setFlipOnTouch(boolean flipOnTouch) {
		this.flipOnTouch = flipOnTouch;
	}

	public int getFlipDuration() {
		return flipDuration;
	}

	/**
	 * Sets the first two children of mMoveScaleMax to mTime and drops their delay, so the next
	 * moveMaxOneView uses the new timing; the set must have at least two children.
	 */
	public void setMoveMaxDuration(int mTime) {
		((Animator) this.mMoveScaleMax.getChildAnimations().get(0)).setDuration(mTime);
		((Animator) this.mMoveScaleMax.getChildAnimations().get(0)).setStartDelay(0);
		((Animator) this.mMoveScaleMax.getChildAnimations().get(1)).setDuration(mTime);
		((Animator) this.mMoveScaleMax.getChildAnimations().get(1)).setStartDelay(0);
	}

	public boolean isFlipOnceEnabled() {
		return flipOnceEnabled;
	}

	public void setFlipOnceEnabled(boolean flipOnceEnabled) {
		this.flipOnceEnabled = flipOnceEnabled;
	}

	public boolean isFlipEnabled() {
		return flipEnabled;
	}

	public void setFlipEnabled(boolean flipEnabled) {
		this.flipEnabled = flipEnabled;
	}

	public FlipState getCurrentFlipState() {
		return mFlipState;
	}

	public boolean isFrontSide() {
		return mFlipState == FlipState.FRONT_SIDE;
	}

	public boolean isBackSide() {
		return mFlipState == FlipState.BACK_SIDE;
	}

	public OnFlipAnimationListener getOnFlipListener() {
		return onFlipListener;
	}

	public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
		this.onFlipListener = onFlipListener;
	}

	public void flipTheView(boolean forceBack) {
	}

	/**
	 * Callback with the view and its new side, held through setOnFlipListener.
	 */
	public interface OnFlipAnimationListener {
		void onViewFlipCompleted(MovingView easyFlipView, FlipState newCurrentSide);
	}

}
