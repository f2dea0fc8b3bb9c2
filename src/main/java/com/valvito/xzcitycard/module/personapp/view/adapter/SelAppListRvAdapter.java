/*
 * Shows one icon for each chosen app, using item_rv_sel_app. The icon is loaded through
 * GlideUtils, and the app name is set as the icon's content description.
 */
package com.valvito.xzcitycard.module.personapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;
import com.valvito.xzcitycard.util.GlideUtils;

import java.util.List;

/**
 * Row of the icons of the user's chosen apps, above the full app list.
 */
public class SelAppListRvAdapter extends RecyclerView.Adapter<SelAppListRvAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference. After changing it, the caller must call a notify
     * method so the rows update.
     */
    private List<PersonalApp> list;

    public SelAppListRvAdapter(Context context, List<PersonalApp> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, which RecyclerView requires; it adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_sel_app, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String icon = list.get(position).getIcon();
        // With a null icon there is no load call, so the view shows whatever it already holds.
        if (icon != null) {
            GlideUtils.loadAppIcon(viewHolder.ivIcon, icon);
        }
        // Screen readers read the name in place of the image.
        viewHolder.ivIcon.setContentDescription(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, but onBindViewHolder is then never called.
        return list == null ? 0 : list.size();
    }

    /**
     * An inner class, not static; each holder finds iv_icon once when it is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
