/*
 * Lists the notices for the relation_id passed in the intent, loaded once in onCreate into
 * notices, which also backs the ArrayAdapter. Unread rows (readstatus 0) get a black title and a
 * visible unread marker; read rows get a gray title. Tapping a row calls open, which marks the
 * notice read in both the database and memory, then routes by type. "course" opens the course
 * details, "web" opens the web page, and any other type shows a dialog. The adapter is then
 * refreshed so the row redraws as read.
 */
package com.callerix.cloudclassroom.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.NoticeModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 通知列表：当前用户（relation_id 为 system_uuid）的通知，新的在前，未读的标出；打开即标为已读。
 */
public class NotificationActivity extends NewBaseActivity {
    @ViewInject(R.id.listview)
    ListView listView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;
    /**
     * The same list instance the adapter shows, so a click position indexes both.
     */
    private List<NoticeModel> notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ViewUtils.inject(this);
        notices = dbHelper.getNoticeList(getIntent().getStringExtra("relation_id"));
        listView.setEmptyView(tv_empty);
        listView.setAdapter(new ArrayAdapter<NoticeModel>(this, R.layout.item_notice, R.id.tv_notice_title, notices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_notice and puts the item's toString into
                // the title view; the lines below then overwrite it.
                View view = super.getView(position, convertView, parent);
                NoticeModel notice = getItem(position);
                TextView title = (TextView) view.findViewById(R.id.tv_notice_title);
                title.setText(notice.getTitle());
                // Colour and marker visibility are set on every call, because a reused view still
                // carries the previous row's state.
                title.setTextColor(notice.getReadstatus() == 0 ? Color.BLACK : Color.GRAY);
                ((TextView) view.findViewById(R.id.tv_notice_time)).setText(notice.getCreate_time());
                view.findViewById(R.id.tv_notice_unread).setVisibility(notice.getReadstatus() == 0 ? View.VISIBLE : View.GONE);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(notices.get(position));
                ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void open(NoticeModel notice) {
        // Writes to the database only for unread notices, so a notice is marked read once.
        if (notice.getReadstatus() == 0) {
            dbHelper.updateIsRead(notice.getId());
            // Updating the object in memory lets the refresh show the read state without reloading
            // from the database.
            notice.setReadstatus(1);
        }
        if ("course".equals(notice.getType())) {
            Intent i = new Intent(this, CourseDetailOneActivity.class);
            i.putExtra("course_id", notice.getCourseId());
            startActivity(i);
        } else if ("web".equals(notice.getType())) {
            Intent i = new Intent(this, WebviewActivity.class);
            i.putExtra("url", notice.getUrl());
            i.putExtra("name", notice.getTitle());
            startActivity(i);
        } else {
            // The button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(this).setTitle(notice.getTitle()).setMessage(notice.getContent())
                    .setPositiveButton("确定", null).show();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }
}
