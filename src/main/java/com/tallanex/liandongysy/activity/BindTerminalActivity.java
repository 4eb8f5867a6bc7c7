/*
 * Lets the user bind a terminal by SN to the name and phone passed in the launching intent's
 * "name" and "phone" extras. The SN can be typed, or filled in from a QR scan that CaptureActivity
 * returns under request code 11002. submit checks the three fields and calls requestInfo, which
 * posts them as a "terminal/bind" request through NetContent. mHandler receives the progress and
 * message updates for that task, and handleResult closes the screen once the reply's code is
 * "000000".
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.zxing.activity.CaptureActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindTerminalActivity extends BaseActivity {

	@BindView(R.id.name_edit)
	TextView name_edit;
	@BindView(R.id.phone_edit)
	TextView phone_edit;
	@BindView(R.id.sn_edit)
	EditText sn_edit;
	@BindView(R.id.clear_image)
	ImageView clear_image;

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_terminal);
		ButterKnife.bind(this);

		String name = getIntent().getStringExtra("name");
		String phone = getIntent().getStringExtra("phone");

		name_edit.setText(name);
		phone_edit.setText(phone);

		sn_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only while the SN field holds text, so clearSn can only be
				// tapped when there is something to clear.
				if (!"".equals(s.toString())) {
					clear_image.setVisibility(View.VISIBLE);
				} else {
					clear_image.setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick(R.id.back)
	public void finishThis() {
		finish();
	}

	@OnClick(R.id.scan)
	public void scan() {
		// The request code 11002 must match the check in onActivityResult, or the scanned SN is
		// ignored.
		startActivityForResult(new Intent(context, CaptureActivity.class), 11002);
	}

	@OnClick(R.id.clear_image)
	public void clearSn() {
		sn_edit.setText("");
	}

	@OnClick(R.id.submit)
	public void submit() {
		// Fields are checked in the order name, phone, SN, and only the first empty one is
		// reported; the test is for exactly "", so a value made of spaces passes.
		if (name_edit.getText().toString().equals("")) {
			AppToast.showLongText(context, "请输入姓名");
		} else {
			if (phone_edit.getText().toString().equals("")) {
				AppToast.showLongText(context, "请输入手机号");
			} else {
				if (sn_edit.getText().toString().equals("")) {
					AppToast.showLongText(context, "请输入SN号");
				} else {
					requestInfo();
				}
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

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
						// The message text "E10004" is handled apart by opening TimeOutQuit's quit
						// dialog; any other text is shown as a long toast.
						if ("E10004".equals(msg.obj.toString())) {
							TimeOutQuit timeOutQuit = new TimeOutQuit(context);
							timeOutQuit.showQuitDialog();
						} else {
							AppToast.showLongText(context, msg.obj.toString());
						}
					}
					break;
				default:
					break;
			}
		}


	};

	public void requestInfo() {
		// A LinkedHashMap keeps insertion order, so map2string receives the parameters as mobile,
		// signTime, sn, userName.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("mobile", phone_edit.getText().toString());
		// signTime is the current epoch time in milliseconds, taken when submit passes validation.
		map.put("signTime", System.currentTimeMillis());
		map.put("sn", sn_edit.getText().toString());
		map.put("userName", name_edit.getText().toString());
		String params = RequestDataUtil.map2string(map);
		NetContent netContent = new NetContent(mHandler, 0, params);
		netContent.execute("terminal/bind");
	}

	/**
	 * type selects how handleResult reads the reply; requestInfo only ever creates this task with
	 * 0.
	 */
	public class NetContent extends NetAsyncTask {
		private String mParams;
		private int type;
		private String result;

		public NetContent(Handler handler, int type, String params) {
			super(handler);
			this.mParams = params;
			this.type = type;
			this.setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// params[0] is the path given to execute, here "terminal/bind", sent as a POST with
			// the encoded field string; the reply is kept in result for handleResult.
			result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
			// Reports "0" when a reply string came back and "1" when the call gave null.
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			if (type == 0) {
				// The screen stays open, with nothing shown here, when the reply is empty, cannot
				// be parsed, or carries any code other than "000000".
				if (result != null && !"".equals(result)) {
					BaseDTO data = MyGson.fromJson(context, result, BaseDTO.class);
					if (data != null) {
						if ("000000".equals(data.getCode())) {
							AppToast.showLongText(context, "绑定成功");
							finish();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan started by scan() is handled; the text under "qr_scan_result"
		// replaces the SN field, which also brings up the clear icon.
		if (requestCode == 11002 && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("qr_scan_result");

			sn_edit.setText(result);
		}
	}
}
