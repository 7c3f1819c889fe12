/*
 * Lets the user choose between Chinese and English and apply the choice. The list starts from the
 * saved selection; a saved 0 is resolved from the system locale to Chinese for country CN,
 * otherwise English. Tapping a row checks only that row. Confirming with an unchanged language
 * just closes the screen. A changed choice sends the language code to the server, then stores it
 * locally and restarts MainActivity in a new task, whether the request succeeds or not.
 */
package com.torvotix.container.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torvotix.container.R;
import com.torvotix.container.adapter.LangAdapter;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.Lang;
import com.torvotix.container.bean.request.SendJPushIdReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Description: 语言选择
 */
public class LanguageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.lv_language)
    ListView lvLanguage;

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;

    /**
     * These rows carry the checked state and are shared with the adapter, so selectItem edits them
     * in place.
     */
    private ArrayList<Lang> langs;
    private LangAdapter langAdapter;
    /**
     * Holds the language the screen opened with, always 1 or 2 once initLanguageList has run.
     * onClick compares it with the checked code to tell whether anything changed.
     */
    private int selectedLang;

    private void initTitleBar() {
        ivTitleBack.setVisibility(View.GONE);

        tvTitleLeft.setText(getString(R.string.lbl_cancel));
        tvTitleLeft.setTextColor(getColorCompat(R.color.color_progress));
        tvTitleRight.setText(getString(R.string.lbl_complete));
        tvTitleRight.setTextColor(getColorCompat(R.color.theme_color));
    }

    private void initLanguageList() {
        langs = new ArrayList<>();
        selectedLang = LangSPUtils.getInstance(context).getLanguageSelect();
        LogUtils.log("语言0默认 1中文 2英文：" + selectedLang);
        if (selectedLang == 0) {//如果是默认的，根据需要修改
            Locale locale = LocalManageUtil.getSystemLocale(context);
            if (locale != null && "CN".equals(locale.getCountry())) {
                selectedLang = 1;
            } else {//默认
                selectedLang = 2;
            }
        }
        // Both rows take their check from selectedLang, so exactly one row starts checked.
        langs.add(new Lang(getString(R.string.lbl_language_zh), 1, selectedLang == 1));
        langs.add(new Lang(getString(R.string.lbl_language_en), 2, selectedLang == 2));

        langAdapter = new LangAdapter(context, langs, R.layout.item_lang);
        lvLanguage.setAdapter(langAdapter);
    }

    @OnItemClick(R.id.lv_language)
    public void onItemClick(int position) {
        Lang item = langs.get(position);
        // Tapping the row that is already checked does nothing, which avoids a needless refresh.
        if (!item.isCheck) {
            selectItem(position);
        }
    }

    @OnClick({R.id.layout_title_left, R.id.layout_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.layout_title_right:
                // Repeated taps on confirm are ignored, which keeps a second update request from
                // being sent.
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }

                int langCode = getCheckedCode();
                if (selectedLang == langCode) {
                    finish();
                } else {
                    // Code 1 maps to "zh_CN" and any other code to "en". A result of 0 from
                    // getCheckedCode would therefore send "en".
                    String lang = langCode == 1 ? "zh_CN" : "en";
                    updateLanguage(context, lang);
                }
                break;
        }
    }

    private void updateLanguage(Context context, String lang) {
        // Both callbacks apply the checked language, so a failed upload still switches the app
        // language.
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                applyLanguage(getCheckedCode());
            }

            @Override
            public void onFailure() {
                applyLanguage(getCheckedCode());
            }
        };

        SendJPushIdReq req = new SendJPushIdReq();
        req.lang = lang;
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, listener);
        ApiMethods.uploadJPushId(observer, req);
    }

    /**
     * This returns the code of the first checked row, or 0 if there are no rows or none is
     * checked.
     */
    private int getCheckedCode() {
        if (langs != null && langs.size() > 0) {
            for (int i = 0; i < langs.size(); i++) {
                if (langs.get(i).isCheck) {
                    return langs.get(i).code;
                }
            }
        }
        return 0;
    }

    private void applyLanguage(int code) {
        // app 语言切换
        LocalManageUtil.setLanguage(getApplicationContext(), code);
        //回到主页 并刷新
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with the new intent removes this screen and the rest of the old
        // stack, so MainActivity starts again under the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Exactly one row is checked afterwards. For example, position 1 sets English to true and
     * Chinese to false, and the adapter is then redrawn.
     */
    private void selectItem(int position) {
        if (langs != null && langs.size() > 0) {
            for (int i = 0; i < langs.size(); i++) {
                if (i == position) {
                    langs.get(i).isCheck = true;
                } else {
                    langs.get(i).isCheck = false;
                }
            }
            langAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_language);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        tvTitle.setText(getString(R.string.laf_language));

        // The title bar is set up first; the list needs lvLanguage, which ButterKnife.bind has
        // already filled in.
        initTitleBar();
        initLanguageList();
    }
}
