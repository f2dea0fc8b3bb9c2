/*
 * Lists card records, and each row shows whether the record was a recharge or a spend, its time
 * and its amount. setData keeps the caller's list by reference, so clear empties the caller's own
 * list too.
 */
package com.melsadex.xuzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.bean.QueryRecordBean;
import com.melsadex.xuzhou.common.CommonMethod;

import java.util.List;

public class QueryRecordAdapter extends BaseAdapter {
    private Context context;
    private List<QueryRecordBean> bluetoothDeviceList;

    public QueryRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QueryRecordBean> bluetoothDeviceList) {
        this.bluetoothDeviceList = bluetoothDeviceList;
    }

    @Override
    public int getCount() {
        // An unset list counts as empty.
        return bluetoothDeviceList != null ? bluetoothDeviceList.size() : 0;
    }

    public void clear() {
        if (bluetoothDeviceList != null && bluetoothDeviceList.size() > 0) {
            bluetoothDeviceList.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        // A record whose index string equals the position as a decimal wins, e.g. position 2
        // returns the record with index "2" wherever it is stored; only when none matches is the
        // list position used, and that throws past the end.
        if (bluetoothDeviceList != null) {
            for (QueryRecordBean queryRecordBean : bluetoothDeviceList) {
                if (queryRecordBean.getIndex().equals(position + "")) {
                    return queryRecordBean;
                }
            }
            return bluetoothDeviceList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_query_record, null);
        }
        ViewHolder viewHolder;
        // The holder is tied to the view through its tag and is created once per inflated row.
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are fixed at 66dp.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 66)));
        QueryRecordBean queryRecordBean = (QueryRecordBean) this.getItem(position);
        // Type "02" is shown as a recharge, and every other type, including unknown ones, as a
        // spend; a null type throws.
        viewHolder.type.setText(queryRecordBean.getType().equals("02") ? "充值" : "消费");
        viewHolder.time.setText(queryRecordBean.getTime());
        viewHolder.num.setText(queryRecordBean.getNum());

        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView time;
        TextView num;

        private ViewHolder(View view) {
            this.type = (TextView) view.findViewById(R.id.type);
            this.time = (TextView) view.findViewById(R.id.time);
            this.num = (TextView) view.findViewById(R.id.num);
        }
    }
}
