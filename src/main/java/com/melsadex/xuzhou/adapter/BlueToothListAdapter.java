/*
 * Adapter that shows each scanned device's name and address. The list is kept by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.melsadex.xuzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.bean.ExtendedBluetoothDevice;

import java.util.List;

/**
 * 搜索到的手环列表
 */
public class BlueToothListAdapter extends BaseAdapter {
    private Context context;
    private List<ExtendedBluetoothDevice> devices;

    public BlueToothListAdapter(Context context, List<ExtendedBluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is replaced. Child views are looked up
        // again on every call, since no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_blue_tooth, parent, false);
        }
        // getName() may return null for a device with no known name, and the TextView then shows
        // it as empty.
        ExtendedBluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(device.getDevice().getName());
        ((TextView) convertView.findViewById(R.id.address)).setText(device.getDevice().getAddress());
        return convertView;
    }
}
