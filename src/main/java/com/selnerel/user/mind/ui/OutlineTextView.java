/*
 * A TextView that paints every laid-out line twice: first as a stroke with its own outline
 * TextPaint, then the ordinary fill from the superclass drawn on top. The public n_* fields and
 * their setters choose normal or active styling, and initText turns them into a stroke width, an
 * outline color and a text color, using ThisColor for random choices. initText runs lazily inside
 * onDraw whenever mNeedPrepare has been set by setText or ready. beginActiveShow adds a moving
 * gradient: an AnimatedColorSpan whose shader offset is driven by an endless ObjectAnimator, which
 * re-sets the spannable text on every frame.
 */
package com.selnerel.user.mind.ui;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.util.Some;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OutlineTextView extends AppCompatTextView {



    /* 字符串span动画工具类 */
    private static class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
        /**
         * Built on the first updateDrawState and reused after that, so the colors and size chosen
         * in the constructor stay fixed once drawing starts.
         */
        private Shader shader = null;
        private Matrix matrix = new Matrix();
        /**
         * Animated offset factor; the ObjectAnimator in beginActiveShow sweeps it from 0 up to
         * n_outline_color_random_dynamic_speed_ratio.
         */
        private float translateXPercentage = 0;

        private int[] colors;

        /**
         * Rotation in degrees applied to the gradient before it is shifted. width and height keep
         * their defaults of 10 only when the view reference is already gone in the constructor.
         */
        float nAngle = 45;
        float width = 10;
        float height = 10;

        /* 允许各种主题，只需当前文字框架作为主题框架。*/
        private final WeakReference<OutlineTextView> adapterReference;

        /**
         * Reads the width and color settings from the view once, here, so later changes to w or to
         * the color fields only take effect in a new span. The width is the last w stored by
         * initText, raised to at least 3, and height copies it so the gradient runs along a square
         * diagonal; for example, w = 0 before the first layout gives a 3 by 3 gradient.
         */
        public AnimatedColorSpan(Context context, OutlineTextView theAdapter) {
            adapterReference = new WeakReference<>(theAdapter);

            final OutlineTextView adapter = adapterReference.get();
            if (adapter == null) {
                return;
            }

            {
                /* 以组件宽度作为渐变尺寸 */
                width = Math.round(adapter.w);
                width = width < 3 ? 3 : width;
                height = width;
            }

            {
                // Method 3 builds a multi-color gradient with
                // n_outline_color_random_dynamic_number colors, using 2 when that count is below
                // 2. Method 2 repeats one random color, and any other value repeats
                // n_active_text_color; both of these give a flat fill.
                if ( 3 == adapter.n_active_color_method ) {
                    int nColor = 2;
                    if (adapter.n_outline_color_random_dynamic_number >= 2) {
                        nColor = adapter.n_outline_color_random_dynamic_number;
                    }
                    this.colors = ThisColor.getInstance().getRandomColorArrayAllColor(nColor);
                } else if ( 2 == adapter.n_active_color_method ) {
                    this.colors = new int[2];
                    int nRandomColor = adapter.getRandomColor();
                    this.colors[0] = nRandomColor;
                    this.colors[1] = nRandomColor;
                } else {
                    this.colors = new int[2];
                    this.colors[0] = adapter.n_active_text_color;
                    this.colors[1] = adapter.n_active_text_color;
                }
            }
        }

        /* 横向转换 */
        public void setTranslateXPercentage(float translateXPercentage) {
            this.translateXPercentage = translateXPercentage;
        }

        public float getTranslateXPercentage() {
            return this.translateXPercentage;
        }

        /* 动态字体 */


        @Override
        public void updateDrawState(TextPaint paint) {
            // Share does not need updating when the shader is not null
            paint.setStyle(Paint.Style.FILL);
            // The shader is created only on first use, so the matrix below is the only thing that
            // changes between frames. setRotate replaces the reset matrix, and the translation is
            // applied after the rotation.
            if (shader == null) {
                // 构建纹理仅应用一次
                shader = new LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.MIRROR);
            }
            // 初始化矩阵
            matrix.reset();
            // 旋转
            matrix.setRotate(nAngle);
            // 纵向移动，当调用此方法时translateXPercentage值将递增
            float nRatio = Math.max(height, 3333);
            // The shift is max(height, 3333) times the animated factor, so for widths up to 3333
            // the step per unit is fixed. For example, factor 0.5 with width 200 moves the
            // gradient 1666.5 px, and MIRROR tiling keeps the bands continuous at any offset.
            matrix.postTranslate(0, nRatio * translateXPercentage);
            // 将此移动设置为当前着色器
            shader.setLocalMatrix(matrix);
            // A shader on the paint replaces its flat color for the spanned characters, which the
            // FILL style set above then paints as gradient text.
            paint.setShader(shader);
        }
    }

    ///组件实例
    OutlineTextView thisView = null;



    /* 各種顏色標籤組件的設置。 */
    public int n_text_mode = 1;

    public int n_background_color = 0xff000000;

    /**
     * Fill colors for the two modes. initText picks the active set when n_text_mode is 2 and the
     * normal set otherwise, then applies the result through setTextColor.
     */
    public int n_normal_text_color = 0xffffffff;
    public int n_active_text_color = 0xffffffff;

    /**
     * For the text color, method 2 means a random color in both modes; in active mode, method 3
     * also gives a random color and makes AnimatedColorSpan build a multi-color gradient.
     */
    public int n_normal_color_method = 1;
    public int n_active_color_method = 1;

    public int n_outline_normal_color = 0xff000000;
    public int n_outline_active_color = 0xff000000;

    /**
     * Outline size units. Under size method 1, active mode uses 1% of the text size per unit and
     * normal mode uses 0.5%; under method 2, the same value scales a random stroke.
     */
    public int n_outline_normal_size = 10;
    public int n_outline_active_size = 10;

    /**
     * Color method 2 picks a random outline and sets the text to its RGB inverse, while any other
     * value uses the fixed outline color. Size method 2 is random, 1 is percentage, and any other
     * value turns the outline off.
     */
    public int n_outline_normal_color_method = 1;
    public int n_outline_normal_size_method = 1;

    public int n_outline_active_color_method = 2;
    public int n_outline_active_size_method = 2;

    ///彩色背景组件的数量。
    public int n_outline_color_random_dynamic_number = 5;
    ///組件動態色彩顯示速度組件。
    public int n_outline_color_random_dynamic_speed_ratio = 10;



    /**
     * thisView is this same view, passed to AnimatedColorSpan in beginActiveShow.
     */
    public OutlineTextView(final Context context) {
        super(context);
        // 請謹慎
        thisView = this;
    }

    public OutlineTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        // 請謹慎
        thisView = this;
    }





    /**************************/

    public void set_text_mode(int aValue) {
        // Changing the mode changes which settings initText reads, so ready() forces a restyle.
        // The other setters only store their value, which takes effect the next time mNeedPrepare
        // is set.
        this.n_text_mode = aValue;

        ready();
    }

    public void set_outline_normal_size(int aValue) { this.n_outline_normal_size = aValue; }
    public void set_outline_active_size(int aValue) { this.n_outline_active_size = aValue; }

    public void set_outline_normal_size_method(int aValue) {this.n_outline_normal_size_method = aValue; }
    public void set_outline_active_size_method(int aValue) {this.n_outline_active_size_method = aValue; }




    /**************************/

    public void set_background_color(int aValue) {
        this.n_background_color = aValue;
    }



    /**************************/

    public void set_normal_text_color(int aValue) {
        this.n_normal_text_color = aValue;
    }



    /**************************/

    public void set_active_text_color(int aValue) {
        this.n_active_text_color = aValue;
    }



    /**************************/

    public void set_outline_normal_color(int aValue) {
        this.n_outline_normal_color = aValue;
    }



    /**************************/

    public void set_outline_active_color(int aValue) {
        this.n_outline_active_color = aValue;
    }



    /**************************/

    public void set_normal_color_method(int aValue) { this.n_normal_color_method = aValue; }



    /**************************/

    public void set_active_color_method(int aValue) { this.n_active_color_method = aValue; }



    /**************************/

    public void set_outline_normal_color_method(int aValue) { this.n_outline_normal_color_method = aValue; }



    /**************************/

    public void set_outline_active_color_method(int aValue) { this.n_outline_active_color_method = aValue; }



    /**************************/

    public void set_outline_color_random_dynamic_number(int aValue) { this.n_outline_color_random_dynamic_number = aValue; }



    /**************************/

    public void set_outline_color_random_dynamic_speed_ratio(int aValue) { this.n_outline_color_random_dynamic_speed_ratio = aValue; }

    /**
     * Forces a full restyle: the flag makes onDraw call initText again, and clearing
     * n_random_creation lets that run pick a new stroke join and cap. requestLayout and invalidate
     * make sure a draw follows.
     */
    public void ready() {
        this.storeLayout();
        this.mNeedPrepare.set(true);
        n_random_creation = false;
        requestLayout();
        invalidate();
    }



    /* 生命周期 */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    /* 关于屏幕和布局的一些卡契 */

    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        // The spacing is kept because the StaticLayout constructor used before M in initText takes
        // it explicitly.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



    /* 一些属性 mNeedPrepare  mUseOutline */
    // 描述、解析轮廓文本

    int STROKE_WIDTH_MIN = 10;
    // 落实“按某事初始化标签组件”的方法，做好准备工作。
    private final AtomicBoolean mNeedPrepare = new AtomicBoolean(true);
    // 使用描边文本
    final AtomicBoolean mUseOutline = new AtomicBoolean(true);
    // 文字框的大小□文字大小： 8%
    float nTextSize = 50.0f;
    /**
     * Cleared by ready(); initText sets it after randomizing the stroke join and cap.
     */
    boolean n_random_creation = false;
    float nOutlineSize = nTextSize * 0.08f;
    int nBaseline = 0;
    int nAlign = 0;
    /**
     * Last view size seen by initText; AnimatedColorSpan reads w as its gradient width.
     */
    int w = 0;
    int h = 0;
    float mX = 0;
    float mY = 0;
    /**
     * drawSomething cuts this text line by line using mLayout's offsets, so it must hold the same
     * text that layout was built from.
     */
    String mTheText = "";
    // 勾画文字的线宽。
    int mStrokeWidth = STROKE_WIDTH_MIN;
    // 目前布局
    Layout mLayout = null;
    // 落实文本显示。
    TextPaint mPaintTextOutline = null;
    StaticLayout mLayoutTextOutline = null;





    /* 一些算法 */
    // 实现描边文本样式！请善用此方法

    // 勾画文字样式

    private Paint.Join getRandomJoin() {
        // nextInt(3) returns 0, 1 or 2 with equal chance, so each join is equally likely;
        // getRandomCap works the same way.
        int nMode = Some.mRandom.nextInt(3);
        if (0 == nMode) {
            return Paint.Join.MITER;
        } else if (1 == nMode) {
            return Paint.Join.ROUND;
        } else {
            return Paint.Join.BEVEL;
        }
    }

    private Paint.Cap getRandomCap() {
        int nMode = Some.mRandom.nextInt(3);
        if (0 == nMode) {
            return Paint.Cap.BUTT;
        } else if (1 == nMode) {
            return Paint.Cap.ROUND;
        } else {
            return Paint.Cap.SQUARE;
        }
    }

    private int getRandomColor() {
        return ThisColor.getInstance().getColorRandom();
    }

    // 動態線寬屬性
    private int getRandomWidth(final int nOrigin, final int nNoise) {
        float fRatio = 0.005f;
        // The upper bound is origin × 0.005 × noise, truncated: text size 60 with noise 10 gives
        // at most 2, so STROKE_WIDTH_MIN decides. That minimum starts at 10, but a percentage
        // branch in initText overwrites it with 1% of the text size.
        int aResult = Math.max((int)(nOrigin * fRatio * nNoise * Some.mRandom.nextFloat()), STROKE_WIDTH_MIN);
        return aResult;
    }

    // 初始化文本内容
    public void initText() {

        this.nTextSize = this.getTextSize();
        this.nOutlineSize = this.nTextSize * 0.08f;

        this.nBaseline = this.getBaseline();
        this.nAlign = this.getTextAlignment();
        this.h = this.getHeight();
        this.w = this.getWidth();
        // view 未準備好
        if (this.h <= 0) {
            // Returning early leaves mNeedPrepare set, so the next onDraw retries once the view
            // has a size.
            return;
        }
        // view 未準備好？
        if (this.w <= 0) {
            return;
        }

        int nTextSize = Math.round(this.nTextSize);

        // 實現相關邏輯。
        int nTextColor = 0xffffffff;
        // 描边颜色
        int nOutlineColor;

        // Mode 2 styles with the active settings and any other value with the normal ones. Both
        // branches set mStrokeWidth and mUseOutline, and onDraw checks mUseOutline before the
        // outline pass.
        if ( 2 == n_text_mode ) {
            /////////////////////////////////////////////
            int nValue = n_outline_active_size;
            nTextColor = n_active_text_color;
            if ( 3 == n_active_color_method ) {
                nTextColor = getRandomColor(); //随机上色。
            } else if ( 2 == n_active_color_method ) {
                nTextColor = getRandomColor(); //随机上色。
            }

            // 完全随机
            if ( 2 == n_outline_active_size_method ) {
                mStrokeWidth = getRandomWidth(nTextSize, nValue);
                mUseOutline.set(true);

            // 百分比
            } else if ( 1 == n_outline_active_size_method ) {
                float nRatio = nTextSize * 0.01f;
                STROKE_WIDTH_MIN = (int)(nRatio);
                // For example, with text size 60: nRatio is 0.6, STROKE_WIDTH_MIN becomes (int)0.6
                // = 0, and a size value of 10 gives a 6 px stroke.
                mStrokeWidth = Math.max((int)(nValue * nRatio), STROKE_WIDTH_MIN);
                mUseOutline.set(true);

            // 无
            } else {
                mStrokeWidth = 0;
                mUseOutline.set( false );
            }

            /////////////////////////////////////////////
            if ( 2 != n_outline_active_color_method ) {
                nOutlineColor = n_outline_active_color;
            } else {
                nOutlineColor = getRandomColor();
                // XOR with 0x00ffffff inverts red, green and blue but keeps alpha, so the fill
                // contrasts with its outline; for example, 0xff112233 becomes 0xffeeddcc.
                nTextColor = nOutlineColor ^ 0x00ffffff;
            }

        } else {
            /////////////////////////////////////////////
            int nValue = n_outline_normal_size;
            nTextColor = n_normal_text_color;
            if ( 2 == n_normal_color_method ) {
                nTextColor = getRandomColor();
            }

            // 完全随机
            if ( 2 == n_outline_normal_size_method ) {
                mStrokeWidth = getRandomWidth(nTextSize, nValue);
                mUseOutline.set(true);

            // 百分比
            } else if ( 1 == n_outline_normal_size_method ) {
                STROKE_WIDTH_MIN = (int)(nTextSize * 0.01f);
                // Normal mode uses half the active rate: text size 60 with size value 10 gives
                // (int)3.0 = 3 px.
                mStrokeWidth = Math.max((int)(0.005f * nTextSize * nValue), STROKE_WIDTH_MIN);
                mUseOutline.set(true);

            // 无
            } else {
                mStrokeWidth = 0;
                mUseOutline.set( false );
            }

            /////////////////////////////////////////////
            if ( 2 != n_outline_normal_color_method ) {
                nOutlineColor = n_outline_normal_color;
            } else {
                nOutlineColor = getRandomColor();
                nTextColor = nOutlineColor ^ 0x00ffffff;
            }

        }

        // 實現 【自適應】 文本处理
        String sText = "" + this.getText();
        this.mTheText = sText;
        final int w = this.w;

        /////////////////////////////////////////////////////////////////////

        // 获取对齐方式。
        int theGravity = this.getGravity();
        Paint.Align align = Paint.Align.CENTER;



        // 获取重力
        final int nVerticalGravity = theGravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int nHorizontalGravity = theGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (
            ( nHorizontalGravity == Gravity.START )
            ||
            ( nHorizontalGravity == Gravity.LEFT )
        ) {
            align = Paint.Align.LEFT;
            mX = this.getPaddingLeft();
            mY = 0;
        }

        if ( nHorizontalGravity == Gravity.CENTER_HORIZONTAL ) {
            align = Paint.Align.CENTER;
            mX = 0;
            mY = 0;
        }

        if (
            ( nHorizontalGravity == Gravity.END )
                ||
                ( nHorizontalGravity == Gravity.RIGHT )
        ) {
            align = Paint.Align.RIGHT;
            mX = this.w - this.getPaddingRight();
            mY = 0;
        }

        // 向 w 文本的限制长度是最大值
        /////////////////////////////////////////////////////////////////////

        // 实现图案轮廓设置。
        this.mPaintTextOutline = new TextPaint(this.getPaint());
        // Copying the view's own paint keeps the font, size and spacing identical to the fill, so
        // the stroke lines up with the glyphs drawn by super.onDraw.
        this.mPaintTextOutline.setStyle(Paint.Style.STROKE);
        this.mPaintTextOutline.setColor(nOutlineColor);
        this.mPaintTextOutline.setStrokeWidth(this.mStrokeWidth);
        // Join and cap are randomized only while n_random_creation is false, that is, on the first
        // run after construction or after ready().
        if ( ! n_random_creation ) {
            this.mPaintTextOutline.setStrokeJoin(this.getRandomJoin());
            this.mPaintTextOutline.setStrokeCap(this.getRandomCap());
            n_random_creation = true;
        }
        this.mLayoutTextOutline = null;
        if (w <= 0) {
            return;
        }

        // 按系统版本构建布局
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.mLayoutTextOutline = new StaticLayout(
                this.mTheText, this.mPaintTextOutline, w, Layout.Alignment.ALIGN_NORMAL, this.mSpacingMult, this.mSpacingAdd, false
            );
        } else {
            StaticLayout.Builder theBuilder = StaticLayout
                .Builder.obtain(this.mTheText, 0, this.mTheText.length(), this.mPaintTextOutline, w)
            ;
            this.mLayoutTextOutline = theBuilder.build();
        }

        // 計算文本的寬度
        if (nHorizontalGravity == Gravity.CENTER_HORIZONTAL) {
            this.mX = this.getPaddingLeft()
                      +
                      mLayoutTextOutline.getWidth() / 2.0f;
        }

        // 计算文本组件的高度
        if (nVerticalGravity == Gravity.CENTER_VERTICAL) {
            this.mY = ( ( (float) h - mLayoutTextOutline.getHeight() ) / 2.0f );
        }

        // 颜色值设置。
        this.setTextColor(nTextColor);

        // 取消确认，文本组件被写入标志位
        this.mNeedPrepare.set(false);

        // 获取文本布局。
        this.storeLayout();
    }

    /**
     * Keeps the last non-null layout from the superclass, so drawSomething still has lines to
     * stroke when getLayout returns null. onPreDraw refreshes it before every draw.
     */
    public void storeLayout() {
        final Layout aTempLayout = this.getLayout();
        if ( null != aTempLayout ) {
            this.mLayout = aTempLayout;
        }
    }

    // 绘制前保存当前布局
    @Override
    public boolean onPreDraw() {
        boolean aResult = super.onPreDraw();
        this.storeLayout();
        return aResult;
    }

    /////////////////////////////////////////////////////////////
    // 随机设置文字颜色
    public void setRandomColor() {
        // Sets a random fill directly without touching mNeedPrepare, so a later initText run
        // replaces it.
        int nTextColor = getRandomColor();
        this.setTextColor(nTextColor);
    }

    protected void drawSomething(Canvas canvas, TextPaint thePaint) {
        // Without a stored layout there is nothing to stroke, so the outline pass is skipped.
        if ( null == this.mLayout ) {
            return;
        }
        final int hLayout = mLayout.getHeight();
        final int boxht = this.getHeight() - this.getExtendedPaddingTop() - this.getExtendedPaddingBottom();
        final int nVGravity = this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int nY = this.getExtendedPaddingTop();
        // Gravity moves the text only when it is shorter than the padded box: bottom gravity adds
        // the whole gap and anything other than top adds half. For example, a 300 px box and a 100
        // px layout give +200 or +100.
        if (hLayout < boxht) {
            if (nVGravity == Gravity.BOTTOM) {
                nY += boxht - hLayout;
            } else if (nVGravity != Gravity.TOP) {
                nY += (boxht - hLayout) / 2;
            }
        }
        int nX = this.getCompoundPaddingLeft();




        // Each line is drawn at its layout left edge and baseline, shifted by the padding and the
        // gravity offset, so the stroke lands under the glyphs of the fill pass.
        for (int i = 0; i < mLayout.getLineCount(); i++) {
            int startLoc = mLayout.getLineStart(i);
            int endLoc = mLayout.getLineEnd(i);
            String theLineString = mTheText.subSequence(startLoc, endLoc).toString();

            float nX_tmp = mLayout.getLineLeft(i);
            float nY_tmp = mLayout.getLineBaseline(i);

            nX_tmp += nX;
            nY_tmp += nY;

            canvas.drawText(theLineString, nX_tmp, nY_tmp, thePaint);
        }

    }

    /* 一些动画类 */

    public void begin() {
    }

    public void end() {
    }

    /////////////////////////////////////////////////////////////

    /* 页面绘制，系统绘制入口 */

    @Override
    protected void onDraw(Canvas canvas) {
        // 确保在渲染（准备注入）之前没有遗漏或未发现。
        if(this.mNeedPrepare.get()) {
            // initText clears the flag once it succeeds, so restyling normally happens once per
            // setText or ready().
            initText();
        }


        // The stroke is drawn before super.onDraw so the fill is painted over it and covers the
        // inner half of the stroke.
        if (this.mUseOutline.get()) {
            this.drawSomething(canvas, mPaintTextOutline);
        }

        super.onDraw(canvas);
    }







    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // 动态展示

    /* 一种动态展示！ */

    // ObjectAnimation 可以清空动画。
    List<ObjectAnimator> oaArray = new ArrayList<>();

    // 用于动画驱动渐变平移的属性
    private static final Property<AnimatedColorSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY =
        new Property<AnimatedColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
            // Lets ObjectAnimator write the span's offset through a typed Property instead of
            // looking up a setter by name.
            @Override
            public void set(AnimatedColorSpan span, Float value) {
                span.setTranslateXPercentage(value);
            }

            @Override
            public Float get(AnimatedColorSpan span) {
                return span.getTranslateXPercentage();
            }
    };




    /**
     * Cancels every animator recorded by beginActiveShow and empties the list. beginActiveShow
     * calls this before adding its new animator, so at most one gradient animation is tracked at a
     * time.
     */
    public void clear_animation() {
        int nCount = oaArray.size();
        for(int i = 0; i < nCount; ++i ) {
            ObjectAnimator aTmp = oaArray.get(i);
            aTmp.removeAllListeners();
            aTmp.cancel();
        }

        oaArray.clear();

    }

    public void endActiveShow() {
        this.clear_animation();
    }

    public void beginActiveShow() {

        String sText = "" + this.getText();
        this.mTheText = sText;

        if ( null == sText ) {
            return;
        }
        // Empty text returns before clear_animation, so an animation that is already running keeps
        // going.
        if ( 0 >= sText.length() ) {
            return;
        }

        this.storeLayout();

        final SpannableString spannableString = new SpannableString(this.mTheText);
        // Always evaluates to 0, so the span covers the whole string.
        int nStartPosition = spannableString.length() - spannableString.length() + 0;
        // The span reads w and the color settings now, so starting after initText has measured the
        // view gives the gradient the view's width.
        final AnimatedColorSpan span = new AnimatedColorSpan(this.getContext(), thisView);
        spannableString.setSpan(span, nStartPosition, nStartPosition+spannableString.length(), 0);
        // The factor runs from 0 to n_outline_color_random_dynamic_speed_ratio over one duration,
        // so a larger ratio moves the gradient faster. The default of 10 shifts it by up to 33330
        // px per cycle for widths up to 3333.
        final ObjectAnimator colorAnimation = ObjectAnimator.ofFloat(span, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY,
            0, this.n_outline_color_random_dynamic_speed_ratio);

        this.clear_animation();
        oaArray.add( colorAnimation );




        colorAnimation.setEvaluator(new FloatEvaluator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 每帧刷新文字以应用渐变
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Re-setting the text on each frame redraws the span, whose updateDrawState then
                // picks up the new offset.
                updateText(spannableString);
            }
        });

        colorAnimation.setInterpolator(new LinearInterpolator());
        // The duration is (r × 2.99 + 0.01) × 60000 ms for r in [0, 1), giving a random cycle from
        // 600 ms up to just under 180000 ms.
        colorAnimation.setDuration( Math.round( ( Some.mRandom.nextFloat() * 2.99f + 0.01f ) * 60000.0f) );
        // With infinite repeats, each cycle restarts from 0, and only clear_animation stops it.
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.start();
    }








    /**
     * 以可带样式的文本设置内容
     * @param text 要显示的文本
     */
    public void updateText(CharSequence text) {
        // Calls the superclass two-argument setText directly, bypassing the override below, so
        // mNeedPrepare stays as it is and initText does not rerun on every animation frame.
        super.setText(text, BufferType.SPANNABLE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The superclass constructor may call setText before this class's field initializers run,
        // while mNeedPrepare is still null.
        if (null != this.mNeedPrepare) {
            // New text makes the computed styling stale, so initText runs on the next onDraw.
            this.mNeedPrepare.set(true);
        }
    }

    public void slideText(CharSequence text) {
        super.setText(text);
    }
}
