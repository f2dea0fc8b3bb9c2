/*
 * Shows a list of counties for the user to pick from, plus the county of the device's current
 * location when location works. onCreate first checks location permissions and starts location
 * updates only once they are granted. It then asks the presenter for county data. The presenter
 * delivers the list through onCountyData, which builds the recycler view. Tapping a county returns
 * it to the calling screen as the "SELECT_COUNTY" extra with RESULT_OK and closes this screen.
 * Location results arrive in onLocationChanged, which writes the district name into the header.
 * onDestroy stops the location client if it is still running.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.github.jalriro.log.L;
import com.github.jalriro.widget.downpaging.DownPagingAdapter;
import com.github.jalriro.widget.downpaging.DownPagingRecyclerView;
import com.github.jalriro.widget.downpaging.RecyclerViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.County;
import com.valvito.xzcitycard.engine.LocalLocationEngine;
import com.valvito.xzcitycard.mvppresenter.SelectCountyPresenter;
import com.valvito.xzcitycard.mvpview.SelectCountyMvpView;

import java.util.List;

import javax.inject.Inject;

public class SelectCountyActivity extends BaseActivity implements SelectCountyMvpView, AMapLocationListener {
    @Bind(R.id.rv_county)
    DownPagingRecyclerView rv_county;
    @Inject
    SelectCountyPresenter mPresenter;
    @Bind(R.id.tv_current_address)
    TextView tv_current_address;

    /**
     * Stays null until permissions are granted, so onDestroy checks for null before stopping it.
     */
    private AMapLocationClient mLocationClient = null;
    private County mCurrentCounty = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_selectcounty);
        // The county request below is sent without waiting for this callback, so the list can load
        // even if permission is never granted.
        LocalLocationEngine.checkPermissions(this, new LocalLocationEngine.OnPermissedCallback() {
            @Override
            public void onPermissioned() {
                mLocationClient = LocalLocationEngine.startLocation(SelectCountyActivity.this,SelectCountyActivity.this);
            }
        });

        mPresenter.gainCountyData();
    }

    @Override
    public void onCountyData(List<County> mData) {
        // The layout manager is set each time data arrives, together with a fresh adapter for the
        // new list.
        rv_county.setLayoutManager(new LinearLayoutManager(this));
        rv_county.setAdapter(new DownPagingAdapter<County>(this, R.layout.item_select_county,false,mData) {
            @Override
            public void onRefreshBindViewHolder(RecyclerViewHolder viewHolder, int position, final County recycleDate) {
                viewHolder.setTextView(R.id.tv_item,recycleDate.getName());
                // The listener is attached each time a row is bound. Because recycled views get a
                // new listener, a tap always returns the county currently shown in that row.
                viewHolder.getView(R.id.tv_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        // The County itself goes into the result intent, so the caller reads it
                        // back under the key "SELECT_COUNTY".
                        data.putExtra("SELECT_COUNTY",recycleDate);
                        SelectCountyActivity.this.setResult(RESULT_OK,data);
                        SelectCountyActivity.this.finish();
                    }
                });
            }

            // Paging is left empty, so the list shows only the data passed to onCountyData.
            @Override
            public void onPagingMoreData() {

            }
        });
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.select_county);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client only when it was created and is still running; this releases the
        // location service when the screen closes.
        if(mLocationClient != null && mLocationClient.isStarted()){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means a usable fix. Any other code is only logged, and the header
            // keeps its earlier text.
            if (aMapLocation.getErrorCode() == 0) {
                String address = aMapLocation.getAddress();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                String streetNum = aMapLocation.getStreetNum();
                String cityCode = aMapLocation.getCityCode();
                String adCode = aMapLocation.getAdCode();
                L.e("SelectCountyActivity----district:"+district+" street:"+street+" cityCode:"+cityCode+"  adCode:"+adCode);
                // An empty or null district leaves the header unchanged rather than blanking it.
                if(!TextUtils.isEmpty(district)){
                    tv_current_address.setText(district);
                }
            }else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
