/*
 * Shows the details of one container whose ID arrives as the "boxId" intent extra. onCreate
 * inflates the layout, binds the view fields, then calls initData. initData checks the ID and
 * either starts a box-detail request through ApiMethods or only shows a toast. The response
 * listener turns the untyped response data into a BoxInfo and hands it to showBoxInfo, which
 * copies seven text fields into the bound TextViews. Tapping the title-bar left area closes the
 * screen.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.BoxInfo;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @ClassName ContainerInfoActivity
 * @Description 集装箱信息页
 */
public class ContainerInfoActivity extends BaseActivity {

    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_box_code)
    TextView tvBoxCode;

    @BindView(R.id.tv_box_brand)
    TextView tvBoxBrand;

    @BindView(R.id.tv_box_size)
    TextView tvBoxSize;

    @BindView(R.id.tv_box_type)
    TextView tvBoxType;

    @BindView(R.id.tv_box_spec)
    TextView tvBoxSpec;

    @BindView(R.id.tv_box_nettype)
    TextView tvBoxNettype;

    @BindView(R.id.tv_box_ctrltype)
    TextView tvBoxCtrltype;
    private String boxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_info);
        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout. initData below relies on tvTitle already being bound.
        ButterKnife.bind(this);
        setStatusBarDark(true);
        initData();
    }

    private void initData() {
        tvTitle.setText(getString(R.string.container_info));
        boxId = getIntent().getStringExtra("boxId");
        // An empty or missing ID never reaches the network call, so the detail labels keep
        // whatever the layout gives them.
        if (!TextUtils.isEmpty(boxId)) {
            requestBoxInfo();
        } else {
            ToastUtils.showToast("集装箱ID异常");
        }
    }

    public void requestBoxInfo() {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // baseResponse.data has no fixed type, so it is written back to JSON and parsed
                // again with Gson as a BoxInfo. A null data field serializes to "null" and parses
                // back to null, which leads to the error toast.
                Type boxType = new TypeToken<BoxInfo>() {
                }.getType();
                String json = GsonUtils.getGson().toJson(baseResponse.data);
                BoxInfo boxInfo = GsonUtils.getGson().fromJson(json, boxType);
                if (boxInfo != null) {
                    showBoxInfo(boxInfo);
                } else {
                    ToastUtils.showToast("数据异常");
                }
            }

            @Override
            public void onFailure() {

            }
        };
        ProgressObserver observer = new ProgressObserver(context, onNextListener);
        ApiMethods.getBoxDetail(observer, boxId);
    }

    private void showBoxInfo(BoxInfo boxInfo) {
        if (boxInfo != null) {
            tvBoxCode.setText(boxInfo.code);
            tvBoxBrand.setText(boxInfo.brand);
            tvBoxSize.setText(boxInfo.size);
            tvBoxType.setText(boxInfo.modelName);
            tvBoxSpec.setText(boxInfo.specification);
            tvBoxNettype.setText(boxInfo.connectType);
            tvBoxCtrltype.setText(boxInfo.ctrlType);
        }
    }

    /**
     * Bound to the title-bar left area. Finishing returns to the previous screen without setting
     * any result.
     */
    @OnClick({R.id.layout_title_left})
    public void onClick() {
        finish();
    }

}
