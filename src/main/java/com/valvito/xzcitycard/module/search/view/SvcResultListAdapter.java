/*
 * Recycler adapter that shows one row per search result, titled with its module name. Row taps go
 * to an optional listener together with the row's position. The list passed in is stored as a
 * reference, so the caller's tap handler can look up the same entry by that position.
 */
package com.valvito.xzcitycard.module.search.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultSvcDto;

import java.util.List;

public class SvcResultListAdapter extends RecyclerView.Adapter<SvcResultListAdapter.ViewHolder> {
    private Activity activity;
    private List<SearchResultSvcDto> list;
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public SvcResultListAdapter(Activity activity, List<SearchResultSvcDto> list){
        this.activity = activity;
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlContainer;
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_search_result_service, viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String moduleName = list.get(i).getModuleName();
        viewHolder.tvTitle.setText(moduleName);
        final int position = i;
        // The listener field is read when the row is clicked, not when it is bound. A listener set
        // after binding still receives taps.
        viewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions. They affect RecyclerView only when stable ids are enabled, and
        // this class does not enable them.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
