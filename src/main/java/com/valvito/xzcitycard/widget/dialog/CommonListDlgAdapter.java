/*
 * Shows a list of strings as rows. getCount and getItem read the list given to the constructor,
 * which is kept rather than copied. getView fills the item_dlg_list_common row's tv_item with the
 * string at the requested position.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

import java.util.List;

/**
 * One text row per item name of CommonListDialog.
 */
public class CommonListDlgAdapter extends BaseAdapter {
    private Context context;
    private List<String> itemNames;

    public CommonListDlgAdapter(Context context, List<String> itemNames) {
        this.context = context;
        this.itemNames = itemNames;
    }

    @Override
    public int getCount() {
        return itemNames.size();
    }

    @Override
    public Object getItem(int position) {
        return itemNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not the string in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle. A reused row keeps its layout,
        // so its text must be set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dlg_list_common, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(itemNames.get(position));
        return convertView;
    }
}
