/*
 * Checks the message list screen against the OldPayApi MESSAGES store and the unread count fetched
 * through the app's own HTTP API. A message is added with OldPayApi.send, and the list is
 * refreshed by a synthetic pull-down gesture. Opening the top row starts MessageDetailActivity,
 * after which both the row and the server count must show it as read.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.nextStarted;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvito.stub.OldPayApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.UnReadMessageNumber;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: the list with read flags, a pull refreshes it, a message opens its detail and is read. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Asks the server directly and blocks on the first item of the Rx observable, so the count
     * does not depend on any screen.
     */
    private static int unread() {
        UnReadMessageNumber n = NetworkDateSource.getInstance().getHttpApi().unReadMsgCount().toBlocking().first();
        return n.getUnReadMsgCount();
    }

    /**
     * getChildAt counts only attached row views, so the position must be one on screen.
     */
    private static String row(ListView list, int position, int view) {
        return ((TextView) list.getChildAt(position).findViewById(view)).getText().toString();
    }

    @Test
    public void messageIsListedOpenedAndMarkedRead() throws Exception {
        signInCardHolder("13900000401");
        int before = unread();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.lv_message);
        ListView list = pull.getRefreshableView();
        // The first load is complete once every stored message has a row.
        waitFor(() -> list.getChildCount() == OldPayApi.MESSAGES.size());

        // a new message arrives: pulling the list down shows it on top, unread
        OldPayApi.send("停机维护通知", "徐州市民卡", "本周六凌晨系统维护。");
        // The count rises before any screen shows the message, so send stored it as unread.
        assertEquals(before + 1, unread());
        // All three events share one down time; the move drags half the view's height downward,
        // and the release at that same point starts the refresh.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + pull.getHeight() / 2f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10 + pull.getHeight() / 2f, 0));
        // Requiring both the row count and the top title tells the refreshed list from the old
        // one, since the new message must come first.
        waitFor(() -> list.getChildCount() == OldPayApi.MESSAGES.size() && "停机维护通知".equals(row(list, 0, R.id.tv_title)));
        assertEquals("未读", row(list, 0, R.id.tv_state));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted();
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("本周六凌晨系统维护。", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        // The row turns read only after the detail is opened, so it is waited for before the
        // server count is checked to be back where it started.
        waitFor(() -> "已读".equals(row(list, 0, R.id.tv_state)));
        assertEquals(before, unread());
    }
}
