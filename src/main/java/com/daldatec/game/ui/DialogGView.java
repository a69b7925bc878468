/*
 * Shows an inflated layout as an overlay on a translucent black backdrop and removes it through
 * the activity. A touch outside the content view closes it when both the cancelable and
 * touch-outside flags are set. dismiss and cancel both remove it and call the cancel listener with
 * a null dialog. release detaches it from its parent and, for the fmd_gj layout, reports FMD_level
 * to the scene manager unless that report is switched off.
 */
package com.daldatec.game.ui;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

public class DialogGView extends GView {
    private String TAG = "DialogGView";
    private boolean mIsTouchOutsideCancel = true;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnKeyListener mOnKeyListener;
    private boolean mIsCancelable = true;
    private int layoutID;
    /**
     * Level passed to FMDDiss on release; it stays -1 unless set.
     */
    private int FMD_level = -1;

    public void setFMD_level(int level) {
        this.FMD_level = level;
    }

    private boolean disslisenner = true;

    /**
     * Stores the flag release() checks before reporting to the scene manager, then cancels.
     */
    public void setFMD_dissBack(boolean flag) {
        this.disslisenner = flag;
        this.cancel();

    }

    public DialogGView(int layoutResId) {
        super(MainActivity.getActivity());
        inflate(layoutResId);
        layoutID = layoutResId;
        // ARGB colour with alpha 0x99, so what lies behind shows through dimmed.
        int parentColor = 0x99000000;
        setBackgroundColor(parentColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        int w = getContentView().getMeasuredWidth();
        int h = getContentView().getMeasuredHeight();
        getContentView().getLocationOnScreen(location);
        // Hit test in screen coordinates with strict bounds: content at x 100 with width 300 is
        // inside only for x strictly between 100 and 400, so edges count as outside. Returns true
        // in every case, so no touch passes through.
        if (!(event.getRawX() > location[0] && event.getRawX() < location[0] + w && event.getRawY() > location[1] && event.getRawY() < location[1] + h) && mIsTouchOutsideCancel && mIsCancelable) {
            dismiss();
        }

        return true;
    }

    @Override
    public void dismiss() {
        MainActivity.getActivity().removeDialogGView(this);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(null);
        }
    }

    public void cancel() {
        MainActivity.getActivity().removeDialogGView(this);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(null);
        }
    }

    @Override
    public void release() {
        super.release();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (layoutID == R.layout.fmd_gj && disslisenner) {
                MainActivity.getActivity().gSceneMan.FMDDiss(this, FMD_level);
            }
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
        mOnKeyListener = l;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        mOnCancelListener = l;
    }

    public void setCancelable(boolean value) {
        mIsCancelable = value;
    }

    public boolean isCancelable() {
        return mIsCancelable;
    }

    public void setLocation(int x, int y) {
        // The content view must have FrameLayout params; gravity becomes left-top, so the margins
        // act as offsets from the parent's top-left corner.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getContentView().getLayoutParams();
        p.gravity = Gravity.LEFT | Gravity.TOP;
        p.leftMargin = x;
        p.topMargin = y;
        getContentView().setLayoutParams(p);
    }

    public void setCanceledOnTouchOutside(boolean b) {
        mIsTouchOutsideCancel = b;
    }

}
