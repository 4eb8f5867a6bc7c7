/*
 * A base Activity for the app's screens. In onCreate it removes the window title and registers
 * itself with DRUiUtility. It also hides the soft keyboard when a touch starts outside the focused
 * EditText.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tallanex.liandongysy.utils.DRUiUtility;

public class BaseActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before the content view is set, so subclasses call
        // super.onCreate before setContentView, as AuthenticationResultActivity does.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DRUiUtility.getUiUtilityInstance().setContext(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 页面下隐藏键盘的方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; the event is always passed on to super, so the
        // tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // true when the touch lies outside the focused EditText
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds are in window coordinates to match the event. For example, an EditText at
            // (100, 200) sized 300×50: a touch at (150, 220) is inside and keeps the keyboard,
            // while (150, 260) is outside and hides it. Touches exactly on an edge count as
            // outside because the comparisons are strict.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
