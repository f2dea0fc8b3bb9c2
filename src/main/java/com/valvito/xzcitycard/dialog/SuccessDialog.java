/*
 * Modal success notice with a single OK button that shows an optional message. It cannot be
 * cancelled by the back key or an outside touch, so OK is the only way to close it. Clicking OK
 * dismisses the dialog first and then calls the OnOkClickListener, if one is set.
 */
package com.valvito.xzcitycard.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

public class SuccessDialog extends BaseDialog implements View.OnClickListener
{
    private Button btn_ok;
    private TextView tv_success;

    private String mText;

    public SuccessDialog(Context context)
    {
        super(context);
    }

    /**
     * The only constructor that sets a message; with the other two, the layout's own text is kept.
     */
    public SuccessDialog(Context context, String title)
    {
        super(context);
        this.mText = title;
    }

    public SuccessDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_applysuccess);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_success = (TextView) findViewById(R.id.tv_success);

        if (mText != null)
        {
            tv_success.setText(mText);
        }

        btn_ok.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    public interface OnOkClickListener
    {
        void onOkClick();
    }

    private OnOkClickListener mOnOkClickListener;

    public void setOnOkClickListener(OnOkClickListener onOkClickListener)
    {
        this.mOnOkClickListener = onOkClickListener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_ok:
            dismiss();

            // The listener is optional and runs after dismissal, so any follow-up work starts with
            // the dialog already off screen.
            if (mOnOkClickListener != null)
            {
                mOnOkClickListener.onOkClick();
            }
            break;

        default:
            break;

        }
    }

}
