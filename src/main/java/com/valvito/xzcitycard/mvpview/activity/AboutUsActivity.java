/*
 * Shows the installed build's version name in tv_version through the version_fmt format string.
 * BaseActivity puts it under a title bar because getTopTitle returns a non-null title.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvito.xzcitycard.BuildConfig;
import com.valvito.xzcitycard.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first, because tv_version exists only once setContentView
        // has run.
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_fmt, BuildConfig.VERSION_NAME));
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.about_us);
    }
}
