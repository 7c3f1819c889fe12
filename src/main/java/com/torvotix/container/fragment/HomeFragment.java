/*
 * Drives a home screen that lists the user's boxes (containers) in a gallery and, for the selected
 * box, shows a grid of controllable devices, a grid of sensor readings and, when camera data is
 * returned, live and playback shortcuts. Startup requests the box list, and a box selection loads
 * its device list, stores camera and role data in app, and starts the MQTT service with the box
 * code. MQTT pushes arrive as local broadcasts and patch the two device lists in place unless a
 * pull-to-refresh is running. Item clicks open a detail screen chosen by device type and box
 * model, and results from control screens write the returned work status back into the list. A
 * Handler re-enables tab switching on MainActivity 500 ms after each load ends.
 */
package com.torvotix.container.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvotix.container.R;
import com.torvotix.container.activity.AirActivity;
import com.torvotix.container.activity.AirSActivity;
import com.torvotix.container.activity.AmmeterActivity;
import com.torvotix.container.activity.CO2Activity;
import com.torvotix.container.activity.CO2DataActivity;
import com.torvotix.container.activity.ECActivity;
import com.torvotix.container.activity.ExhaustActivity;
import com.torvotix.container.activity.FanActivity;
import com.torvotix.container.activity.FanSActivity;
import com.torvotix.container.activity.HumidityActivity;
import com.torvotix.container.activity.LEDActivity;
import com.torvotix.container.activity.LEDSActivity;
import com.torvotix.container.activity.LiquidActivity;
import com.torvotix.container.activity.LiquidSActivity;
import com.torvotix.container.activity.LiveActivity;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.PHActivity;
import com.torvotix.container.activity.PlayBackActivity;
import com.torvotix.container.activity.TemperatureActivity;
import com.torvotix.container.adapter.ContainerAdapter;
import com.torvotix.container.adapter.DeviceAdapter;
import com.torvotix.container.adapter.DeviceDataAdapter;
import com.torvotix.container.adapter.MonitorAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.Container;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceInfo;
import com.torvotix.container.bean.Monitor;
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.bean.request.BindBoxReq;
import com.torvotix.container.bean.response.DeviceResp;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.EditDialog;
import com.torvotix.container.view.MyGallery;
import com.torvotix.container.view.MyGridView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.ll_home_top)
    FrameLayout llHomeTop;
    @BindView(R.id.home_gallery)
    MyGallery homeGallery;
    @BindView(R.id.home_device)
    MyGridView gvHomeDevice;
    @BindView(R.id.home_view)
    MyGridView gvHomeView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.home_data)
    MyGridView gvHomeData;
    @BindView(R.id.layout_addbox)
    RelativeLayout layoutAddbox;
    @BindView(R.id.layout_home_content)
    FrameLayout layoutHomeContent;
    @BindView(R.id.layout_camera)
    LinearLayout layoutCamera;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_main)
    TextView tvMain;

    /**
     * Type of the last tapped control device, or -1 before any tap. It is the request code for the
     * detail screen, and onActivityResult switches on this field rather than on its requestCode
     * argument.
     */
    private int selectedDeviceType = -1;

    private View rootView;
    private Unbinder unbinder;
    private ContainerAdapter containerAdapter;

    // 接收到最新的设备数据
    private DeviceReceiver deviceReceiver;
    private TimePickerView timePicker;

    // 绘画日历上显示日期的控件
    private TextView timeText;
    /**
     * These three lists are the exact instances handed to their adapters in initAdapters, so every
     * later update clears and refills them instead of assigning a new list, which would leave the
     * adapters showing stale data.
     */
    private ArrayList<Container> containers;
    private ArrayList<DeviceInfo> devices;
    private ArrayList<DeviceInfo> deviceDataList;
    private DeviceAdapter deviceAdapter;
    private DeviceDataAdapter deviceDataAdapter;

    // 当前容器id
    private String selectedContainerId;
    // 当前容器类型
    private int containerModel;

    /**
     * Assigned on the first registration and kept afterwards; unregisterDeviceReceiver needs it to
     * be non-null before it does anything.
     */
    private LocalBroadcastManager broadcastManager;

    // 设备列表正在刷新时取消一切刷新事件
    private boolean refreshing;
    // Handler延时发送消息
    private final int refreshMessageId = 1521;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the fragment. Its
     * only job is to unlock tab switching when the delayed refreshMessageId arrives; any other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshMessageId) {
                // 解除tab刷新按钮的锁定
                ((MainActivity) getActivity()).tabSwitchEnabled = true;
            }
        }
    };

    /**
     * containerModel starts at -1, so until a box is selected deviceItemClick always picks the
     * non-S screens, because only model 1 selects them.
     */
    public HomeFragment() {
        refreshing = false;
        containerModel = -1;
    }

    /**
     * 处理设备列表
     */
    private void applyDeviceResponse(BaseResponse response) {
        // 保存后续开启摄像头、mqtt要用的数据
        Type type = new TypeToken<DeviceResp>() {
        }.getType();
        // response.data is serialized back to JSON and parsed again with the TypeToken so that
        // whatever object Gson produced for the generic payload becomes a typed DeviceResp.
        String json = GsonUtils.getGson().toJson(response.data);
        DeviceResp deviceResp = GsonUtils.getGson().fromJson(json, type);

        if (null != deviceResp) {
            // Camera info and roleType go to app before the lists are touched; the camera token is
            // saved only when a camera object is present, and its absence hides the camera row.
            app.setCameraInfo(deviceResp.camera);
            app.setSelectedIndex(deviceResp.roleType);

            if (null != deviceResp.camera) {
                layoutCamera.setVisibility(View.VISIBLE);
                app.setSdkAccessToken(deviceResp.camera.token);
            } else {
                layoutCamera.setVisibility(View.GONE);
            }

            // 保存设备列表数据
            if (null != devices && devices.size() > 0) {
                // Clearing only when non-empty has the same effect as an unconditional clear; the
                // list itself must stay the adapter's instance.
                devices.clear();
            }
            // Both device lists are replaced wholesale, so any status or value patched in by MQTT
            // or onActivityResult is overwritten by the server copy.
            devices.addAll(deviceResp.deviceList);
            deviceAdapter.notifyDataSetChanged();

            if (null != deviceDataList && deviceDataList.size() > 0) {
                deviceDataList.clear();
            }
            deviceDataList.addAll(deviceResp.dataList);
            deviceDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理获取的盒子（容器）列表
     */
    private void handleContainerList(BaseResponse response,boolean isRefresh) {
        // Same JSON round trip as for devices, here into a typed list of Container.
        Type type = new TypeToken<ArrayList<Container>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<Container> list = GsonUtils.getGson().fromJson(json, type);

        if (null != list && list.size() > 0) {
            // A non-empty list hides the add-box panel and the error frame and shows the gallery,
            // reversing what showErrorPage does.
            layoutAddbox.setVisibility(View.GONE);
            layoutHomeContent.setVisibility(View.GONE);
            homeGallery.setVisibility(View.VISIBLE);
            // 成功请求获取容器
            if (null != containers && containers.size() > 0) {
                containers.clear();
            }
            containers.addAll(list);
            containerAdapter.notifyDataSetChanged();

            // Only a retry or explicit refresh selects index 0 here. With isRefresh false, device
            // loading is left to the gallery's onItemSelected listener, which is the only other
            // path to loadDevices.
            if(isRefresh){
                LogUtils.log("点击刷新");
                // 默认选中第一个，刷新设备列表
                Container container = containers.get(0);
                selectedContainerId = container.id;
                containerModel = container.model;
                app.setAccountName(container.name);
                homeGallery.setSelection(0);
                loadDevices(container);
            }
        } else {
            // 未添加容器（盒子）
            showErrorPage(9);
            sendDelayedMessage();
        }
    }

    /**
     * 加载设备列表
     *
     * @param container 盒子实体
     */
    private void loadDevices(final Container container) {
        // 根据容器id获取设备
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The response can arrive after onDestroyView has unbound the views; returning
                // here keeps the callback from touching unbound fields. The same guard appears in
                // every network callback that touches views.
                if (getView() == null) return;
                applyDeviceResponse(baseResponse);
                setupMonitorGrid();
                // MQTT is started only after the device lists are filled, keyed by the box code
                // rather than its id.
                app.startMqttService(container.code);
                sendDelayedMessage();
            }

            @Override
            public void onFailure() {
                if (getView() == null) return;
                showErrorPage(6);
                sendDelayedMessage();
            }
        };
        // Both success and failure end with sendDelayedMessage, so the tab lock is released
        // whichever way the request ends.
        ApiMethods.getDeviceList(new ProgressObserver(context, listener), container.id);
    }

    /**
     * 绑定盒子
     */
    private void bindBox(final String id) {
        // On success the box list is requested again with isRefresh false, so the newly bound box
        // appears through the gallery rather than by a direct device request; failure is ignored.
        BindBoxReq req = new BindBoxReq(id);
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // 不去请求设备列表，而请求盒子列表，重新绘画布局
                requestContainers(false);
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.bindBox(new ProgressObserver(context, listener, false), req);
    }

    /**
     * 获取容器、盒子
     */
    private void requestContainers(final boolean isRefresh) {
        // The isRefresh flag is captured and passed straight to handleContainerList; failure shows
        // the network error page, whose retry calls this again with true so the first box is
        // selected.
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (getView() == null) return;
                // 处理容器列表
                handleContainerList(baseResponse,isRefresh);
            }

            @Override
            public void onFailure() {
                if (getView() == null) return;
                showErrorPage(6);
                sendDelayedMessage();
            }
        };
        ApiMethods.getBoxList(new ProgressObserver(context, listener));
    }

    /**
     * 显示错误提示页面
     * 没有盒子
     */
    private void showErrorPage(int type) {
        // Showing the add-box panel and the content frame while hiding the gallery is what both
        // error types share; handleContainerList undoes it on the next non-empty box list.
        layoutAddbox.setVisibility(View.VISIBLE);
        layoutHomeContent.setVisibility(View.VISIBLE);
        homeGallery.setVisibility(View.GONE);

        // Types used here are 6, the network error, and 9, no box bound; only type 6 wires a retry
        // that re-requests the box list.
        ErrorPageFragment fragment = ErrorPageFragment.newInstance(type);
        // 只有出现网络错误页面的时候才需要设置重新获取盒子的点击事件
        if (type == 6) {
            fragment.setOnRefreshListener(new ErrorPageFragment.OnRefresh() {
                @Override
                public void refresh() {
                    // 重新获取盒子列表
                    requestContainers(true);
                }
            });
        }
        // The error fragment is swapped into layout_home_content, replacing whatever error page
        // was there before.
        replaceFragment(R.id.layout_home_content, fragment);
    }

    /**
     * 更新设备列表
     *
     * @param response 设备数据
     */
    private void updateDeviceLists(BaseResponse response) {
        // Same parsing as applyDeviceResponse but without camera, role or MQTT handling, and it
        // checks the adapters for null before notifying; it is used only by the pull-to-refresh
        // path.
        Type type = new TypeToken<DeviceResp>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        DeviceResp deviceResp = GsonUtils.getGson().fromJson(json, type);

        if (null != deviceResp) {
            // 保存设备列表数据
            if (null != devices && devices.size() > 0) {
                devices.clear();
            }
            devices.addAll(deviceResp.deviceList);
            if (null != deviceAdapter) {
                deviceAdapter.notifyDataSetChanged();
            }

            if (null != deviceDataList && deviceDataList.size() > 0) {
                deviceDataList.clear();
            }
            deviceDataList.addAll(deviceResp.dataList);
            if (null != deviceDataAdapter) {
                deviceDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求设备列表
     * 下拉刷新时请求
     */
    private void requestDevices(final String id) {
        // 正在加载标记，通过广播获取的数据判断，刷新过后再显示通过广播返回的数据
        beginLoading();
        // beginLoading has already set refreshing and locked the tabs, so broadcast updates are
        // dropped until one of these callbacks clears the flag.
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (getView() == null) return;
                updateDeviceLists(baseResponse);
                // 结束下拉刷新
                refresh.finishRefresh();
                // 延时发送消息
                sendDelayedMessage();
                // refreshing is cleared after the lists are replaced, so a broadcast cannot patch
                // the old list and then be overwritten by this response.
                refreshing = false;
            }

            @Override
            public void onFailure() {
                if (getView() == null) return;
                // On failure the pull header is closed as well, and the error page hides the
                // gallery until the box list is fetched again.
                refresh.finishRefresh();
                showErrorPage(6);
                sendDelayedMessage();
                refreshing = false;
            }
        };
        ApiMethods.getDeviceList(new ProgressObserver(context, listener, false), id);
    }

    /**
     * 首页监控日历、回放的gridview
     */
    private void setupMonitorGrid() {
        // The order of these two entries is what viewItemClick relies on: position 0 opens live
        // view and position 1 opens the playback picker. A new adapter is built after each device
        // load.
        ArrayList<Monitor> list = new ArrayList<>();
        list.add(new Monitor(R.drawable.man, getString(R.string.monitor)));
        list.add(new Monitor(R.drawable.rili, getString(R.string.playback)));

        MonitorAdapter monitorAdapter = new MonitorAdapter(context, list, R.layout.item_home_view);
        gvHomeView.setAdapter(monitorAdapter);
    }

    /**
     * 开始加载
     */
    private void beginLoading() {
        // Casting the host to MainActivity means this fragment must be attached to that activity;
        // the tab lock set here stays on until the delayed message runs.
        refreshing = true;
        ((MainActivity) getActivity()).tabSwitchEnabled = false;
    }

    /**
     * 延时发送消息解除加载的锁定
     */
    private void sendDelayedMessage() {
        // Each call queues its own message 500 ms out; several calls simply unlock the tabs
        // several times, and onDestroyView removes any still pending.
        handler.sendEmptyMessageDelayed(refreshMessageId, 500);
    }

    /**
     * 显示回放的时间选择器
     */
    private void showTimePicker() {
        // selectedDate is today at 00:00:00 (milliseconds are not reset); it serves as the initial
        // wheel position, the upper bound of the range and the header title.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        final String title = DateUtils.formatDate(selectedDate.getTime(), "yyyy-MM-dd HH:mm");

        // Calendar.add normalizes across months, so on the 3rd of a month the range starts 15 days
        // back, in the previous month, at 00:00.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        // 可选范围从十五天前开始
        startDate.add(Calendar.DAY_OF_MONTH, -15);

        // On confirm, the picked time goes to PlayBackActivity both as a minute-precision string
        // such as ...0905 for 09:05 and as epoch milliseconds.
        TimePickerBuilder builder = new TimePickerBuilder(context,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // 获取指定时间的毫秒数
                        long startTimeLong = date.getTime();
                        // 获取指定时间精确到分钟，起始时间
                        String startTime = DateUtils.formatDate(date, "yyyyMMddHHmm");

                        Intent intent = new Intent(context, PlayBackActivity.class);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("startTimeLong", startTimeLong);
                        startActivity(intent);
                    }
                });
        // 设定时间的类型是：年月日时分
        builder.setType(new boolean[]{true, true, true, true, true, false});
        // The wheels are not cyclic, and setRangDate limits scrolling to the 15 days before today,
        // ending at today's midnight.
        builder.isCyclic(false);
        builder.setRangDate(startDate, selectedDate);
        builder.setDate(selectedDate);

        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.home_calendar_content));
        builder.setCancelColor(getColorCompat(R.color.title_text));
        builder.setContentTextSize(18);

        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.confirm));
        // 年月日时分的单位，不显示秒
        builder.setLabel(getString(R.string.year_text),
                getString(R.string.month_text),
                getString(R.string.day_text), getString(R.string.hour_text),
                getString(R.string.min_text), null);
        // The custom header replaces the library's own buttons, so cancel and confirm are wired
        // here; timePicker is assigned after build, and the buttons can only be tapped after show,
        // so by then it is set.
        builder.setLayoutRes(R.layout.item_time_top, new CustomListener() {
            @Override
            public void customLayout(View v) {
                timeText = v.findViewById(R.id.tv_item_time_top);
                timeText.setText(title);

                Button cancelBtn = v.findViewById(R.id.btn_cancel);
                Button ensureBtn = v.findViewById(R.id.btn_ensure);

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timePicker.dismiss();
                    }
                });

                ensureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // ClickUtils.isFastClick keyed by the button id drops rapid repeat taps so
                        // that only one PlayBackActivity is launched.
                        if (ClickUtils.isFastClick(v.getId())) {
                            return;
                        }
                        // 回传选中的时间
                        timePicker.returnData();
                        // returnData hands the current wheel value to the OnTimeSelectListener
                        // above, and dismiss then closes the picker.
                        timePicker.dismiss();
                    }
                });
            }
        });

        // The header text follows the wheels live; timeText is null until customLayout has run,
        // which is why it is checked.
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (null != timeText) {
                    String timeStr = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                    timeText.setText(timeStr);
                }
            }
        });
        // Each call builds a new picker and overwrites the field, so the button listeners always
        // act on the latest one.
        timePicker = builder.build();
        timePicker.show();
    }

    /**
     * Must run before any network response arrives, since every response handler writes into these
     * lists and adapters.
     */
    private void initAdapters() {
        // 获取到的容器（盒子）
        containers = new ArrayList<>();
        containerAdapter = new ContainerAdapter(context, containers, R.layout.item_home_top);
        homeGallery.setAdapter(containerAdapter);
        // 设备
        devices = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(context, devices, R.layout.item_home_device);
        gvHomeDevice.setAdapter(deviceAdapter);
        // 设备数据
        deviceDataList = new ArrayList<>();
        deviceDataAdapter = new DeviceDataAdapter(context, deviceDataList, R.layout.item_home_device);
        gvHomeData.setAdapter(deviceDataAdapter);

        // Each gallery selection, including the one that follows filling the adapter, records the
        // box id and model, marks the item in the adapter and loads that box's devices.
        homeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                containerAdapter.setSelectedPosition(position);
                LogUtils.log("当前选中：" + position);
                Container selectedContainer = containers.get(position);
                // 切换容器，请求设备列表
                selectedContainerId = selectedContainer.id;
                // 盒子型号，用于显示不同UI
                containerModel = selectedContainer.model;
                loadDevices(selectedContainer);
                app.setAccountName(selectedContainer.name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Focus is moved onto tvMain so that no other view takes initial focus; load-more is disabled,
     * leaving pull-down refresh only.
     */
    private void initRefreshLayout() {
        // 解决默认焦点问题
        tvMain.setFocusable(true);
        tvMain.setFocusableInTouchMode(true);
        tvMain.requestFocus();
        // 去除底部上拉加载更多
        refresh.setEnableLoadMore(false);
        // With no selected box id there is nothing to reload, so the header is closed after 500 ms
        // without a request.
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新
                if (!TextUtils.isEmpty(selectedContainerId)) {
                    requestDevices(selectedContainerId);
                } else {
                    // 结束刷新
                    refresh.finishRefresh(500);
                }
            }
        });
    }

    /**
     * onResume and showing the tab call this; a receiver still registered is dropped first. A
     * message updates only the first entry whose type equals deviceType, and only element 0 of its
     * deviceData. The loop stops at that entry even when it has no data.
     */
    private void registerDeviceReceiver() {
        unregisterDeviceReceiver();
        // 接受服务返回的数据
        deviceReceiver = new DeviceReceiver();
        // Both callbacks parse the message into MqttMsg and skip it when its data is null or a
        // pull-to-refresh is in progress; onStatus patches deviceStatus in the control list and
        // onData patches value in the sensor list.
        deviceReceiver.setReceiveData(new DeviceReceiver.ReceiveData() {
            @Override
            public void onStatus(String msg) {
                // If msg cannot be parsed into an object, mqttMsg would be null and the next line
                // would throw, so the payload must always be a JSON object.
                MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);

                DeviceData deviceData = mqttMsg.data;
                // 设备状态
                if (null != deviceData && null != devices
                        && !refreshing) {
                    // Example: a status message with deviceType 8 sets deviceStatus on element 0
                    // of the first devices entry whose type is 8; a later entry of the same type
                    // is never reached.
                    for (int i = 0; i < devices.size(); i++) {
                        int lastType = devices.get(i).type;
                        int newType = deviceData.deviceType;

                        if (newType == lastType) {
                            if (null != devices.get(i).deviceData
                                    && devices.get(i).deviceData.size() > 0) {
                                devices.get(i).deviceData.get(0).deviceStatus
                                        = deviceData.deviceStatus;
                                deviceAdapter.notifyDataSetChanged();
                            }
                            // Returning from the callback ends the scan at the first type match,
                            // whether or not that entry had data to update.
                            return;
                        }
                    }
                }
            }

            @Override
            public void onConfig(String config) {

            }

            @Override
            public void onData(String data) {
                // Same rules as onStatus, applied to the sensor list; only the value field is
                // copied.
                MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);

                DeviceData deviceData = mqttMsg.data;
                // 设备数据
                if (null != deviceData && null != deviceDataList
                        && !refreshing) {
                    for (int i = 0; i < deviceDataList.size(); i++) {
                        int lastType = deviceDataList.get(i).type;
                        int newType = deviceData.deviceType;
                        if (newType == lastType) {
                            if (null != deviceDataList.get(i).deviceData
                                    && deviceDataList.get(i).deviceData.size() > 0) {
                                // 更新设备数据
                                deviceDataList.get(i).deviceData.get(0).value
                                        = deviceData.value;
                                // 刷新设备数据
                                deviceDataAdapter.notifyDataSetChanged();
                            }
                            // As in onStatus, the first match ends the scan even when its
                            // deviceData is null or empty.
                            return;
                        }
                    }
                }
            }
        });

        // LocalBroadcastManager delivers only broadcasts sent within this process with this exact
        // action string.
        IntentFilter filter = new IntentFilter("4d-bios.com.action.mqtt");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(deviceReceiver, filter);
    }

    /**
     * 显示绑定盒子的弹窗
     */
    private void showBindDialog() {
        // An empty input shows a toast and leaves the dialog open; any other text closes it and
        // binds the box with that id as typed.
        final EditDialog dialog = new EditDialog(context);
        dialog.setTitle(getString(R.string.bind_title));
        dialog.setMsg(getString(R.string.input_box_id));
        dialog.setMsgColor(getColorCompat(R.color.colorAccent));

        dialog.setListener(new MyClickListener() {

            @Override
            public void onClick(String id) {
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast(context.getString(R.string.input_content));
                } else {
                    dialog.dismiss();
                    bindBox(id);
                }
            }
        });

        dialog.show();
    }

    /**
     * 取消设备的广播接收
     */
    private void unregisterDeviceReceiver() {
        // Clearing deviceReceiver makes repeated calls from onHiddenChanged, onStop and
        // onDestroyView harmless; the manager reference is kept for the next registration.
        if (null != deviceReceiver && null != broadcastManager) {
            broadcastManager.unregisterReceiver(deviceReceiver);
            deviceReceiver = null;
        }
    }

    /**
     * Sensor tiles: types 1 to 6 each map to one screen, and any other type returns without
     * opening anything.
     */
    @OnItemClick(R.id.home_data)
    public void dataItemClick(int position) {
        // When checkNetwork returns false the tap is dropped and nothing opens.
        if (!checkNetwork()) {
            return;
        }
        DeviceInfo device = deviceDataList.get(position);

        Intent intent = null;
        switch (device.type) {
            // pH
            case 1:
                intent = new Intent(context, PHActivity.class);
                break;
            // EC
            case 2:
                intent = new Intent(context, ECActivity.class);
                break;
            // 二氧化碳
            case 3:
                intent = new Intent(context, CO2DataActivity.class);
                break;
            // 空气温度，根据不同类型的容器使用不同的UI
            case 4:
                intent = new Intent(context, TemperatureActivity.class);
                // 当前容器的类型/型号
                intent.putExtra("ContainerType", containerModel);
                break;
            // 空气湿度
            case 5:
                intent = new Intent(context, HumidityActivity.class);
                break;
            // 电表
            case 6:
                intent = new Intent(context, AmmeterActivity.class);
                // Only the meter screen gets the device code; the temperature screen gets the box
                // model instead, so it can vary its layout.
                intent.putExtra("deviceCode", device.deviceCode);
                break;
            default:
                break;
        }
        if (null == intent) {
            return;
        }

        // Every opened screen receives the selected box id and the device type.
        intent.putExtra("boxId", selectedContainerId);
        intent.putExtra("deviceType", device.type);
        startActivity(intent);
    }

    /**
     * Control tiles open with startActivityForResult so the returned work status can be written
     * back into the list.
     */
    @OnItemClick(R.id.home_device)
    public void deviceItemClick(int position) {
        if (!checkNetwork()) {
            return;
        }
        DeviceInfo device = devices.get(position);

        Intent intent = null;
        // Recorded before the switch, so it is updated even for a type that opens no screen.
        selectedDeviceType = device.type;
        // 型号为1的容器使用带S的界面
        switch (device.type) {
            // 照明
            case 7:
                // For types 7, 8, 9 and 11, box model 1 selects the S screen and any other model
                // the plain one; for example type 9 on model 1 opens FanSActivity.
                if(containerModel == 1){
                    intent = new Intent(context, LEDSActivity.class);
                }else{
                    intent = new Intent(context, LEDActivity.class);
                }
                break;
            // 空调
            case 8:
                if(containerModel == 1){
                    intent = new Intent(context, AirSActivity.class);
                }else{
                    intent = new Intent(context, AirActivity.class);
                }
                break;
            // 风扇
            case 9:
                if(containerModel == 1){
                    intent = new Intent(context, FanSActivity.class);
                }else{
                    intent = new Intent(context, FanActivity.class);
                }
                break;
            // 排风
            case 10:
                intent = new Intent(context, ExhaustActivity.class);
                break;
            // 灌溉
            case 11:
                if(containerModel == 1){
                    intent = new Intent(context, LiquidSActivity.class);
                }else{
                    intent = new Intent(context, LiquidActivity.class);
                }
                break;
            // CO2
            case 12:
                intent = new Intent(context, CO2Activity.class);
                break;
            // Type 19 opens AirSActivity whatever the box model is.
            case 19:
                intent = new Intent(context, AirSActivity.class);
                break;
            default:
                break;
        }
        if (null == intent) {
            return;
        }
        intent.putExtra("boxId", selectedContainerId);
        intent.putExtra("deviceType", device.type);
        // The request code is the device type itself, for example 7 for lighting.
        startActivityForResult(intent, selectedDeviceType);
    }

    /**
     * Only types 7, 9, 10 and 12 write back; results from 8, 11 and 19 are ignored, and resultCode
     * is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (selectedDeviceType) {
            // 照明
            case 7:
                if (null != data) {
                    // A missing workStatus extra yields -1, which means no update; otherwise
                    // element 0 of the first devices entry of that type receives the status.
                    int LEDStatus = data.getIntExtra("workStatus", -1);
                    if (LEDStatus != -1 && null != devices) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (selectedDeviceType == devices.get(i).type) {
                                if (null != devices.get(i).deviceData
                                        && devices.get(i).deviceData.size() > 0) {
                                    devices.get(i).deviceData.get(0).workStatus
                                            = LEDStatus;
                                    deviceAdapter.notifyDataSetChanged();
                                }
                                // As with the MQTT handlers, the first type match ends the method
                                // even if that entry has no deviceData.
                                return;
                            }
                        }
                    }
                }
                break;
            // 风扇
            case 9:
                if (null != data) {
                    int fanStatus = data.getIntExtra("workStatus", -1);
                    if (fanStatus != -1 && null != devices) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (selectedDeviceType == devices.get(i).type) {
                                if (null != devices.get(i).deviceData
                                        && devices.get(i).deviceData.size() > 0) {
                                    devices.get(i).deviceData.get(0).workStatus
                                            = fanStatus;
                                    deviceAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
                break;
            // CO2
            case 12:
                if (null != data) {
                    int co2Status = data.getIntExtra("workStatus", -1);
                    if (co2Status != -1 && null != devices) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (selectedDeviceType == devices.get(i).type) {
                                if (null != devices.get(i).deviceData
                                        && devices.get(i).deviceData.size() > 0) {
                                    devices.get(i).deviceData.get(0).workStatus
                                            = co2Status;
                                    deviceAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
                break;
            // 排风
            case 10:
                if (null != data) {
                    int exhaustStatus = data.getIntExtra("workStatus", -1);
                    if (exhaustStatus != -1 && null != devices) {
                        for (int i = 0; i < devices.size(); i++) {
                            if (selectedDeviceType == devices.get(i).type) {
                                if (null != devices.get(i).deviceData
                                        && devices.get(i).deviceData.size() > 0) {
                                    devices.get(i).deviceData.get(0).workStatus
                                            = exhaustStatus;
                                    deviceAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of fragment_home are not
        // applied by a container.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Refresh and adapters are set up before the first request; devices are loaded only after
        // a box is selected, never directly here.
        initRefreshLayout();
        initAdapters();
        // 请求盒子列表（容器列表）,不能请求设备，要先绘制界面
        requestContainers(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 销毁视图时，取消设备数据接收广播
        unregisterDeviceReceiver();
        // Dropping pending messages keeps the delayed unlock from running after the view is gone;
        // unbind comes last, after the receiver and Handler are stopped.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Hidden and shown tabs switch the receiver off and on, so MQTT updates are applied only while
     * this tab is visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            unregisterDeviceReceiver();
        } else {
            registerDeviceReceiver();
        }
    }

    /**
     * Nothing extra happens on pause; the receiver stays registered until onStop or the tab is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registration here pairs with unregistration in onStop; re-registering is harmless because
     * the old receiver is removed first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 进入主页要注册broadcast
        registerDeviceReceiver();
    }

    /**
     * Stopping drops the receiver, so list updates pushed while the fragment is stopped are lost
     * until the next refresh or device load.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterDeviceReceiver();
    }

    /**
     * Only the add-box panel is bound here, so the switch has a single case.
     */
    @OnClick(R.id.layout_addbox)
    void viewClick(View view) {
        switch (view.getId()) {
            // 绑定盒子
            case R.id.layout_addbox:
                showBindDialog();
                break;
        }
    }

    /**
     * Positions follow the list order in setupMonitorGrid; any position other than 0 or 1 does
     * nothing.
     */
    @OnItemClick(R.id.home_view)
    public void viewItemClick(int position) {
        if (!checkNetwork()) {
            return;
        }
        switch (position) {
            // 实时监控
            case 0:
                Intent intent = new Intent(context, LiveActivity.class);
                startActivity(intent);
                break;
            // 历史回放
            case 1:
                showTimePicker();
                break;
        }
    }
}
