package com.valvito.xzcitycard.module.base;

import androidx.appcompat.app.AppCompatActivity;

import com.valvito.xzcitycard.widget.ProgressDlg;
import com.valvito.xzcitycard.widget.Toaster;

/**
 * Base of the NEW screens: toast and progress dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {

    protected void showToast(String text) {
        Toaster.show(this, text);
    }

    protected void showToast(int textResId) {
        Toaster.show(this, textResId);
    }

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
