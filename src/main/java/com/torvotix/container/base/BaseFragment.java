/*
 * Base for fragments. onCreate stores the host activity as context, the MyApplication and the
 * child fragment manager, and the helpers depend on these, so none should be called before
 * onCreate. The helpers replace child fragments in a container, block operations when the selected
 * index is 1, check connectivity, and dim or undim the host window.
 */
package com.torvotix.container.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.torvotix.container.R;
import com.torvotix.container.utils.DeviceUtils;
import com.torvotix.container.utils.ToastUtils;

public class BaseFragment extends Fragment {

    public Context context;
    protected MyApplication app;
    private FragmentManager fragmentManager;

    public int getColorCompat(int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Replaces whatever fragment is in container res with the given one. It commits without adding
     * to the back stack, so back does not bring the previous child back.
     */
    public void replaceFragment(int res, Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(res, fragment);
        fragmentTransaction.commit();
    }

    protected boolean checkAccountEnabled() {
        if (app.getSelectedIndex() == 1) {
            ToastUtils.showToast(getString(R.string.observer_cannot_operate));
            return false;
        }
        return true;
    }

    /**
     * Returns false with a toast only when the network type is 0. Every other type counts as
     * connected.
     */
    protected boolean checkNetwork() {
        int netType = DeviceUtils.getNetworkType(context);
        // 0 means no connection
        if (netType == 0) {
            ToastUtils.showToast("网络连接失败");
            return false;
        }
        return true;
    }

    /**
     * Works on the host activity's window, so the fragment must be attached for getActivity() to
     * be non-null.
     */
    public void dimWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getActivity().getWindow().setAttributes(lp);
    }

    public void undimWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (MyApplication) getActivity().getApplication();
        fragmentManager = getChildFragmentManager();
    }
}
