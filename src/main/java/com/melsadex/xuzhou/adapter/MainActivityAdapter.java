/*
 * Supplies a single status row for a list on MainActivity, whose layout and message depend on a
 * string type code from "1" to "8". Codes 3 and 8 inflate a loading layout with a frame animation,
 * and the others inflate a refresh prompt with fixed text. The caller changes the code with
 * setType and must refresh the list to redraw it. A Handler created with the adapter starts the
 * code 8 animation on a later pass of the message loop.
 */
package com.melsadex.xuzhou.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.activity.MainActivity;
import com.melsadex.xuzhou.common.CommonMethod;

public class MainActivityAdapter extends BaseAdapter {

    private MainActivity context;
    private String type;
    private String spare;
    private String refreshTime;
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the adapter, which
     * must have one.
     */
    private Handler handler = null;
    /**
     * The last loading image inflated for code 8, read by the handler when message 1 arrives.
     */
    private ImageView imageView;

    public MainActivityAdapter(MainActivity context, String type) {
        this.context = context;
        this.type = type;
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (imageView != null) {
                            // The image background must be an AnimationDrawable, or the cast
                            // throws.
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                            animationDrawable.start();
                        }
                        break;
                    default:
                        break;
                    }
            }
        };
    }

    public void setData(String spare, String refreshTime) {
        this.spare = spare;
        this.refreshTime = refreshTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getCount() {
        // The list always has exactly one row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every known code inflates a fresh view and ignores convertView; an unknown code leaves
        // convertView as passed, so a null one makes setLayoutParams below throw.
        if (type.equals("1")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("数据同步失败,下拉重新同步");
        } else if (type.equals("2")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("连接成功，可下拉刷新同步数据");
        } else if (type.equals("3")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_loading, null);
            ImageView im = (ImageView) convertView.findViewById(R.id.imageView);
            AnimationDrawable animationDrawable = (AnimationDrawable) im.getBackground();
            animationDrawable.start();
        } else if (type.equals("4")) {
            // Codes 4 and 5 show the same failure text, just as 2 and 7 show the same success
            // text.
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("连接失败，请手动下拉连接！");
        } else if (type.equals("5")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("连接失败，请手动下拉连接！");
        } else if (type.equals("6")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("您的网络连接不正常，请检查网络");
        } else if (type.equals("7")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_refresh, null);
            ((TextView) convertView.findViewById(R.id.title)).setText("连接成功，可下拉刷新同步数据");
        } else if (type.equals("8")) {
            // Unlike code 3, the animation is started through the handler, so it runs after the
            // view has been returned and attached rather than during getView.
            convertView = LayoutInflater.from(context).inflate(R.layout.papa_item_main_activity_loading, null);
            ((TextView) convertView.findViewById(R.id.tv_message)).setText("手环连接中");
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            handler.sendEmptyMessage(1);
        }

        // Fixes the row height at 55dp for every code.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dp2px(context, 55)));
        return convertView;
    }
}
