/*
 * Shows the version update dialog with the new version name, update notes, an update button and,
 * when skipping is allowed, an ignore icon. A single shared instance holds the current dialog,
 * clears it from the dialog's dismiss listener, and calls the registered update listener on button
 * taps. When skipping is not allowed, the dialog cannot be cancelled and the back key finishes the
 * activity.
 */
package com.valvito.xzcitycard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;

/**
 * 版本更新提示
 * 注意：由于使用可该 dialog 全是由 activity 调用，所以 dialog 创建时必须保证 activity 已经 onCreate 完毕，
 * 否则创建 dialog 时会出错。
 */
public class VerUpdateTipDlg {
    /**
     * Shared instance; it keeps the activity's dialog only while that dialog is showing.
     */
    private static VerUpdateTipDlg instance = new VerUpdateTipDlg();

    /**
     * Set to the newest dialog in show and reset to null when that same dialog is dismissed.
     */
    private Dialog dlg;
    /**
     * Called on every update-button tap; the dialog is not closed here, so the listener decides
     * what follows.
     */
    private UpdateBtnClickListener clickListener;

    private VerUpdateTipDlg() {
    }

    public static VerUpdateTipDlg getInstance() {
        return instance;
    }

    /**
     * 显示
     *  @param activity Activity
     * @param canceled 为 true 时对话框不可取消，按返回键将关闭 activity
     * @param verName 新版本的版本名
     * @param verNum 新版本的版本号
     * @param msg 更新内容
     */
    public void show(final Activity activity, boolean canceled, String verName, final int verNum, final String msg) {
        // No activity check beyond finishing: a null activity would fail on this call.
        if(activity.isFinishing()) {
            return;
        }
        //对话框布局
        LayoutInflater inflater = activity.getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dlg_version_update_tip, null);
        TextView tvNewVersionName = (TextView) dlgView.findViewById(R.id.tv_new_version_name);
        TextView tvUpdateContent = (TextView) dlgView.findViewById(R.id.tv_update_cont);
        Button btnOk = (Button) dlgView.findViewById(R.id.btn_ok);
        ImageView ivIgnore = (ImageView) dlgView.findViewById(R.id.iv_ignore);
        tvNewVersionName.setVisibility(View.VISIBLE);
        tvNewVersionName.setText("新版本：" + verName);
        //如果字符串包含 \n 换行符时，那么就替换该字符串中的 "\n" 为真正的换行符
        if (msg != null) {
            String content = msg.replace("\\n", "\n");
            content = content.replace("\\u3000", "　");
            tvUpdateContent.setText(content);
        }
        // A dialog from an earlier call that is still attached is closed before the field is
        // replaced.
        if (dlg != null && dlg.getWindow().getDecorView().isAttachedToWindow()) {
            dlg.dismiss();
        }
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        ivIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records verNum as ignored through CacheInfoTool; the update listener is not
                // called on this path.
                dialog.dismiss();
                CacheInfoTool.saveIgnoreVerNumber(verNum);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        //对话框
        dlg = dialog;
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The identity check keeps a late dismissal of an older dialog from clearing a
                // newer one stored after it.
                if (dlg == dialog) {
                    dlg = null;
                }
            }
        });
        // canceled true means a forced update: only the update button shows, and back or outside
        // touches do not close the dialog.
        if (canceled) {
            btnOk.setVisibility(View.VISIBLE);
            ivIgnore.setVisibility(View.GONE);
           dlg.setCancelable(false);
        }
        else {
            btnOk.setVisibility(View.VISIBLE);
            ivIgnore.setVisibility(View.VISIBLE);
            dlg.setCancelable(true);
        }
        //对话框不可取消时，监听返回键以关闭 activity
        if (canceled) {
            // Returning false leaves the key unconsumed; the key action is not checked, so both
            // the press and release events of the back key reach activity.finish.
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener(){

                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {//按下返回键，关闭 activity
                        activity.finish();
                    }
                    return false;
                }
            });
        }
        dlg.setContentView(dlgView);
        // The width is set after show: on a 1080-pixel-wide screen, 1080 - 80 gives 1000 pixels,
        // and the window is centered vertically.
        dlg.show();
        //根据屏幕宽度自适应调整dlg的宽度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕像素
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = dm.widthPixels - 80;
        params.gravity = Gravity.CENTER_VERTICAL;
        dlg.getWindow().setAttributes(params);
    }

    /**
     * 销毁
     */
    public void dismiss() {
        // Does nothing when no dialog is showing.
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    /**
     * 设置更新按钮的监听器
     *
     * @param listener UpdateBtnClickListener
     */
    public void setUpdateBtnClickListener(UpdateBtnClickListener listener) {
        // One listener is shared by every dialog this instance shows, including those from later
        // show calls.
        this.clickListener = listener;
    }

    public interface UpdateBtnClickListener {
        void onClick();
    }

}
