/*
 * Checks RxCache.loadCach's cache-or-fetch behaviour for a single key. load subscribes, pumps the
 * main looper until a value arrives, and asserts that exactly one value came. The test then reads
 * and clears the stored entry directly through CacheManager.
 */
package com.github.jalriro.net.retrofitrxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * forceRefresh true makes RxCache ask the source even when a cached value exists, as the 8.50
     * load shows.
     */
    private String load(Observable<String> source, boolean forceRefresh) throws InterruptedException {
        final List<String> got = new ArrayList<>();
        RxCache.loadCach(context, "balance?card=1", 60000, source, forceRefresh)
                .subscribe(value -> got.add(value), new SubscribeError());
        // Up to 100 rounds of idling and 20 ms sleeps, about 2 s in all. Idling runs work posted
        // to the main looper, and the sleep gives other threads time.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void servesTheCachedValueUntilRefreshed() throws Exception {
        assertEquals("10.00", load(Observable.just("10.00"), false));
        // the cached value is served, the source is not asked
        assertEquals("10.00", load(Observable.<String>error(new IllegalStateException("not asked")), false));
        assertEquals("8.50", load(Observable.just("8.50"), true));
        // This load is not forced, so the cached 8.50 written by the forced refresh wins over the
        // source's 7.00.
        assertEquals("8.50", load(Observable.just("7.00"), false));

        // stale once older than the expiry time
        Thread.sleep(5);
        // Read with an expiry of 1, the entry is already stale after the 5 ms sleep, while the
        // 60000 used above still accepted it.
        assertNull(CacheManager.readObject(context, "balance?card=1", 1));
        // Once cleared, even the long expiry finds nothing.
        CacheManager.clearCacheObject(context, "balance?card=1");
        assertNull(CacheManager.readObject(context, "balance?card=1", 60000));
    }
}
