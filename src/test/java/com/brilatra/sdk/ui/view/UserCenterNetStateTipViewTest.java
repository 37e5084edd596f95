/*
 * Checks the net-state tip view's two kinds of state: the spinner dialog shown by the loading
 * calls, and the tip's own visibility, text and buttons. Each test gets a fresh view inside a
 * Robolectric activity. The spinner is judged by the latest dialog Robolectric recorded, which is
 * the dialog this view last showed.
 */
package com.brilatra.sdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterNetStateTipViewTest {
    private UserCenterNetStateTipView tip;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tip = new UserCenterNetStateTipView(activity);
        activity.setContentView(tip);
    }

    /**
     * Before any dialog exists the latest dialog is null, and that counts as not showing.
     */
    private static boolean spinnerShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void loadingShowsTheSpinnerAndDismissHidesTipAndSpinner() {
        assertEquals(View.GONE, tip.getVisibility());
        tip.showLoading();
        assertTrue(spinnerShowing());
        // showLoading leaves the tip GONE. showLoadingHidden below makes it INVISIBLE, which keeps
        // its space in the layout without drawing it.
        assertEquals(View.GONE, tip.getVisibility());
        tip.dismissLoading();
        assertFalse(spinnerShowing());
        tip.showLoadingHidden();
        assertTrue(spinnerShowing());
        assertEquals(View.INVISIBLE, tip.getVisibility());
        tip.dismissLoading();
        assertFalse(spinnerShowing());
        // dismissLoading takes the tip from INVISIBLE back to GONE, as well as hiding the spinner.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void netErrorShowsTheMessageAndOnlyTheReloadButton() {
        // A one-slot array, because the lambda can only capture an effectively final variable.
        boolean[] reloaded = {false};
        tip.setOnFirstButtonClickListener(v -> reloaded[0] = true);
        tip.showLoading();
        tip.showNetErrorMessage("请求超时");
        // An error message dismisses the running spinner, shows the tip with that text and the
        // reload label, and hides the second button.
        assertFalse(spinnerShowing());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("请求超时", tip.tipText.getText().toString());
        assertEquals("重新加载", tip.firstButton.getText().toString());
        assertEquals(View.GONE, tip.secondButton.getVisibility());
        tip.firstButton.performClick();
        assertTrue(reloaded[0]);
        tip.onNetError();
        // onNetError without a message uses this default text.
        assertEquals("网络错误,是否重新加载?", tip.tipText.getText().toString());
        tip.hideTip();
        assertEquals(View.GONE, tip.getVisibility());
    }
}
