/*
 * Message screen: onCreate inflates the layout, binds a back row that finishes the activity, and
 * gives the list its empty-state text view. ListView switches visibility between itself and that
 * view according to whether its adapter holds items; with no adapter set, it counts as empty.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;

/**
 * 消息
 * No message source exists yet, so the list stays empty and shows its empty text.
 */
public class MessageActivity extends WeiBuChuXingActivity {
    private LinearLayout leftmenu;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        setView();
    }

    private void initView() {
        leftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        listView = (ListView) findViewById(R.id.lv_message);
    }

    /**
     * Runs after initView, since leftmenu and listView are null before it.
     */
    private void setView() {
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });
        // 暂无消息
        listView.setEmptyView(findViewById(R.id.tv_message_empty));
    }
}
