/*
 * A footer view holder that looks up the loading container and label once by id, so
 * DownPagingAdapter can show, hide and relabel them by load state.
 */
package com.github.jalriro.widget.downpaging;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jalriro.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public  LinearLayout ll_loading;
    public TextView tv_load_name;

    public FooterViewHolder(View itemView) {
        super(itemView);
        ll_loading = (LinearLayout) itemView.findViewById(R.id.ll_loading);
        tv_load_name = (TextView) itemView.findViewById(R.id.tv_load_name);
    }
}
