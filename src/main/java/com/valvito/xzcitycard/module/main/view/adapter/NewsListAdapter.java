/*
 * Adapter that shows a list of ContentBean news items as rows built from item_rv_news: title, an
 * update time formatted by TimeUtil, and a picture loaded through GlideUtils. A tap on a row's
 * container sends a click event to EventReporter, then hands the view and position to the listener
 * registered with setOnItemClickListener.
 */
package com.valvito.xzcitycard.module.main.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.util.GlideUtils;
import com.valvito.xzcitycard.util.TimeUtil;
import com.valvito.xzcitycard.widget.RoundImageView;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is kept as the same reference, so changes to it show up
     * only after the adapter is told to refresh.
     */
    private List<ContentBean> list = null;
    private OnItemClickListener onItemClickListener = null;
    private Activity activity = null;

    public NewsListAdapter(Activity activity, List<ContentBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow an item when the list is
        // reordered.
        return position;
    }



    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // 返回自行定义的ViewHolder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_news, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Each field is read from the item at this position; a null title or time is passed on to
        // the view and formatter as it is.
        String title = list.get(position).getTitle();
        String linkUrl = list.get(position).getLinkUrl();
        String pic = list.get(position).getPic();
        String updateTime = list.get(position).getUpdateTime();
        viewHolder.tvTitle.setText(title);
        viewHolder.tvTime.setText(TimeUtil.formatDateAutoRemoveCurYear(updateTime));
        GlideUtils.loadNewsPic(viewHolder.ivIcon, pic);

        // A new listener is set on every bind, and it captures the position as it was at bind
        // time.
        viewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // works. With no listener, the tap records no event and does nothing else.
                if (onItemClickListener != null) {
                    EventReporter.getInstance().saveClick("7");
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so it shows zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlContainer;
        RoundImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
