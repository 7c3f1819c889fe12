/*
 * Shows a paged list of messages from the server, with pull-to-refresh, a delayed load-more and a
 * detail screen for each row, plus an edit mode in which the left title button marks the selected
 * messages or all messages read. The records list belongs to the fragment and is shared with
 * MsgAdapter, so every change to it is followed by notifyDataSetChanged. pageIndex is the next
 * page to request; loadMsgs sends it and handleResponse advances it. onCreateView must bind the
 * views and run initAdapter before the first loadMsgs, because handleResponse writes into records
 * and the adapter. The editing, noneSelected and selectedIds fields are set by the adapter's
 * selection callback and the title clicks, and they decide what the left button does.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.MsgInfoActivity;
import com.torvotix.container.adapter.MsgAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.bean.request.ReadAllReq;
import com.torvotix.container.bean.response.MsgResp;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.OnLoadMoreListener;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.view.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 消息列表
 */
public class MsgFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.lv_msg)
    LoadMoreListView lvMsg;
    @BindView(R.id.layout_msg_content)
    FrameLayout layoutMsgContent;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private View rootView;
    private MsgAdapter adapter;
    /**
     * Every request asks for 10 rows. Pages are numbered from 1.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private ArrayList<MsgRecord> records;
    /**
     * This is the row last opened in MsgInfoActivity. It stays -1 until a row is tapped, and
     * onActivityResult uses it to mark that row read.
     */
    private int selectedPosition = -1;
    private boolean editing = false;
    /**
     * When true, the left button marks everything read. When false, it marks only selectedIds.
     */
    private boolean noneSelected = true;
    /**
     * This is the last non-empty selection reported by the adapter. It is not cleared when the
     * selection empties, so noneSelected decides whether it is used.
     */
    private ArrayList<String> selectedIds;

    Unbinder binder;

    /**
     * A message with what == 0, posted by onLoadMore, triggers a load that is not a refresh. That
     * load appends page pageIndex to the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadMsgs(false);
            }
        }
    };

    /**
     * Appends one page of results. pageIndex is the page just fetched. It advances by one until
     * it reaches the server's page count, e.g. with pages=3 it goes 1, 2, 3 and then stays at 3.
     */
    private void handleResponse(BaseResponse response, boolean isRefresh) {

        // On a refresh the old rows are removed before the new page is appended, so page 1
        // replaces the list instead of adding to it.
        if (isRefresh) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // response.data is untyped. It is written back to JSON and read again as MsgResp to get
        // typed records and the page count.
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
            // An empty first page covers the list with an ErrorPageFragment. An empty later page
            // leaves the rows already loaded on screen.
            if (pageIndex == 1) {
                layoutMsgContent.setVisibility(View.VISIBLE);
                replaceFragment(R.id.layout_msg_content, ErrorPageFragment.newInstance(7));
            }
        }

        // Only later pages come from the list's load-more, so only they end the list's loading
        // state.
        if (pageIndex != 1) {
            lvMsg.setLoadCompleted();
        }

        // Paging stops once pageIndex reaches pages (0 pages for an empty list).
        if (pageIndex >= pages) {
            lvMsg.setAllLoad();
        } else {
            pageIndex++;
        }

    }

    /**
     * Requests page pageIndex. The observer is told whether this is the first page. isRefresh
     * decides whether the refresh header is closed and whether handleResponse clears the rows
     * first.
     */
    private void loadMsgs(final boolean isRefresh) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // The response can arrive after onDestroyView has unbound the views. Returning
                // here keeps the callback from touching null fields.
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
                // A failure on any page covers the list with an ErrorPageFragment whose retry
                // callback reloads from page 1.
                layoutMsgContent.setVisibility(View.VISIBLE);
                ErrorPageFragment fragment = ErrorPageFragment.newInstance(6);
                fragment.setOnRefreshListener(new ErrorPageFragment.OnRefresh() {
                    @Override
                    public void refresh() {
                        // Retry starts again from the first page with isRefresh=true, so the rows
                        // already loaded are replaced, not repeated.
                        pageIndex = 1;
                        loadMsgs(true);
                    }
                });
                replaceFragment(R.id.layout_msg_content, fragment);
            }
        };
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, listener, pageIndex == 1);
        ApiMethods.getMsgList(observer, pageSize, pageIndex);
    }

    private void markRead(final String[] ids) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (getView() == null) return;
                // The server returns the new unread total as a number, and it arrives as a Double.
                // MainActivity shows it before the rows are updated locally.
                int count = ((Double) response.data).intValue();
                MainActivity activity = (MainActivity) getActivity();
                activity.showUnreadCount(count);
                markRecordsRead(ids);
                // After the server accepts the change, the fragment leaves edit mode and the title
                // buttons go back to Edit and blank.
                if (MsgFragment.this.adapter != null) {
                    adapter.setSelectMode(false);
                    editing = false;
                    tvTitleRight.setText(R.string.title_edit);
                    tvTitleLeft.setText("");
                }
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.markMsgsRead(new ProgressObserver<BaseResponse>(context, listener), ids);
    }

    /**
     * For each id, this finds the first loaded record with that id and sets its status to 1. Ids
     * that match no loaded row are ignored. The adapter is notified once, after all ids are
     * handled.
     */
    private void markRecordsRead(String[] ids) {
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

    private void initAdapter() {
        records = new ArrayList<>();
        adapter = new MsgAdapter(context, records, R.layout.item_msg);
        // The adapter reports the current list of selected ids on each change. A non-empty list
        // makes the left button mark only those ids read. An empty list switches it back to mark
        // all read.
        adapter.setOnItemSelectListener(new MsgAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ArrayList<String> selectedIds) {
                if (selectedIds != null && selectedIds.size() > 0) {
                    MsgFragment.this.selectedIds = selectedIds;
                    tvTitleLeft.setText(R.string.title_mark_read);
                    noneSelected = false;
                } else {
                    tvTitleLeft.setText(R.string.title_mark_all_read);
                    noneSelected = true;
                }
            }
        });
        lvMsg.setAdapter(adapter);
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_msg));
        tvTitleRight.setText(getString(R.string.title_edit));
        ivTitleBack.setVisibility(View.GONE);

        lvMsg.setOnLoadMoreListener(this);

        // Paging is done by LoadMoreListView through onLoadMore, so the refresh layout's own
        // load-more is turned off.
        refresh.setEnableLoadMore(false);

        ClassicsHeader header = new ClassicsHeader(context);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and passing isRefresh=true makes handleResponse clear the
                // rows before adding the new first page.
                pageIndex = 1;
                loadMsgs(true);
            }
        });
    }

    /**
     * Asks the server to mark all messages read, using ReadAllReq(false). On success it updates
     * the unread badge, marks every loaded row read and leaves edit mode. A failure changes
     * nothing.
     */
    private void markAllRead() {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (getView() == null) return;
                int count = ((Double) baseResponse.data).intValue();
                MainActivity activity = (MainActivity) getActivity();
                activity.showUnreadCount(count);
                markAllRecordsRead();
                if (MsgFragment.this.adapter != null) {
                    adapter.setSelectMode(false);
                    editing = false;
                    tvTitleRight.setText(R.string.title_edit);
                    tvTitleLeft.setText("");
                }
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.readAllMsgs(new ProgressObserver<BaseResponse>(context, listener), new ReadAllReq(false));
    }

    private void markAllRecordsRead() {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).status = 1;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the check mark on every loaded row without notifying the adapter. The setSelectMode
     * call that follows in onClick comes after it.
     */
    private void clearSelection() {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).isCheck = false;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // loads the next page after a short delay
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @OnItemClick(R.id.lv_msg)
    public void lvItemCLick(int position) {
        // Repeated fast taps are ignored through ClickUtils, keyed by the row position.
        if (ClickUtils.isFastClick(position)) {
            return;
        }
        selectedPosition = position;
        Intent intent = new Intent(context, MsgInfoActivity.class);
        // The tapped record is passed to the detail screen. Request code 1615 is matched in
        // onActivityResult.
        intent.putExtra("msgRecord", records.get(position));
        startActivityForResult(intent, 1615);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only for request 1615 when data comes back. A missing count extra
        // shows 0.
        if (requestCode == 1615 && data != null) {
            int count = data.getIntExtra("count", 0);
            MainActivity activity = (MainActivity) getActivity();
            activity.showUnreadCount(count);
            // Only the row that was opened is marked read locally. The badge is updated from the
            // returned count.
            if (selectedPosition != -1) {
                records.get(selectedPosition).status = 1;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.layout_title_right, R.id.layout_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left:
                // The left button does nothing outside edit mode.
                if (editing) {
                    if (noneSelected) {
                        markAllRead();
                    } else {
                        if (selectedIds != null && selectedIds.size() > 0) {
                            // Copies the selected ids into an array for markRead. For example, the
                            // list [a, b] becomes {a, b}.
                            String[] ids = new String[selectedIds.size()];
                            for (int i = 0; i < selectedIds.size(); i++) {
                                ids[i] = selectedIds.get(i);
                            }
                            markRead(ids);
                        }
                    }
                }
                break;
            case R.id.layout_title_right: //编辑
                if (!editing) { //进入编辑模式
                    clearSelection();
                    noneSelected = true;
                    tvTitleLeft.setText(R.string.title_mark_all_read);
                    // Edit mode is toggled only once the adapter exists, so editing and the
                    // adapter's select mode change together.
                    if (adapter != null) {
                        adapter.setSelectMode(true);
                        editing = true;
                        tvTitleRight.setText(R.string.title_cancel);
                    }
                } else { //退出编辑模式
                    tvTitleLeft.setText("");
                    if (adapter != null) {
                        adapter.setSelectMode(false);
                        editing = false;
                        tvTitleRight.setText(R.string.title_edit);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msg, null);
        binder = ButterKnife.bind(this, rootView);
        initViews();
        initAdapter();
        // The first page is requested only after initAdapter, because handleResponse needs records
        // and adapter.
        loadMsgs(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed load-more, so loadMsgs does not run after the views are
        // unbound.
        handler.removeCallbacksAndMessages(null);
        binder.unbind();
    }
}
