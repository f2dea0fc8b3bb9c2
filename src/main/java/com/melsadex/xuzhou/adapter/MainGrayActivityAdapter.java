/*
 * Adapter for a one-row list whose single row shows a status text picked by type. setType changes
 * the code, and the row reflects it when the list next redraws. getItem returns null and getItemId
 * returns 0, since there is no backing data.
 */
package com.melsadex.xuzhou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.activity.MainGrayActivity;
import com.melsadex.xuzhou.common.CommonMethod;

/**
 * Always shows exactly one row, a status banner chosen by the type code: "1" no bracelet bound,
 * "2" bound and waiting for a pull to connect, "3" connecting failed.
 */
public class MainGrayActivityAdapter extends BaseAdapter {
    private MainGrayActivity context;
    private String type;

    public MainGrayActivityAdapter(MainGrayActivity context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call. With a null parent, the layout's own root
        // parameters are not applied, so width and height are set on it below.
        convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        // Only "1" and "2" have their own text; "3" and any other code fall through to the
        // connection-failed text.
        if (type.equals("1")) {
            title.setText("未绑定手环，点击绑定手环");
        } else if (type.equals("2")) {
            title.setText("手环未连接，下拉连接手环");
        } else {
            title.setText("连接失败，请确认手环在身边");
        }
        // Fixed height example: at density 2.0, 55dp becomes 110 pixels.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 55)));
        return convertView;
    }
}
