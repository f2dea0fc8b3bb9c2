/*
 * Thin screen that delegates to a PayPresenter. onCreate binds the back, recharge and charge-list
 * buttons to it and then calls init. Resume, activity results and destroy are forwarded unchanged.
 */
package com.melsadex.xuzhou.pay;

import android.content.Intent;
import android.os.Bundle;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;

public class PayActivity extends BaseActivity {

	private IPayPresenter iPayPresenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_pay);
		iPayPresenter = new PayPresenter(this);
		findViewById(R.id.btn_left).setOnClickListener(iPayPresenter);
		findViewById(R.id.recharge).setOnClickListener(iPayPresenter);
		findViewById(R.id.charge_list).setOnClickListener(iPayPresenter);
		iPayPresenter.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		iPayPresenter.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		iPayPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the presenter before the base class tears the activity down.
		iPayPresenter.onDestory();
		super.onDestroy();
	}

}
