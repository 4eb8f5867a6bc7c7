/*
 * Shows a web page in an embedded WebView, taking its address and heading from the intent extras
 * "targetUrl" and "title". onCreate binds the views through ButterKnife, registers the activity
 * with the application object, configures the WebView, installs the two client classes below and
 * only then loads the page. The back button finishes the activity.
 */
package com.tallanex.liandongysy.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.app.InitApplication;

public class AssistActivity extends BaseActivity {


    /**
     * Read from the "targetUrl" extra in onCreate and passed unchanged to loadUrl.
     */
    private String url;

    private String titleString;

    @BindView(R.id.home_web)
    WebView home_web;

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist);
        // Binding must come after setContentView because the views are looked up in the layout
        // just set; until then home_web and title are null.
        ButterKnife.bind(this);

        InitApplication.getInstance().addActivity(this);

        url = getIntent().getStringExtra("targetUrl");
        titleString = getIntent().getStringExtra("title");

        home_web.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        home_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持js开启新窗口方法
        home_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_web.getSettings().setDisplayZoomControls(false);
        home_web.getSettings().setJavaScriptEnabled(true);
        home_web.getSettings().setAllowFileAccess(true);
        // Built-in zoom is on while setDisplayZoomControls(false) above hides the on-screen
        // buttons, so pinch zoom works without the overlay.
        home_web.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件,若为false,则该WebView不可缩放
        home_web.getSettings().setSupportZoom(true);
        home_web.getSettings().setLoadWithOverviewMode(true);//适应内容大小
        //设置由自己处理WebView的请求，而不是使用系统默认的浏览器。
        home_web.setWebViewClient(new MyWebViewClient());
        //设置webview对内容的解析
        home_web.setWebChromeClient(new MyWebChromeClient());

        title.setText(titleString);
        //最后加载页面
        home_web.loadUrl(url);

    }


    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }


    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning false lets the WebView load each link the page navigates to, so pages stay
         * inside this screen instead of opening an external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        /**
         * The one-argument form passes an empty accept type and the three-argument form drops the
         * capture value, so all three forms end in the two-argument method.
         */
        public void openFileChooser( ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);

        }
        /**
         * Returning true tells the WebView that this client takes charge of the file chooser
         * request.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            return true;
        }
    }
}
