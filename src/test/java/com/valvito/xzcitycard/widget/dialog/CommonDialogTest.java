/*
 * Shows a CommonDialog on a bare Robolectric activity after setDialogCancelable(false) and checks
 * that a back press leaves it showing, so the flag must take effect when it is set before show.
 */
package com.valvito.xzcitycard.widget.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void aDialogMadeUncancelableBeforeItShowsStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity, "确定退出登录？").setDialogCancelable(false);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
