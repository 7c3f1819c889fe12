/*
 * Shared base for screens. onCreate sets up the context, database helper, application object and
 * local broadcast manager that the rest of the class depends on. While the activity is in the
 * foreground it listens for login-expiry and warning broadcasts, and device broadcasts when asked.
 * Login expiry stops the MQTT service and restarts the task at LoginActivity, and a warning opens
 * a dialog. On resume it also takes the first unshown stored warning and asks the server for that
 * message, then either shows the dialog or marks the warning normal. It also holds helpers for bar
 * styling, window dimming, language lookup and limit validation.
 */
package com.torvotix.container.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torvotix.container.R;
import com.torvotix.container.activity.LoginActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.listener.LoginStatusReciver;
import com.torvotix.container.listener.WarningReciver;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.NavBarUtils;
import com.torvotix.container.utils.StatusBarUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;
import com.torvotix.container.view.EmptyDialog;
import com.torvotix.container.view.WarnDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected MyApplication app;
    /**
     * At most one of each dialog exists at a time. Its dismiss listener nulls the field, so the
     * next warning builds a new dialog.
     */
    protected WarnDialog warnDialog;
    protected EmptyDialog emptyDialog;
    protected LoginStatusReciver loginStatusReceiver;
    protected DeviceReceiver deviceReceiver;
    protected WarningReciver warningReceiver;
    protected LocalBroadcastManager localBroadcastManager;
    protected DBUtils dbUtils;

    /**
     * Subclasses change these flags before onResume runs to choose which receivers register. The
     * warning receiver is on by default and the device receiver is off.
     */
    protected boolean needDeviceReceiver = false;
    protected boolean needWarningReceiver = true;
    /**
     * When false, applyNavBarStyle leaves the content margin alone even when a navigation bar is
     * shown.
     */
    protected boolean adjustNavBar = true;


    /**
     * Sets or clears a vendor dark-icon bit in a LayoutParams field found by reflection. It
     * returns false and changes nothing when the window is null or the fields do not exist on the
     * device, because the exception is swallowed.
     */
    private static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null receiver. The bit is OR-ed
                // in for dark and masked out otherwise, which leaves the other bits in the field
                // untouched.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(attributes);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(attributes, value);
                window.setAttributes(attributes);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public int getColorCompat(int id) {
        return ContextCompat.getColor(this, id);
    }

    /**
     * Type 4 warnings go to EmptyDialog with the mid_warn text, and all others go to WarnDialog. A
     * dialog that is already showing is left alone, so a burst of broadcasts produces one dialog.
     * A dialog that still exists is reused with the Warned it was first built from.
     */
    protected void showWarnDialog(Warned warned) {
        if (warned.msgType == 4) {
            if (emptyDialog == null) {
                emptyDialog = new EmptyDialog(context, warned);
                emptyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        emptyDialog.offViber();
                        emptyDialog = null;
                    }
                });
                emptyDialog.setWarnContent(getString(R.string.mid_warn));
            }
            if (emptyDialog.isShowing()) {
                return;
            }
            emptyDialog.show();
        } else {
            if (warnDialog == null) {
                warnDialog = new WarnDialog(context, warned);
                warnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        warnDialog.offViber();
                        warnDialog = null;
                    }
                });
            }
            if (warnDialog.isShowing()) {
                return;
            }
            warnDialog.show();
        }
    }


    /**
     * Any class name containing Login or Splash gets a solid status-bar color, and all others get
     * a transparent bar. Dark icons are then applied by the method matching app.getRomBrand(). The
     * two vendor branches use reflection, and the default uses the standard system UI flag.
     */
    public void setStatusBarDark(boolean dark) {

        String className = getLocalClassName();
        if (className.contains("Login") || className.contains("Splash")) {
            StatusBarUtils.setColor(this, getColorCompat(R.color.dividerColor));
        } else {
            StatusBarUtils.setTransparent(this);
        }

        String romType = app.getRomBrand();
        switch (romType) {
            case "MIUI":
                setMiuiStatusBarDark(getWindow(), dark);
                break;
            case "Flyme":
                setMeizuStatusBarDark(getWindow(), dark);
                break;
            default:
                setLightStatusBarUi(dark);
        }
    }


    /**
     * Passing the flag as both value and mask sets it, and passing 0 with the flag as mask clears
     * it. If the class, field or method is missing, it returns false before touching the system UI
     * flags. Otherwise, on API M and above, it also sets the standard light-status-bar flag.
     */
    private static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();

        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            if (dark) {
                //状态栏透明且黑色字体
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                setExtraFlags.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {

        }
        return true;
    }


    private void setLightStatusBarUi(boolean dark) {
        // Applies from API level M, where the light status bar flag first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                //状态栏黑色字体图标
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Returns true when either string is empty or a value fails to parse. Otherwise it rejects
     * with a toast when the parsed lower limit is greater than or equal to the upper. isUpLimit picks
     * between two message pairs. At most one toast is shown because the two comparisons exclude
     * each other.
     */
    protected boolean compareLimitValues(String upperString, String lowerString, boolean isUpLimit) {
        boolean limitValueEnable = true;
        if (!TextUtils.isEmpty(upperString) && !TextUtils.isEmpty(lowerString)) {
            try {
                // For example, upper "10" with lower "12" fails with alert_none_5 or alert_none_6,
                // and "5" with "5" fails with alert_none_7 or alert_none_8. A value such as "abc"
                // throws, is logged, and the limits are accepted.
                double upperValue = Double.valueOf(upperString);
                double lowerValue = Double.valueOf(lowerString);
                if (lowerValue > upperValue) {
                    ToastUtils.showToast(isUpLimit ? getString(R.string.alert_none_5) : getString(R.string.alert_none_6));
                    limitValueEnable = false;
                }
                if (lowerValue == upperValue) {
                    ToastUtils.showToast(isUpLimit ? getString(R.string.alert_none_7) : getString(R.string.alert_none_8));
                    limitValueEnable = false;
                }
            } catch (Exception e) {
                LogUtils.log("compareValue Error:" + e.toString());
            }
        }
        return limitValueEnable;
    }


    /**
     * Wraps the incoming context with the saved locale before the activity attaches it, so
     * resources load in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocalManageUtil.setLocal(newBase);
        super.attachBaseContext(context);
    }

    /**
     * 获取当前语言 0 - 自动   1- 中文  2 - 英文
     */
    protected int getLanguage() {
        int currentLanguage = LangSPUtils.getInstance(context).getLanguageSelect();
        // The auto setting (0) is resolved from the system locale. A country of CN gives 1, and
        // anything else, including a null locale, gives 2, so callers never get 0 back.
        if (currentLanguage == 0) {
            Locale sysLocal = LocalManageUtil.getSystemLocale(context);
            if (sysLocal != null && "CN".equals(sysLocal.getCountry())) {
                currentLanguage = 1;
            } else {
                currentLanguage = 2;
            }
        }
        return currentLanguage;
    }

    /**
     * A selected index of 1 blocks the operation with a toast. Any other index allows it.
     */
    protected boolean checkAccountEnabled() {
        if (app.getSelectedIndex() == 1) {
            ToastUtils.showToast(getString(R.string.observer_cannot_operate));
            return false;
        }
        return true;
    }

    /**
     * Reuses the receiver object if one exists but sets a new expiry listener each time.
     * Registration happens on every call, and unregisterReceivers removes and nulls it, so each
     * onResume/onPause pair stays balanced.
     */
    protected void registerLoginReceiver() {
        if (loginStatusReceiver == null) {
            loginStatusReceiver = new LoginStatusReciver();
        }
        loginStatusReceiver.setLoginExpireListener(new LoginStatusReciver.LoginExpireListener() {
            @Override
            public void onLoginExpired() {
                // An expired alert check gets no callback, so its in-flight flag is cleared here.
                app.checkingWarned = false;
                app.stopMqttService();
                Intent i = new Intent(context, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
                // cannot return to a screen from the expired session.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        IntentFilter intentFilter = new IntentFilter("4d-bios.com.action.expire");
        localBroadcastManager.registerReceiver(loginStatusReceiver, intentFilter);
    }

    /**
     * Same lazy-create-then-register pattern as the login receiver, applied to the device action.
     */
    protected void registerDeviceReceiver() {
        if (deviceReceiver == null) {
            deviceReceiver = new DeviceReceiver();
        }
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        IntentFilter intentFilter = new IntentFilter("4d-bios.com.action.mqtt");
        localBroadcastManager.registerReceiver(deviceReceiver, intentFilter);
    }

    /**
     * Routes each warning broadcast to showWarnDialog on this activity.
     */
    protected void registerWarningReceiver() {
        if (warningReceiver == null) {
            warningReceiver = new WarningReciver();
        }
        warningReceiver.setWarningListener(new WarningReciver.WarningListener() {
            @Override
            public void onWarned(Warned warned) {
                showWarnDialog(warned);
            }
        });
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        IntentFilter intentFilter = new IntentFilter("4d-bios.com.action.warning");
        localBroadcastManager.registerReceiver(warningReceiver, intentFilter);
    }

    /**
     * On Lollipop and above, the navigation bar takes the theme color. When a navigation bar is
     * shown and adjustNavBar is set, the content view's layout params get a bottom margin equal to
     * the bar height. The cast requires those params to be LinearLayout.LayoutParams.
     */
    public void applyNavBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getColorCompat(R.color.theme_color));
        }
        if (NavBarUtils.isNavigationBarShown(this) && adjustNavBar) {
            int navHeight = NavBarUtils.getNavigationBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(android.R.id.content).getLayoutParams();
            params.setMargins(0, 0, 0, navHeight);
        } else {
            LogUtils.log("没有显示虚拟按键");
        }
    }

    /**
     * Halves both window alpha and dim amount. undimWindow sets both back to 1.0.
     */
    public void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    public void undimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Because super is not called, the framework's own view and fragment state is not saved
     * either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is deliberately not saved
    }

    /**
     * Each receiver is unregistered only when it and the manager both exist, and is then nulled. A
     * second call does nothing, and the next register call creates a new receiver.
     */
    protected void unregisterReceivers() {
        if (deviceReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(deviceReceiver);
            deviceReceiver = null;
        }
        if (loginStatusReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(loginStatusReceiver);
            loginStatusReceiver = null;
        }
        if (warningReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(warningReceiver);
            warningReceiver = null;
        }
    }

    /**
     * Every helper and onResume uses context, app, dbUtils and localBroadcastManager, so
     * subclasses must call super.onCreate before using any of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbUtils = new DBUtils(context);
        app = (MyApplication) getApplication();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected void onDestroy() {
         super.onDestroy();
    }

    /**
     * Dialogs are dismissed before the receivers are removed. Each dismiss runs the dialog's
     * listener, which calls offViber and nulls the field.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (warnDialog != null && warnDialog.isShowing()) {
            warnDialog.dismiss();
        }
        if (emptyDialog != null && emptyDialog.isShowing()) {
            emptyDialog.dismiss();
        }
        unregisterReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered in onResume and released in onPause, so they are active only
        // while the activity is in the foreground.
        registerLoginReceiver();
        if (needWarningReceiver) {
            registerWarningReceiver();
        }
        if (needDeviceReceiver) {
            registerDeviceReceiver();
        }
        // app.checkingWarned acts as an in-flight guard. It is set before the request and cleared on
        // success or failure, so only one unshown warning, the first in the list, is checked at a
        // time.
        if (needWarningReceiver && !app.checkingWarned) {
            ArrayList<Warned> unshownWarned = dbUtils.getUnshownWarned();
            if (unshownWarned != null && unshownWarned.size() > 0) {
                LogUtils.log("有危机消息");
                app.checkingWarned = true;
                // Only the first entry is handled here. Any others are checked on a later
                // onResume, once the flag has been cleared.
                handleWarned(unshownWarned.get(0));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fetches the message for warned.msgId and turns the untyped response data into a MsgRecord.
     * If params.alert is set, the dialog is shown; otherwise the stored warning is marked normal.
     * A null record or null params changes nothing, but the in-flight flag is still cleared.
     */
    private void handleWarned(final Warned warned) {
        LogUtils.log("查询消息状态");
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                Type type = new TypeToken<MsgRecord>() {
                }.getType();
                Object data = baseResponse.data;
                // data is an untyped object, so it is written back to JSON and parsed again with
                // the MsgRecord type.
                String json = GsonUtils.getGson().toJson(data);
                MsgRecord msgRecord = GsonUtils.getGson().fromJson(json, type);
                if (msgRecord != null) {
                    if (msgRecord.params != null) {
                        if (msgRecord.params.alert) {
                            showWarnDialog(warned);
                        } else {
                            dbUtils.markNormal(warned.msgId);
                        }
                    }
                }
                app.checkingWarned = false;
            }

            @Override
            public void onFailure() {
                app.checkingWarned = false;
            }
        };
        ProgressObserver observer = new ProgressObserver(context, listener, false);
        ApiMethods.getMsg(observer, warned.msgId);
    }
}
