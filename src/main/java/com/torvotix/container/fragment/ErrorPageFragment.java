/*
 * Placeholder page whose look comes from an integer style that newInstance stores under param in
 * its arguments and that is applied when the view is created. Styles 6 to 9 each set the image,
 * message, top area and refresh button; any other value leaves the layout as inflated. A tap on
 * the refresh button calls whatever OnRefresh the host registered.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseFragment;

public class ErrorPageFragment extends BaseFragment {
    @BindView(R.id.layout_error_top)
    FrameLayout layoutErrorTop;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.layout_refresh)
    LinearLayout layoutRefresh;
    Unbinder unbinder;
    private View rootView;

    /**
     * Implemented by the host to reload when the user taps refresh.
     */
    public interface OnRefresh {
        void refresh();
    }

    private OnRefresh refreshListener;

    /**
     * Use this factory: onCreateView reads the style from the arguments and fails without them.
     */
    public static ErrorPageFragment newInstance(int style) {
        Bundle bundle = new Bundle();
        bundle.putInt("param", style);
        ErrorPageFragment fragment = new ErrorPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only style 6 (connection failure) shows the refresh button, and style 9 also hides the top
     * area. Example: newInstance(8) gives the no-device image and text with no refresh button.
     */
    private void applyErrorState(int style) {
        switch (style) {
            case 6:
                // 连接失败，显示刷新按钮
                ivNodata.setBackgroundResource(R.mipmap.icon_pic_disconnection);
                layoutErrorTop.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.no_connect));
                break;
            case 7:
                tvError.setText(getString(R.string.no_sensor));
                ivNodata.setBackgroundResource(R.mipmap.icon_pic_nodata_small);
                layoutErrorTop.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.GONE);
                break;
            case 8:
                ivNodata.setBackgroundResource(R.mipmap.icon_pic_nodata);
                layoutErrorTop.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.no_device));
                layoutRefresh.setVisibility(View.GONE);
                break;
            case 9:
                layoutErrorTop.setVisibility(View.GONE);
                tvError.setText(getString(R.string.alert_nodata_add));
                ivNodata.setBackgroundResource(R.mipmap.icon_pic_nodata);
                layoutRefresh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void setOnRefreshListener(OnRefresh listener) {
        this.refreshListener = listener;
    }

    /**
     * A tap with no listener set does nothing.
     */
    @OnClick(R.id.layout_refresh)
    public void onClick() {
        // 点击刷新
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_error, null);
        unbinder = ButterKnife.bind(this, rootView);

        // The style is applied after binding because applyErrorState writes to the bound views.
        int style = getArguments().getInt("param");
        applyErrorState(style);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
