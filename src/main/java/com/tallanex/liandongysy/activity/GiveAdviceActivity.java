/*
 * Collects feedback text from an EditText, checks that it is non-empty and at most 300 characters,
 * then posts it with a millisecond timestamp through the NetContent async task. The task stores
 * the raw response in a field during the background step and parses it in handleResult, where a
 * matching response code shows a toast and closes the screen. Progress-dialog and text messages
 * reach the shared mHandler, which the task receives in its constructor.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.app.CloseActivity;
import com.tallanex.liandongysy.app.InitApplication;
import com.tallanex.liandongysy.dto.HomeDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.HashMap;
import java.util.Map;

public class GiveAdviceActivity extends BaseActivity {
	@BindView(R.id.advice_text)
	EditText advice_text;

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_advice);
		ButterKnife.bind(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
	}

	@OnClick(R.id.back)
	public void finishThis() {
		finish();
	}

	@OnClick(R.id.submit_button)
	public void submitButton() {
		// Only an exactly empty string is rejected, so whitespace-only text passes; length counts
		// UTF-16 chars, so 300 passes and 301 is refused.
		if (!"".equals(advice_text.getText().toString())) {
			if (advice_text.getText().toString().length() > 300) {
				AppToast.showLongText(context, "字数不能超过300字");
			} else {
				request();
			}
		} else {
			AppToast.showLongText(context, "反馈意见不能为空");
		}
	}

	public void request() {
		Map<String, Object> parameter = new HashMap<String, Object>();

		parameter.put("feedback", advice_text.getText().toString());
		parameter.put("signTime", System.currentTimeMillis());
		String strParameter = RequestDataUtil.map2string(parameter); 

		new NetContent(mHandler, 0, strParameter)
				.execute("merchant/feedback");
	}

	public class NetContent extends NetAsyncTask {
		private int type;
		private String mParams;
		private String result;

		/**
		 * type selects the branch in handleResult, and request() always passes 0.
		 */
		public NetContent(Handler handler, int type, String params) {
			super(handler);
			mParams = params;
			this.type = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// params[0] is the path given to execute(), here "merchant/feedback"; the response is
			// kept in result for handleResult, and the returned flag only signals whether any
			// response arrived.
			result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL,
					params[0], mParams, context);
			if (result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			HomeDTO dto;
			if (type == 0) {
				if (result != null && !"".equals(result)) {
					dto = MyGson.fromJson(context, result, HomeDTO.class);
					// Any other code, an unparsable body or an empty result leaves the screen open
					// with no message from this method.
					if (dto != null && "000000".equals(dto.getCode())) {
						AppToast.showLongText(context, "反馈成功");
						finish();
					}
				}
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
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
						// msg.obj must be non-null here; the value "E10004" opens a quit dialog
						// instead of a toast of the text.
						if("E10004".equals(msg.obj.toString())){
							new TimeOutQuit(context).showQuitDialog();
						}else{
							AppToast.showLongText(context, msg.obj.toString());
						}
					}
					break;
				default:
					break;
			}
		}
	};
}
