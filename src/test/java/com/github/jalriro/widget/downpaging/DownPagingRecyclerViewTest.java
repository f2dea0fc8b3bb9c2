/*
 * Drives DownPagingAdapter inside DownPagingRecyclerView under Robolectric. The adapter starts
 * with a 20-row page plus a footer row, and onPagingMoreData records the data-row count at each
 * load request. The tests scroll the 600 px list to its end by smooth-scrolling and stepping the
 * main looper's clock. They then check the recorded requests, the adapter's load state, and the
 * footer's visibility and text. Together they cover loading successive pages, ending on an empty
 * or null batch, setting the adapter again after a refresh, and stopping at the end repeatedly.
 */
package com.github.jalriro.widget.downpaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownPagingRecyclerViewTest {

    /**
     * Page i holds rows 20·i to 20·i+19, so page(1) runs from "row 20" to "row 39".
     */
    private static List<String> page(int index) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            rows.add("row " + (index * 20 + i));
        }
        return rows;
    }

    /** A paging adapter starting with page 0 that records the item count at each load request. */
    private static DownPagingAdapter<String> adapter(Activity activity, final List<Integer> requested) {
        return new DownPagingAdapter<String>(activity, android.R.layout.simple_list_item_1, page(0)) {
            @Override
            public void onRefreshBindViewHolder(RecyclerViewHolder holder, int position, String bean) {
                holder.setTextView(android.R.id.text1, bean);
            }

            @Override
            public void onPagingMoreData() {
                // getItemCount includes the footer, so subtracting one gives the data rows: 20
                // after page 0 and 40 after page 1.
                requested.add(getItemCount() - 1);
            }
        };
    }

    /** The paging list, 600 px high, showing the adapter as the activity's content. */
    private static DownPagingRecyclerView list(Activity activity, DownPagingAdapter<String> adapter) {
        DownPagingRecyclerView recyclerView = new DownPagingRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // A fixed 600 px height means a load can start only when a scroll reaches the end. The
        // first assertion checks that layout alone requests nothing.
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        return recyclerView;
    }

    @Test
    public void scrollToTheEndShowsTheFooterAndLoadsNextPagesUntilTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> requested = new ArrayList<>();
        final DownPagingAdapter<String> adapter = adapter(activity, requested);
        DownPagingRecyclerView recyclerView = list(activity, adapter);
        settle();
        assertEquals(Collections.emptyList(), requested);

        FooterViewHolder footer = scrollToEnd(recyclerView);
        // One request at 20 data rows puts the adapter into its loading state, with the footer's
        // loading row visible.
        assertEquals(Collections.singletonList(20), requested);
        assertEquals(DownPagingAdapter.STATE_LOADING, adapter.getLoadState());
        assertEquals(View.VISIBLE, footer.ll_loading.getVisibility());
        assertEquals("上拉加载更多数据...", footer.tv_load_name.getText().toString());

        adapter.addFooterData(page(1));
        settle();
        // 41 is 20 + 20 rows plus the footer. Adding a page returns the state to pull-up-load, so
        // the next stop at the end asks again.
        assertEquals(41, adapter.getItemCount());
        assertEquals(DownPagingAdapter.STATE_PULLUP_LOAD, adapter.getLoadState());
        footer = scrollToEnd(recyclerView);
        // The second request comes at 40 rows, one per page.
        assertEquals(Arrays.asList(20, 40), requested);
        assertEquals(View.VISIBLE, footer.ll_loading.getVisibility());

        // the server has no more rows: the footer goes
        adapter.addFooterData(Collections.<String>emptyList());
        settle();
        assertEquals(DownPagingAdapter.STATE_FINISH, adapter.getLoadState());
        // After the last batch the footer row may not be laid out, so a footer holder is created
        // and bound at position 40, the slot after 40 data rows, to read its finished state.
        footer = (FooterViewHolder) adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(40));
        adapter.onBindViewHolder(footer, 40);
        assertEquals(View.GONE, footer.ll_loading.getVisibility());
    }

    @Test
    public void aNullBatchEndsThePaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownPagingAdapter<String> adapter = adapter(activity, new ArrayList<Integer>());
        // A null batch is handled like an empty one: paging finishes and the count stays at 20
        // rows plus the footer.
        adapter.addFooterData(null);
        assertEquals(DownPagingAdapter.STATE_FINISH, adapter.getLoadState());
        assertEquals(21, adapter.getItemCount());
    }

    @Test
    public void aRefreshThatSetsTheAdapterAgainStillLoadsEachPageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> requested = new ArrayList<>();
        final DownPagingAdapter<String> adapter = adapter(activity, requested);
        DownPagingRecyclerView recyclerView = list(activity, adapter);
        settle();

        // pull to refresh: page 1 again, set as the list's adapter again
        adapter.setAdapterDatas(page(0));
        // Setting the same adapter again after the refresh must still give one request per page,
        // which the single request at 20 checks.
        recyclerView.setAdapter(adapter);
        settle();
        scrollToEnd(recyclerView);
        assertEquals(Collections.singletonList(20), requested);
    }

    @Test
    public void stoppingAtTheEndAgainWhileAPageLoadsOrAfterTheLastAsksForNoPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> requested = new ArrayList<>();
        final DownPagingAdapter<String> adapter = adapter(activity, requested);
        DownPagingRecyclerView recyclerView = list(activity, adapter);
        settle();
        scrollToEnd(recyclerView);
        // A second stop at the end while the first load is still pending makes no new request.
        scrollBackAndToEnd(recyclerView);
        assertEquals(Collections.singletonList(20), requested);

        adapter.addFooterData(Collections.<String>emptyList());
        settle();
        // Once the empty batch has finished the paging, reaching the end again requests nothing
        // and the state stays finished.
        scrollBackAndToEnd(recyclerView);
        assertEquals(Collections.singletonList(20), requested);
        assertEquals(DownPagingAdapter.STATE_FINISH, adapter.getLoadState());
    }

    private static void scrollBackAndToEnd(DownPagingRecyclerView recyclerView) {
        // Scrolling back 300 px first makes the following scrollToEnd a separate stop at the end.
        recyclerView.smoothScrollBy(0, -300);
        settle();
        scrollToEnd(recyclerView);
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms, running the layout and animation work posted
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Flings to the end, lets the scroll settle, and returns the footer row then shown. */
    private static FooterViewHolder scrollToEnd(DownPagingRecyclerView recyclerView) {
        // A 100000 px scroll overshoots any list here, so the smooth scroll simply stops at the
        // end.
        recyclerView.smoothScrollBy(0, 100000);
        // Steps the clock 50 ms at a time, at most 200 times (10 s of looper time), until the list
        // stops scrolling.
        for (int i = 0; i < 200 && recyclerView.getScrollState() != DownPagingRecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        settle();
        // The last adapter position is the footer. findViewHolderForAdapterPosition returns null
        // if that row is not laid out.
        int last = recyclerView.getAdapter().getItemCount() - 1;
        return (FooterViewHolder) recyclerView.findViewHolderForAdapterPosition(last);
    }
}
