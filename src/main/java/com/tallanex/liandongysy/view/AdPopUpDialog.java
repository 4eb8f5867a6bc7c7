/*
 * Shows an advertisement image loaded from a URL in a dialog, with a loading indicator visible
 * until the image arrives. In windowed mode the window is sized relative to the screen. In full
 * mode a skip button with a countdown appears instead, and the dialog closes when the countdown
 * finishes. Load failure, countdown end and a tap on the skip button all go through popupDismiss,
 * which reports quickClick to the listener, while a tap on the image reports enterClick. The URL
 * must be set before the dialog is first shown, because onCreate reads it.
 */
package com.tallanex.liandongysy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.LPhone;
import com.tallanex.liandongysy.utils.TimeCount;

public class AdPopUpDialog extends Dialog {
    @BindView(R.id.bt_notice_popup_button)
    Button mPopButton;
    @BindView(R.id.iv_ad)
    ImageView mAd;
    private Context mContext;
    private String url;
    /**
     * Chooses between the sized window (false) and the full layout with a countdown skip button
     * (true), and is read once in onCreate.
     */
    private boolean isFull = false;
    @BindView(R.id.loadingStateProgressBar)
    MetaballView mMetaballView;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    private AdOnClickListener adOnClickListener;

    @BindView(R.id.rl_notice_popup)
    RelativeLayout mRlnotice_popup;

    public AdPopUpDialog(Context context, int theme,boolean full) {
        super(context, theme);
        // Kept so popupDismiss can cast it to Activity, so passing any other Context makes that
        // cast fail.
        this.mContext = context;
        this.isFull = full;
    }

    /**
     * Takes effect only if called before onCreate, since the image request is started there and
     * never repeated.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adpop_layout);
        ButterKnife.bind(this);
        Display display;
        display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        //公告弹窗的自适应大小
        if(!isFull){
        // Example: on a 1080x1920 display the window becomes 1248 high and 756 wide, truncated by
        // the int casts.
        lp.height = (int) (display.getHeight() * 0.65); // 高度设置为屏幕的
        lp.width = (int) (display.getWidth() * 0.7); // 宽度设置为屏幕的
        }else {
            // In full mode the window attributes keep their size, and the button is restyled as a
            // sized skip control with white text.
            mPopButton.setVisibility(View.VISIBLE);
            mPopButton.setBackgroundResource(R.drawable.ic_close1);
            mPopButton.setHeight(LPhone.dp2px(mContext,35));
            mPopButton.setWidth(LPhone.dp2px(mContext,110));
            mPopButton.setTextColor(mContext.getResources().getColor(R.color.white));
            // The tick text fills %s through TimeCount, and the empty finish text blanks the
            // button when the count ends.
            TimeCount timeCount = new TimeCount(5000,1000,mPopButton);
            timeCount.setFinishStr("");
            timeCount.setIsClickable(true);
            timeCount.setTickStr("跳过： %s秒");

            // When the countdown ends the dialog closes as if skipped, which also fires quickClick
            // unless it was already dismissed.
            timeCount.setMonitorFinish(new TimeCount.MonitorFinish() {
                @Override
                public void onFinish() {
                    popupDismiss();
                }
            });
            timeCount.start();
        }
        lp.windowAnimations = R.style.adpopdialog; // 添加动画
        getWindow().setAttributes(lp);

        //加载网络图片
        Glide.with(mContext).load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load closes the dialog at once, so the user never waits on a
                        // spinner for an image that will not arrive.
                        popupDismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Hides the loader and clears the container background only on success;
                        // returning false still lets Glide apply its default handling to the
                        // target.
                        mAd.setImageDrawable(glideDrawable);
                        mRlnotice_popup.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        mMetaballView.setVisibility(View.GONE);
                        mTvLoading.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mAd);
    }

    @OnClick(R.id.bt_notice_popup_button)
    public void popupDismiss() {
        // Skips dismissing when the host Activity is finishing, and fires quickClick only after an
        // actual dismiss, so a second trigger on a hidden dialog notifies nobody.
        if (!((Activity) mContext).isFinishing()) {
            if (isShowing()) {
                dismiss();
                if(adOnClickListener!=null){
                    adOnClickListener.quickClick();
                }
            }
        }
    }
    @OnClick(R.id.iv_ad)
    public void ad(){
        // Image taps are only forwarded and do not close the dialog, so the listener decides what
        // follows.
        if(adOnClickListener!=null){
            adOnClickListener.enterClick();
        }
    }

    public AdOnClickListener getAdOnClickListener() {
        return adOnClickListener;
    }

    public void setAdOnClickListener(AdOnClickListener adOnClickListener) {
        this.adOnClickListener = adOnClickListener;
    }

    public interface AdOnClickListener{
        void enterClick();
        void quickClick();
    }

}
