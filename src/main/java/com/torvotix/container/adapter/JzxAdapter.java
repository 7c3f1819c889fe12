/*
 * Lists containers and lets the user delete or rename each one through a dialog. The list is
 * changed only after the matching server call succeeds. Each row shows the name, or the code when
 * the name is empty, plus online or offline from connectStatus. Delete asks for confirmation,
 * unbinds by code, removes the item, and tells the DataSizeChange listener once the list is empty.
 * Rename works only after setEditable(true). It sends the id and the trimmed new name, then
 * updates the item in place. On failure, neither path changes anything.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.Container;
import com.torvotix.container.bean.request.EditBoxReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.AlertDialog;
import com.torvotix.container.view.EditDialog;

import java.util.ArrayList;

public class JzxAdapter extends CommonAdapter<Container> {

    private Context context;
    /**
     * Optional. While null, emptying the list notifies no one.
     */
    private DataSizeChange sizeChangeListener = null;
    /**
     * False until setEditable is called, which blocks renaming.
     */
    private boolean editable;
    private ArrayList<Container> containers;

    public JzxAdapter(Context context, ArrayList<Container> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.containers = datas;
    }

    @Override
    public void convert(ViewHolder holder, Container container) {
        // The index is read when the row is bound and captured by both click listeners. They later
        // look up dataList by this index, not by the item itself.
        final int position = holder.getPosition();
        // An empty or null name falls back to the container code. The dialogs below use the same
        // rule.
        holder.setText(R.id.tv_container_name, TextUtils.isEmpty(container.name) ? container.code : container.name);
        holder.findView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(position);
            }
        });
        holder.findView(R.id.tv_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While not editable, renaming only shows a toast asking the user to cancel first.
                if (editable) {
                    showRenameDialog(position);
                } else {
                    ToastUtils.showToast(context.getString(R.string.please_cancel_box));
                }
            }
        });

        // Only connectStatus 1 counts as online. Any other value shows offline.
        holder.setText(R.id.tv_control_status, container.connectStatus == 1 ? context.getString(R.string.online) : context.getString(R.string.offline));
    }

    /**
     * Deletion starts only from the dialog's confirm callback. Closing the dialog any other way
     * leaves the container untouched.
     */
    private void showDeleteDialog(final int position) {
        final AlertDialog dialog = new AlertDialog(context);
        // The "@@" placeholder in the template is replaced with the name the row shows.
        Container box = dataList.get(position);
        String msg = context.getString(R.string.delete_container_tip).replace("@@", TextUtils.isEmpty(box.name) ? box.code : box.name);
        dialog.setMsg(msg);
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String data) {
                dialog.dismiss();
                deleteContainer(position);
            }
        });
        dialog.show();
    }

    private void deleteContainer(final int position) {
        // The container is fetched before the request so its code is known for unbindBox.
        final Container box = dataList.get(position);
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse bean) {
                // The item is removed only here, after a successful response, by the position
                // captured at click time.
                dataList.remove(position);
                notifyDataSetChanged();
                // Fires only on the transition to an empty list. For example, deleting the sole
                // remaining container calls onDataSizeChanged, while deleting one of three does
                // not.
                if (dataList.size() == 0 && sizeChangeListener != null) {
                    sizeChangeListener.onDataSizeChanged();
                }
            }

            // Failure is ignored: the item stays in the list and nothing is refreshed.
            @Override public void onFailure() {}
        };

        ProgressObserver observer = new ProgressObserver(context, listener);
        ApiMethods.unbindBox(observer, box.code);
    }

    /**
     * Opens an input dialog titled edit_name. Its message names the container, and its hint holds
     * the current name.
     */
    private void showRenameDialog(final int position) {
        final Container container = dataList.get(position);
        final EditDialog dialog = new EditDialog(context);
        dialog.setTitle(context.getString(R.string.edit_name));
        String msg = context.getString(R.string.edit_container).replace("@@", TextUtils.isEmpty(container.name) ? container.code : container.name);
        dialog.setMsg(msg);
        dialog.setTextHint(container.name);
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String data) {
                // Empty input, or input equal to the current name, closes the dialog without a
                // request.
                if (TextUtils.isEmpty(data) || data.equals(container.name)) {
                    dialog.dismiss();
                    return;
                }
                // Input made only of whitespace shows a toast and leaves the dialog open so the
                // user can retry.
                if (!TextUtils.isEmpty(data) && TextUtils.isEmpty(data.trim())) {
                    ToastUtils.showToast(context.getString(R.string.please_input_name));
                }
                // The name sent is trimmed, so "  Box A " is saved as "Box A".
                if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(data.trim())) {
                    dialog.dismiss();
                    renameContainer(position, data.trim());
                }
            }
        });
        dialog.show();
    }

    private void renameContainer(final int position, final String name) {
        final Container container = dataList.get(position);
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                applyName(position, name);
            }
            @Override public void onFailure() {}
        };

        ProgressObserver observer = new ProgressObserver(context, listener);
        // Renaming identifies the container by id, while unbinding uses its code.
        EditBoxReq req = new EditBoxReq(container.id, name);
        ApiMethods.editBox(observer, req);
    }

    /**
     * Updates the local item only after the server accepted the rename, then refreshes the rows so
     * the new name appears.
     */
    private void applyName(int position, String name) {
        dataList.get(position).name = name;
        notifyDataSetChanged();
    }

    /**
     * Callback for the list becoming empty after a delete.
     */
    public interface DataSizeChange {
        void onDataSizeChanged();
    }

    public void setDataSizeChangeListener(DataSizeChange listener) {
        this.sizeChangeListener = listener;
    }

    /**
     * Controls whether the rename action opens its dialog or only shows a toast.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
