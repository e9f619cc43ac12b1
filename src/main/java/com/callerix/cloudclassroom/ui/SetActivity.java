/*
 * Settings screen whose only logic is the xUtils click handler. Back closes the screen, and the
 * guide, feedback and account-deletion rows each start their own activity.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callerix.cloudclassroom.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置：使用指南、意见反馈、注销帐号。
 */
public class SetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ViewUtils.inject(this);
    }

    @OnClick({R.id.iv_back, R.id.set_guide, R.id.set_feedback, R.id.set_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.set_guide:
                // Only a name extra is passed to the PDF screen, no url.
                Intent intent = new Intent(this, HPDFActivity.class);
                intent.putExtra("name", "使用指南");
                startActivity(intent);
                break;
            case R.id.set_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.set_delete:
                startActivity(new Intent(this, ComfirmDeleteActivity.class));
                break;
        }
    }
}
