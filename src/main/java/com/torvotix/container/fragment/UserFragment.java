/*
 * Displays the user page: the title, an id built from the stored phone number, the app version,
 * and a must-read marker that is refreshed on every resume. viewClick sends each row tap to
 * another screen, a confirm dialog, a version check or logout, with most rows guarded against fast
 * repeat clicks. The version check turns the server data into UpdateResp and either offers an
 * update dialog or shows a toast. Logout waits for the server to succeed, then removes the stored
 * login and feedback values, stops the MQTT service, opens the login screen and finishes the host
 * activity.
 */
package com.torvotix.container.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.activity.FeedbackActivity;
import com.torvotix.container.activity.HelpActivity;
import com.torvotix.container.activity.LanguageActivity;
import com.torvotix.container.activity.LoginActivity;
import com.torvotix.container.activity.MustReadActivity;
import com.torvotix.container.activity.UnitActivity;
import com.torvotix.container.activity.WebViewActivity;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.base.MyApplication;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.response.UpdateResp;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.AppUtils;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;
import com.torvotix.container.view.AlertDialog;
import com.torvotix.container.view.RippleView;
import com.torvotix.container.view.UpdateDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;

public class UserFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.layout_ec_low)
    RippleView layoutEcLow;
    @BindView(R.id.tv_co2_lable_2)
    TextView tvCo2Lable2;
    @BindView(R.id.tv_co2_lable_3)
    TextView tvCo2Lable3;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_arrow_right_2)
    ImageView ivArrowRight2;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.iv_user_mustread)
    ImageView ivUserMustread;
    @BindView(R.id.btn_user)
    TextView btnUser;
    @BindView(R.id.iv_user_service)
    ImageView ivUserService;
    @BindView(R.id.iv_user_tip)
    ImageView ivUserTip;
    @BindView(R.id.layout_user_tip)
    RippleView layoutUserTip;
    @BindView(R.id.tv_user_version)
    TextView tvUserVersion;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, null);
        binder = ButterKnife.bind(this, rootView);
        // This runs after binding because it writes into the bound views.
        refreshUserInfo();
        return rootView;
    }

    Unbinder binder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored value must be a Boolean or the cast fails. It is read on every resume, so
        // returning from the must-read screen updates the marker.
        boolean hasRead = (boolean) SPUtils.getValue("hasRead", false);
        if (hasRead) {
            ivUserMustread.setVisibility(View.GONE);
        } else {
            ivUserMustread.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_user, R.id.layout_user_tip, R.id.layout_ec_low, R.id.layout_user_fb,
            R.id.layout_user_help, R.id.layout_user_language, R.id.layout_user_mustread,
            R.id.layout_user_unit, R.id.layout_user_update})
    void viewClick(View view) {
        // The logout button has no fast-click guard, but it only opens a confirm dialog. The
        // feedback and about rows also need checkNetwork to pass before they do anything.
        switch (view.getId()) {
            case R.id.btn_user:
                showLogoutDialog(getString(R.string.logout));
                break;
            case R.id.layout_user_fb:
                if (!checkNetwork()) return;
                if (ClickUtils.isFastClick(view.getId())) return;
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.layout_ec_low:
                if (ClickUtils.isFastClick(view.getId())) return;
                showCallServiceDialog();
                break;
            case R.id.layout_user_tip:
                if (!checkNetwork()) return;
                if (ClickUtils.isFastClick(view.getId())) return;
                Intent intent = new Intent(context, WebViewActivity.class);
                // The web screen gets the page chosen by getAboutUrl and uses the about label as
                // its title.
                intent.putExtra("url", getAboutUrl());
                intent.putExtra("title", getString(R.string.user_lable4));
                startActivity(intent);
                break;
            case R.id.layout_user_help:
                if (ClickUtils.isFastClick(view.getId())) return;
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.layout_user_language:
                if (ClickUtils.isFastClick(view.getId())) return;
                startActivity(new Intent(context, LanguageActivity.class));
                break;
            case R.id.layout_user_mustread:
                if (ClickUtils.isFastClick(view.getId())) return;
                startActivity(new Intent(context, MustReadActivity.class));
                break;
            case R.id.layout_user_unit:
                if (ClickUtils.isFastClick(view.getId())) return;
                startActivity(new Intent(context, UnitActivity.class));
                break;
            case R.id.layout_user_update:
                if (ClickUtils.isFastClick(view.getId())) return;
                checkUpdate();
                break;
        }
    }

    //显示拨打电话对话框
    private void showCallServiceDialog() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMsg(getString(R.string.login_lable11));
        // The anonymous listener uses dialog, which works because dialog is never reassigned.
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String msg) {
                dialog.dismiss();
                // The dialog is dismissed before the dialer opens, so it does not stay up behind
                // it.
                callPhone("10086");
            }
        });
        dialog.show();
    }

    //刷新页面用户数据
    private void refreshUserInfo() {
        tvTitle.setText(getString(R.string.user));

        layoutTitleLeft.setVisibility(View.GONE);

        String phone = (String) SPUtils.getValue("phone", "");
        // With no stored phone the text is just the "ID：" prefix.
        tvUserId.setText("ID：" + phone);

        // A version name of 1.2.0 is shown as "V1.2.0".
        tvUserVersion.setText("V" + AppUtils.getVersionName(context));
    }

    //检查更新
    private void checkUpdate() {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                handleUpdateResponse(baseResponse);
            }

            // A failed version check is ignored, and no toast or dialog is shown.
            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getVersion(new ProgressObserver<>(context, observerOnNextListener));
    }

    //处理App更新数据
    private void handleUpdateResponse(BaseResponse baseResponse) {
        Type type = new TypeToken<UpdateResp>() {
        }.getType();

        // data is serialized and parsed again to get a typed UpdateResp. If data is null the JSON
        // is "null", which parses back to null, and nothing is shown.
        String content = GsonUtils.getGson().toJson(baseResponse.data);
        UpdateResp detailResp = GsonUtils.getGson().fromJson(content, type);

        if (detailResp != null) {
            // The decision comes from AppUtils.isUpdateRequired with the server's versionCode.
            // True opens the update dialog, and false shows a toast.
            boolean isUpdate = AppUtils.isUpdateRequired(context, detailResp.versionCode);
            if (isUpdate) {
                showUpdateDialog(detailResp);
            } else {
                ToastUtils.showToast(getString(R.string.alert_version));
            }
        }
    }

    private void showUpdateDialog(UpdateResp detailResp) {
        UpdateDialog dialog = new UpdateDialog(context, detailResp);
        dialog.show();
    }

    //退出登录操作
    private void logout() {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Stored values are removed only after the server confirms logout. On failure
                // nothing is cleared and the user stays signed in.
                SPUtils.remove("phone");
                SPUtils.remove("token");
                SPUtils.remove("fb_content");
                SPUtils.remove("fb_mobile");
                SPUtils.remove("fb_email");
                app.stopMqttService();

                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // The host activity is finished so going back does not return to the signed-in
                // screens.
                getActivity().finish();
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.logout(new ProgressObserver<>(context, observerOnNextListener));
    }

    //显示logout 对话框
    private void showLogoutDialog(String msg) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMsg(msg);
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String msg) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.show();
    }

    private void callPhone(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }

    private String getAboutUrl() {
        // A selection of 0 follows the system locale, 1 picks the Chinese page and 2 the English
        // page. Any other value also falls back to English.
        int select_language = LangSPUtils.getInstance(MyApplication.getAppContext()).getLanguageSelect();
        if (select_language == 0) {
            Locale locale = LocalManageUtil.getSystemLocale(MyApplication.getAppContext());
            // Only country CN gets the Chinese page, so a zh_TW system locale gets English. A null
            // locale also gets English.
            if (locale != null && "CN".equals(locale.getCountry())) {
                return "https://static.vendor.example/html/about_zh_CN.html";
            } else {
                return "https://static.vendor.example/html/about_en.html";
            }
        } else if (select_language == 1) {
            return "https://static.vendor.example/html/about_zh_CN.html";
        } else if (select_language == 2) {
            return "https://static.vendor.example/html/about_en.html";
        }
        return "https://static.vendor.example/html/about_en.html";
    }
}
