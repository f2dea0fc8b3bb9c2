/*
 * Test screen whose single button shows a DialogPlus built from papa_choose_pay_dialog. The dialog
 * holds a cyclic WheelView with three visible items, and tapping the close view shows a toast and
 * dismisses it.
 */
package com.melsadex.xuzhou.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.widget.wheelview.NumericStepWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class PopUpDialogTest extends BaseActivity {
    private  DialogPlus dialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button btn=new Button(this);
        btn.setText("点击");
        setContentView(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // initDialog assigns dialog at the end of onCreate, which finishes before any click
               // is delivered, so it is set when this runs.
               dialog.show();
            }
        });
        initDialog();
    }
    private  void  initDialog(){
        View view= LayoutInflater.from(this).inflate(R.layout.papa_choose_pay_dialog,null);
        WheelView wheelView= (WheelView) view.findViewById(R.id.wheel_view);
        wheelView.setVisibleItems(3);
        // Cyclic makes scrolling wrap from the last item back to the first.
        wheelView.setCyclic(true);
        wheelView.setAdapter(new NumericStepWheelAdapter(10,100,10));
        dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                       // Clicks on any other view in the dialog are ignored and leave it open.
                       if(view.getId()==R.id.close){
                           ToastUtils.shortToast(PopUpDialogTest.this,"点击了");
                           dialog.dismiss();
                       }
                    }
                }).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)

                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

    }
}
