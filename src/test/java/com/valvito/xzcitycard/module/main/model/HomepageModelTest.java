/*
 * Asks HomepageModel for the banners of location 1. It checks that the callback passes the
 * location back as its first argument, along with a non-empty list. Each banner in the list must
 * have an image under the content host and a positive interval.
 */
package com.valvito.xzcitycard.module.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvito.xzcitycard.net.http.StandIn.Recorder;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomepageModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theTopBannerListComesForItsLocation() throws Exception {
        Recorder<HomepageModel.ApiListener> r = new Recorder<>(HomepageModel.ApiListener.class);
        new HomepageModel(r.listener).getBanner(1);
        // awaitArgs returns every argument of the callback, because onGetBannerInfoSuc passes the
        // location as well as the list.
        Object[] args = r.awaitArgs("onGetBannerInfoSuc");
        assertEquals(1, args[0]);
        List<ContentBean> banners = (List<ContentBean>) args[1];
        assertFalse(banners.isEmpty());
        for (ContentBean banner : banners) {
            assertTrue(banner.getPic().startsWith("https://app.citycard.example/"));
            assertTrue(banner.getInterval() > 0);
        }
    }
}
