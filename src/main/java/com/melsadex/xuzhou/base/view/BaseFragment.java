/*
 * Fragment base that shows and dismisses a single non-cancelable loading dialog and toasts errors.
 * Both are skipped while the fragment has no activity.
 */
package com.melsadex.xuzhou.base.view;

import android.support.v4.app.Fragment;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.dialog.LoadingDialog;

/**
 * Base for fragments: it holds at most one loading dialog.
 */
public class BaseFragment extends Fragment implements BaseView {
    protected LoadingDialog mDialog;

    public void showDialog() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is created once and reused for repeated shows until dismissDialog clears it.
        if (mDialog == null) {
            mDialog = new LoadingDialog(getActivity(), R.style.custom_dialog2);
            mDialog.setMessage("加载中……");
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clearing the field makes the next showDialog build a new dialog.
        mDialog = null;
    }

    public void showErrorMessage(String message) {
        if (getActivity() != null) {
            ToastUtils.shortToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing before the view goes away keeps the dialog from outliving the screen.
        dismissDialog();
        super.onDestroyView();
    }
}
