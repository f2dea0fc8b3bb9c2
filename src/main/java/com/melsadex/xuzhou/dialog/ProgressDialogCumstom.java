/*
 * Progress dialog whose content is replaced by a DonutProgress ring from the papa_dialog_progress
 * layout, captioned as an upgrade in progress. Progress reads and writes go to the ring rather
 * than the stock bar.
 */
package com.melsadex.xuzhou.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.melsadex.xuzhou.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * 自定义cumstom的进度条
 */
public class ProgressDialogCumstom extends ProgressDialog {

    private DonutProgress donutProgress;

    public ProgressDialogCumstom(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_dialog_progress);

        donutProgress = (DonutProgress) findViewById(R.id.donut_progress);
        donutProgress.setInnerBottomText("升级中……");
    }

    /**
     * The ring exists only after onCreate, which the first show triggers.
     */
    @Override
    public void setProgress(int value) {
        donutProgress.setProgress(value);
    }

    public int getProgress(){
        return donutProgress.getProgress();
    }

    @Override
    public void show() {
        super.show();
    }
}
