/*
 * Home screen list of containers: on view creation it binds the views, sets up the title bar and
 * loads the box list from the server into a list shared with the adapter. Adding a box goes
 * through a code-entry dialog and a bind request whose returned container is appended. An empty
 * load, an adapter size-change report or a failed load swaps an ErrorPageFragment into the overlay
 * frame, and only the failure page offers a retry. After each load, a delayed handler message
 * turns tab switching back on in MainActivity.
 */
package com.torvotix.container.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.activity.ContainerInfoActivity;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.adapter.JzxAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.Container;
import com.torvotix.container.bean.request.BindBoxReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.EditDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeviceFragment extends BaseFragment implements JzxAdapter.DataSizeChange {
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
    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.layout_device_content)
    FrameLayout layoutDeviceContent;
    Unbinder unbinder;

    private View rootView;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is then notified,
     * so it must stay the same instance.
     */
    private ArrayList<Container> containers;
    private JzxAdapter adapter;
    private long lastClickTime = 0L;

    /**
     * Re-serializes response.data with Gson and parses it as a list of Container. A null or empty
     * list shows the style 8 no-device page; otherwise the overlay is hidden and the entries are
     * appended to the current list.
     */
    private void showContainers(BaseResponse response) {
        Type type = new TypeToken<ArrayList<Container>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<Container> list = GsonUtils.getGson().fromJson(json, type);
        if (list != null && list.size() > 0) {
            layoutDeviceContent.setVisibility(View.GONE);
            containers.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            layoutDeviceContent.setVisibility(View.VISIBLE);
            replaceFragment(R.id.layout_device_content, ErrorPageFragment.newInstance(8));
        }
    }

    /**
     * On success the response data is parsed as one Container and appended, and the overlay is
     * hidden in case the empty page was showing.
     */
    private void bindBox(String code) {
        BindBoxReq req = new BindBoxReq(code);
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The reply can arrive after the view is destroyed, when unbinding has nulled the
                // bound views, so the callback stops here.
                if (getView() == null) return;
                layoutDeviceContent.setVisibility(View.GONE);
                Type type = new TypeToken<Container>() {
                }.getType();
                String json = GsonUtils.getGson().toJson(response.data);
                Container container = GsonUtils.getGson().fromJson(json, type);
                containers.add(container);
                adapter.notifyDataSetChanged();
            }

            // A failed bind leaves the list and overlay unchanged here.
            @Override
            public void onFailure() {

            }
        };
        ApiMethods.bindBox(new ProgressObserver(context, listener), req);
    }

    /**
     * Message code for the delayed tab-switch re-enable; onDestroyView clears it along with any
     * other pending messages.
     */
    private final int refreshMessageWhat = 1315;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The host activity must be a MainActivity, or this cast throws.
            if (msg.what == refreshMessageWhat) {
                ((MainActivity) getActivity()).tabSwitchEnabled = true;
            }
        }
    };

    /**
     * Queues the re-enable 500 ms ahead; both load outcomes call it, so tab switching returns
     * whether the list loaded or failed.
     */
    private void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(refreshMessageWhat, 500);
    }

    private void loadContainers() {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (getView() == null) return;
                scheduleRefresh();
                showContainers(response);
            }

            // Checks for a live view first, since bound views are nulled on destroy.
            @Override
            public void onFailure() {
                if (getView() == null) return;
                scheduleRefresh();
                layoutDeviceContent.setVisibility(View.VISIBLE);
                // Style 6 is the connection-failure page and the only style with a visible refresh
                // button; its tap runs loadContainers again, and a later success hides the overlay
                // in showContainers.
                final ErrorPageFragment errorPageFragment = ErrorPageFragment.newInstance(6);
                errorPageFragment.setOnRefreshListener(new ErrorPageFragment.OnRefresh() {
                    @Override
                    public void refresh() {
                        loadContainers();
                    }
                });
                replaceFragment(R.id.layout_device_content, errorPageFragment);
            }
        };
        ApiMethods.getBoxList(new ProgressObserver(context, listener));
    }

    /**
     * Adapter editing is allowed only when the app's selected index is 0. The adapter gets the
     * same containers instance that later loads append to.
     */
    private void initContainerList() {
        containers = new ArrayList<>();
        boolean canEdit = app.getSelectedIndex() == 0;
        adapter = new JzxAdapter(context, containers, R.layout.item_home_device_list);
        adapter.setEditable(canEdit);
        adapter.setDataSizeChangeListener(this);
        lvDevice.setAdapter(adapter);
        loadContainers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device, null);
        // Views must be bound before initTitleBar and initContainerList touch them; unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initTitleBar();
        initContainerList();
        return rootView;
    }

    /**
     * Shows the title, hides the left section and puts the add icon on the right button, which
     * opens the bind dialog.
     */
    private void initTitleBar() {
        tvTitle.setText(getString(R.string.txt_home_container));

        layoutTitleLeft.setVisibility(View.GONE);

        ivTitleRight.setBackgroundResource(R.mipmap.icon_add);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending re-enable message so it does not run after this view is gone;
        // unbinding then nulls the bound fields.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * An empty code keeps the dialog open and shows a toast; otherwise the dialog closes before
     * the bind request starts.
     */
    private void showBindDialog() {
        final EditDialog dialog = new EditDialog(context);
        dialog.setTitle(getString(R.string.add_container));
        dialog.setMsg(getString(R.string.please_input_id));
        dialog.setMsgColor(getColorCompat(R.color.gray3));
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String code) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context.getString(R.string.code_cant_empty));
                } else {
                    dialog.dismiss();
                    bindBox(code);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adapter callback; it always shows the style 8 no-device page, whatever the new size is.
     */
    @Override
    public void onDataSizeChanged() {
        layoutDeviceContent.setVisibility(View.VISIBLE);
        replaceFragment(R.id.layout_device_content, ErrorPageFragment.newInstance(8));
    }

    @OnClick(R.id.layout_title_right)
    void onClick(View view) {
        // layout_title_right is the only id wired to this handler.
        switch (view.getId()) {
            case R.id.layout_title_right:
                showBindDialog();
                break;
        }
    }

    /**
     * Opens the container details with the tapped row's id under the boxId extra, but only when
     * checkNetwork passes and the fast-click check lets this position through.
     */
    @OnItemClick(R.id.lv_device)
    void onItemClick(int position) {
        if (!checkNetwork()) return;
        // 防止快速连续点击某一个条目
        if (ClickUtils.isFastClick(position)) return;
        Container container = containers.get(position);
        Intent intent = new Intent(context, ContainerInfoActivity.class);
        intent.putExtra("boxId", container.id);
        startActivity(intent);
    }
}
