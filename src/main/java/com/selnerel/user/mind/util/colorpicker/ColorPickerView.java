/*
 * Draws a disc of coloured dots and maps a touch back to the nearest dot. Ring 0 holds one dot and
 * ring r holds 6r dots. A dot's hue follows its angle, its saturation follows its ring, and its
 * value is always full. onDraw and onTouchEvent share the same geometry through gap, angleOf and
 * colorOf, and the selected ring and dot place the black outline. setDensity alone keeps the old
 * ring and dot; the dialog builder's density call places them again with setInitialColor.
 */
package com.selnerel.user.mind.util.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel of dots: `density` rings around a white centre, the hue turning with the angle
 * (red to the right) and the saturation growing with the ring. Touching a dot selects its colour;
 * lifting the finger tells the listener. Until a touch the initial colour stays selected.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { CIRCLE }

    private int density = 8;
    private int selectedColor = Color.WHITE;
    private int selectedRing = 0;
    private int selectedDot = 0;
    private OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        // A minimum of 2 keeps density - 1, the divisor in colorOf, setInitialColor and gap, above
        // zero.
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // With density 8, saturation 0.5 gives ring round(3.5) = 4, which has 24 dots.
        selectedRing = Math.round(hsv[1] * (density - 1));
        // Continuing that example, hue 90 gives dot round(6.0) = 6. The modulo turns a hue near
        // 360 that rounds up to 24 back into dot 0.
        selectedDot = Math.round(hsv[0] / 360f * dots(selectedRing)) % dots(selectedRing);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private static int dots(int ring) {
        return (ring == 0) ? 1 : 6 * ring;
    }

    private int colorOf(int ring, int dot) {
        // Ring 0 has saturation 0 and is therefore white; the outer ring has saturation 1.
        return Color.HSVToColor(new float[] { 360f * dot / dots(ring), (float) ring / (density - 1), 1f });
    }

    private float gap() {
        // Dividing half the width by density - 0.5 puts the outer dots' centres half a gap inside
        // the edge. For example, width 300 at density 8 gives a gap of 20 and an outer ring at
        // radius 140.
        return getWidth() / 2f / (density - 1 + 0.5f);
    }

    private float angleOf(int ring, int dot) {
        return (float) (2 * Math.PI * dot / dots(ring));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Keeps the view square: the side is the width from the spec, cut to the available height
        // unless the height is unconstrained.
        int side = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
                ? w : Math.min(w, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f, gap = gap(), r = gap * 0.45f;
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dots(ring); dot++) {
                double a = angleOf(ring, dot);
                paint.setColor(colorOf(ring, dot));
                // y is subtracted, so angles grow counter-clockwise on screen, the same convention
                // atan2 uses in onTouchEvent.
                canvas.drawCircle(c + (float) (ring * gap * Math.cos(a)), c - (float) (ring * gap * Math.sin(a)), r, paint);
            }
        }
        double a = angleOf(selectedRing, selectedDot);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.3f);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(c + (float) (selectedRing * gap * Math.cos(a)), c - (float) (selectedRing * gap * Math.sin(a)), r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, such as cancel, go to the default handling and leave the selection as it
        // is.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        float c = getWidth() / 2f;
        double dx = event.getX() - c, dy = c - event.getY();
        // The ring is the touch distance in gaps, rounded, so touches beyond the disc fall on the
        // outer ring.
        selectedRing = (int) Math.min(density - 1, Math.round(Math.hypot(dx, dy) / gap()));
        double a = Math.atan2(dy, dx);
        // atan2 returns -π..π, and shifting negative angles by 2π matches angleOf's 0..2π range.
        if (a < 0) a += 2 * Math.PI;
        // The modulo folds an angle just under 2π, which rounds up to dots, back into dot 0.
        selectedDot = (int) (Math.round(a / (2 * Math.PI) * dots(selectedRing)) % dots(selectedRing));
        selectedColor = colorOf(selectedRing, selectedDot);
        invalidate();
        // Down and move only update the outline; the listener hears only the colour under the
        // finger when it lifts.
        if (action == MotionEvent.ACTION_UP && listener != null) listener.onColorSelected(selectedColor);
        return true;
    }
}
