/*
 * Bottom-anchored list picker. setDatas supplies ItemData entries, and show() binds them to the
 * list and sizes the window. Tapping a row closes the dialog and passes the chosen entry to the
 * OnItemDataListener. The list view is found in onCreate, which runs during the first show, so
 * binding happens only after super.show() returns. Touching outside the dialog cancels it.
 */
package com.valvito.xzcitycard.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.ItemData;
import com.valvito.xzcitycard.utils.Density;

import java.util.List;

public class ItemDataDialog extends BaseDialog
{

    /**
     * Read on each show(); a null or empty list leaves the list view blank and the window height
     * unchanged.
     */
    private List<ItemData> mDatas;

    private ListView lv_data;

    public interface OnItemDataListener
    {
        void onItemData(ItemData itemData);
    }

    private OnItemDataListener mOnItemDataListener;

    public ItemDataDialog(Context context)
    {
        super(context);
    }

    public ItemDataDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_itemdata);

        lv_data = (ListView) findViewById(R.id.lv_data);

        setCanceledOnTouchOutside(true);
    }

    public void setOnItemDataListener(OnItemDataListener onItemDataListener)
    {
        this.mOnItemDataListener = onItemDataListener;
    }

    public void setDatas(List<ItemData> datas)
    {
        this.mDatas = datas;
    }

    @Override
    public void show()
    {
        // This call must come first, because on the first show it triggers onCreate, which assigns
        // the lv_data field that inflateDate uses.
        super.show();

        inflateDate();

        int fourty = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getContext().getResources().getDisplayMetrics());
        int tenty = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Height is 40dp per row plus 10dp, capped at five rows: 3 items give 3*40+10 = 130dp,
        // while 8 items give 5*40+10 = 210dp. With no data, the existing height is kept.
        if (mDatas != null && mDatas.size() > 0)
        {
            if (mDatas.size() < 6)
            {
                lp.height = mDatas.size() * fourty + tenty;
            }
            else
            {
                lp.height = fourty * 5 + tenty;
            }
        }
        // Width is set to whatever Density.getSceenWidth returns, and the gravity pins the dialog
        // to the bottom edge.
        lp.width = Density.getSceenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * xml文件布局展示
     */
    private void inflateDate()
    {
        // With no data, the adapter and click listener are cleared, so the list stays empty.
        if (mDatas != null && mDatas.size() > 0)
        {
            HelperAdapter<ItemData> mHelperAdapter = new HelperAdapter<ItemData>(getContext(), R.layout.item_itemdata,
                    mDatas) {
                @Override
                protected void inflateViewData(ViewHolder holder, final int position) {
                    holder.setTextView(R.id.tv_item, datas.get(position).getName());
                }
            };
            lv_data.setAdapter(mHelperAdapter);
            lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The dialog is dismissed before the listener runs, and the listener is
                    // optional. The position indexes mDatas directly because the adapter was built
                    // from that same list.
                    dismiss();

                    if (mOnItemDataListener != null)
                    {
                        mOnItemDataListener.onItemData(mDatas.get(position));
                    }
                }
            });
        }
        else
        {
            lv_data.setAdapter(null);
            lv_data.setOnItemClickListener(null);
        }
    }

}
