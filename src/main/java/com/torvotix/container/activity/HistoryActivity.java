/*
 * Shows a line chart of one device's recorded readings over a chosen time range. onCreate reads
 * the device code and type from the intent, sets the title and unit, then requests the day range;
 * clicking another range tab sends a new request through requestHistory. Each reply is parsed by
 * handleHistoryResponse into historyList and drawn by setupChart. historyList is shared by the
 * chart entries, the X-axis labels and the selection listener, since each entry's x is its index
 * in that list. requestEnabled blocks new tab requests from the start of a request until 1.5
 * seconds after its reply or failure.
 */
package com.torvotix.container.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.History;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.MyMarkView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistoryActivity extends BaseActivity {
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
    @BindView(R.id.tv_history_startime)
    TextView tvHistoryStartime;

    @BindView(R.id.chart_history)
    LineChart chartHistory;
    @BindView(R.id.tv_history_value)
    TextView tvHistoryValue;
    @BindView(R.id.tv_history_day)
    TextView tvHistoryDay;
    @BindView(R.id.tv_history_week)
    TextView tvHistoryWeek;
    @BindView(R.id.tv_history_month1)
    TextView tvHistoryMonth1;


    @BindView(R.id.tv_history_month2)
    TextView tvHistoryMonth2;

    /**
     * Points of the range on display, in server order. Entry x values, axis labels and selection
     * all index into it, so it is replaced as a whole on each response.
     */
    private ArrayList<History> historyList = new ArrayList<>();


    private String deviceCode;


    /**
     * Taken from the intent extra, or -1 when absent. The value 4 selects the temperature path in
     * handleHistoryResponse.
     */
    private int deviceType;


    private String deviceTypeName;







    /**
     * Appended to the shown value. It stays null for type 1 and for any type not listed in
     * loadDeviceInfo, and then no suffix is added.
     */
    private String unitSuffix = null;


    private int pendingRange = 0;


    /**
     * Index of the highlighted tab: 0 day, 1 week, 2 one month, 3 two months. It is also passed to
     * buildStartTime as its method, and any non-zero value switches X labels from HH:mm to dd.
     */
    private int selectedRange = 0;


    /**
     * Holds the tab views in the order of the selectedRange indices, so selectRange can style them
     * by position.
     */
    private ArrayList<TextView> rangeTabs;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;







    /**
     * False while a request is in flight and for 1.5 seconds after it ends. Tab clicks are dropped
     * while it is false.
     */
    private boolean requestEnabled = true;


    private int refreshMessageWhat = 1655;





    /**
     * Runs when the delayed message from requestHistory's callbacks arrives and re-enables
     * requests; messages with any other what are ignored.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshMessageWhat) requestEnabled = true;
        }
    };

    /**
     * 解析历史数据响应体并更新图表。
     */
    private void handleHistoryResponse(BaseResponse response) {
        // response.data is written back to JSON and parsed again with this list type, so the data
        // field is read as a list of History.
        Type type = new TypeToken<ArrayList<History>>() {
        }.getType();
        String data = GsonUtils.getGson().toJson(response.data);
        ArrayList<History> historyArrayList = GsonUtils.getGson().fromJson(data, type);
        // A null or empty result clears the previous range's chart and list and returns here.
        if (historyArrayList == null || historyArrayList.size() <= 0) {
            historyList.clear();
            chartHistory.clear();
            return;
        }

        // Zoom and old entries are reset before the new list is drawn.
        historyList.clear();
        chartHistory.fitScreen();
        chartHistory.clear();

        // Temperature readings are converted to Fahrenheit only when the stored unit setting
        // equals R.string.f. The setting defaults to the Celsius string.
        if (deviceType == 4) {
            // 温度设备按单位设置转换显示（℃ / ℉）
            String unitTemp = (String) SPUtils.getValue("unit_temp", context.getString(R.string.c));
            if (context.getString(R.string.f).equals(unitTemp)) {
                // Locale.US keeps '.' as the decimal separator, so Float.parseFloat can read the
                // formatted text back.
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                for (int i = 0; i < historyArrayList.size(); i++) {
                    // -56532 is not converted; it becomes 0, as on the other paths.
                    if (historyArrayList.get(i).value == -56532) {
                        historyArrayList.get(i).value = 0;
                    } else {
                        double dTemp = historyArrayList.get(i).value;
                        // Example: 20.37 gives 20.37*1.8+32 = 68.666, formatted as "68.7" and
                        // stored as 68.7; 25.0 gives 77.0.
                        float newTemp = (float) (dTemp * 1.8 + 32);
                        String str = df.format(newTemp);
                        historyArrayList.get(i).value = Float.parseFloat(str);
                    }
                }
            } else {
                for (int i = 0; i < historyArrayList.size(); i++) {
                    if (historyArrayList.get(i).value == -56532) {
                        historyArrayList.get(i).value = 0;
                    }
                }
            }
        } else {
            // 其他设备过滤无效值（-56532 替换为 0）
            for (int i = 0; i < historyArrayList.size(); i++) {
                if (historyArrayList.get(i).value == -56532) {
                    historyArrayList.get(i).value = 0;
                }
            }
        }

        // The list must be filled before setupChart, because setupChart builds its entries from
        // historyList.
        historyList.addAll(historyArrayList);
        setupChart();
        // The early return guarantees a non-empty list here, so the last element can be shown as
        // the current value.
        showLatestValue(historyArrayList.get(historyArrayList.size() - 1));
    }

    /**
     * 将数据点的时间与数值显示到文本上。
     */
    private void showLatestValue(History h) {
        if (h == null) return;
        // createTime is parsed as epoch milliseconds; a non-numeric string throws
        // NumberFormatException.
        String date = DateUtils.formatDate(new Date(Long.parseLong(h.createTime)),"yyyy.MM.dd HH:mm");
        tvHistoryStartime.setText(date);
        // Example: value 23.5 with suffix "%RH" shows "23.5%RH"; with a null or empty suffix only
        // the number is shown.
        tvHistoryValue.setText(h.value + (TextUtils.isEmpty(unitSuffix) ? "" : unitSuffix));
    }

    /**
     * 请求历史数据。
     */
    private void requestHistory(String startTime, String endTime, int method, String deviceCode) {
        // Requests are disabled before the call and re-enabled by the delayed handler message.
        requestEnabled = false;
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleHistoryResponse(response);
                // Both outcomes post the same delayed message, so requests are re-enabled whether
                // the call succeeds or fails.
                delayHandler.sendEmptyMessageDelayed(refreshMessageWhat, 1500);
            }

            @Override
            public void onFailure() {
                delayHandler.sendEmptyMessageDelayed(refreshMessageWhat, 1500);
            }
        };
        ProgressObserver subscriber = new ProgressObserver(context, observerOnNextListener);
        // Start, end and method pass through unchanged. The day view sends empty times with method
        // 9; the other tabs send formatted times with method 2.
        ApiMethods.getStatData(subscriber, startTime, endTime, method, deviceCode);
    }

    /**
     * 构造起始时间字符串（支持 method：1=一周/2=一月/3=两月）。
     */
    private String buildStartTime(int method) {
        // Counts back from now. Calendar clamps the day when a month is shorter, so going back one
        // month from 31 March gives the last day of February. Any method other than 1 to 3 returns
        // the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (method == 1) {
            calendar.add(Calendar.DATE, -7);
        }
        if (method == 2) {
            calendar.add(Calendar.MONTH, -1);
        }
        if (method == 3) {
            calendar.add(Calendar.MONTH, -2);
        }
        return DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * 更新时间段标签的选中样式。
     */
    private void selectRange(int index) {
        // Only the tab at index gets the checked style. An index outside 0 to 3 leaves every tab
        // unchecked.
        for (int i = 0; i < rangeTabs.size(); i++) {
            if (i == index) {
                rangeTabs.get(i).setBackgroundResource(R.drawable.shape_checked_bg);
                rangeTabs.get(i).setTextColor(getColorCompat(R.color.text_blue));
            } else {
                rangeTabs.get(i).setBackgroundResource(R.drawable.shape_uncheck_bg);
                rangeTabs.get(i).setTextColor(getColorCompat(R.color.text_white));
            }
        }
    }

    /**
     * 初始化时间段选择控件并触发默认查询。
     */
    private void initRangeTabs() {

        pendingRange = 1;
        rangeTabs = new ArrayList<>();
        // Order must match the selectedRange indices used in onClick.
        rangeTabs.add(tvHistoryDay);
        rangeTabs.add(tvHistoryWeek);
        rangeTabs.add(tvHistoryMonth1);
        rangeTabs.add(tvHistoryMonth2);
        // Default request for the day view, which matches selectedRange's initial 0.
        requestHistory("", "", 9, deviceCode);
    }

    /**
     * 加载并解析设备唯一标识与类型，设置页面标题与单位后缀。
     */
    private void loadDeviceInfo() {
        deviceCode = getIntent().getStringExtra("deviceCode");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // With no deviceType extra the method returns before the title is set.
        if (deviceType == -1) return;
        switch (deviceType) {
            case 1:
                deviceTypeName = getString(R.string.flow);
                break;
            case 2:
                deviceTypeName = getString(R.string.ec);
                unitSuffix = "mS/cm";
                break;
            case 3:
                deviceTypeName = getString(R.string.ssl);
                unitSuffix = "ppm";
                break;
            case 4:
                deviceTypeName = getString(R.string.temp);
                // For temperature the suffix is the stored unit string itself, the same value
                // handleHistoryResponse compares with R.string.f.
                unitSuffix = (String) SPUtils.getValue("unit_temp", context.getString(R.string.c));
                break;
            case 5:
                deviceTypeName = getString(R.string.wet);
                unitSuffix = "%RH";
                break;
            case 6:
                deviceTypeName = getString(R.string.ele);
                unitSuffix = "kWh";
                break;
            // Type 12 uses the same name and unit as type 3.
            case 12:
                deviceTypeName = getString(R.string.ssl);
                unitSuffix = "ppm";
                break;
        }

        // When getLanguage() returns 1 the type name comes before the history word; for other
        // values it follows in parentheses.
        if (getLanguage() == 1) {
            tvTitle.setText(deviceTypeName + getString(R.string.history));
        } else {
            tvTitle.setText(getString(R.string.history) + "(" + deviceTypeName + ")");
        }
    }

    /**
     * 初始化折线图表样式与坐标轴设置。
     */
    private void setupChart() {
        // Runs on each non-empty response. Each run restyles the chart, rebuilds the entries from
        // historyList and registers the marker and listener again.
        chartHistory.setDrawBorders(false);
        chartHistory.setDrawGridBackground(false);
        chartHistory.animateX(1000);
        chartHistory.animateY(1500);
        chartHistory.setGridBackgroundColor(getColorCompat(R.color.text_white));
        chartHistory.setScaleYEnabled(false);
        chartHistory.setScaleXEnabled(false);

        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            // x is the list index, not a time, so the formatter and the selection listener map x
            // back to historyList.
            Entry entry = new Entry(i, historyList.get(i).value);
            yValues.add(entry);
        }

        // 配置 X 轴
        xAxis = chartHistory.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Eight forced, evenly spaced labels can fall between points, and the formatter truncates
        // each label position to an index.
        xAxis.setLabelCount(8, true);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextColor(getColorCompat(R.color.text_white));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(2f);
        xAxis.setAxisLineColor(getColorCompat(R.color.text_white));

        // 自定义 X 轴格式化器
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value; // 将 float 转换为 int 作为索引
                // Example: a label at 2.6 shows the time of point 2. A position at or past the
                // list size shows nothing.
                if (index >= historyList.size()) {
                    return ""; // 超出范围时返回空字符串
                }
                Long time = Long.valueOf(historyList.get(index).createTime);
                // The day view labels show hour and minute; the week and month views show the day
                // of the month.
                return DateUtils.formatDate(new Date(time), selectedRange != 0 ? "dd" : "HH:mm");
            }
        });

        // 配置 Y 轴
        leftAxis = chartHistory.getAxisLeft();
        rightAxis = chartHistory.getAxisRight();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(getColorCompat(R.color.text_white));
        leftAxis.setTextSize(10f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getColorCompat(R.color.text_white));
        xAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        // Leaves 50 percent headroom above the highest value, and the axis starts at 0.
        leftAxis.setSpaceTop(50f);

        Legend legend = chartHistory.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        // With no form and text color 0, which is fully transparent, the legend is hidden without
        // being disabled.
        legend.setTextColor(0);
        //线性的配置
        LineDataSet lineDataSet = new LineDataSet(yValues, null);
        lineDataSet.setColor(getColorCompat(R.color.text_white));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        LineData lineData = new LineData(lineDataSet);
        Description description = new Description();
        description.setEnabled(false);
        chartHistory.setDescription(description);
        chartHistory.setData(lineData);
        //延迟刷新
        Handler handler = new Handler();
        // The no-data text is set after 100 ms. It shows when the chart later has no data, such as
        // after clear() on an empty response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chartHistory.setNoDataText("请选择日期");
                chartHistory.setNoDataTextColor(Color.WHITE);
                chartHistory.invalidate();
            }
        }, 100);
        // Must run after xAxis is assigned above, because the marker is given its formatter.
        setupMarker();
        chartHistory.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Tapping a point shows that point's time and value in the header texts, because
                // the entry's x is its historyList index.
                int position = (int) e.getX();
                History history = historyList.get(position);
                showLatestValue(history);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 设置图表的数据标记视图。
     */
    public void setupMarker() {
        // xAxis is assigned in setupChart, which calls this method after doing so.
        MyMarkView markerView = new MyMarkView(this, xAxis.getValueFormatter());
        markerView.setChartView(chartHistory);
        chartHistory.setMarker(markerView);
        chartHistory.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Views must be bound before loadDeviceInfo sets the title and initRangeTabs collects the
        // tabs.
        ButterKnife.bind(this);
        applyNavBarStyle();
        setStatusBarDark(false);
        loadDeviceInfo();
        initRangeTabs();
    }

    @OnClick({R.id.layout_title_left, R.id.tv_history_day, R.id.tv_history_week, R.id.tv_history_month1, R.id.tv_history_month2})
    public void onClick(View v) {
        Date end;
        String start;

        switch (v.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.tv_history_day:
                if (selectedRange == 0) return;
                if (requestEnabled) {
                    selectedRange = 0;
                    selectRange(selectedRange);
                    requestHistory("", "", 9, deviceCode);
                }
                break;
            case R.id.tv_history_week:
                if (selectedRange == 1) return;
                if (requestEnabled) {
                    selectedRange = 1;
                    selectRange(selectedRange);
                    // selectedRange 1 is also buildStartTime's method 1, which goes back seven
                    // days.
                    start = buildStartTime(selectedRange);
                    end = new Date();
                    // End is now. The week and both month tabs all use method 2 and differ only in
                    // start time.
                    requestHistory(start, DateUtils.formatDate(end,"yyyy-MM-dd HH:mm"), 2, deviceCode);
                }
                break;
            case R.id.tv_history_month1:
                if (selectedRange == 2) return;
                if (requestEnabled) {
                    selectedRange = 2;
                    selectRange(selectedRange);
                    start = buildStartTime(selectedRange);
                    end = new Date();
                    requestHistory(start, DateUtils.formatDate(end,"yyyy-MM-dd HH:mm"), 2, deviceCode);
                }
                break;
            case R.id.tv_history_month2:
                if (selectedRange == 3) return;
                if (requestEnabled) {
                    selectedRange = 3;
                    selectRange(selectedRange);
                    start = buildStartTime(selectedRange);
                    end = new Date();
                    requestHistory(start, DateUtils.formatDate(end,"yyyy-MM-dd HH:mm"), 2, deviceCode);
                }
                break;
        }

    }

}
