/*
 * A plain Dialog whose only content is a spinning ProgressBar; startLoading just shows it, and
 * closing is left to Dialog's dismiss.
 */
package com.brilatra.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 功能: 加载轮转框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    /**
     * 显示加载中
     */
    public void startLoading() {
        show();
    }
}
