/*
 * Collects a car-rental appointment. The start point comes from the device location or from a
 * picked address, the end address and start address arrive as events, the time comes from a date
 * dialog, and the phone number is typed in. Every text change on the four form views runs
 * afterTextChanged, which enables submit only when six conditions hold; the btn_car_sure click
 * checks the same conditions before insertOrder. Presenter results of type 2 either clear the form
 * and show a success dialog or show a failure dialog. mLocationInfo, endLocationInfo, time and
 * userId are the shared form state.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageObjEvent;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.dialog.AppointCarDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter;
import com.valvito.xzcitycard.mvpview.AppointCarMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.GaoDeMapLocation;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.utils.gaodeMap.CheckPermissionsActivity;
import com.valvito.xzcitycard.utils.gaodeMap.GaoDeLocationListener;
import com.valvito.xzcitycard.utils.gaodeMap.LocationInfo;
import com.valvito.xzcitycard.widget.PickDateDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public class AppointCarActivity extends CheckPermissionsActivity implements GaoDeLocationListener, TimePickerDialog.OnTimeSetListener, AppointCarMvpView, TextWatcher {

    public static final String TIMEPICKER_TAG = "timepicker";

    @Inject AppointCarPresenter appointCarPresenter;

    @Bind(R.id.tv_car_start)
    TextView tvCarStart;
    @Bind(R.id.tv_car_end)
    TextView tvCarEnd;

    @Bind(R.id.ll_appoint_time)
    TextView ll_appoint_time;

    @Bind(R.id.et_phone) EditText etPhone;

    @Bind(R.id.btn_car_sure) Button btn_car_sure;

    private PickDateDialog pickDateDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_appoint_car);
        User mUser = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = mUser.getUserExtend();
        // Without a UserExtend, userId stays "", which keeps submit disabled.
        if (userExtend != null) {
            userId = userExtend.getUserId();
        }

        // The watchers fire on both typed and programmatic setText calls. So location results,
        // picked addresses, the chosen time and the post-success clear all re-run the enable check
        // in afterTextChanged.
        tvCarStart.addTextChangedListener(this);
        tvCarEnd.addTextChangedListener(this);
        ll_appoint_time.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        // The location result is delivered to location() and a failure to error(), both on this
        // activity.
        startLocation();
        Calendar.getInstance();
    }

    @Override protected BasePresenter[] initPresenters() {
        return new BasePresenter[] { appointCarPresenter };
    }

    @Override protected CharSequence getTopTitle() {
        return "预约租车";
    }

    @OnClick({ R.id.iv_car_history, R.id.tv_car_start, R.id.btn_car_location, R.id.tv_car_end, R.id.ll_appoint_time,
            R.id.btn_car_sure}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_car_history:
                Intent intent = new Intent(AppointCarActivity.this, AppiontCarHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_car_start:
                Intent intent1 = new Intent(AppointCarActivity.this,
                        InputtipsActivity.class);
                // The extra value tells InputtipsActivity which end is being picked; onEvent
                // handles the matching CODE_CAR_ADDRESS_START_SUCCESS and
                // CODE_CAR_ADDRESS_END_SUCCESS events.
                intent1.putExtra("appoint_car_address", "start");
                startActivity(intent1);
                break;
            case R.id.btn_car_location:
                startLocation();
                break;
            case R.id.tv_car_end:
                Intent intent2 = new Intent(AppointCarActivity.this,
                        InputtipsActivity.class);
                intent2.putExtra("appoint_car_address", "end");
                startActivity(intent2);
                break;
            case R.id.ll_appoint_time:
                // A new dialog is created on each click, replacing the previous reference.
                pickDateDialog = new PickDateDialog(mContext);
                pickDateDialog.displayDialog(new PickDateDialog.OnPickDateDialogListener() {
                    // The picked "yyyy-MM-dd HH:mm" string is reformatted to 12 digits
                    // "yyyyMMddHHmm" and then padded with "00", giving 14 digits. time is assigned
                    // before setText so the watcher sees it. If parsing fails, the exception is
                    // swallowed and both time and the label stay unchanged.
                    @Override public void onTime(String date) {
                        try {
                            Date date1 = simpleDateFormat.parse(date);
                            time = simpleDateFormat2.format(date1);
                            time = time+"00";
                            ll_appoint_time.setText(date);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case R.id.btn_car_sure:
                String phone = etPhone.getText().toString();
                boolean isPhoneNum = CommonUtils.isPhoneHomeNum(phone);
                // The guard repeats the enable check, because setting a click listener makes the
                // button clickable even before any text change has disabled it. All six conditions
                // must hold: a user id, a start location, an end address, a time, and a non-empty
                // phone accepted by isPhoneHomeNum.
                if (!"".equals(userId) && mLocationInfo != null && !"".equals(endLocationInfo) && !"".equals(time) && !"".equals(phone) && isPhoneNum) {
                    appointCarPresenter.insertOrder(userId, mLocationInfo, endLocationInfo, etPhone.getText().toString(), time);
                }
                break;
        }
    }

    private void startLocation() {
        GaoDeMapLocation.getInstance().startLocation(this);
    }

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Address events carry a HashMap with keys name, address, lat and lon. Double.parseDouble
     * throws if lat or lon is missing or not numeric.
     */
    public void onEvent(MessageObjEvent event) {
        switch (event.getCode()) {
            case "CODE_CAR_ADDRESS_START_SUCCESS":
                HashMap<String, String> map = (HashMap<String, String>)event.getMessage();
                if (map != null) {
                    // An existing start point, including a GPS result, is reused and overwritten
                    // field by field. setText comes last so the watcher sees the updated
                    // mLocationInfo.
                    if (mLocationInfo == null) {
                        mLocationInfo = new LocationInfo();
                    }
                    mLocationInfo.setName(map.get("name"));
                    mLocationInfo.setAddress(map.get("address"));
                    mLocationInfo.setLatitude(Double.parseDouble(map.get("lat")));
                    mLocationInfo.setLongitude(Double.parseDouble(map.get("lon")));
                    tvCarStart.setText(map.get("name"));
                }
                break;
            case "CODE_CAR_ADDRESS_END_SUCCESS":
                HashMap<String, String> endMap = (HashMap<String, String>)event.getMessage();
                if (endMap != null) {
                    // Only the end address string is kept for the order; the name is shown in the
                    // view.
                    endLocationInfo = endMap.get("address");
                    tvCarEnd.setText(endMap.get("name"));
                }
                break;
        }
    }



    @Override public void location(LocationInfo locationInfo) {
        // Each location delivery replaces any start point picked earlier.
        mLocationInfo = locationInfo;
        tvCarStart.setText(locationInfo.getName());
    }

    @Override public void error(AMapLocation location) {
        PubUtils.popTipOrWarn(this, location.getErrorInfo());
    }

    /**
     * The empty string and null mark a value as not yet chosen, and the enable check tests for
     * exactly those values.
     */
    private LocationInfo mLocationInfo = null;
    private String userId ="";
    private String endLocationInfo = "";
    private String time = "";
    @Override public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    /**
     * Only type 2 is handled. Clearing the end point, time and phone disables submit; the start
     * point keeps its value.
     */
    @Override public void onSuccess(Object bean, Integer type) {
        if (type == 2) {
            // The state is cleared before the views, so the watcher triggered by each setText
            // already sees the empty values and disables submit.
            endLocationInfo = "";
            time = "";
            tvCarEnd.setText("");
            ll_appoint_time.setText("");
            etPhone.setText("");
            AppointCarDialog dialog = new AppointCarDialog(this);
            dialog.setIsSuccess(true);
            dialog.show();
        }
    }

    @Override public void onError(String error, Integer type) {
        // Errors of other types are ignored here.
        if (type == 2) {
            AppointCarDialog dialog = new AppointCarDialog(this);
            dialog.setIsSuccess(false);
            dialog.show();
        }
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {



    }

    @Override public void afterTextChanged(Editable editable) {
        // The editable argument is not used. The check reads all current form state, so a change
        // to any watched view re-evaluates the whole form.
        String phone = etPhone.getText().toString();
        boolean isPhoneNum = CommonUtils.isPhoneHomeNum(phone);
        if (!"".equals(userId) && mLocationInfo != null && !"".equals(endLocationInfo) && !"".equals(time) && !"".equals(phone) && isPhoneNum) {
            btn_car_sure.setClickable(true);
            btn_car_sure.setBackgroundResource(R.drawable.shape_roundrecsolid_1);
            Log.i(TAG, "true");
        }else {
            btn_car_sure.setClickable(false);
            btn_car_sure.setBackgroundResource(R.drawable.shape_roundrecsolid_3_grey);
            Log.i(TAG, "false");
        }
    }
}
