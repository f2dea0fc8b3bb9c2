/*
 * One Robolectric test drives PureTextWebViewActivity through its extras. It checks that the path
 * is loaded as a URL and that the title extra shows until the page reports its own title. It then
 * checks how the WebViewClient treats two kinds of links: a same-site link is reloaded inside the
 * view, while the payment cashier link is intercepted without being loaded.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page of the OLD app: its URL loads, the page's title shows, links stay inside, Alipay's cashier goes to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class PureTextWebViewActivityTest {

    @Test
    public void pageLoadsShowsItsTitleAndHandsAlipayCashierToTheSdk() throws Exception {
        // The "urlFile" path type makes the path load as a URL, and "userH5Title" lets the page's
        // title replace the title from the extra.
        Intent intent = new Intent().putExtra("title", "缴费").putExtra("path", "https://app.citycard.example/app/notice.html")
                .putExtra("webViewPathType", "urlFile").putExtra("pageTitleType", "userH5Title");
        PureTextWebViewActivity activity = Robolectric.buildActivity(PureTextWebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_content);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("https://app.citycard.example/app/notice.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("缴费", title.getText().toString());
        // Calling the chrome client directly plays the part of the page reporting its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "缴费须知");
        assertEquals("缴费须知", title.getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client handled the link itself, and the next assertion shows it
        // loaded the link into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app.citycard.example/app/next.html"));
        assertEquals("https://app.citycard.example/app/next.html", shadowOf(web).getLastLoadedUrl());
        // an Alipay cashier page is paid through the SDK (unpaid here), not loaded in the page
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm"
                + "?alipay_exterface_invoke_assign_target=invoke_a1&alipay_exterface_invoke_assign_sign=s1"));
        // The last loaded URL is still the previous page, which proves the cashier link was taken
        // over without being loaded.
        assertEquals("https://app.citycard.example/app/next.html", shadowOf(web).getLastLoadedUrl());
    }
}
