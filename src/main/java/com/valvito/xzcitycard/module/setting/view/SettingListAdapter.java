/*
 * ListView adapter that draws each SettingItem of a shared list with one of four row layouts,
 * chosen from the item's setting type. getItemViewType maps that type to a view type from 0 to 3,
 * and getView casts the item to the matching subclass, inflates a new row and fills in the icon,
 * the title, and either a subtitle or a switch state. Switch rows write each toggle back into
 * their SwitchButtonItem, then pass it with the row position to the single listener set through
 * setOnCheckedChangeListener. The list is held by reference, so callers edit items and call
 * notifyDataSetChanged to redraw.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.setting.model.bean.ArrItem;
import com.valvito.xzcitycard.module.setting.model.bean.ArrTxtItem;
import com.valvito.xzcitycard.module.setting.model.bean.SettingItem;
import com.valvito.xzcitycard.module.setting.model.bean.SwitchButtonItem;
import com.valvito.xzcitycard.module.setting.model.bean.TxtItem;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {
    /**
     * ListView needs every getItemViewType result to lie in 0 to count minus 1, so this must stay
     * one more than the largest ITEM_TYPE constant (3 + 1 = 4).
     */
    private final int ITEM_TYPE_COUNT = 4;
    private final int ITEM_TYPE_ARR = 0;
    private final int ITEM_TYPE_ARR_TXT = 1;
    private final int ITEM_TYPE_TXT = 2;
    private final int ITEM_TYPE_SWITCH_BUTTON = 3;

    private LayoutInflater inflater;
    private List<SettingItem> items;

    public SettingListAdapter(Activity activity, List<SettingItem> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 when the setting type matches none of the four. getView then falls through to
        // default and throws.
        int itemType = -1;
        int settingItemType = items.get(position).getSettingItemType();

        // 将条目的设置类型映射为列表的视图类型
        if (settingItemType == SettingItem.SettingItemType.ARR) {
            itemType = ITEM_TYPE_ARR;
        } else if (settingItemType == SettingItem.SettingItemType.ARR_TXT) {
            itemType = ITEM_TYPE_ARR_TXT;
        } else if (settingItemType == SettingItem.SettingItemType.TXT) {
            itemType = ITEM_TYPE_TXT;
        } else if (settingItemType == SettingItem.SettingItemType.SWITCH_BUTTON) {
            itemType = ITEM_TYPE_SWITCH_BUTTON;
        }
        return itemType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each branch replaces the passed-in view with a freshly inflated row, so a recycled row
        // of another type is never reused here.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_ARR: {
                view = inflater.inflate(R.layout.item_lv_setting_info_arr, null);
                ArrViewHolder vh = new ArrViewHolder();
                vh.ivIc = view.findViewById(R.id.iv_txt_ic);
                vh.tvTitle = view.findViewById(R.id.tv_txt_title);

                ArrItem item = (ArrItem) items.get(position);
                // An icon resource id of 0 means the item has no icon, and the ImageView is hidden
                // with GONE so it takes no space.
                if (item.getIcResId() == 0) {
                    vh.ivIc.setVisibility(View.GONE);
                } else {
                    vh.ivIc.setImageResource(item.getIcResId());
                }
                vh.tvTitle.setText(item.getTitle());

                break;
            }
            case ITEM_TYPE_ARR_TXT: {
                view = inflater.inflate(R.layout.item_lv_setting_info_arr_txt, null);
                TxtArrViewHolder vh = new TxtArrViewHolder();
                vh.ivIc = view.findViewById(R.id.iv_txt_arr_ic);
                vh.tvTitle = view.findViewById(R.id.tv_txt_arr_title);
                vh.tvSub = view.findViewById(R.id.tv_txt_arr_sub);

                // The cast holds only if the item's class agrees with its setting type, because
                // the type alone chose this branch; a mismatch throws ClassCastException.
                ArrTxtItem item = (ArrTxtItem) items.get(position);
                if (item.getIcResId() == 0) {
                    vh.ivIc.setVisibility(View.GONE);
                } else {
                    vh.ivIc.setImageResource(item.getIcResId());
                }
                vh.tvTitle.setText(item.getTitle());
                vh.tvSub.setText(item.getSub());

                break;
            }
            case ITEM_TYPE_TXT: {
                view = inflater.inflate(R.layout.item_lv_setting_info_txt, null);
                TxtViewHolder vh = new TxtViewHolder();
                vh.ivIc = view.findViewById(R.id.iv_txt_ic);
                vh.tvTitle = view.findViewById(R.id.tv_txt_title);
                vh.tvSub = view.findViewById(R.id.tv_txt_sub);

                TxtItem item = (TxtItem) items.get(position);
                if (item.getIcResId() == 0) {
                    vh.ivIc.setVisibility(View.GONE);
                } else {
                    vh.ivIc.setImageResource(item.getIcResId());
                }
                vh.tvTitle.setText(item.getTitle());
                vh.tvSub.setText(item.getSub());

                break;
            }
            case ITEM_TYPE_SWITCH_BUTTON: {
                view = inflater.inflate(R.layout.item_lv_setting_switch_button, null);
                SwitchButtonViewHolder vh = new SwitchButtonViewHolder();
                vh.ivIc = view.findViewById(R.id.iv_sbtn_ic);
                vh.tvTitle = view.findViewById(R.id.tv_sbtn_title);
                vh.slideSwitch = view.findViewById(R.id.switch_show);

                final SwitchButtonItem switchButtonItem = (SwitchButtonItem) items.get(position);
                // 是否被打开了
                boolean isOpen = switchButtonItem.isChecked();
                // 图标ID
                int icRes = switchButtonItem.getIcResId();
                // 标题
                String title = switchButtonItem.getTitle();

                // This runs even when icRes is 0; the visibility check below then hides the empty
                // ImageView.
                vh.ivIc.setImageResource(icRes);
                vh.tvTitle.setText(title);

                if (switchButtonItem.getIcResId() == 0) {
                    vh.ivIc.setVisibility(View.GONE);
                } else {
                    vh.ivIc.setVisibility(View.VISIBLE);
                }

                // 开关显示与否
                if (isOpen) {
                    vh.slideSwitch.setChecked(true);
                } else {
                    vh.slideSwitch.setChecked(false);
                }

                // With a zero duration the switch moves to its new state without animating.
                vh.slideSwitch.setAnimationDuration(0L);
                vh.slideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Written back because every redraw rebuilds the row from the item.
                        // Without this, the next notifyDataSetChanged would show the old state.
                        switchButtonItem.setChecked(isChecked);
                        // The outer listener is optional; without one, only the item's checked
                        // flag changes.
                        if (onCheckedChangeListener == null) {
                            return;
                        }

                        // position is the value captured when this row was built. For example, the
                        // third row reports index 2, which SettingActivity maps to the new-message
                        // preference.
                        onCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                    }
                });

                break;
            }
            default:
                // Reached only when getItemViewType returned -1 for an unknown setting type.
                throw new IllegalArgumentException();
        }

        return view;
    }

    /**
     * Groups the views of one row; a new holder is created on each getView call for that row type.
     */
    private class ArrViewHolder {
        public ImageView ivIc;
        public TextView tvTitle;
    }

    private class TxtArrViewHolder {
        public ImageView ivIc;
        public TextView tvTitle;
        public TextView tvSub;
    }

    private class TxtViewHolder {
        public ImageView ivIc;
        public TextView tvTitle;
        public TextView tvSub;
    }

    private class SwitchButtonViewHolder {
        public ImageView ivIc;
        public TextView tvTitle;
        public SwitchButton slideSwitch;
    }

    /**
     * One listener serves every switch row, and setting a new one replaces it for all of them.
     */
    private SwitchButtonOnCheckedChangeListener onCheckedChangeListener;

    public interface SwitchButtonOnCheckedChangeListener {
        void onCheckedChanged(int index, CompoundButton buttonView, boolean isChecked);
    }

    /**
     * This may be called after the adapter is attached, because the switch callback reads the
     * field at toggle time rather than when the row is built.
     */
    public void setOnCheckedChangeListener(SwitchButtonOnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
