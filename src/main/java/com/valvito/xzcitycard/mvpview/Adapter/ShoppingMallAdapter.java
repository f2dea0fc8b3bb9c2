/*
 * Fills shopping-mall rows with one layout per item: an image fetched from the item's URL, a
 * title, a price and a description.
 */
package com.valvito.xzcitycard.mvpview.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.ShoppingMall;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ShoppingMallAdapter extends CommonAdapter<ShoppingMall> {

    public ShoppingMallAdapter(Context context, List<ShoppingMall> datas) {
        super(context, datas);
    }

    @Override
    public int getLayout(ShoppingMall item, int position) {
        return R.layout.item_shopping_mall;
    }

    @Override
    public void convent(ViewHolder viewHolder, ShoppingMall item, View convertView) {
        ImageView image_shopping = viewHolder.getView(R.id.image_shopping);
        TextView text_title = viewHolder.getView(R.id.text_title);
        TextView text_monery = viewHolder.getView(R.id.text_monery);
        TextView text_content = viewHolder.getView(R.id.text_content);

        // Universal Image Loader fetches and decodes the picture off the UI thread and sets it on
        // the view when it is ready; the plain SimpleImageLoadingListener adds no behaviour of its
        // own.
        ImageLoader.getInstance().displayImage(item.getImgUrl(),
                image_shopping, new SimpleImageLoadingListener());
        text_title.setText(item.getTitle());
        // The price is prefixed with a dollar sign and no space, so a value of 25 shows as "$25".
        text_monery.setText("$"+item.getMonery());
        text_content.setText(item.getContent());

    }
}
