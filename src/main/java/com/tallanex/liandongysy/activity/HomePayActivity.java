/*
 * Drives the app's home screen. On create it sizes the layout, builds two authentication prompts
 * and asks the server for an app update. On every resume it requests the home data and the
 * terminal binding info again. Each request runs as a NetAsyncTask subclass that keeps the raw
 * response and, in handleResult, parses it into the activity's fields and views, while mHandler
 * receives progress, text and news-ticker messages. The authentication state lives in the static
 * BuildConfig.AUTHENTICATION_STATE, which is set from the A001 entry of the home data and checked
 * by checkAuthState before most taps open another screen.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.HomeFunctionAdapter;
import com.tallanex.liandongysy.adapter.HomeViewPagerAdapter;
import com.tallanex.liandongysy.dto.APPUpdateDTO;
import com.tallanex.liandongysy.dto.HomeDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.MyTerminalDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.ConfigManager;
import com.tallanex.liandongysy.utils.DownloadInstall;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomePayActivity extends FragmentActivity {
    /**
     * Holds the activity itself, so anonymous listeners and the inner task classes can pass it
     * wherever a Context is needed.
     */
    private Context context = this;
    @BindView(R.id.home_mid_bg)
    LinearLayout home_mid_bg;

    /**
     * Banners from the latest successful home response. initViewPager builds one page per entry,
     * and a banner click reads the entry at the clicked position.
     */
    private List<HomeDTO.DataBean.BannersBean> picUrlList;
    private List<View> viewList;

    /**
     * Function entries from the home response. They feed the grid adapter, and each entry's code
     * (A001 to A004) decides what a tap on it does.
     */
    private List<HomeDTO.DataBean.BfListBean> functionList;
    /**
     * News items for the ticker, which picks the current item as the counter modulo this list's
     * size.
     */
    private List<HomeDTO.DataBean.NewsBean> newsBeans;
    private List<String> pictitlelist;
    private List<String> picurllist;
    /**
     * Width in pixels of the visible window frame, measured once in onCreate. It is handed to the
     * grid adapter and used to size the banner images.
     */
    private int width;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.text_switcher)
    TextSwitcher text_switcher;
    @BindView(R.id.time)
    TextSwitcher time;
    /**
     * Makes sure only one chain of delayed ticker messages runs at a time. The handler sets it
     * back to true when the news list is empty, so a later home response can start the chain
     * again.
     */
    private boolean isFirst = true;
    /**
     * Grows by one on each ticker step and is never reset. Taking it modulo the list size wraps it
     * around the news items.
     */
    private int mSwitcherCount;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private HomeFunctionAdapter homeFunctionAdapter;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.eye_image)
    ImageView eye_image;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.number)
    TextView number;
    /**
     * False means the amount and count are masked. eyeClick flips it, and a home response writes
     * the real values into the views only while it is true.
     */
    private boolean isOpen = false;
    /**
     * The latest amount and count are kept here so that eyeClick can reveal them without making a
     * new request.
     */
    private String moneyString = "";
    private String numberString = "";
    /**
     * Bind status from terminal/info. Only "1" sends the terminal entry to MyTerminalActivity; any
     * other value, null included, opens the binding screen.
     */
    private String state;
    /**
     * Name and mobile number from terminal/info, passed as extras to BindTerminalActivity. They
     * stay null until that response has arrived.
     */
    private String userName;
    private String phoneNumber;
    /**
     * Built once in onCreate and reused each time. checkAuthState shows dialog for an empty or "0"
     * state and cardDialog for "10".
     */
    private Dialog dialog;
    private Dialog cardDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pay);
        ButterKnife.bind(this);

        // Lays out the function entries as a vertical grid with two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        Rect rect = new Rect();
        // The visible display frame covers only the app's area. For example, a frame running from
        // 0 to 1080 gives a width of 1080.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        width = rect.right - rect.left;
        initView();
        // The dialogs must exist before any tap reaches checkAuthState, because it calls show() on
        // them.
        initAuthDialog();
        initCardAuthDialog();
        // The update check runs once per creation, while the home and terminal requests are in
        // onResume so they refresh every time the user returns to this screen.
        requestUpdate();
    }

    /**
     * OK opens AuthenticationActivity and then closes the prompt. Cancel only closes it, and so
     * does a touch outside it.
     */
    private void initAuthDialog() {
        dialog = new Dialog(context, R.style.dialog_new);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auth_dialog, null);
        TextView ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AuthenticationActivity.class);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }


    /**
     * Works the same way as the general prompt, but OK opens CardAuthenticationActivity.
     */
    private void initCardAuthDialog() {
        cardDialog = new Dialog(context, R.style.dialog_new);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_auth_dialog, null);
        TextView ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CardAuthenticationActivity.class);
                startActivity(intent);

                cardDialog.dismiss();

            }
        });
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardDialog.dismiss();
            }
        });

        cardDialog.setCanceledOnTouchOutside(true);
        cardDialog.setContentView(view);
    }

    private void initView() {
        // A TextSwitcher needs a factory for its two child TextViews before the ticker calls
        // setText on it.
        text_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine(false);   // 是否单行显示
                textView.setGravity(Gravity.CENTER_VERTICAL);   // 对齐方式
                // setHeight takes pixels, so both switchers get a fixed height of 100 px.
                textView.setHeight(100);
                textView.setTextColor(getResources().getColor(R.color.text_black));    // 字体颜色
                // getDimension already returns pixels, so passing COMPLEX_UNIT_PX stops the size
                // from being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimens_4_5_sp));    // 字体大小
                return textView;
            }
        });
        text_switcher.setInAnimation(context, R.anim.enter_bottom); // 指定进入动画
        text_switcher.setOutAnimation(context, R.anim.leave_top); // 指定出去动画

        time.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine(false);   // 是否单行显示
                textView.setGravity(Gravity.CENTER_VERTICAL);   // 对齐方式
                textView.setHeight(100);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimens_4_sp));    // 字体大小
                return textView;
            }
        });

        time.setInAnimation(context, R.anim.enter_bottom); // 指定进入动画
        time.setOutAnimation(context, R.anim.leave_top);   // 指定出去动画
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that changes made on other screens, such as finishing
        // authentication, show up in the auth state, amounts and functions when the user comes
        // back.
        requestHomeInfo();
        requestInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticker messages, which ends the self-repeating three-second chain once
        // the activity is destroyed.
        mHandler.removeMessages(100);
    }

    @OnClick(R.id.eye_image)
    public void eyeClick() {
        // Each tap flips between masked "***" and the stored strings, swapping the eye icon to
        // match.
        if (isOpen) {
            eye_image.setBackgroundResource(0);
            eye_image.setBackgroundResource(R.mipmap.close_eyes);
            money.setText("***");
            number.setText("***");
            isOpen = false;
        } else {
            eye_image.setBackgroundResource(0);
            eye_image.setBackgroundResource(R.mipmap.open_eye);
            money.setText(moneyString);
            number.setText(numberString);
            isOpen = true;
        }
    }

    @OnClick(R.id.my_terminal_layout)
    public void toMyTerminal() {
        // The screen only opens when checkAuthState passes, which happens only for state "60". The
        // bind status then picks the terminal list or the binding form.
        if (checkAuthState()) {
            if ("1".equals(state)) {
                Intent intent = new Intent(context, MyTerminalActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, BindTerminalActivity.class);
                intent.putExtra("name", userName);
                intent.putExtra("phone", phoneNumber);
                startActivity(intent);
            }
        }
    }

    public void requestHomeInfo() {
        String version = ConfigManager.getVersionName();
        // A LinkedHashMap keeps insertion order, so map2string receives the fields in the order
        // they are put in.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appType", "0");
        map.put("appVersion", version);
        map.put("signTime", System.currentTimeMillis());
        String params = RequestDataUtil.map2string(map);
        // Type 0 sends this response to the home branch of NetContent.handleResult.
        NetContent task = new NetContent(mHandler, 0, params);
        task.execute("index");
    }

    public void requestUpdate() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appType", "1");
        map.put("signTime", System.currentTimeMillis());
        map.put("versionType", "200001");
        String params = RequestDataUtil.map2string(map);
        // Type 1 sends this response to the update branch of handleResult.
        NetContent task = new NetContent(mHandler, 1, params);
        task.execute("version/appUpdate");
    }

    /**
     * One task class serves both the home and the update requests. The type picks the branch in
     * handleResult, and the result field carries the response from the background step to that
     * branch.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;
        private int type;
        private String result;

        public NetContent(Handler handler, int type, String params) {
            super(handler);
            this.mParams = params;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params)
                throws Exception {
            // POSTs mParams to POST_URL, with the path taken from the string given to execute(),
            // such as "index". It returns "0" when any response came back and "1" when it is null;
            // the body stays in result.
            result = httptask.getRequestByPOST(
                    ActionOfUrl.JsonAction.POST_URL, params[0],
                    mParams, context);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            switch (type) {
                case 0:
                    if (result != null && !"".equals(result)) {
                        HomeDTO dto = MyGson.fromJson(context, result, HomeDTO.class);
                        // Only a "000000" code is applied. Any other code leaves the screen as it
                        // was.
                        if (dto != null && "000000".equals(dto.getCode())) {
                            if (dto.getData() != null) {
                                functionList = dto.getData().getBfList();
                                newsBeans = dto.getData().getNews();
                                picUrlList = dto.getData().getBanners();
                                moneyString = dto.getData().getTransAmount();
                                numberString = dto.getData().getTransCount();
                                // These messages are kept in static fields, so they outlive this
                                // activity instance.
                                BuildConfig.reason = dto.getData().getCheckMessage();
                                BuildConfig.thMsg = dto.getData().getThMsg();
                                if (isOpen) {
                                    money.setText(moneyString);
                                    number.setText(numberString);
                                }

                                if (dto.getData().getUserName() != null && !"".equals(dto.getData().getUserName())) {
                                    user_name.setVisibility(View.VISIBLE);
                                    BuildConfig.SHORT_NAME = dto.getData().getUserName();
                                    String newUserName = dto.getData().getUserName();
                                    //替换第二位
                                    if (newUserName.length() > 1) {
                                        newUserName = newUserName.charAt(0) + "*" + newUserName.substring(2);
                                    }
                                    user_name.setText(newUserName + "，欢迎您！");
                                } else {
                                    user_name.setText("欢迎您！");
                                }
                            }

                            // The ticker is started only for the first response that has news.
                            // Sending message 100 again on later resumes would run a second chain
                            // and double the rotation speed.
                            if (isFirst) {
                                isFirst = false;
                                if (newsBeans != null && newsBeans.size() > 0) {
                                    mHandler.sendEmptyMessage(100);
                                }
                            }

                            if (functionList != null && functionList.size() > 0) {
                                // Every entry is scanned, so the last A001 entry decides the
                                // state. If there is no A001 entry, AUTHENTICATION_STATE keeps its
                                // earlier value.
                                for (int i = 0; i < functionList.size(); i++) {
                                    if ("A001".equals(functionList.get(i).getCode())) {
                                        BuildConfig.AUTHENTICATION_STATE = functionList.get(i).getExtends2();
                                    }
                                }
                                // The adapter is rebuilt for each response, so initClick has to
                                // run afterwards to attach the listener to the new adapter.
                                homeFunctionAdapter = new HomeFunctionAdapter(context, functionList, width);
                                recyclerView.setAdapter(homeFunctionAdapter);
                                initClick();
                            }

                            if (picUrlList != null && picUrlList.size() > 0) {
                                initViewPager();
                            }
                        }
                    }
                    break;
                case 1:
                    APPUpdateDTO dto = MyGson.fromJson(context, result, APPUpdateDTO.class);
                    if (dto != null && "000000".equals(dto.getCode())) {
                        update(dto);
                    }
                    break;
            }
        }
    }

    /**
     * Parses the server's versionId as an int and compares it with the installed version code. For
     * example, "25" against a local code of 24 shows the dialog. A null or empty id counts as 0,
     * so no dialog appears. The return value tells whether the dialog was shown.
     */
    private boolean update(APPUpdateDTO dto) {
        final String downUrl = dto.getData().getDownloadUrl();
        String newV = dto.getData().getVersionId();
        String version = ConfigManager.getVersionName();
        final int newVersion = newV != null && !("").equals(newV) ? Integer
                .parseInt(newV) : 0;
        String update = dto.getData().getUpdateFlag();
        String info = dto.getData().getUpdateInfo();
        ConfigManager cm = new ConfigManager(context);
        int nowVersion = cm.getVersionCode();
        if (newVersion > nowVersion) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.mipmap.update_logo);
            builder.setTitle("更新");
            // The dialog cannot be cancelled, so the user has to press one of its buttons.
            builder.setCancelable(false);
            builder.setMessage("版本" + version + "升级为" + newV + "\n" + info);
            builder.setPositiveButton("立即更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                            new DownloadInstall(context).execute(downUrl);
                        }
                    });
            // An update flag of "0" adds a later button and "1" adds a quit button. Any other
            // value leaves only the update button.
            if (update.equals("0")) {
                builder.setNegativeButton("稍候再说",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        });
            } else if (update.equals("1")) {
                builder.setNegativeButton("退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dialog.cancel();
                                AppToast.quitApp(HomePayActivity.this);
                            }
                        });
            }
            builder.create().show();
            return true;
        }
        return false;
    }

    private void initViewPager() {
        viewList = new ArrayList<View>();
        pictitlelist = new ArrayList<String>();
        picurllist = new ArrayList<String>();

        for (int i = 0; i < picUrlList.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(
                    R.layout.layout_home_function_item, null);
            final ImageView img = layout
                    .findViewById(R.id.image);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each banner image is 100 px narrower than the window and has a 2.5:1 ratio. For
            // example, a width of 1080 gives 980 × 392.
            imgParams.width = width - 100;
            imgParams.height = (int) (imgParams.width / 2.5);
            img.setLayoutParams(imgParams);
            // Glide loads each image into its page asynchronously.
            Glide.with(context).load(picUrlList.get(i).getImageUrl()).into(img);
            viewList.add(layout);
        }
        homeViewPagerAdapter = new HomeViewPagerAdapter(viewList);
        viewPager.setAdapter(homeViewPagerAdapter);

        homeViewPagerAdapter.setOnItemClickListener(new HomeViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first banner does not use its own target URL. After checkAuthState passes,
                // it looks up the A003 entry: "1" in extends2 opens the credit-card result screen
                // with type "2", and anything else shows a toast asking the user to authenticate
                // the card first.
                if (position == 0) {
                    if (checkAuthState()) {
                        for (int i = 0; i < functionList.size(); i++) {
                            if (functionList.get(i).getCode().equals("A003")) {
                                if ("1".equals(functionList.get(i).getExtends2())) {
                                    Intent intent = new Intent(context, CreditCardAuthenticationResultActivity.class);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                } else if (!"1".equals(functionList.get(i).getExtends2())){
                                    AppToast.showLongText(context, "请先进行信用卡认证");
                                }
                            }
                        }
                    }
                } else {
                    // Every other banner opens AssistActivity with the target URL and title of the
                    // banner at that position.
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("targetUrl", picUrlList.get(position).getTargetUrl());
                    intent.putExtra("title", picUrlList.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    private void initClick() {
        // A001 skips checkAuthState and routes on the state directly: null or "0" opens
        // authentication, "15" shows an under-review toast, "20" opens binding, and any other
        // value opens the result screen. All other codes need checkAuthState to pass first, and
        // codes not listed here do nothing.
        homeFunctionAdapter.setOnItemClick((view, position) -> {
            if (functionList.get(position).getCode().equals("A001")) {
                if (BuildConfig.AUTHENTICATION_STATE == null || BuildConfig.AUTHENTICATION_STATE.equals("0")) {
                    startActivity(new Intent(context, AuthenticationActivity.class));
                } else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {
                    AppToast.showLongText(context, "账号审核中，请联系客服");
                } else if (BuildConfig.AUTHENTICATION_STATE.equals("20")) {
                    Intent intent = new Intent(context, BindTerminalActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, AuthenticationResultActivity.class));
                }
            } else {
                if (checkAuthState()) {
                    if (functionList.get(position).getCode().equals("A002")) {
                        startActivity(new Intent(context, ScanRegisterActivity.class));
                    } else if (functionList.get(position).getCode().equals("A003")) {
                        // For both A003 and A004, "1" in extends2 opens the result screen and
                        // anything else opens the form. A003 passes type "1", whereas the first
                        // banner passes "2".
                        if ("1".equals(functionList.get(position).getExtends2())) {
                            Intent intent = new Intent(context, CreditCardAuthenticationResultActivity.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CreditCardAuthenticationActivity.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                    } else if (functionList.get(position).getCode().equals("A004")) {
                        if ("1".equals(functionList.get(position).getExtends2())) {
                            startActivity(new Intent(context, MagneticStripeCardResultActivity.class));
                        } else {
                            startActivity(new Intent(context, MagneticStripeCardAuthenticationActivity.class));
                        }
                    }
                }
            }
        });
    }

    /**
     * Created together with the activity, so it handles messages on the main thread. That is why
     * handleMessage can touch views directly.
     */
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
                        // The server text "E10004" shows the timeout-quit dialog instead of a
                        // toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
                case 100:
                    // rotate the news ticker every 3 seconds; stop when the news is gone, the next news starts it again
                    if (newsBeans == null || newsBeans.size() == 0) {
                        isFirst = true;
                        break;
                    }
                    // The counter is taken modulo the current list size, so it stays in range even
                    // if a refresh shortens the list. For example, with three items the counter
                    // values 0, 1, 2, 3 show items 0, 1, 2, 0.
                    text_switcher.setText(newsBeans.get(mSwitcherCount % newsBeans.size()).getMessage());
                    time.setText(newsBeans.get(mSwitcherCount % newsBeans.size()).getTime());
                    mSwitcherCount++;
                    mHandler.sendEmptyMessageDelayed(100, 3000);
                    break;
            }
        }
    };

    /**
     * Has the same request shape as NetContent, but only type 0 is handled. It fills state,
     * userName and phoneNumber, which the terminal entry and the binding screens use.
     */
    public class TerminalNetContent extends NetAsyncTask {
        private String mParams;
        private int type;
        private String result;

        public TerminalNetContent(Handler handler, int type, String params) {
            super(handler);
            this.mParams = params;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params)
                throws Exception {
            result = httptask.getRequestByPOST(
                    ActionOfUrl.JsonAction.POST_URL, params[0],
                    mParams, context);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            if (type == 0) {
                if (result != null && !"".equals(result)) {
                    MyTerminalDTO dto = MyGson.fromJson(context, result, MyTerminalDTO.class);
                    // Fields are updated only on a "000000" code with data present. Otherwise they
                    // keep their earlier values.
                    if (dto != null && "000000".equals(dto.getCode())) {
                        if (dto.getData() != null) {
                            state = dto.getData().getBindStatus();
                            userName = dto.getData().getUserName();
                            phoneNumber = dto.getData().getMobile();
                        }
                    }
                }
            }
        }
    }

    public void requestInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The terminal request sends nothing but the signing time.
        map.put("signTime", System.currentTimeMillis());
        String params = RequestDataUtil.map2string(map);
        TerminalNetContent task = new TerminalNetContent(mHandler, 0, params);
        task.execute("terminal/info");
    }

    /**
     * Only "60" returns true. Every other state returns false: null, empty or "0" shows the auth
     * dialog, "10" the card dialog, "15" a toast, and "20" opens the binding screen. Unknown
     * values return false without any prompt.
     */
    private boolean checkAuthState() {
        if (BuildConfig.AUTHENTICATION_STATE == null || "".equals(BuildConfig.AUTHENTICATION_STATE)) {
            dialog.show();
            return false;
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("0")) {
            dialog.show();
            return false;
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("10")) {
            cardDialog.show();
            return false;
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("15")) {
            AppToast.showLongText(context, "账号审核中，请联系客服");
            return false;
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("20")) {
            Intent intent = new Intent(context, BindTerminalActivity.class);
            intent.putExtra("name", userName);
            intent.putExtra("phone", phoneNumber);
            startActivity(intent);
            return false;
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("60")) {
            return true;
        }
        return false;
    }
}
