/*
 * Binds a list of charge orders to rows that show payment details and a status line, with an
 * action button whose label and effect depend on the order status. Rows are recycled through a
 * ViewHolder kept in the view tag. Each button click is forwarded to the Host rather than handled
 * here. Callers fill the list with setDatas, which appends, and call clearData first to replace
 * it; the adapter does not notify the list view itself.
 */
package com.melsadex.xuzhou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.http.okhttp.resp.OrderListResp;

import java.util.ArrayList;
import java.util.List;

public class ChargeListAdapter extends BaseAdapter {
    /** The screen whose list this is: it calls the service phone and writes an order to the bracelet. */
    public interface Host {
        void contactCumHelp();

        void reWriteToBra(Object tag);
    }

    /**
     * Receives button clicks; despite its name it holds the Host, not an Android Context.
     */
    private Host context;
    private List<OrderListResp.Data> datas = new ArrayList<OrderListResp.Data>();

    public ChargeListAdapter(Host context) {
        this.context = context;
    }

    /**
     * Appends the new rows after the existing ones rather than replacing them, so a refresh needs
     * clearData first.
     */
    public void setDatas(List<OrderListResp.Data> datas) {
        this.datas.addAll(this.datas.size(), datas);
    }

    public void clearData() {
        this.datas.clear();
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.papa_item_charge_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) (convertView.getTag()));
        }

        // The status must be non-null, since it is compared with equals directly.
        OrderListResp.Data data = (OrderListResp.Data) getItem(position);
        String statusStr = data.getStatus();
        // Because views are recycled, every branch sets the visibility of split, operate and
        // operate_two itself; a row that showed a failure before must hide them again when it is
        // reused for a success.
        if (statusStr.equals("1")) {
            viewHolder.status.setText("订单充值成功");
            viewHolder.split.setVisibility(View.GONE);
            viewHolder.operate.setVisibility(View.GONE);
            viewHolder.operate_two.setVisibility(View.GONE);

        } else {
            viewHolder.status.setText("订单充值失败");
            viewHolder.split.setVisibility(View.VISIBLE);
            viewHolder.operate.setVisibility(View.VISIBLE);

            // Statuses 2 and 4 both offer a call to customer service, 3 offers rewriting to the
            // bracelet, and any other failure code shows the separator with no button. operate_two
            // is hidden in every case.
            if (statusStr.equals("2")) {
                viewHolder.operate.setText("联系客服");
                // A new listener replaces the one left from the row's previous data on each bind.
                viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.contactCumHelp();
                    }
                });
                viewHolder.operate_two.setVisibility(View.GONE);

            } else if (statusStr.equals("3")) {
                viewHolder.operate.setText("重写手环");
                // The order row is stored on the button so the click hands the Host the order this
                // row currently shows, even after the view has been recycled.
                viewHolder.operate.setTag(data);
                viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        context.reWriteToBra(tag);
                    }
                });
                viewHolder.operate_two.setVisibility(View.GONE);
            } else if (statusStr.equals("4")) {
                viewHolder.operate.setText("联系客服");
                viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.contactCumHelp();
                    }
                });
                viewHolder.operate_two.setVisibility(View.GONE);
            } else {
                viewHolder.operate.setVisibility(View.GONE);
                viewHolder.operate_two.setVisibility(View.GONE);
            }
        }
        viewHolder.paytime.setText(data.getPaytime());
        viewHolder.out_trade_no.setText(data.getOut_trade_no());
        viewHolder.trade_no.setText(data.getTrade_no());
        viewHolder.paytype.setText(data.getPaytype());
        viewHolder.amount.setText(data.getAmount());
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView status;
        TextView paytime;
        TextView out_trade_no;
        TextView trade_no;
        TextView paytype;
        TextView amount;
        Button operate;
        Button operate_two;
        View split;

        public ViewHolder(View view) {
            this.status = (TextView) view.findViewById(R.id.status);
            this.paytime = (TextView) view.findViewById(R.id.paytime);
            this.out_trade_no = (TextView) view.findViewById(R.id.out_trade_no);
            this.trade_no = (TextView) view.findViewById(R.id.trade_no);
            this.paytype = (TextView) view.findViewById(R.id.paytype);
            this.amount = (TextView) view.findViewById(R.id.amount);
            this.split = (View) view.findViewById(R.id.split);
            this.operate = (Button) view.findViewById(R.id.operate);
            this.operate_two = (Button) view.findViewById(R.id.operate_two);
        }
    }
}
