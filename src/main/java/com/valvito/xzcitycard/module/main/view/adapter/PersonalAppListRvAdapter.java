package com.valvito.xzcitycard.module.main.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.personapp.bean.PersonAppVo;
import com.valvito.xzcitycard.util.GlideUtils;

import java.util.List;

/**
 * Adapter that shows personal apps as icon and name cells from item_rv_home_personal_app. Each
 * PersonAppVo is either a normal app, whose icon and name come from getPersonalApp(), or a "more"
 * entry that uses a fixed drawable and string. Taps are handed to the listener set with
 * setOnItemClickListener, together with the view and the position.
 */
public class PersonalAppListRvAdapter extends RecyclerView.Adapter<PersonalAppListRvAdapter.ViewHolder> {

    private List<PersonAppVo> list = null;
    private OnItemClickListener onItemClickListener = null;
    private Activity activity = null;

    public PersonalAppListRvAdapter(Activity activity, List<PersonAppVo> list) {
        this.activity = activity;
        // The list is kept as the reference passed in, not copied, and it must not be null when
        // rows are bound.
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids change when items move.
        return position;
    }



    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // 返回自行定义的ViewHolder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_home_personal_app, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // 10001 marks the trailing "more" entry
        if (list.get(position).getItemType() != 10001){
            // Normal entries need a non-null getPersonalApp(). A null icon or name clears the
            // corresponding view, so nothing from a previous bind is left showing.
            String icon = list.get(position).getPersonalApp().getIcon();
            String name = list.get(position).getPersonalApp().getName();
            if(icon!=null){
                GlideUtils.loadAppIcon(viewHolder.ivIcon,icon);
            }else {
                viewHolder.ivIcon.setImageDrawable(null);
            }
            if (name!=null){
                viewHolder.tvTitle.setText(name);
            }else {
                viewHolder.tvTitle.setText("");
            }
        }else {
            // The "more" cell needs no data from getPersonalApp(), so it may be null for that
            // entry.
            viewHolder.ivIcon.setImageResource(R.drawable.icon_gd);
            viewHolder.tvTitle.setText(R.string.more);
        }

        // The click handler captures the bind-time position and reports no tracking event before
        // calling the listener.
        viewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no registered listener is ignored; because the field is read at click
                // time, a listener set later still receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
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
        ImageView ivIcon;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
