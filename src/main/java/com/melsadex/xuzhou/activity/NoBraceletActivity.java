/*
 * Shown when no bracelet is bound. One button returns RESULT_OK to the caller; the other button,
 * the back key and a cancelled Bluetooth request go to the gray home screen through
 * LoadingActivity.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.ToastUtils;

/**
 *  没有绑定运动手环
 * */
public class NoBraceletActivity extends BaseActivity {
	public final static int REQUEST_CODE=2066;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_no_bracelet);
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
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK is passed up to this screen's caller; RESULT_CANCELED shows a toast and falls
		// back to the gray screen.
		if(requestCode==REQUEST_CODE){
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}else if(resultCode==RESULT_CANCELED){
				ToastUtils.shortToast(this, "蓝牙开启不成功！");
				jumpToMain();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpToMain();
			// Returning true consumes back, so the default handling does not finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void jumpToMain() {
		Intent intent=new Intent(this,LoadingActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("action", "graymain");
		intent.putExtras(bundle);
		// LoadingActivity's onNewIntent acts on "graymain" only with FLAG_ACTIVITY_CLEAR_TOP set,
		// and then opens MainGrayActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
