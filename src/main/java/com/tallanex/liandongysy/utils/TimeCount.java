/*
 * CountDownTimer that drives a button's text and enabled state. Each tick shows the remaining
 * seconds through tickStr. Finishing restores finishStr, re-enables the button and calls the
 * optional listener.
 */
package com.tallanex.liandongysy.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时，默认为 60 秒的短信验证码倒计时
 */
public class TimeCount extends CountDownTimer {
    private Button button;
    private String finishStr = "获取验证码";
    private String tickStr = "%s秒后重新获取";
    /**
     * The default false keeps the button disabled while counting.
     */
    private boolean isClickable = false;
    private MonitorFinish monitorFinish;

    public interface MonitorFinish {
        void onFinish();
    }

    public TimeCount(Button button) {
        this(60000, 1000, button);
    }

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(isClickable);
        // Rounds up to whole seconds, e.g. 59001 ms left shows 60 and 58999 shows 59.
        button.setText(String.format(tickStr, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        refresh();
        if (monitorFinish != null) {
            monitorFinish.onFinish();
        }
    }

    /**
     * 恢复按钮初始状态
     */
    public void refresh() {
        // Calling this while the timer runs does not cancel it, so the next tick overwrites the
        // restored text.
        button.setText(finishStr);
        button.setEnabled(true);
    }

    public void setFinishStr(String finishStr) {
        this.finishStr = finishStr;
    }

    public void setIsClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void setTickStr(String tickStr) {
        this.tickStr = tickStr;
    }

    public void setMonitorFinish(MonitorFinish monitorFinish) {
        this.monitorFinish = monitorFinish;
    }
}
