/*
 * Lets the user pick the weekdays an alarm repeats on and returns them as a seven-character string
 * of "1" and "0" under the "repeat" extra. The string runs Sunday first, then Monday through
 * Saturday. It reads an incoming "repeat" extra in the same order to preselect the day buttons,
 * and each day row toggles its button's selected state until "完成" builds the result and finishes
 * with RESULT_OK.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;

public class BraceletAlarmRepeatActivity extends BaseActivity implements View.OnClickListener{
    /**
     * One button per weekday; its selected state is the day's on or off value, and no other field
     * holds the choice.
     */
    private ImageButton mo_sel = null;
    private ImageButton tu_sel = null;
    private ImageButton we_sel = null;
    private ImageButton th_sel = null;
    private ImageButton fr_sel = null;
    private ImageButton sa_sel = null;
    private ImageButton su_sel = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_bracelet_alarm_repeat);
        setActionTitle("闹钟周期");
        setBtnLeft(this);
        setRightTxt("完成", this);

        mo_sel = (ImageButton)findViewById(R.id.mo_sel);
        tu_sel = (ImageButton)findViewById(R.id.tu_sel);
        we_sel = (ImageButton)findViewById(R.id.we_sel);
        th_sel = (ImageButton)findViewById(R.id.th_sel);
        fr_sel = (ImageButton)findViewById(R.id.fr_sel);
        sa_sel = (ImageButton)findViewById(R.id.sa_sel);
        su_sel = (ImageButton)findViewById(R.id.su_sel);

        findViewById(R.id.mo_container).setOnClickListener(this);
        findViewById(R.id.tu_container).setOnClickListener(this);
        findViewById(R.id.we_container).setOnClickListener(this);
        findViewById(R.id.th_container).setOnClickListener(this);
        findViewById(R.id.fr_container).setOnClickListener(this);
        findViewById(R.id.sa_container).setOnClickListener(this);
        findViewById(R.id.su_container).setOnClickListener(this);

        // The extras may be absent when the screen is opened without a bundle, in which case every
        // day starts unselected.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            String repeat = bundle.getString("repeat");
            // Only a string of exactly seven characters is applied; any other length leaves all
            // days unselected rather than guessing an alignment.
            if(repeat.length() == 7){
                // Index 0 is Sunday and index 6 is Saturday, so "0111110" preselects Monday
                // through Friday.
                su_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(0)));
                mo_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(1)));
                tu_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(2)));
                we_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(3)));
                th_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(4)));
                fr_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(5)));
                sa_sel.setSelected(CommonMethod.isSel("" + repeat.charAt(6)));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The back button finishes without setting a result, which the caller sees as a cancel.
        if(v.getId() == R.id.btn_left){
            finish();
        }else if(v.getId() == R.id.txt_right){
            // Builds the result in the same Sunday-first order it was read in, e.g. only Saturday
            // and Sunday selected gives "1000001".
            StringBuffer sb = new StringBuffer();
            if(su_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(mo_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(tu_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(we_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(th_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(fr_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            if(sa_sel.isSelected()){
                sb.append("1");
            }else {
                sb.append("0");
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("repeat", sb.toString());
            intent.putExtras(bundle);
            // RESULT_OK together with the "repeat" extra is how the caller receives the chosen
            // days.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if(v.getId() == R.id.mo_container){
            // Tapping a day row toggles that day only; nothing is returned until "完成" is pressed.
            mo_sel.setSelected(!mo_sel.isSelected());
        }else if(v.getId() == R.id.tu_container){
            tu_sel.setSelected(!tu_sel.isSelected());
        }else if(v.getId() == R.id.we_container){
            we_sel.setSelected(!we_sel.isSelected());
        }else if(v.getId() == R.id.th_container){
            th_sel.setSelected(!th_sel.isSelected());
        }else if(v.getId() == R.id.fr_container){
            fr_sel.setSelected(!fr_sel.isSelected());
        }else if(v.getId() == R.id.sa_container){
            sa_sel.setSelected(!sa_sel.isSelected());
        }else if(v.getId() == R.id.su_container){
            su_sel.setSelected(!su_sel.isSelected());
        }
    }
}
