/*
 * Shows alert messages in a list that is fetched from the server in pages of ten, with
 * pull-to-refresh at the top and load-more when the list scrolls to its end. loadRecords requests
 * the page held in pageIndex, and handleRecordsResponse appends the result to the list it shares
 * with MsgAdapter, then either advances pageIndex or tells the list that everything is loaded. A
 * failed request, or an empty first page, puts an error page into the content frame. The host can
 * switch multi-select edit mode on and off and mark records read by id or all at once. Opening a
 * record starts a detail screen, and its result updates the unread badge and marks that record
 * read.
 */
package com.torvotix.container.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.MsgInfoActivity;
import com.torvotix.container.adapter.MsgAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.bean.response.MsgResp;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.OnLoadMoreListener;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.view.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MsgFragment_Normal extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.lv_msg)
    LoadMoreListView lvMsg;
    @BindView(R.id.layout_msg_content)
    FrameLayout layoutMsgContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private View rootView;
    /**
     * This is the same list instance that setupList hands to MsgAdapter, so the rows change by
     * mutating it and then calling notifyDataSetChanged. It is null until onCreateView runs.
     */
    private ArrayList<MsgRecord> records;
    private int pageSize = 10;
    //页码
    private int pageIndex = 1;
    /**
     * The row opened in the detail screen. It is -1 until the first item click, and
     * onActivityResult uses it to mark that row read.
     */
    private int selectedPosition = -1;
    private MsgAdapter adapter;
    private boolean editMode = false;

    /**
     * Receives the ids the adapter reports as checked while in edit mode. It may stay null, and
     * the adapter callback checks for that.
     */
    private MsgFragment_Abnormal.OnItemSelectChange itemSelectListener;

    public void setItemSelectListener(MsgFragment_Abnormal.OnItemSelectChange itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Before onCreateView the adapter is null, so only the flag is stored; setupList applies it.
     * The flag alone still blocks item clicks in lvItemCLick.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setSelectMode(editMode);
            if (!editMode){
                clearCheckedStates();
            }
        }
    }

    //清空选中状态
    private void clearCheckedStates() {
        // Only the isCheck flag on each loaded record is reset, and this method does not notify
        // the adapter itself.
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).isCheck = false;
            }
        }
    }

    /**
     * For each id it searches records in order, sets status 1 on the first match and stops. Ids
     * that are not loaded are ignored, so ids {"a","b"} with only "b" loaded changes one row.
     * Entries in ids must be non-null, because id.equals is called on them.
     */
    public void markRecordsRead(String[] ids){
        if (ids == null || ids.length <= 0){
            return;
        }
        if (records == null || records.size() <= 0){
            return;
        }
        for (int i = 0; i < ids.length; i++){
            String id = ids[i];
            for (int j = 0; j < records.size(); j++){
                if (id.equals(records.get(j).id)){
                    records.get(j).status = 1;
                    break;
                }
            }
        }
        // adapter is non-null here because records is non-empty, and only setupList creates
        // records, after which it creates the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Defers a load-more request. Message 0 loads the current pageIndex without clearing the list.
     */
    Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadRecords(false);
            }
        }
    };

    @Override
    public void onLoadMore() {
        // The next page is requested 1000 ms after the list asks. onDestroyView removes any
        // message still pending.
        loadMoreHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Marks every loaded record read locally and redraws the list. Nothing is sent to the server
     * from here.
     */
    public void markAllRead() {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).status = 1;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshData() {
        pageIndex = 1;
        // isRefresh true makes the response clear the old rows first and closes the refresh
        // header.
        loadRecords(true);
    }

    @OnItemClick(R.id.lv_msg)
    public void lvItemCLick(int position) {
        // The fast-click check is keyed by row position. In edit mode a tap does not open the
        // detail screen.
        if (ClickUtils.isFastClick(position)) return;
        if (editMode) return;
        selectedPosition = position;
        Intent intent = new Intent(context, MsgInfoActivity.class);
        // putExtra only accepts the record because MsgRecord is Serializable or Parcelable.
        intent.putExtra("msgRecord", records.get(position));
        // Request code 1602 is matched again in onActivityResult.
        startActivityForResult(intent, 1602);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1602) {
            LogUtils.log("-------------------onActivityResult------------------------");
            if (data != null) {
                // count falls back to 0 when the extra is missing. The cast on the next line
                // requires the host to be MainActivity.
                int count = data.getIntExtra("count", 0);
                ((MainActivity) getActivity()).showUnreadCount(count);
                if (selectedPosition != -1) {
                    // Marks the row that was opened as read so the list shows the change without
                    // reloading.
                    records.get(selectedPosition).status = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no layout params come from the container.
        rootView = inflater.inflate(R.layout.fragment_msg_normal, null);
        binder = ButterKnife.bind(this, rootView);
        // setupList ends by starting the first load, so the refresh and load-more listeners are
        // attached before any response arrives.
        setupRefresh();
        setupList();
        return rootView;
    }

    private void setupRefresh() {
        lvMsg.setOnLoadMoreListener(this);

        // The refresh layout's own footer load-more is turned off. Paging is driven by
        // LoadMoreListView calling onLoadMore instead.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadRecords(true);
            }
        });
    }

    private void setupList() {
        records = new ArrayList<>();
        adapter = new MsgAdapter(context, records, R.layout.item_msg_normal);
        adapter.setSelectMode(editMode);
        adapter.setOnItemSelectListener(new MsgAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ArrayList<String> selectedIDs) {
                if (itemSelectListener != null) {
                    itemSelectListener.onSelectChanged(selectedIDs);
                }
            }
        });
        lvMsg.setAdapter(adapter);

        // The initial load uses isRefresh false because no pull gesture is in progress that needs
        // finishing.
        loadRecords(false);
    }

    //加载消息数据
    private void loadRecords(final boolean isRefresh) {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // A response can arrive after onDestroyView has unbound the views, so it is
                // dropped once there is no view.
                if (getView() == null) return;
                if (isRefresh) {
                    refresh.finishRefresh();
                }
                handleRecordsResponse(baseResponse, isRefresh);
            }

            @Override
            public void onFailure() {
                if (getView() == null) return;
                if (isRefresh) {
                    refresh.finishRefresh();
                }
                // On failure the loaded rows are cleared and error page 6 is shown. Its retry
                // reloads page 1 with isRefresh false, because the rows are already gone.
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                adapter.notifyDataSetChanged();
                layoutMsgContent.setVisibility(View.VISIBLE);
                ErrorPageFragment errorPageFragment = ErrorPageFragment.newInstance(6);
                errorPageFragment.setOnRefreshListener(new ErrorPageFragment.OnRefresh() {
                    @Override
                    public void refresh() {
                        pageIndex = 1;
                        loadRecords(false);
                    }
                });
                replaceFragment(R.id.layout_msg_content, errorPageFragment);
            }
        };
        // The third ProgressObserver argument is true only when the first page is requested.
        ApiMethods.getAlertMsgList(new ProgressObserver<>(context, observerOnNextListener, pageIndex == 1), pageSize, pageIndex, false);
    }

    //处理消息数据
    private void handleRecordsResponse(BaseResponse baseResponse, boolean isRefresh) {
        // A refresh empties the list just before the new first page is appended, so old rows stay
        // visible while the request is in flight.
        if (isRefresh) {
            lvMsg.setReView();
            records.clear();
            adapter.notifyDataSetChanged();
        }

        Type type = new TypeToken<MsgResp>() {
        }.getType();

        // data has no concrete type, so it is serialized back to JSON and parsed into MsgResp.
        String content = GsonUtils.getGson().toJson(baseResponse.data);
        MsgResp msgResp = GsonUtils.getGson().fromJson(content, type);
        ArrayList<MsgRecord> items = msgResp.records;
        int totalPage = msgResp.pages;

        // A non-empty page hides any error page and appends its records. An empty first page shows
        // error page 7. An empty later page leaves the list unchanged.
        if (items != null && items.size() > 0) {
            if (layoutMsgContent.getVisibility() == View.VISIBLE) {
                layoutMsgContent.setVisibility(View.GONE);
            }
            records.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                layoutMsgContent.setVisibility(View.VISIBLE);
                ErrorPageFragment errorPageFragment = ErrorPageFragment.newInstance(7);
                replaceFragment(R.id.layout_msg_content, errorPageFragment);
            }
        }

        // With 3 total pages, receiving page 1 moves pageIndex to 2. Receiving page 3 calls
        // setAllLoad and leaves pageIndex at 3. If pages is 0, page 1 is already treated as the
        // last one.
        lvMsg.setLoadCompleted();
        if (pageIndex >= totalPage) {
            lvMsg.setAllLoad();
        } else {
            pageIndex++;
        }
    }

    Unbinder binder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending load-more messages are dropped before unbinding, so loadRecords cannot run
        // against cleared views.
        loadMoreHandler.removeCallbacksAndMessages(null);
        binder.unbind();
    }
}
