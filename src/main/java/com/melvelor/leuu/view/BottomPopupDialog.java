/*
 * A dialog that shows a caller-supplied view in a full-screen style and anchors its window to the
 * bottom at full width. The layout is applied each time show runs. Dismissing the dialog drops the
 * reference to the view.
 */
package com.melvelor.leuu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvelor.leuu.R;

/**
 * 自定义的底部弹出Dialog
 * 
 * 点击物理返回键消失
 */
public class BottomPopupDialog extends Dialog {
    private View contentView = null;

    private boolean showing;

    public BottomPopupDialog(Context context, View customView) {
        super(context, R.style.push_fullscreen_dlg_style);
        this.contentView = customView;
        setupContent();
    }

    /**
     * Touches outside the content do not close the dialog, but setCancelable(true) still lets the
     * back key close it.
     */
    private void setupContent() {
        setContentView(this.contentView);
        // 设置使得在非本dialog区域内触摸，不会使dlg消失.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * LEFT|BOTTOM gravity with zero offsets and MATCH_PARENT width spans the full bottom edge. The
     * height follows the content.
     */
    private void applyBottomLayout() {
        // 在底部布局
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
        // After dismiss, getContentView returns null.
        this.contentView = null;
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are set after super.show() returns.
        applyBottomLayout();
        showing = true;
    }

    public interface OnPopViewDismissListener {
        public void onDismiss();
    }

}
