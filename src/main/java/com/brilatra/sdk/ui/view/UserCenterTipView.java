/*
 * Builds, in code, a vertical layout that holds a text line above two buttons, and keeps it GONE
 * until showTip is called. Every constructor goes through initViews, so the three views exist
 * before any other method runs. dismissLoading and onNetError only switch visibility. Nothing here
 * sets the text, the button labels or the second button's listener.
 */
package com.brilatra.sdk.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能: 用户中心提示, 一段文字和两个按钮; 开始时隐藏
 */
public class UserCenterTipView extends LinearLayout {

    protected TextView tipText;
    protected Button firstButton;
    protected Button secondButton;

    public UserCenterTipView(Context context) {
        super(context);
        initViews();
    }

    public UserCenterTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserCenterTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void initViews() {
        setOrientation(VERTICAL);
        tipText = new TextView(getContext());
        firstButton = new Button(getContext());
        secondButton = new Button(getContext());
        addView(tipText);
        addView(firstButton);
        addView(secondButton);
        setVisibility(View.GONE);
    }

    /**
     * 第一个按钮 (如 "重新加载") 的点击
     */
    public void setOnFirstButtonClickListener(View.OnClickListener listener) {
        // The fields are set during construction, so firstButton is never null here.
        firstButton.setOnClickListener(listener);
    }

    protected void showTip() {
        setVisibility(View.VISIBLE);
    }

    protected void hideTip() {
        setVisibility(View.GONE);
    }

    /**
     * 结束加载, 隐藏提示
     */
    public void dismissLoading() {
        hideTip();
    }

    /**
     * 网络错误, 显示提示
     */
    public void onNetError() {
        showTip();
    }
}
