/*
 * Confirms and carries out deletion of the signed-in member account. onCreate binds the views,
 * sets the title and listeners, and shows realname. When user_id is non-empty, the confirm button
 * opens a dialog: its confirm choice calls deleteUser and its cancel choice closes this screen.
 * deleteUser sends userLogout for user_id in the background. On status 1 it opens LoginActivity
 * and closes this screen; a missing body or a transport failure shows a failure toast and also
 * closes it.
 */
package com.callerix.cloudclassroom.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.AccountDelete;
import com.callerix.cloudclassroom.presenter.CloudClassroomInterface;
import com.callerix.cloudclassroom.tools.LogUtils;
import com.callerix.cloudclassroom.tools.RetrofitCreator;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ComfirmDeleteActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.iv_back) ImageView iv_back;
    @ViewInject(R.id.tv_title) TextView titleView;
    @ViewInject(R.id.tv_real_name) TextView mTextView;
    @ViewInject(R.id.btn_sure) Button sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm_delete);
        // Must run after setContentView, because it fills the annotated fields from the inflated
        // layout; without it, iniView and the setText below would meet null fields.
        ViewUtils.inject(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        iniView();
        mTextView.setText(realname);
    }

    /**
     * The url string is only written to the log. The request itself is built by userLogout from
     * user_id.
     */
    public void deleteUser(){
        String url = "https://service-b.example"+"/device/userLogout"+"?userId="+user_id;
        LogUtils.d(this,"url ---- >"+url);


        Retrofit retrofit = RetrofitCreator.getInstance().getRetrofit();
        CloudClassroomInterface cloudClassroomInterface = retrofit.create(CloudClassroomInterface.class);
        // Retrofit runs the call on a background thread and, on Android, delivers the callback
        // methods on the main thread, so the toasts and activity changes inside them need no extra
        // posting.
        Call<AccountDelete> call = cloudClassroomInterface.userLogout(user_id);
        call.enqueue(new Callback<AccountDelete>() {
            @Override
            public void onResponse(Call<AccountDelete> call, Response<AccountDelete> response) {
                AccountDelete accountDeleteResult = response.body();
                // Retrofit gives a null body for a non-2xx reply. For example, a 500 reply is
                // routed to onFailure with the message "HTTP 500", which shows the failure toast
                // and closes the screen.
                if (accountDeleteResult == null) { onFailure(call, new Throwable("HTTP " + response.code())); return; }
                LogUtils.d(this,"accountDeleteResult-------->"+accountDeleteResult.toString());
                // Any status other than 1 shows nothing and leaves this screen open, so the user
                // can confirm again.
                if (accountDeleteResult.getStatus()==1){
                    LogUtils.d(this,"注销会员成功");
                    ToastUtils.show(context,getResources().getString(R.string.success_account_delete));
                    Intent intent = new Intent(ComfirmDeleteActivity.this,LoginActivity.class);
                    startActivity(intent);

                    // Closing here keeps the confirmation screen from staying behind the login
                    // screen.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AccountDelete> call, Throwable t) {
                LogUtils.d(this,"onFailure------>"+t.toString());
                ToastUtils.show(context,getResources().getString(R.string.false_account_delete));
                finish();

            }
        });
    }

    private void iniView(){
        titleView.setText("注销会员确认");
        sure.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                // With an empty user_id the confirm button shows no dialog and sends nothing.
                if (!user_id.isEmpty()){
                    remindAlertDialog();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void remindAlertDialog(){
        // 创建对话框
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setMessage("是否确认注销会员？")
                // 为对话框添加一个"确认"按钮
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteUser();

                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes the whole screen, not just the dialog.
                        finish();
                    }
                });
        alertDialog.show(); // 显示对话框
    }
}
