/*
 * Shows three agreement links and a back button. Clicking a link starts AssistActivity with a
 * targetUrl extra and a title extra; the back button finishes the screen. onCreate binds the
 * views, then underlines and labels the links.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.yinsi)
    TextView yinsi;
    @BindView(R.id.yonghu)
    TextView yonghu;
    @BindView(R.id.xuzhi)
    TextView xuzhi;
    /**
     * Holds this activity as the Context used to build the intents.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // Labels are set in code and wrapped in angle brackets instead of being taken from string
        // resources.
        yinsi.setText("<星桥收款隐私协议>");
        xuzhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        xuzhi.setText("<用户须知>");
        xuzhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        yonghu.setText("<星桥收款用户服务协议>");
        yonghu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    //返回
    @OnClick(R.id.top_back_btn)
    public void tofinsh() {
        // Only closes this screen; no result is returned to the caller.
        finish();
    }

    //隐私协议
    @OnClick(R.id.yinsi)
    public void toyinsi() {
        // Each link handler builds a fresh intent, so repeated clicks start a new AssistActivity
        // each time.
        Intent intent=new Intent(context, AssistActivity.class);
        intent.putExtra("targetUrl", "https://pay.example/merchant/promise/privacy.html");
        intent.putExtra("title","星桥收款隐私协议");
        startActivity(intent);
    }

    //用户协议
    @OnClick(R.id.yonghu)
    public void totonghu() {
        Intent intent=new Intent(context, AssistActivity.class);
        intent.putExtra("targetUrl", "https://pay.example/merchant/promise/protocol.html");
        intent.putExtra("title","星桥收款用户服务协议");
        startActivity(intent);
    }

    //用户须知
    @OnClick(R.id.xuzhi)
    public void toxuzhi() {
        Intent intent=new Intent(context, AssistActivity.class);
        // Unlike the two agreement pages, this target is an image file, passed through the same
        // targetUrl extra.
        intent.putExtra("targetUrl", "https://pay.example/cloud/merchant_user_notice.png");
        intent.putExtra("title","用户须知");
        startActivity(intent);
    }
}
