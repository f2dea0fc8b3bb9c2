/*
 * Shows one message's title, submitter, time and content. They are read from the Serializable
 * extra named message, which MessageListActivity puts in its intent after the presenter returns
 * the detail.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageDetail;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_org)
    TextView tv_org;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        // The extra must be present, since setData calls every getter on it directly.
        MessageDetail msgTip = (MessageDetail) getIntent().getSerializableExtra("message");
        setData(msgTip);
    }


    private void setData(MessageDetail message) {
        tv_title.setText(message.getTitle());
        tv_org.setText(message.getSubmit_user());
        tv_date.setText(message.getSubmit_time());
        tv_content.setText(message.getContent());
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_message_detail);
    }
}
