/*
 * Callback for LinkClickSpan taps, receiving the tapped view and the span's content string.
 */
package com.valvito.xzcitycard.widget.clickspan;

import android.view.View;

public interface UrlSpanClickListener {

    void onClick(View widget, String content);
}
