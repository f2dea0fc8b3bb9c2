/*
 * Fills order-history rows for QR payments, one layout per row, showing the route, the creation
 * time and the amount.
 */
package com.valvito.xzcitycard.mvpview.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.resbean.QrOrderRes;

import java.util.List;

public class QrOrdersAdapter extends CommonAdapter<QrOrderRes> {
    public QrOrdersAdapter(Context context, List<QrOrderRes> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout(QrOrderRes item, int position) {
        return R.layout.item_qr_orders;
    }

    @Override
    public void convent(ViewHolder viewHolder, QrOrderRes item, View convertView) {
        TextView line = (TextView) viewHolder.getView(R.id.line);
        TextView time = (TextView) viewHolder.getView(R.id.time);
        TextView money = (TextView) viewHolder.getView(R.id.money);

        line.setText(item.getLineNo() + "  " + item.getBusNo());
        time.setText(item.getQrCreateTime());
        // The amount is prefixed with a yuan sign and a space, so 2 shows as "¥ 2".
        money.setText("¥ " + item.getMoney());
    }
}
