/*
 * This screen appears when Bluetooth is off. One button asks the system to enable Bluetooth. The
 * other button, and the back key, reopen LoadingActivity with action "graymain" and clear the
 * screens above it. If the user agrees to enable Bluetooth, RESULT_OK goes back to the caller and
 * this screen closes. If the user refuses, a toast is shown and the flow goes on to
 * LoadingActivity.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.ToastUtils;

/**
 * Function: 蓝牙开启失败的界面
 *
 */
public class BlueToothDisAbleActivity extends BaseActivity {

	/**
	 * Sent with the enable request and matched in onActivityResult, so results from other requests
	 * are ignored.
	 */
	public static final int REQUEST_CODE = 2066;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_bluetooth_disable);

		findViewById(R.id.jump_to_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToMain();
			}
		});

		findViewById(R.id.enable_blue_tooth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableBlueTooth();
			}
		});
	}

	private void enableBlueTooth() {
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBtIntent,REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than OK and CANCELED cause no action, and the screen stays open.
		if ( requestCode == REQUEST_CODE ) {
			if( resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				ToastUtils.shortToast(BlueToothDisAbleActivity.this,"蓝牙开启不成功！");
				jumpToMain();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back is taken over, so the default finish never happens; the user always goes to
		// LoadingActivity instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpToMain();
			ret = true;
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void jumpToMain() {
		Intent intent = new Intent(this,LoadingActivity.class);
		Bundle bundle = new Bundle();
		// LoadingActivity gets action=graymain in its extras.
		bundle.putString("action", "graymain");
		intent.putExtras(bundle);
		// CLEAR_TOP: if LoadingActivity is already in the task, every activity above it is closed,
		// including this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
