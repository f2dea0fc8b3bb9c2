/*
 * Binds BuscodeTypeVo items to rows that show an icon, the title and a checked or unchecked mark.
 * getView reuses recycled rows through a ViewHolder stored as the view tag. It then sets the text,
 * icon and check state from the item at that position.
 */
package com.valvito.xzcitycard.widget.pop.buscode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

import java.util.List;

public class BuscodeTypeListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<BuscodeTypeVo> items;
	private Context ctx;

	public BuscodeTypeListAdapter(Context ctx, List<BuscodeTypeVo> items) {
		layoutInflater = LayoutInflater.from(ctx);
		this.items = items;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BuscodeTypeVo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is rebuilt.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// three child views are cached once in a new holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_lv_choose_code, null);
			holder = new ViewHolder();

			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ivChk = (ImageView) convertView.findViewById(R.id.iv_chk);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		BuscodeTypeVo vo = items.get(position);
		String title = vo.getTitle();
		boolean selected = vo.isSelected();

		holder.tvTitle.setText(title);

		// The icon is chosen by comparing the title with two string resources; any other title
		// leaves ivIcon as it was, which for a recycled row is the previous item's icon.
		if (title.equals(ctx.getResources().getString(R.string.code_type_tip_general_old))) {
			holder.ivIcon.setImageResource(R.drawable.img_smcc);
		} else if (title.equals(ctx.getResources().getString(R.string.code_type_tip_worker))) {
			holder.ivIcon.setImageResource(R.drawable.img_zgc);
		}
		
		if (selected) {
			holder.ivChk.setImageResource(R.drawable.chk_selected);
		} else {
			holder.ivChk.setImageResource(R.drawable.chk_un_selected);
		}
		
		return convertView;
	}


	class ViewHolder {
		ImageView ivIcon;
		TextView tvTitle;
		ImageView ivChk;
	}

}
