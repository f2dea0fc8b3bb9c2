/*
 * Checks SearchActivity's keyword search. An IME search action fills rv_result, and a freshly
 * built search page shows the keyword as history. A second search through the same EditText finds
 * a web service, and clicking it starts BrowserActivity with a URL ending in that service's path.
 * StubServer is started first so the searches get answers.
 */
package com.valvito.xzcitycard.module.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.main.view.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Measures and lays out the result list so its first row is bound, then returns that row's
     * title, or an empty string when there are no rows. The empty string lets the wait for new
     * results keep polling instead of failing.
     */
    private static String firstTitle(RecyclerView result) {
        result.measure(0, 0);
        result.layout(0, 0, 1080, 1000);
        return result.getChildCount() == 0 ? "" : ((TextView) result.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void searchFindsServicesAndKeepsTheKeyword() throws Exception {
        StubServer.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("充值");
        // IME_ACTION_SEARCH acts as pressing the keyboard's search key, so the query runs without
        // a button tap.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView result = search.findViewById(R.id.rv_result);
        MainActivityTest.waitFor("results", () -> result.getAdapter() != null && result.getVisibility() == View.VISIBLE);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals("NFC充值", firstTitle(result));

        // the keyword is kept in the history shown by the next search page
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView chip = again.findViewById(R.id.tv_key);
        assertEquals("充值", chip.getText().toString());

        // a web service found by name opens its page
        key.setText("消费");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The old list stays visible between searches, so the wait is on the first title changing
        // rather than on visibility.
        MainActivityTest.waitFor("new results", () -> firstTitle(result).equals("消费查询"));
        result.getChildAt(0).findViewById(R.id.rl_container).performClick();
        Intent page = MainActivityTest.nextStarted(search);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/consumerQueries"));
    }
}
