/*
 * Callback that lets a caller fill a dialog view before it appears.
 */
package com.daldatec.game.data;

import com.daldatec.game.ui.DialogGView;

public interface OnPrepareDialog {
    /** 对话框显示之前执行 */
    public void onPrepareDialog(int id, DialogGView dialogView);
}
