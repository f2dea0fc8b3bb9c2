/*
 * Robolectric tests walk the mall flow: a grid of goods leads to a detail screen with a count, and
 * buying opens the address manager. Addresses entered on the add screen are written to the app's
 * database. That database outlives each activity, so a freshly built manager lists what an earlier
 * screen saved. Started activities are not launched automatically, so each next screen is built by
 * hand from the intent its predecessor started. The last test checks that the shopping-records
 * fragment opens a dialog for a signed-in holder.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.nextStarted;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.dialog.PayDialog;
import com.valvito.xzcitycard.mvpview.fragment.ShoppingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The mall: goods, a detail with its count, then the delivery addresses kept in SQLite and the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallTest {

    /**
     * Runs the queued main-thread tasks, so posted view updates and click debouncing settle before
     * the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty where-string fetches every MyAddress row. The result may be null, which is why the
     * delete check accepts either null or empty.
     */
    private static List<MyAddress> saved() {
        return CustomApp.getInstance().getJalriroDb().findAllByWhereStr(MyAddress.class, "");
    }

    @Test
    public void goodsOpenTheirDetailWhoseCountGoesUpAndDownThenBuyAsksForTheAddress() throws Exception {
        ShopingMallActivity mall = Robolectric.buildActivity(ShopingMallActivity.class).setup().get();
        GridView grid = mall.findViewById(R.id.grid_shopping);
        assertEquals(8, grid.getAdapter().getCount());
        // Clicking the first of the eight goods starts the detail screen, which is then built from
        // that started intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShoppingMallDetailActivity detail = Robolectric.buildActivity(ShoppingMallDetailActivity.class, nextStarted()).setup().get();
        assertEquals("徐州市民卡", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        RadioGroup dots = detail.findViewById(R.id.rg_indicator);
        // Four indicator dots appear, with the first one checked when the detail opens.
        assertEquals(4, dots.getChildCount());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());

        TextView num = detail.findViewById(R.id.text_num);
        // The count starts at 1, goes up to 2 with plus, and goes back to 1 with minus. At 1 the
        // minus button is no longer clickable, which keeps the count from going below one.
        detail.findViewById(R.id.btn_plus).performClick();
        idle();
        assertEquals("2", num.getText().toString());
        detail.findViewById(R.id.btn_reduce).performClick();
        idle();
        assertEquals("1", num.getText().toString());
        assertFalse(detail.findViewById(R.id.btn_reduce).isClickable());
        detail.findViewById(R.id.btn_buy).performClick();
        assertEquals(MyAddressManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addressIsAddedChosenDeletedAndPaymentOffersAlipayOrWechat() throws Exception {
        MyAddressManagerActivity manager = Robolectric.buildActivity(MyAddressManagerActivity.class).setup().get();
        Toolbar bar = manager.findViewById(R.id.toolbar);
        // The toolbar's last child opens the add-address screen, as the next started intent shows.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        AddMyAddressActivity add = Robolectric.buildActivity(AddMyAddressActivity.class, nextStarted()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000501");
        ((EditText) add.findViewById(R.id.et_address)).setText("徐州市鼓楼区中山北路1号");
        ((EditText) add.findViewById(R.id.et_mail_code)).setText("221000");
        // On the add screen, btn_lzhifu saves the entered address, shows a toast and finishes the
        // screen.
        add.findViewById(R.id.btn_lzhifu).performClick();
        idle();
        assertEquals("增加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("徐州市鼓楼区中山北路1号", saved().get(0).getAddress());

        // A new manager is built so it reads the saved row back from the database.
        manager = Robolectric.buildActivity(MyAddressManagerActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.lv_my_address_manager);
        assertEquals("王小明", ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // Choosing a row makes its choose image visible.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_choose_img).getVisibility());

        // On the manager, the same button id opens the pay dialog for the chosen address.
        manager.findViewById(R.id.btn_lzhifu).performClick();
        // ButterKnife's debouncing takes clicks again once the main thread has run
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("￥100.00", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
        // Tapping the WeChat row checks its radio button and clears the Alipay one, so only one
        // method is ever selected.
        pay.findViewById(R.id.ll_pay_dialog_weixin).performClick();
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_pay_dialog_weixin)).isChecked());
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_pay_dialog_alipay)).isChecked());
        pay.findViewById(R.id.btn_pay).performClick();
        assertFalse(pay.isShowing());

        // The long-click listener is called directly, and it deletes the address from the
        // database.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(saved() == null || saved().isEmpty());
    }

    @Test
    public void shoppingRecordsAreAskedForTheBoundCard() throws Exception {
        signInCardHolder("13900000502");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle synchronously, so the dialog is already showing
        // when the assertion runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingFragment()).commitNow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
