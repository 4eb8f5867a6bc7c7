/*
 * Start screen that either shows a privacy consent dialog and a paged guide, or goes straight to
 * LoginActivity. onCreate reads the first-use flag, and when it is set, a WebView dialog offers
 * the two agreements. Accepting adds a GuideLayout of three images and clears the flag, while
 * declining finishes the activity. Tapping the third image reaches login through mHandler, which a
 * polling Runnable signals only once the flag reads false. Every path to login goes through
 * startMainEvent, which also finishes this activity.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.view.GuideLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private Dialog dialog;
    private WebView content;


    private ViewGroup mViewGroup;
    /**
     * 收到消息后跳转到登录页
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            startMainEvent();
            return false;
        }
    });
    /**
     * 等待首次使用标记清除后再跳转
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecks every 200 ms until the flag reads false, then sends a single message to
            // mHandler.
            if (isFirstUse()) {
                mHandler.postDelayed(mRunnable, 200);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mViewGroup = findViewById(R.id.guide_rootlayout);
        initDialog();
        // Only a first run shows the dialog; otherwise the message goes out at once and the
        // activity hands over to login.
        if (isFirstUse()) {
            dialog.show();
            // The attributes are applied after show(). Width is 80% of the display width, so a
            // 1080 px display gives 864. Height wraps the content, and the area behind the dialog
            // is dimmed by half.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.dialog_new1);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_privacy_agreement_dialog, null);
        content = view.findViewById(R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        // The agreement WebView gets a fixed height of half the display height, so a 1920 px
        // display gives 960, while its width wraps the content.
        int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = height;
        content.setLayoutParams(layoutParams);
        content.loadUrl("https://pay-portal.example/merchant/promise/privacy.html");
        TextView yinsi = view.findViewById(R.id.yinsi);
        yinsi.setText("<联动云收银隐私协议>");
        // The two labels switch the same WebView between the privacy page and the service
        // agreement page.
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.loadUrl("https://pay-portal.example/merchant/promise/privacy.html");
            }
        });
        TextView yonghu = view.findViewById(R.id.yonghu);
        yonghu.setText("<联动云收银用户服务协议>");
        yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.loadUrl("https://pay-portal.example/merchant/promise/protocol.html");

            }
        });
        RelativeLayout cancel_layout = view.findViewById(R.id.cancel_layout);
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining dismisses the dialog and finishes without clearing the flag, so the
                // dialog appears again on the next launch.
                dialog.dismiss();
                finish();
            }
        });

        RelativeLayout submit_layout = view.findViewById(R.id.submit_layout);
        submit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting shows the guide first and then clears the flag. The flag must read
                // false by the time startMain checks it, or the runnable keeps waiting.
                dialog.dismiss();
                addGuideLayout();
                updateFistUsePreference();
            }
        });
        dialog.setContentView(view);
    }

    private void addGuideLayout() {
        GuideLayout guidePage = new GuideLayout(GuideActivity.this);

        guidePage.init(initGuideView());

        // The guide fills the root layout and is added after the existing children, so it is drawn
        // on top of them.
        mViewGroup.addView(guidePage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * 是否第一次运行软件
     */
    private boolean isFirstUse() {
        return BuildConfig.isBooleanPreferences("is_first", true);
    }

    /**
     * 设置第一次使用的参数为false
     */
    private void updateFistUsePreference() {
        BuildConfig.setBooleanPreferences("is_first", false);
    }

    /**
     * 初始化引导页视图列表
     */
    private List<View> initGuideView() {
        List<View> views = new ArrayList<View>();
        ImageView one = new ImageView(this);
        one.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        one.setBackgroundResource(R.mipmap.guide_one);
        ImageView two = new ImageView(this);
        two.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        two.setBackgroundResource(R.mipmap.guide_two);
        ImageView three = new ImageView(this);
        three.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        three.setBackgroundResource(R.mipmap.guide_three);
        // Only the last page responds to taps; the first two images have no click listener.
        three.setOnClickListener((v) -> startMain());

        views.add(one);
        views.add(two);
        views.add(three);

        return views;
    }

    /**
     * 开始跳转
     */
    private void startMain() {
        // If the flag is already cleared, go to login directly; otherwise start polling through
        // mRunnable.
        if (!isFirstUse()) {
            startMainEvent();
            return;
        }
        mHandler.post(mRunnable);
    }

    private void startMainEvent() {
        // Calling finish removes this screen, so pressing Back from login does not return to the
        // guide.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

}
