/*
 * One test builds a plain Activity and opens four dialogs on it in turn: ApplySuccessDialog,
 * SuccessDialog, the TipImageDialog that PubUtils.showImageTipDialog opens, and MyHuiCodeDialog.
 * One counter array collects the listener calls across all of them.
 */
package com.valvito.xzcitycard.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.utils.PubUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/** The OLD dialogs show what they are given and close with their button, telling their listener. */
@RunWith(RobolectricTestRunner.class)
public class OldDialogsTest {

    @Test
    public void dialogsShowTheirContentAndCloseTellingTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambdas may only capture effectively final locals but
        // still need to increment the count.
        final int[] told = new int[1];

        ApplySuccessDialog applied = new ApplySuccessDialog(activity);
        applied.setOnOkClickListener(() -> told[0]++);
        applied.show();
        assertEquals("申请已提交", ((TextView) applied.findViewById(R.id.tv_success)).getText().toString());
        applied.findViewById(R.id.btn_ok).performClick();
        assertFalse(applied.isShowing());

        SuccessDialog success = new SuccessDialog(activity, "绑定成功");
        success.show();
        assertEquals("绑定成功", ((TextView) success.findViewById(R.id.tv_success)).getText().toString());

        PubUtils.showImageTipDialog(activity, "修改成功", () -> told[0]++);
        // showImageTipDialog does not return its dialog, so the test fetches the latest shown
        // dialog from ShadowDialog.
        TipImageDialog tip = (TipImageDialog) ShadowDialog.getLatestDialog();
        assertEquals("修改成功", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        tip.findViewById(R.id.btn_ok).performClick();
        // The looper runs before counting, so a listener call that is posted rather than made at
        // once still counts; the expected 2 is one from the ApplySuccessDialog button and one from
        // the tip.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told[0]);

        MyHuiCodeDialog code = new MyHuiCodeDialog(activity);
        code.show();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes of an 8x8 bitmap, so setCodeImageData has something it can decode into
        // the image view's drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        code.setCodeImageData(png.toByteArray());
        ImageView image = code.findViewById(R.id.iv_code);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertFalse(code.isShowing());
    }
}
