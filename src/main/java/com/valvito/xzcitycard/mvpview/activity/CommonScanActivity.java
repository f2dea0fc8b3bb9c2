/*
 * Opens QrCaptureActivity at once and exists to handle its result. A scanned text that
 * Base64-decodes to the member prefix plus an id sends that id to CommonScanPresenter.getIsVip;
 * anything else ends in onScanError. Both result callbacks show a tip and close the screen, so the
 * activity does not stay open after a scan.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.mvppresenter.CommonScanPresenter;
import com.valvito.xzcitycard.mvpview.CommonScanMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

/**
 * A merchant scans a member's code (Base64 of "xzcitycard_" + user id, as MyActivity shows it);
 * the visit is logged for that user and the answer tells whether the member is valid.
 */
public class CommonScanActivity extends BaseActivity implements CommonScanMvpView {

    private static final int REQUEST_SCAN = 1;
    private static final String MEMBER_PREFIX = "xzcitycard_";

    @Inject
    CommonScanPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before setContentView because initPresenters, which runs during it,
        // returns mPresenter.
        getComponent().inject(this);
        setContentView(R.layout.layout_empty);
        startActivityForResult(new Intent(this, QrCaptureActivity.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or an unknown request code closes the screen without a tip.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK) {
            finish();
            return;
        }
        String content = CameraScan.parseScanResult(data);
        String member = null;
        try {
            // The bytes become text in the platform default charset. Malformed Base64 throws
            // IllegalArgumentException and leaves member null.
            member = new String(Base64.decode(content, Base64.DEFAULT));
        } catch (IllegalArgumentException ignored) {
            // not a member code
        }
        if (member != null && member.startsWith(MEMBER_PREFIX)) {
            // For example, a scan that decodes to xzcitycard_42 passes 42.
            mPresenter.getIsVip(member.substring(MEMBER_PREFIX.length()));
        } else {
            onScanError();
        }
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "扫一扫";
    }

    @Override
    public void onScanSuccess() {
        PubUtils.popTipOrWarn(this, "会员验证成功");
        finish();
    }

    @Override
    public void onScanError() {
        PubUtils.popTipOrWarn(this, "不是有效的会员码");
        finish();
    }
}
