/*
 * Sets up an AlertDialog.Builder and one ColorPickerView, both created in the constructor. The
 * picker settings go straight to the view, so they can be given in any order. The positive button
 * reads the view's selected colour at the moment it is pressed. build wraps the view in a padded
 * frame and creates the dialog.
 */
package com.selnerel.user.mind.util.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.selnerel.user.mind.util.colorpicker.ColorPickerView;
import com.selnerel.user.mind.util.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog around a ColorPickerView. The positive button hands the selected colour
 * to its listener; the negative button closes the dialog.
 */
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        colorPickerView.setInitialColor(color);
        return this;
    }

    // CIRCLE is the one wheel that is drawn.
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    // Keeps the selected colour and places it again on the new rings.
    public ColorPickerDialogBuilder density(int density) {
        // Reading the colour before setDensity and placing it again afterwards keeps it, whether
        // initialColor was called before or after this.
        int color = colorPickerView.getSelectedColor();
        colorPickerView.setDensity(density);
        colorPickerView.setInitialColor(color);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorPickerView.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = colorPickerView.getSelectedColor();
                // The array holds only the selected colour, because the wheel has a single
                // selection.
                listener.onClick(dialog, color, new Integer[] { color });
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        FrameLayout frame = new FrameLayout(builder.getContext());
        // 16 dp is converted to pixels with the screen density, so the spacing looks the same on
        // every screen.
        int pad = Math.round(16 * builder.getContext().getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, 0);
        // A view can have only one parent, so build runs once per builder; a second call would add
        // the same view to a new frame, which Android rejects.
        frame.addView(colorPickerView);
        builder.setView(frame);
        return builder.create();
    }
}
