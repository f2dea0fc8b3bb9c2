/*
 * Shared setup for screens: an immersion-bar builder for the status bar, plus toast and
 * progress-dialog helpers that take either text or a string resource id.
 */
package com.valvito.xzcitycard.module.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.widget.ProgressDlg;
import com.valvito.xzcitycard.widget.Toaster;

/**
 * Base of the NEW screens: status bar (immersionBar, set up by each screen after its layout),
 * toast and progress dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only makes the builder; a subclass configures and applies it after setContentView,
        // as EditMyAppActivity does with titleBar(...).init().
        immersionBar = ImmersionBar.with(this);
    }

    protected void showToast(String text) {
        Toaster.show(this, text);
    }

    protected void showToast(int textResId) {
        Toaster.show(this, textResId);
    }

    /**
     * Each show has a matching dismissProgressDlg, which the caller must make on both the success
     * path and the failure path.
     */
    protected void showProgressDlg(String tip) {
        ProgressDlg.getInstance(this).show(tip, false);
    }

    protected void showProgressDlg(int tipResId) {
        ProgressDlg.getInstance(this).show(tipResId, false);
    }

    protected void dismissProgressDlg() {
        ProgressDlg.getInstance(this).dismiss();
    }
}
