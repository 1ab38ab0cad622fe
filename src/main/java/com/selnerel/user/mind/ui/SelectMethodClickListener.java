/*
 * Callback for a choice in a dialog, receiving the dialog and the chosen ID.
 */
package com.selnerel.user.mind.ui;

import android.content.DialogInterface;

/* 对话框中选择方法时的点击回调。 */
public interface SelectMethodClickListener {
    abstract public void onClick(final DialogInterface aDialog, final int nID);
}
