/*
 * Drives a phone-number and SMS-code sign-in screen. The user picks a dialing prefix, requests a
 * code, then submits the phone and code. On success it saves the token, phone, temperature unit
 * and MQTT server, then opens the main screen. The shared countryCode field selects the phone
 * validation rules, the API and MQTT servers and the temperature unit, so it must be settled
 * before getCode or login run. A Handler loop ticks the resend countdown once a second. Layout
 * changes on layoutLogin large enough to be a soft keyboard collapse or restore the logo, using
 * sizes captured in onWindowFocusChanged.
 */
package com.torvotix.container.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.base.MyApplication;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.request.GetCodeReq;
import com.torvotix.container.bean.request.LoginReq;
import com.torvotix.container.bean.request.SendJPushIdReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.PatternUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;

import java.util.Locale;

/**
 * Implements OnLayoutChangeListener itself so initAgreement can register this activity on
 * layoutLogin as the keyboard detector.
 */
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.layout_logo)
    FrameLayout layoutLogo;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.layout_phone_del)
    RelativeLayout layoutPhoneDel;
    @BindView(R.id.layout_code_del)
    RelativeLayout layoutCodeDel;
    @BindView(R.id.layout_cb)
    FrameLayout layoutCb;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.layout_country)
    RelativeLayout layoutCountry;

    /**
     * Serves both as the startActivityForResult request code for CountryActivity and as the
     * Handler message id for countdown ticks; onDestroy removes pending ticks by this id.
     */
    private int countryRequestCode = 1501;

    /**
     * Seconds left before a new code may be requested; getCode resets it to 60 after a successful
     * request and updateCountdown decrements it down to 0.
     */
    private int countdownSeconds = 60;

    /**
     * Minimum shift of layoutLogin's bottom edge, in pixels, treated as the keyboard opening or
     * closing; onCreate sets it to a third of the display height, e.g. 600 on an 1800-pixel-tall
     * display.
     */
    private int keyboardThreshold = 0;
    /**
     * Logo size captured in onWindowFocusChanged; until then both are 0, so an animation started
     * earlier would run between 0 and 0.
     */
    private int logoWidth = 0;
    private int logoHeight = 0;

    /**
     * Dialing prefix prepended to the typed number; only "+86" and "+1" get format checks, and
     * every prefix other than "+86" selects the second set of servers and Fahrenheit.
     */
    private String countryCode = "+86";

    // 使用Handler每隔1秒刷新一次验证码倒计时秒数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only countdown ticks are handled; each tick schedules the next one from
            // updateCountdown, so a single initial message keeps the loop going until zero.
            if (msg.what == countryRequestCode) {
                updateCountdown();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarDark(true);
        needWarningReceiver = false;
        ButterKnife.bind(this);
        // Computed before initAgreement registers the layout listener that compares against it.
        keyboardThreshold = this.getWindowManager().getDefaultDisplay().getHeight() / 3;
        initAgreement();
        initCountry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so updateCountdown does not run after the activity is
        // destroyed.
        handler.removeMessages(countryRequestCode);
    }

    /**
     * 初始化默认国家代码
     */
    private void initCountry() {
        // Default prefix follows the locale's country: "CN" gives "+86" and any other country
        // "+1"; with no locale the field keeps its initial "+86".
        Locale locale = LocalManageUtil.getLocale(context);
        if (locale != null) {
            countryCode = "CN".equals(locale.getCountry()) ? "+86" : "+1";
        }
        tvCountry.setText(countryCode);
    }


    /**
     * 初始化注册协议
     */
    private void initAgreement() {
        layoutLogin.addOnLayoutChangeListener(this);
        // The "@@" placeholder in the agreement sentence is replaced by the protocol title wrapped
        // in a font color tag, and Html.fromHtml renders it so only that part is tinted.
        String agree = getString(R.string.protocol_agree).replace("@@", "<font color = '#509c88'>"
                + getString(R.string.protocol_detail) + "</font>");
        tvLoginAgreement.setText(Html.fromHtml(agree));
    }

    /**
     * 发送极光Id
     *
     * @param jpushId 极光Id
     */
    private void sendJPushId(Context context, String jpushId) {
        // The result is only logged and failures are ignored; login navigation does not wait for
        // this upload.
        ObserverOnNextListener nextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtils.log("提交成功");
            }

            @Override
            public void onFailure() {
            }
        };

        SendJPushIdReq req = new SendJPushIdReq(jpushId);
        ApiMethods.uploadJPushId(new ProgressObserver(context, nextListener, false), req);
    }

    /**
     * 登陆
     *
     * @param nickName     用户名
     * @param phone        手机号
     * @param validateCode 验证码
     */
    private void login(String nickName, String phone, String validateCode) {
        LoginReq req = new LoginReq(nickName, phone, validateCode);
        ObserverOnNextListener nextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // 记录token
                SPUtils.putValue("token", (String) baseResponse.data);
                String jpushId = JPushInterface.getRegistrationID(context);
                LogUtils.log("jpushId" + jpushId);
                // 提交极光ID
                if (!TextUtils.isEmpty(jpushId)) {
                    sendJPushId(context, jpushId);
                }
                SPUtils.putValue("phone",etLoginPhone.getText().toString());
                String mqttService;
                // The prefix at login decides the persisted temperature unit and MQTT server:
                // "+86" gets Celsius and the first host, every other prefix gets Fahrenheit and
                // the second.
                if ("+86".equals(countryCode)){
                    SPUtils.putValue("unit_temp",getString(R.string.md_temp_unit_centi));
                    mqttService = "tcp://api.sample-vendor.example:1883";
                }else {
                    SPUtils.putValue("unit_temp",getString(R.string.md_temp_unit_fahrenheit));
                    mqttService = "tcp://boxapi.aws.sample-vendor.example:1883";
                }
                SPUtils.putValue("mqttService",mqttService);
                // 转主页面
                Intent intent = new Intent(context, MainActivity.class);

                // 传递启动参数给主页面
                if (getIntent().getBundleExtra("args") != null){
                    intent.putExtra("args", getIntent().getBundleExtra("args"));
                }
                startActivity(intent);
                // Finishing here means Back from the main screen does not return to login.
                finish();
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.login(new ProgressObserver(context, nextListener), req);
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void getCode(String phone) {
        // Disabled up front so repeated taps cannot send duplicate requests; every non-success
        // path below re-enables it, and on success the countdown re-enables it when it reaches
        // zero.
        tvGetCode.setEnabled(false);
        GetCodeReq req = new GetCodeReq(phone);
        ObserverOnNextListener nextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // A response delivered to onNext can still carry a non-200 code, which only
                // re-enables the button, with no toast.
                if (baseResponse.code == 200) {
                    ToastUtils.showToast(getString(R.string.toast_get_code_success));
                    // 开始倒计时
                    countdownSeconds = 60;
                    // The first tick runs immediately and shows 60.
                    handler.sendEmptyMessage(countryRequestCode);
                } else {
                    tvGetCode.setEnabled(true);
                }
            }

            @Override
            public void onFailure() {
                tvGetCode.setEnabled(true);
            }
        };

        ApiMethods.getSmsCode(new ProgressObserver(context, nextListener, false), req);
    }

    /**
     * Checks only the phone field, for the get-code button; it returns false and toasts the first
     * problem found.
     */
    private boolean checkPhone() {
        String message = "";
        boolean result = true;
        if (TextUtils.isEmpty(etLoginPhone.getText())) {
            result = false;
            message = getString(R.string.toast_enter_phone);
        } else {
            // Format rules exist only for "+86" and "+1"; any other prefix accepts any non-empty
            // number.
            if ("+86".equals(countryCode) && !PatternUtils.isChinaPhone(etLoginPhone.getText().toString())){
                result = false;
                message = getString(R.string.toast_incorrect_phone);
            }else if ("+1".equals(countryCode) && !PatternUtils.isUsPhone(etLoginPhone.getText().toString())){
                result = false;
                message = getString(R.string.toast_incorrect_phone);
            }
        }

        if (!result) {
            ToastUtils.showToast(message);
        }
        return result;
    }

    /**
     * Runs the same phone checks as checkPhone, then requires a code of at least four characters;
     * checking stops at the first failure, so only one toast shows, e.g. a valid number with code
     * "12" yields the valid-code toast.
     */
    private boolean checkInput() {
        String message = "";
        boolean result = true;
        if (TextUtils.isEmpty(etLoginPhone.getText())) {
            result = false;
            message = getString(R.string.toast_enter_phone);
        } else {
            if ("+86".equals(countryCode) && !PatternUtils.isChinaPhone(etLoginPhone.getText().toString())){
                result = false;
                message = getString(R.string.toast_incorrect_phone);
            }else if ("+1".equals(countryCode) && !PatternUtils.isUsPhone(etLoginPhone.getText().toString())){
                result = false;
                message = getString(R.string.toast_incorrect_phone);
            }else if (TextUtils.isEmpty(etLoginCode.getText())) {
                result = false;
                message = getString(R.string.toast_enter_code);
            }else if (etLoginCode.getText().toString().length() < 4){
                result = false;
                message = getString(R.string.toast_valid_code);
            }
        }

        if (!result) {
            ToastUtils.showToast(message);
        }
        return result;
    }

    /**
     * 倒计时
     */
    private void updateCountdown() {
        // Renders the current value into the "##" slot, then either stops or decrements. Starting
        // from 60 the button shows 60, 59 … 0; at 0 the text becomes the resend label and the
        // button is re-enabled. That makes 61 ticks about one second apart.
        String codeText = getString(R.string.tv_get_code).replace("##", countdownSeconds + "");
        tvGetCode.setText(codeText);
        if (countdownSeconds == 0) {
            tvGetCode.setEnabled(true);
            String secondsText = getString(R.string.tv_send_again);
            tvGetCode.setText(secondsText);
            return;
        }
        countdownSeconds--;
        handler.sendEmptyMessageDelayed(countryRequestCode, 1000);
    }

    /**
     * 获取协议地址
     */
    private String getProtocolUrl() {
        // Selection 0 follows the system locale: the Chinese page for country "CN", English
        // otherwise or with no locale. Selection 1 forces Chinese, and any other value gives
        // English.
        int index = LangSPUtils.getInstance(MyApplication.getAppContext()).getLanguageSelect();
        if (index == 0) {
            Locale locale = LocalManageUtil.getLocale(MyApplication.getAppContext());
            if (locale != null) {
                if ("CN".equals(locale.getCountry())) {
                    return "https://static.sample-vendor.example/html/protocol_zh_CN.html";
                } else {
                    return "https://static.sample-vendor.example/html/protocol_en.html";
                }
            } else {
                // 默认英文
                return "https://static.sample-vendor.example/html/protocol_en.html";
            }
        } else if (index == 1) {
            //中文
            return "https://static.sample-vendor.example/html/protocol_zh_CN.html";
        } else {
            return "https://static.sample-vendor.example/html/protocol_en.html";
        }
    }

    /**
     * 监听CheckBox状态
     */
    @OnCheckedChanged(R.id.cb_login)
    void checkChange(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_login:
                // Ticking the agreement box enables the login button, and unticking disables it
                // again.
                tvLogin.setEnabled(isChecked);
                break;
        }
    }

    /**
     * 隐藏LOGO
     */
    public void hideLogo() {
        // Collapses the logo height from the captured value to 0 over 500 ms; each frame also sets
        // the width to logoWidth.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(logoHeight, 0);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = layoutLogo.getLayoutParams();
                params.height = height;
                params.width = logoWidth;
                layoutLogo.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * 显示LOGO
     */
    public void showLogo() {
        // Reverse of hideLogo: grows the height from 0 back to the captured logoHeight over the
        // same 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, logoHeight);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = layoutLogo.getLayoutParams();
                params.height = height;
                params.width = logoWidth;
                layoutLogo.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * 获取国家代码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns that carry no data are ignored; resultCode is not checked.
        if (requestCode == countryRequestCode && data != null) {
            countryCode = data.getStringExtra("country");
            if (!TextUtils.isEmpty(countryCode)){
                tvCountry.setText(countryCode);
            }
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_login_agreement,R.id.tv_get_code,R.id.layout_cb,
            R.id.layout_phone_del,R.id.layout_code_del,R.id.layout_country})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_login:
                if (checkInput()){
                    // The bare typed number is passed as nickName and the prefixed one as phone,
                    // e.g. prefix "+1" and input "5551234567" give nickName "5551234567" and phone
                    // "+15551234567".
                    login(etLoginPhone.getText().toString(),countryCode+etLoginPhone.getText().toString(), etLoginCode.getText().toString());
                }
                break;
            case R.id.tv_get_code:
                if (checkPhone()){
                    // The API base path is saved before the code request, chosen by prefix: "+86"
                    // gets the first host and all others the second.
                    SPUtils.putValue("ServicePath",("+86".equals(countryCode)?"https://api.sample-vendor.example/api/":"https://boxapi.aws.sample-vendor.example/api/"));
                    getCode(countryCode+etLoginPhone.getText().toString());
                }
                break;
            case R.id.tv_login_agreement:
                // ClickUtils.isFastClick, keyed by view id, suppresses rapid repeat taps that
                // would open the page twice.
                if (!ClickUtils.isFastClick(view.getId())) {
                    Intent agreementIntent = new Intent(context, WebViewActivity.class);
                    agreementIntent.putExtra("url",getProtocolUrl());
                    startActivity(agreementIntent);
                }
                break;
            case R.id.layout_country:
                if (!ClickUtils.isFastClick(view.getId())) {
                    Intent countryIntent = new Intent(context, CountryActivity.class);
                    countryIntent.putExtra("country",countryCode);
                    // The chosen prefix comes back in onActivityResult under the same request
                    // code.
                    startActivityForResult(countryIntent, countryRequestCode);
                }
                break;
            case R.id.layout_phone_del:
                LogUtils.log("手机");
                etLoginPhone.setText("");
                break;
            case R.id.layout_code_del:
                LogUtils.log("验证码");
                etLoginCode.setText("");
                break;
            case R.id.layout_cb:
                // Tapping the surrounding layout toggles the box, which in turn fires checkChange
                // and updates the login button.
                cbLogin.toggle();
        }
    }

    @OnTextChanged(value = R.id.et_login_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneTextChanged(Editable s) {
        // Shows the clear button whenever the field has text; the focus handlers below hide it
        // while the field is unfocused.
        layoutPhoneDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(value = R.id.et_login_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onCodeTextChanged(Editable s) {
        layoutCodeDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnFocusChange(R.id.et_login_phone)
    public void onPhoneFocusChange(boolean hasFocus){
        // The clear button is visible only while the field is both focused and non-empty.
        layoutPhoneDel.setVisibility(hasFocus && !TextUtils.isEmpty(etLoginPhone.getText())?View.VISIBLE:View.GONE);
    }

    @OnFocusChange(R.id.et_login_code)
    public void onCodeFocusChange(boolean hasFocus){
        layoutCodeDel.setVisibility(hasFocus && !TextUtils.isEmpty(etLoginCode.getText())?View.VISIBLE:View.GONE);
    }

    /**
     * 监听layoutLogin高度变化
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom edge moving up by more than the threshold is taken as the keyboard opening, and
        // moving down by as much as it closing; zero values from an initial layout pass are
        // ignored. E.g. with a 600-pixel threshold, bottom going from 1700 to 1000 hides the logo.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            hideLogo();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            showLogo();
        }
    }

    /**
     * 当页面的焦点发生变化时，获取layoutLogo的宽高
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have their laid-out sizes once the window has focus; this runs on every focus gain
        // or loss, so the values reflect the logo's size at that moment.
        logoWidth = layoutLogo.getWidth();
        logoHeight = layoutLogo.getHeight();
    }
}
