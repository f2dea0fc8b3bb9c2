/*
 * Drives the app-list flow end to end under Robolectric: the home page's 更多 cell opens
 * MyAppActivity, whose add button opens EditMyAppActivity, where one chosen app is removed and
 * 实时公交 is added before saving. Each activity is built from the intent the previous screen started,
 * so the steps must run in this order. The final checks read the user record from NewApi and the
 * still-live home RecyclerView, which is expected to reload after the save.
 */
package com.valvito.xzcitycard.module.personapp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.main.view.activity.MainActivityTest;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    /**
     * Measures and lays the list out at 1080 by 3000 before searching, because a RecyclerView
     * created in a test has no bound children until then. Returns the rl_container of the first
     * child whose tv_title equals name, or null when no bound child matches, so callers can poll
     * for a cell appearing or vanishing.
     */
    private static View cell(RecyclerView rv, String name) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (name.contentEquals(((TextView) c.findViewById(R.id.tv_title)).getText())) {
                return c.findViewById(R.id.rl_container);
            }
        }
        return null;
    }

    @Test
    public void moreShowsAllAppsAndEditingSavesThem() throws Exception {
        TokenData login = StandIn.smsLogin("13800000420");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_app);
        // The home list fills asynchronously, so the click waits until the 更多 cell is bound.
        MainActivityTest.waitFor("home apps", () -> cell(home, "更多") != null);
        cell(home, "更多").performClick();
        Intent more = MainActivityTest.nextStarted(main);

        MyAppActivity myApps = Robolectric.buildActivity(MyAppActivity.class, more).setup().get();
        RecyclerView traffic = myApps.findViewById(R.id.rv_traffic);
        MainActivityTest.waitFor("all apps", () -> cell(traffic, "实时公交") != null);
        myApps.findViewById(R.id.btn_add).performClick();
        Intent edit = MainActivityTest.nextStarted(myApps);

        // remove the first chosen app, add 实时公交 (id 8) at the end, save
        EditMyAppActivity editor = Robolectric.buildActivity(EditMyAppActivity.class, edit).setup().get();
        RecyclerView chosen = editor.findViewById(R.id.rv_sel_apps);
        cell(chosen, "扫码乘车").performClick();
        cell(editor.findViewById(R.id.rv_all_apps), "实时公交").performClick();
        editor.findViewById(R.id.btn_save).performClick();
        MainActivityTest.waitFor("saved", editor::isFinishing);
        // The expected ids keep the saved order: the chosen apps left after removing 扫码乘车, then 8
        // appended at the end.
        assertEquals(Arrays.asList(4, 3, 6, 56, 8), NewApi.user(login.getUserId()).personalApps);

        // the home page reloads its apps from the server
        MainActivityTest.waitFor("home updated", () -> cell(home, "实时公交") != null);
        // A null cell means the removed app is no longer bound anywhere in the reloaded home list.
        assertTrue(cell(home, "扫码乘车") == null);
    }
}
