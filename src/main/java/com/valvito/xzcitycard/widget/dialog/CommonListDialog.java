/*
 * Shows a title and a list of strings through CommonListDlgAdapter and passes the tapped row to a
 * listener supplied by the caller. The title, items and listener are stored by chained setters and
 * read in initView during onCreate, so they must be set before the first show. A row tap first
 * dismisses the dialog, then forwards the same parent, view, position and id. The position is the
 * index into the list that was passed in.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

import java.util.List;

public class CommonListDialog extends Dialog {
    private Context mContext;

    private TextView titleTxt;

    private ListView lvItems;


    private String title;

    private AdapterView.OnItemClickListener onItemClickListener;

    private List<String> itemNames;


    public CommonListDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public CommonListDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
    }

    public CommonListDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
    }


    public CommonListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonListDialog setItems(List<String> itemNames) {
        this.itemNames = itemNames;
        return this;
    }

    public CommonListDialog setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_list_commom);
        setCanceledOnTouchOutside(false);
        this.initView();
    }

    private void initView() {
        this.titleTxt = (TextView) this.findViewById(R.id.title);
        this.lvItems = (ListView) this.findViewById(R.id.lv_items);

        if (!TextUtils.isEmpty(this.title)) {
            this.titleTxt.setText(this.title);
            this.titleTxt.setVisibility(View.VISIBLE);
        }

        // With null or empty items the list gets no adapter, and the click listener is never
        // attached.
        if (this.itemNames != null && this.itemNames.size() > 0) {
            CommonListDlgAdapter adapter = new CommonListDlgAdapter(mContext, this.itemNames);
            this.lvItems.setAdapter(adapter);

            if (onItemClickListener != null) {
                this.lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is closed before the caller's listener runs, so the listener
                        // always sees it already dismissed.
                        CommonListDialog.this.dismiss();

                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                });
            }
        }

        // This overrides the false set in onCreate, so a touch outside does close this dialog.
        this.setCanceledOnTouchOutside(true);
    }
}
