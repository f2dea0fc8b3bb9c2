/*
 * Shows a list of SvcItem entries in a RecyclerView, each row with an icon resource and a title
 * from the item_rv_svc layout. onCreateViewHolder inflates a row and keeps its three views in a
 * ViewHolder. onBindViewHolder fills those views from the list entry at that position and sends
 * clicks on the row container to the optional OnItemClickListener. The listener can be set at any
 * time, because each click reads the field only when it fires.
 */
package com.valvito.xzcitycard.module.service.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.service.model.SvcItem;

import java.util.List;

public class SvcListAdapter extends RecyclerView.Adapter<SvcListAdapter.ViewHolder> {
    private Activity activity;
    private List<SvcItem> list;

    public SvcListAdapter(Activity activity, List<SvcItem> list) {
        this.activity = activity;
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContainer;
        ImageView ivIcon;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            llContainer = view.findViewById(R.id.ll_container);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout params be built from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_svc,
                parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int resId = list.get(position).getResId();
        String title = list.get(position).getTitle();
        holder.ivIcon.setImageResource(resId);
        holder.tvTitle.setText(title);
        // Each bind sets a new listener that replaces the one left from the row's previous item,
        // so a click reports the position this row was last bound to.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);//将点击的位置传递出去
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is supplied.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position itself, so an id only means something for the current order
        // of the list.
        return i;
    }

    private OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
