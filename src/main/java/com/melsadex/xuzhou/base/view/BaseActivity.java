/*
 * A FragmentActivity base that manages one shared loading dialog and fills optional title-bar
 * views. Every showDialog overload builds the LoadingDialog only when mDialog is null. So the
 * message, cancelability and dismiss listener take effect only on that first creation, and later
 * calls just reshow the same dialog until dismissDialog clears the field. onDestroy dismisses any
 * dialog still open. The title-bar helpers look views up by id, so a layout containing those ids
 * must already be set.
 */
package com.melsadex.xuzhou.base.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.dialog.LoadingDialog;

public class BaseActivity extends FragmentActivity implements BaseView {
	/**
	 * Shared by all showDialog overloads; null means no dialog has been built yet, or the last one
	 * was dismissed.
	 */
	protected LoadingDialog mDialog;

	/*
	 * 显示加载对话框
	 */
	public void showDialog(String content) {
		// Settings apply only when the dialog is created; if one already exists, content is
		// ignored and the old text stays, so use resetMsg to change it.
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage(content);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	public void resetMsg(String content) {
		// Does nothing while no dialog exists, so it cannot set text ahead of showDialog.
		if (mDialog != null) {
			mDialog.reSetMsg(content);
		}
	}

	/*
	 * 显示加载对话框
	 */
	public void showDialog(String content,
			DialogInterface.OnDismissListener listener) {
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage(content);
			mDialog.setCancelable(false);
			mDialog.setOnDismissListener(listener);
		}
		mDialog.show();
	}

	/*
	 * 是否显示加载对话框
	 */
	public boolean isDialogShow() {
		return mDialog == null ? false : mDialog.isShowing();
	}

	/*
	 * 显示加载对话框
	 */
	public void showDialog() {
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage("加载中……");
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	/*
	 * 显示加载对话框
	 */
	public void showDialog(final String msg, boolean isCanceable) {
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage(msg);
			mDialog.setCancelable(isCanceable);
		}
		mDialog.show();
	}

	/*
	 * 显示加载对话框
	 */
	public void showDialog(final String msg, boolean isCanceable,
			DialogInterface.OnDismissListener dismissListener) {
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, R.style.custom_dialog2);
			mDialog.setMessage(msg);
			mDialog.setCancelable(isCanceable);
			mDialog.setOnDismissListener(dismissListener);
		}
		mDialog.show();
	}

	/*
	 * 关闭加载对话框
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Clearing the field makes the next showDialog build a fresh dialog with its own message,
		// cancelability and listener.
		mDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate and any subclass setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	public void setActionTitle(String title) {
		// findViewById returns null if the current layout lacks R.id.title, so call this only
		// after setting a layout that has it; the other helpers below need their own ids in the
		// same way.
		TextView mTitleTxt = (TextView) findViewById(R.id.title);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText(title);
	}

	public void setRightTxt(String text) {
		TextView mTitleTxt = (TextView) findViewById(R.id.txt_right);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText(text);
	}

	public void setRightTxt(String title, View.OnClickListener listener) {
		TextView mTitleTxt = (TextView) findViewById(R.id.txt_right);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText(title);
		mTitleTxt.setOnClickListener(listener);
	}

	public void setRightBtn(int res, View.OnClickListener listener) {
		ImageView mTitleTxt = (ImageView) findViewById(R.id.btn_right);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setImageResource(res);
		mTitleTxt.setOnClickListener(listener);
	}

	public void setBtnLeft(View.OnClickListener listener) {
		ImageView btn = (ImageView) findViewById(R.id.btn_left);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		// Dismissing first keeps the dialog from outliving the activity's window.
		dismissDialog();
		super.onDestroy();
	}
}
