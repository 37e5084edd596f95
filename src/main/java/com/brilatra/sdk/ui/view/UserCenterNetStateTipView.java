/*
 * Shows network state for a user-center tip view: while a request runs a loading dialog spins, and
 * on failure the tip reappears with one retry button and an error text. The dialog is created in
 * initViews, and each show, hide, error and dismiss path starts or dismisses it next to the
 * superclass's own visibility handling, so the methods below assume initViews has already run.
 */
package com.brilatra.sdk.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brilatra.sdk.util.LogUtil;
import com.brilatra.sdk.ui.dialog.LoadingDialog;

/**
 * 功能: 网络状态显示
 */
public class UserCenterNetStateTipView extends UserCenterTipView {

    private LoadingDialog loadingDialog;

    public UserCenterNetStateTipView(Context context) {
        super(context);
    }

    public UserCenterNetStateTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterNetStateTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 初始化加载轮转框
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * 隐藏提示, 显示加载中
     */
    public void showLoadingHidden() {
        LogUtil.log("======showLoading==========");

        // INVISIBLE, unlike GONE, keeps the tip's layout space while the loading dialog covers the
        // wait.
        setVisibility(View.INVISIBLE);
        loadingDialog.startLoading();
    }


    /**
     * 显示加载中
     */
    public void showLoading() {
        LogUtil.log("======showLoading==========");

        loadingDialog.startLoading();
    }

    @Override
    public void onNetError() {
        // 显示网络请求错误
        showDefaultNetError();
    }

    /**
     * 显示默认网络错误, 支持刷新
     */
    public void showDefaultNetError() {
        showNetErrorMessage(null);
    }

    /**
     * 显示网络错误, 支持刷新
     */
    public void showNetErrorMessage(String message) {
        // The dialog is dismissed first so the error tip is not left under a spinning loader.
        loadingDialog.dismiss();

        firstButton.setText("重新加载");
        // A null or empty message falls back to the default retry prompt.
        if(!TextUtils.isEmpty(message)){
            tipText.setText(message);
        }else{
            tipText.setText("网络错误,是否重新加载?");
        }
        setVisibility(View.VISIBLE);
        // Only the retry button stays visible for an error.
        secondButton.setVisibility(View.GONE);
    }

    @Override
    protected void hideTip() {
        loadingDialog.dismiss();
        super.hideTip();
    }

    @Override
    protected void showTip() {
        loadingDialog.show();
        super.showTip();
    }

    @Override
    public void dismissLoading() {
        LogUtil.log("======dismissLoading==========");

        loadingDialog.dismiss();
        super.dismissLoading();
    }
}
