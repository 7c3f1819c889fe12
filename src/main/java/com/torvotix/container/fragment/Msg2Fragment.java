/*
 * Shows messages in two tabs, abnormal and normal, each a child fragment in a ViewPager, and runs
 * a shared edit mode from the title bar. The right title area toggles edit mode on the current
 * tab's child. While editing, the left area either asks the server to mark the whole tab read when
 * nothing is selected, or marks the selected ids read. Children report selections through
 * onSelectChanged, which sets listSelectItems and noneSelected and relabels the left area. A
 * successful request passes the returned unread count to MainActivity and ends edit mode, and a
 * page change resets all edit state on both tabs.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.adapter.MyViewPagerAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.request.ReadAllReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.DensityUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class Msg2Fragment extends BaseFragment implements MsgFragment_Abnormal.OnItemSelectChange {
     Unbinder unbinder;
     private View rootView;
     @BindView(R.id.ivTitleBack) ImageView ivTitleBack;
     @BindView(R.id.tvTitle) TextView tvTitle;
     @BindView(R.id.tvTitleLeft) TextView tvTitleLeft;
     @BindView(R.id.layoutTitleLeft) RelativeLayout layoutTitleLeft;
     @BindView(R.id.tvTitleRight) TextView tvTitleRight;
     @BindView(R.id.layoutTitleRight) RelativeLayout layoutTitleRight;
     @BindView(R.id.tabMsg) PagerSlidingTabStrip tabMsg;
     @BindView(R.id.vpMsg) ViewPager vpMsg;
     /**
      * Holds the ids last reported by a child. It is read only while noneSelected is false and is
      * nulled by resetState.
      */
     private ArrayList<String> listSelectItems;
     
     private MsgFragment_Abnormal fragment_Abnormal;
     private MsgFragment_Normal fragment_Normal;
     /**
      * isEditing and noneSelected together decide what the left title area does. With isEditing
      * false it does nothing; otherwise noneSelected chooses between marking the whole tab and
      * marking the selected ids.
      */
     private boolean isEditing = false;
     private boolean noneSelected = true;
     
     @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
          // Binding must follow inflation and come before initViews, which uses the bound title,
          // tab and pager fields.
          rootView = inflater.inflate(R.layout.fragment_msg, null);
          unbinder = ButterKnife.bind(this, rootView);
          initViews();
          return rootView;
     }
     
     private void initViews() {
          tvTitle.setText(getString(R.string.title_msg));
          tvTitleRight.setText(getString(R.string.global_edit));
          ivTitleBack.setVisibility(View.GONE);
          int textSize = DensityUtils.dp2px(context, 15);
          int tabindicatorWidth = DensityUtils.dp2px(context, 60);
          int tabindicatorHeight = DensityUtils.dp2px(context, 2);
          fragment_Normal = new MsgFragment_Normal();
          fragment_Abnormal = new MsgFragment_Abnormal();
          // Both children get this fragment as their selection listener, so onSelectChanged may
          // come from either tab.
          fragment_Abnormal.setOnItemSelectChange(this);
          fragment_Normal.setItemSelectListener(this);
          ArrayList<Fragment> list = new ArrayList<>();
          // List order fixes the page indexes: abnormal is page 0 and normal is page 1. This
          // matches the tab titles below and every getCurrentItem() == 0 check in this class.
          list.add(fragment_Abnormal);
          list.add(fragment_Normal);
          vpMsg.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list,
                  new String[] {getString(R.string.msg_tab_abnormal), getString(R.string.msg_tab_normal)}));
          
          tabMsg.setViewPager(vpMsg);
          tabMsg.setTextSize(textSize);
          tabMsg.setIndicatorColor(0xFF00EED6);
          tabMsg.setIndicatorHeight(tabindicatorHeight);
          tabMsg.setIndicatorWeight(tabindicatorWidth, 2);
          tabMsg.setDividerColor(getColorCompat(R.color.white));
          tabMsg.setTextColor(getColorCompat(R.color.txt_gray_job));
          tabMsg.setSelectedTextColor(getColorCompat(R.color.txt_green));
          tabMsg.setUnderlineColor(getColorCompat(R.color.transipant));
          tabMsg.setShouldExpand(true);
          // Any page selection clears edit mode and the selection, so ids chosen on one tab are
          // never applied to the other.
          tabMsg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               
               }
               
               @Override public void onPageSelected(int position) {
                    resetState();
               }
               
               @Override public void onPageScrollStateChanged(int state) {
               
               }
          });
     }
     
     /**
      * Both children leave edit mode here, not only the current one, because the page just left
      * may be the one that was editing.
      */
     private void resetState() {
          listSelectItems = null;
          noneSelected = true;
          isEditing = false;
          tvTitleRight.setText(getString(R.string.global_edit));
          tvTitleLeft.setText("");
          fragment_Abnormal.setEditing(false);
          fragment_Normal.setEditMode(false);
          
     }
     
     @Override public void onDestroyView() {
          super.onDestroyView();
          // Nulls the bound view fields. Network callbacks that arrive after this return before
          // touching the title views.
          unbinder.unbind();
     }
     
     @OnClick({R.id.layoutTitleRight, R.id.layoutTitleLeft})
     public void onClick(View view) {
          switch (view.getId()) {
               case R.id.layoutTitleLeft:
                    // Outside edit mode the left area has no action, and its label is empty then.
                    if (!isEditing) {
                    
                    } else {
                         if (noneSelected) {
                              // The flag sent with the read-all request is true on page 0 and
                              // false on page 1. What it means to the server is decided by
                              // ReadAllReq.
                              if (vpMsg.getCurrentItem() == 0) {
                                   requestReadAll(true);
                              } else {
                                   requestReadAll(false);
                              }
                         
                         } else {
                              // The list is copied into an array in order; for example, a
                              // selection of two ids gives an array of length 2, sent as one
                              // request. A null or empty list sends nothing.
                              if (listSelectItems != null && listSelectItems.size() > 0) {
                                   String[] ids = new String[listSelectItems.size()];
                                   for (int i = 0; i < listSelectItems.size(); i++) {
                                        ids[i] = listSelectItems.get(i);
                                   }
                                   markItemsRead(ids);
                              }
                         }
                         
                         
                    }
                    
                    break;
               
               
               case R.id.layoutTitleRight:
                    // Entering edit mode affects only the child on the current page and starts
                    // with no selection, so the left area first offers select-all.
                    if (!isEditing) {
                         isEditing = true;
                         noneSelected = true;
                         tvTitleRight.setText(getString(R.string.global_finish));
                         tvTitleLeft.setText(getString(R.string.global_select_all));
                         if (vpMsg.getCurrentItem() == 0) {
                              fragment_Abnormal.setEditing(true);
                         } else {
                              fragment_Normal.setEditMode(true);
                         }
                    
                    } else {
                         // Leaving edit mode through the right area sends no request. It keeps
                         // listSelectItems, and noneSelected is set true again on the next entry.
                         isEditing = false;
                         tvTitleRight.setText(getString(R.string.global_edit));
                         tvTitleLeft.setText("");
                         if (vpMsg.getCurrentItem() == 0) {
                              fragment_Abnormal.setEditing(false);
                         } else {
                              fragment_Normal.setEditMode(false);
                         }
                    }
                    break;
          }
     }
     
     /**
      * The list is kept by reference, not copied. A null or empty list only sets noneSelected and
      * keeps the previous list, which goes unused while noneSelected is true.
      */
     @Override public void onSelectChanged(ArrayList<String> selectItems) {
          if (selectItems != null && selectItems.size() > 0) {
               listSelectItems = selectItems;
               noneSelected = false;
               if (isEditing) {
                    tvTitleLeft.setText(getString(R.string.global_delete));
               }
          } else {
               noneSelected = true;
               if (isEditing) {
                    tvTitleLeft.setText(getString(R.string.global_select_all));
               }
          }
     }
     
     private void requestReadAll(boolean isAll) {
          ReadAllReq req = new ReadAllReq(isAll);
          ObserverOnNextListener<BaseResponse> observerOnNextListener =
                  new ObserverOnNextListener<BaseResponse>() {
                       @Override public void onNext(BaseResponse data) {
                            if (getView() == null) return;
                            ToastUtils.showToast(getString(R.string.global_desc_mark_success));
                            // The response data must be a Double holding the unread count. It is
                            // truncated toward zero, so 4.0 becomes 4, and then handed to the
                            // activity.
                            int unReadNum = (int) ((Double) data.data).doubleValue();
                            ((MainActivity) getActivity()).showUnreadCount(unReadNum);
                            // After read-all the child reloads its data, since every item on the
                            // tab may have changed.
                            exitEditMode();
                       }
                       
                       // On failure nothing changes, so edit mode and the selection stay in place
                       // for another try.
                       @Override public void onFailure() {
                       
                       }
                  };
          // The request goes out through a ProgressObserver built on this fragment's context,
          // which hands the result to the listener above.
          ApiMethods.readAllMsgs(new ProgressObserver<>(context, observerOnNextListener), req);
     }
     
     
     private void markItemsRead(final String[] ids) {
          ObserverOnNextListener<BaseResponse> observerOnNextListener =
                  new ObserverOnNextListener<BaseResponse>() {
                       @Override public void onNext(BaseResponse data) {
                            if (getView() == null) return;
                            ToastUtils.showToast(getString(R.string.global_desc_mark_success));
                            int unReadNum = (int) ((Double) data.data).doubleValue();
                            ((MainActivity) getActivity()).showUnreadCount(unReadNum);
                            // After marking selected ids, the child updates only those items
                            // instead of reloading.
                            applySelection(ids);
                            
                       }
                       
                       @Override public void onFailure() {
                       
                       }
                  };
          // The same ids array that was sent is kept by the callback, so the child marks exactly
          // the ids the server accepted.
          ApiMethods.markMsgsRead(new ProgressObserver<>(context, observerOnNextListener), ids);
     }
     
     
     /**
      * The title labels are reset before the child is checked, so the bar shows edit mode off even
      * when the child is null.
      */
     private void applySelection(String[] ids) {
          isEditing = false;
          tvTitleRight.setText(getString(R.string.global_edit));
          tvTitleLeft.setText("");
          if (vpMsg.getCurrentItem() == 0) {
               if (fragment_Abnormal == null) {
                    return;
               }
               fragment_Abnormal.markRead(ids);
               fragment_Abnormal.setEditing(false);
          } else {
               if (fragment_Normal == null) {
                    return;
               }
               fragment_Normal.markRecordsRead(ids);
               fragment_Normal.setEditMode(false);
          }
     }
     
     private void exitEditMode() {
          isEditing = false;
          tvTitleRight.setText(getString(R.string.global_edit));
          tvTitleLeft.setText("");
          // Only the current page's child is refreshed and taken out of edit mode, since the
          // read-all request covered only that tab.
          if (vpMsg.getCurrentItem() == 0) {
               if (fragment_Abnormal == null) {
                    return;
               }
               fragment_Abnormal.refreshData();
               fragment_Abnormal.setEditing(false);
          } else {
               if (fragment_Normal == null) {
                    return;
               }
               fragment_Normal.refreshData();
               fragment_Normal.setEditMode(false);
          }
     }
}
