/*
 * Shows a paged list of alert messages with pull-to-refresh and a delayed load-more, like
 * MsgFragment but without its own title bar. Edit mode and selection are driven by the host:
 * setEditing switches the adapter's select mode, and each selection change goes to the
 * OnItemSelectChange listener. markRead and markAllRead only change the status of rows already
 * loaded; refreshData reloads from page 1. The editing flag may be set before the view exists, and
 * initAdapter applies it before it triggers the first load.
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

/**
 * 警告消息列表
 */
public class MsgFragment_Abnormal extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.layout_msg_content)
    FrameLayout layoutMsgContent;
    @BindView(R.id.lv_msg)
    LoadMoreListView lvMsg;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private View rootView;
    private MsgAdapter adapter;
    private int pageSize = 10;
    private int pageIndex = 1;
    private ArrayList<MsgRecord> records;
    private int selectedPosition = -1;
    /**
     * This can be set through setEditing before onCreateView; initAdapter then hands it to the new
     * adapter.
     */
    private boolean editing = false;
    /**
     * Receives the adapter's list of selected ids unchanged.
     */
    private OnItemSelectChange selectChangeListener;

    Unbinder binder;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadMsgs(false);
            }
        }
    };

    private void handleResponse(BaseResponse response, boolean isRefresh) {

        if (isRefresh) {
            // A refresh resets the list view through setReView and also clears the rows, so page 1
            // replaces what was shown.
            lvMsg.setReView();
            records.clear();
            adapter.notifyDataSetChanged();
        }
        Type type = new TypeToken<MsgResp>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        MsgResp msgResp = GsonUtils.getGson().fromJson(json, type);
        ArrayList<MsgRecord> data = msgResp.records;
        int pages = msgResp.pages;
        if (data != null && data.size() > 0) {
            if (layoutMsgContent.getVisibility() == View.VISIBLE) {
                layoutMsgContent.setVisibility(View.GONE);
            }
            records.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                layoutMsgContent.setVisibility(View.VISIBLE);
                replaceFragment(R.id.layout_msg_content, ErrorPageFragment.newInstance(7));
            }
        }

        // The loading state is ended after every response, including the first page.
        lvMsg.setLoadCompleted();

        // Paging stops once pageIndex reaches pages (0 pages for an empty list); otherwise the
        // next load asks for pageIndex+1.
        if (pageIndex >= pages) {
            lvMsg.setAllLoad();
        } else {
            pageIndex++;
        }

    }

    private void loadMsgs(final boolean isRefresh) {

        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (getView() == null) return;
                if (isRefresh) {
                    refresh.finishRefresh();
                }
                handleResponse(baseResponse, isRefresh);
            }

            @Override
            public void onFailure() {
                if (getView() == null) return;
                if (isRefresh) {
                    refresh.finishRefresh();
                }

                // A failure also clears the loaded rows, so the error page is not placed over
                // stale data. The retry can therefore load page 1 without the refresh flag.
                if (records != null && records.size() > 0)
                    records.clear();
                adapter.notifyDataSetChanged();
                layoutMsgContent.setVisibility(View.VISIBLE);
                ErrorPageFragment fragment = ErrorPageFragment.newInstance(6);
                fragment.setOnRefreshListener(new ErrorPageFragment.OnRefresh() {
                    @Override
                    public void refresh() {
                        pageIndex = 1;
                        loadMsgs(false);
                    }
                });
                replaceFragment(R.id.layout_msg_content, fragment);
            }
        };
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, listener, pageIndex == 1);
        // Requests page pageIndex of the alert list. The observer is told whether this is the
        // first page.
        ApiMethods.getAlertMsgList(observer, pageSize, pageIndex, true);
    }

    private void initAdapter() {
        records = new ArrayList<>();
        adapter = new MsgAdapter(context, records, R.layout.item_msg);
        // Applies any editing flag recorded by setEditing before the view existed.
        adapter.setSelectMode(editing);
        adapter.setOnItemSelectListener(new MsgAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ArrayList<String> selectedIds) {
                if (selectChangeListener != null) {
                    selectChangeListener.onSelectChanged(selectedIds);
                }
            }
        });
        lvMsg.setAdapter(adapter);

        // The first page is requested here, after the adapter is attached, because handleResponse
        // writes into records and the adapter.
        loadMsgs(false);
    }

    private void initViews() {
        lvMsg.setOnLoadMoreListener(this);

        refresh.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(context);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadMsgs(true);
            }
        });
    }

    private void clearSelection() {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).isCheck = false;
            }
        }
    }

    public void setOnItemSelectChange(OnItemSelectChange selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Before the view exists, only the flag is recorded; initAdapter applies it. Leaving edit mode
     * clears every isCheck mark.
     */
    public void setEditing(boolean isEdit) {
        editing = isEdit;
        if (adapter != null) {
            adapter.setSelectMode(editing);
            if (!editing) {
                clearSelection();
            }
        }
    }

    /**
     * Sets status 1 on the first loaded record that matches each id and notifies the adapter once.
     * No request is sent from here. Ids with no loaded row are skipped.
     */
    public void markRead(String[] ids) {
        if (ids != null && ids.length > 0) {
            if (records != null && records.size() > 0) {
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    for (int index = 0; index < records.size(); index++) {
                        if (id.equals(records.get(index).id)) {
                            records.get(index).status = 1;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // loads the next page after a short delay
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public interface OnItemSelectChange {
        void onSelectChanged(ArrayList<String> selectedIds);
    }

    /**
     * Starts again from page 1 with the refresh flag, so the current rows are replaced.
     */
    public void refreshData() {
        pageIndex = 1;
        loadMsgs(true);
    }

    /**
     * Marks every loaded row read locally and notifies the adapter. An empty list is left
     * untouched.
     */
    public void markAllRead() {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).status = 1;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.lv_msg)
    public void lvItemCLick(int position) {
        if (ClickUtils.isFastClick(position)) {
            return;
        }
        // In edit mode a tap does not open the detail screen.
        if (!editing) {
            selectedPosition = position;
            Intent intent = new Intent(context, MsgInfoActivity.class);
            intent.putExtra("msgRecord", records.get(position));
            // Request code 1604 is matched in onActivityResult.
            startActivityForResult(intent, 1604);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is checked before data, so a result with no data only writes the log
        // line.
        if (requestCode == 1604) {
            LogUtils.log("-------------------onActivityResult------------------------");
            if (data != null) {
                int count = data.getIntExtra("count", 0);
                MainActivity activity = (MainActivity) getActivity();
                activity.showUnreadCount(count);
                // Only the row that was opened is marked read. The badge shows the returned count,
                // or 0 if the count is missing.
                if (selectedPosition != -1) {
                    records.get(selectedPosition).status = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg_abnormal, null);
        binder = ButterKnife.bind(this, rootView);
        initViews();
        initAdapter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending delayed load-more before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        binder.unbind();
    }
}
