package com.valvito.xzcitycard.module.qr;

import com.king.zxing.CaptureActivity;

/**
 * QR scan screen (zxing-lite): a scanned code finishes it with the text as its result, which the
 * caller reads with CameraScan.parseScanResult.
 */
public class QrCaptureActivity extends CaptureActivity {
}
