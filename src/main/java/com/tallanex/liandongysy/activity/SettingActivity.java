package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.MineDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.view.SelectPopupWindow;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingActivity extends FragmentActivity {
	private Context context = SettingActivity.this;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.phone_number)
	TextView phone_number;
	@BindView(R.id.auth_state)
	TextView auth_state;
	@BindView(R.id.service_phone)
	TextView service_phone;
	@BindView(R.id.state_image)
	ImageView state_image;
	@BindView(R.id.bank_state)
	TextView bank_state;
	@BindView(R.id.level_image)
    ImageView level_image;
	private Dialog dialog,cardDialog;
	private SelectPopupWindow mQuitWindow;
	private String bankState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(SettingActivity.this);
		initAuthDialog();
		initCardAuthDialog();
	}
	@OnClick(R.id.authentication_layout)
	public void toAuthentication(){
		checkAuthState();
	}
	@OnClick(R.id.ly_account_balance)
	public void toAccountBalance(){
        if (BuildConfig.AUTHENTICATION_STATE == null || "".equals(BuildConfig.AUTHENTICATION_STATE)) {
            dialog.show();
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("0")) {
                dialog.show();
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {
                AppToast.showLongText(context, "账号审核中，请联系客服");
           }else if("1".equals(bankState)){
               startActivity(new Intent(context, AccountBalanceActivity.class));
           }else{
               cardDialog.show();
           }
	}

    private void initAuthDialog(){
        dialog = new Dialog(context,R.style.dialog_new);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_auth_dialog, null);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthenticationActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // 设置布局
        dialog.setContentView(contentView);
    }

    private void initCardAuthDialog(){
        cardDialog = new Dialog(context,R.style.dialog_new);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_card_auth_dialog, null);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CardAuthenticationActivity.class);
                startActivity(intent);
                cardDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDialog.dismiss();
            }
        });
        cardDialog.setCanceledOnTouchOutside(true);
        // 设置布局
        cardDialog.setContentView(contentView);
    }
	@OnClick(R.id.card_auth_layout)
	public void toCardAuth(){
        if (BuildConfig.AUTHENTICATION_STATE == null || "".equals(BuildConfig.AUTHENTICATION_STATE)) {
            dialog.show();
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("0")) {
            dialog.show();
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {
            AppToast.showLongText(context, "账号审核中，请联系客服");
        }else if("1".equals(bankState)){
            startActivity(new Intent(context, CardInfoActivity.class));
        }else{
            cardDialog.show();
        }
	}
	@OnClick(R.id.function_layout1)
	public void toUserKnows(){
		startActivity(new Intent(context, AgreementActivity.class));
	}
	@OnClick(R.id.function_layout2)
	public void toForgetPassword(){
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		intent.putExtra("type", "0");
		startActivity(intent);
	}
	@OnClick(R.id.function_layout3)
	public void contactService(){
		Intent intent = new Intent(context,AssistActivity.class);
		intent.putExtra("targetUrl", BuildConfig.service_line);
		intent.putExtra("title", "联系客服");
		startActivity(intent);
	}
	@OnClick(R.id.function_layout0)
	public void toCash(){
	    if (BuildConfig.AUTHENTICATION_STATE == null || "".equals(BuildConfig.AUTHENTICATION_STATE)) {
	        dialog.show();
	    }else if (BuildConfig.AUTHENTICATION_STATE.equals("0")) {
	        dialog.show();
	    }else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {
	        AppToast.showLongText(context, "账号审核中，请联系客服");
	    }else if("1".equals(bankState)){
	        startActivity(new Intent(context, RewardCashActivity.class));
	    }else{
	        cardDialog.show();
	    }
	}

	private void telPhone(String phone){
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        startActivity(intent);
    }
	
	@OnClick(R.id.function_layout4)
	public void toAdvice(){
		startActivity(new Intent(context, GiveAdviceActivity.class));
	}
	@OnClick(R.id.function_layout5)
	public void toAboutUs(){
		startActivity(new Intent(context, AboutOursActivity.class));
	}
	@OnClick(R.id.quit_text)
	public void quit(View view){
		if(mQuitWindow == null){
			mQuitWindow = new SelectPopupWindow(this, itemsOnClick);
		}
		 //显示窗口
		 mQuitWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(mQuitWindow != null){
				mQuitWindow.dismiss();
			}
			switch (v.getId()) {
			 case R.id.quitBtn:
				requestQuit();
				break;
			 default:
				break;
			 }
		}
	};
	@Override
    protected void onResume() {
        super.onResume();
        requestInfo();
    }
	private Handler mHandler = new Handler(){

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (context != null) {
                    	if("E10004".equals(msg.obj.toString())){
							new TimeOutQuit(context).showQuitDialog();
						}else{
							AppToast.showLongText(context, msg.obj.toString());
						}
					}
                    break;
            }
        }

    };
	public void requestQuit(){
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("signTime", System.currentTimeMillis());
		String content = RequestDataUtil.map2string(map);
		new NetContent(mHandler, 1, content).execute("logout");
	}
	public void requestInfo(){
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("signTime", System.currentTimeMillis());
		String content = RequestDataUtil.map2string(map);
		new NetContent(mHandler, 0, content).execute("uc");
	}
	public class NetContent extends NetAsyncTask {
		private String mParams;
	private String result;
	private int type;
	public NetContent(Handler mHandler, int type, String params) {
		super(mHandler);
		this.mParams = params;
		this.type = type;
		setDialogId(1);
	}

	@Override
	protected void handlePreExecute() {
	}

	@Override
	protected String handleNetworkProcess(String... strings) throws Exception {
		result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL,strings[0], mParams,context);
		if (result == null) {
			return "1";
		} else {
			return "0";
		}
	}

	@Override
	protected void handleResult() {
		switch (type) {
		case 0:
		if(result != null && !"".equals(result)){	
			MineDTO mine = MyGson.fromJson(context, result, MineDTO.class);
			if(mine != null && "000000".equals(mine.getCode()) && mine.getData() != null){
				bankState = mine.getData().getBankVerifyStatus();
				if("20".equals(mine.getData().getIdVerifyStatus()) || "60".equals(mine.getData().getIdVerifyStatus())){
					state_image.setVisibility(View.VISIBLE);
					auth_state.setText("已认证");
					bank_state.setText("1".equals(bankState) ? "已认证" : "未认证");
				}else if("15".equals(mine.getData().getIdVerifyStatus())){
					state_image.setVisibility(View.GONE);
					auth_state.setText("审核中");
					bank_state.setText("审核中");
				}else{
					state_image.setVisibility(View.GONE);
					auth_state.setText("未认证");
					bank_state.setText("未认证");
				}
			if(mine.getData().getShortName() != null && !"".equals(mine.getData().getShortName())){
				name.setText(mine.getData().getShortName());
			}else{
				name.setText("未实名");
			}
				BuildConfig.AUTHENTICATION_STATE = mine.getData().getIdVerifyStatus();
				BuildConfig.AGENT_TELEPHONE = mine.getData().getServiceTelNum();
				service_phone.setText(mine.getData().getServiceTelNum());
			phone_number.setText(mine.getData().getMobile());
            if (mine.getData().getLevel() != null) {
                if (mine.getData().getLevel().equals("0")) {
                    level_image.setBackgroundResource(0);
                    level_image.setBackgroundResource(R.mipmap.vip1);
                }else if (mine.getData().getLevel().equals("1")) {
                    level_image.setBackgroundResource(0);
                    level_image.setBackgroundResource(R.mipmap.vip2);
                }else{
                    level_image.setVisibility(View.GONE);
                }
            }else{
                level_image.setVisibility(View.GONE);
            }
			}
			
		}
		break;
		case 1:
			BuildConfig.setSharedPreferences("login_agentnum","");
			BuildConfig.setSharedPreferences("login_pwd", "");
			BuildConfig.setBooleanPreferences("is_auto_login",false);
			Intent intent = new Intent(context,LoginActivity.class);
			startActivity(intent);
			finish();
		break;
		default:
			break;
		}
	   }
    }

	private void checkAuthState() {
	    if (BuildConfig.AUTHENTICATION_STATE == null || "".equals(BuildConfig.AUTHENTICATION_STATE)) {
            startActivity(new Intent(context, AuthenticationActivity.class));
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("0")) {
            startActivity(new Intent(context, AuthenticationActivity.class));
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("10")) {
            startActivity(new Intent(context, CardAuthenticationActivity.class));
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {//审核中
            AppToast.showLongText(context, "账号审核中，请联系客服");
        }else if (BuildConfig.AUTHENTICATION_STATE.equals("60") || BuildConfig.AUTHENTICATION_STATE.equals("20")) {//通过
            startActivity(new Intent(context, AuthenticationResultActivity.class));
        }
		
	}
}
