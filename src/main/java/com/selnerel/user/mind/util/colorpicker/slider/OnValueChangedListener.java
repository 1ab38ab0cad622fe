/*
 * Single-method callback interface that receives one float value.
 */
package com.selnerel.user.mind.util.colorpicker.slider;

public interface OnValueChangedListener {
    void onValueChanged(float value);
}
