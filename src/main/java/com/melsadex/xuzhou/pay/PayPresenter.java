/*
 * Presenter for the top-up screen. It sets the title and routes clicks on the back, recharge and
 * charge-list buttons either to finish or to one of two list screens. When a list screen reports
 * success, it passes that result back to its own caller.
 */
package com.melsadex.xuzhou.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melsadex.xuzhou.R;

/**
 * 手环充值页：充值（把已支付的订单写入手环）、充值记录、返回
 */
public class PayPresenter implements IPayPresenter {
	/**
	 * Both list screens start with this one code, so onActivityResult cannot tell which of them
	 * returned.
	 */
	private static final int CHARGE_REQUEST_CODE = 2081;
	private final PayActivity activity;

	public PayPresenter(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void init() {
		activity.setActionTitle("手环充值");
	}

	@Override
	public void chargeList() {
		activity.startActivityForResult(new Intent(activity, ChargeListActivity.class), CHARGE_REQUEST_CODE);
	}

	@Override
	public void charge() {
		// The recharge button opens ChargeListActivityTwo, not the screen that chargeList opens.
		activity.startActivityForResult(new Intent(activity, ChargeListActivityTwo.class), CHARGE_REQUEST_CODE);
	}

	@Override
	public void backForward() {
		activity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// a top-up written to the bracelet changes its balance: tell the main screen
		if (requestCode == CHARGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK);
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestory() {
	}

	/**
	 * A click on any other view id falls through and does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			backForward();
		} else if (v.getId() == R.id.recharge) {
			charge();
		} else if (v.getId() == R.id.charge_list) {
			chargeList();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
