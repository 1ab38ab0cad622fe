/*
 * Called by the dialog's positive button with the dialog and the picked colour.
 */
package com.selnerel.user.mind.util.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
