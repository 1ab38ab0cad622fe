/*
 * Receives the colour a ColorPickerView holds when the finger lifts.
 */
package com.selnerel.user.mind.util.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
