/*
 * Supplies the list rows for saved delivery addresses: every item uses the same row layout, and
 * each row shows the name, address, phone, postal code and a check mark that appears only for the
 * address marked as chosen.
 */
package com.valvito.xzcitycard.mvpview.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MyAddress;

import java.util.List;

public class MyAddressAdapter extends CommonAdapter<MyAddress> {
    public MyAddressAdapter(Context context, List<MyAddress> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout(MyAddress item, int position) {
        // The layout does not depend on the item or position, so every address row is inflated
        // from this one layout.
        return R.layout.item_my_address;
    }

    @Override
    public void convent(ViewHolder viewHolder, MyAddress item, View convertView) {
        TextView text_name = viewHolder.getView(R.id.text_name);
        TextView text_address = viewHolder.getView(R.id.text_address);
        TextView text_phone = viewHolder.getView(R.id.text_phone);
        TextView text_mail_code = viewHolder.getView(R.id.text_mail_code);
        ImageView iv_choose_img = viewHolder.getView(R.id.iv_choose_img);

        // Both branches set the visibility explicitly, so a row view reused for another address
        // never keeps the previous item's check mark.
        if (item.isChoose()){
            iv_choose_img.setVisibility(View.VISIBLE);
        }else {
            iv_choose_img.setVisibility(View.GONE);
        }
        text_mail_code.setText(item.getMailCode());
        text_name.setText(item.getName());
        text_phone.setText(item.getPhone());
        text_address.setText(item.getAddress());
    }
}
