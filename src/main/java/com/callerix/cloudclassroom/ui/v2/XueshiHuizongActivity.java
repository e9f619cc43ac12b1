/*
 * Shows a user's study hours per year, split by category. On creation it asks a web endpoint for a
 * one-line summary for the header, builds a strip of four category tabs, and loads a JSON record
 * of per-year hours. When online, the record is downloaded to a file under the user JSON directory
 * and then parsed from that file; offline, or when the download fails and the file already exists,
 * the saved copy is parsed instead. Parsing replaces mClassHourArrs and rebuilds the tabs. The
 * selected tab's index in curr_index decides which figure the adapter shows for each year, and
 * both are read directly by the adapter.
 */
package com.callerix.cloudclassroom.ui.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.ClassHourBean;
import com.callerix.cloudclassroom.bean.ClassHourBeanGather;
import com.callerix.cloudclassroom.bean.UserPeriod;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.tools.LogUtils;
import com.callerix.cloudclassroom.tools.StatusBarUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class XueshiHuizongActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;

    private RecyclerView mRecyclerView;
    private TextView tv_desc,tv_totalHours,tv_ztb,tv_ykt,tv_wlxy,tv_zzpx;

    private TextView curruser_info;

    private HorizontalScrollView hsv_view;
    private LinearLayout hsv_content,tabs_layout;

    private ArrayList<View> view_list;


    private ClassHourBean mClassHourBean;
    /**
     * Per-year rows read by the adapter. It starts empty, so the list shows nothing until a record
     * is parsed, and it is replaced by the parsed gather list rather than merged with it.
     */
    private ArrayList<ClassHourBeanGather> mClassHourArrs = new ArrayList<>();

    private ListAdapter mAdapter;

    private String url="https://school.example/device/user_record/gather";

    /**
     * Local file that the download writes and getFileJson reads; getYWCdate sets it before either
     * of them runs.
     */
    private String userRecodJson;

    /**
     * Selected tab, 0 to 3 in title order; onBindViewHolder reads it to choose which value to
     * show.
     */
    private int curr_index=0;




    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueshihuizongv2);
        StatusBarUtil.setRootViewFitsSystemWindows(ctx, true);
        StatusBarUtil.setTranslucentStatus(ctx);
        findView();
        // getYWCdate must run after findView, because its callbacks and buildCategoryTabs write
        // into the views found there.
        getYWCdate();
    }


    public void findView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_desc=findViewById(R.id.tv_desc);
        tv_totalHours=findViewById(R.id.tv_totalhours);
        hsv_content=findViewById(R.id.hsv_content);
        hsv_view=findViewById(R.id.hsv_view);
        curruser_info=findViewById(R.id.curruser_info);
        tabs_layout=findViewById(R.id.tabs_layout);
        mRecyclerView=findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(ctx);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new ListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    public void onResume() {
        super.onResume();
    }
    private void getYWCdate(){
        try {
            if(netWorkUtil.isNetworkAvailable()) {
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("user_id", user_id);
                params.addQueryStringParameter("device", "2");
                netWorkUtil.getHttp().send(HttpRequest.HttpMethod.GET, "https://school.example/device/UserPeriod", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String userJson = responseInfo.result;

                                Gson gson = new Gson();
                                try {
                                    UserPeriod periods = gson.fromJson(userJson,
                                            UserPeriod.class);

                                    // The header is only filled when the response parses and its
                                    // status is 1. Otherwise, or if parsing throws, it keeps its
                                    // layout text and nothing is shown to the user.
                                    if (periods != null && periods.getStatus() == 1) {
                                        curruser_info.setText(periods.getRecommend_username()
                                                +"  本年度云课堂已获学时：" + periods.getRecommend_period());
                                        LogUtils.d("this","useId------>"+user_id);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }



                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // This request is asynchronous, so its failure only shows a toast,
                                // and the record loading below goes ahead either way.
                                UIs.showToast(ctx, R.string.getdata_err, Toast.LENGTH_SHORT);
                            }
                        });
            }
            // Must exist before buildCategoryTabs runs, because that method appends every tab it
            // creates to this list.
            view_list=new ArrayList<>();


            // Tabs are built at once from whatever mClassHourArrs holds, which is empty at this
            // point. The rows appear after getFileJson parses the record and builds the tabs
            // again.
            buildCategoryTabs();
            // Both branches use the same path. Online, a fresh copy is downloaded over it;
            // offline, whatever an earlier download saved is read.
            if(netWorkUtil.isNetworkAvailable()) {
                userRecodJson= MyApplication.getUserJsonDir()+"/user_xueshi.json";
                DownloadUserLRecordJson();
            }else{
                userRecodJson= MyApplication.getUserJsonDir()+"/user_xueshi.json";
                getFileJson(userRecodJson);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.iv_back){
            finish();
        }
    }

    /**
     * Maps the saved record to ClassHourBean, takes its gather list and date, and reverses the
     * rows. It then rebuilds the tabs, which also selects the first tab again through showData(0).
     */
    protected void getFileJson(String path) {
        try {
            String result = FileUtil.ReadTxtFile(path);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                mClassHourBean= gson.fromJson(result,ClassHourBean.class);

                // When gather is null the previous rows stay, while the date below is still taken
                // from the new bean.
                if (mClassHourBean.getGather()!=null)
                mClassHourArrs =mClassHourBean.getGather();
                tv_desc.setText(mClassHourBean.getNowDate());

                if (mClassHourArrs.size()>0){
                    // Reverses in place, so the rows are shown in the opposite order to the JSON
                    // array.
                    Collections.reverse(mClassHourArrs);
                }



            }
            // Runs even when the file was empty, so the tabs and the selection are reset after
            // every load attempt.
            buildCategoryTabs();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Clears the strip and adds four equal-width tabs; the fourth tab shows the sum of the
     * periods. The first tab is highlighted and selected as it is created. Each tab is also added
     * to view_list so that a click can clear the highlight on every tab.
     */
    protected void buildCategoryTabs() {
        try {
            hsv_content.removeAllViews();
            String[] titles=new String[]{"主体班","网络培训","自主培训","总 计"};
            // Each tab gets a quarter of the screen width minus 20. For example, a width of 1080
            // gives 1060 / 4 = 265 px per tab.
            int tab_width=MyApplication.getWidth()-20;
            for (int i = 0; i < titles.length; i++) {
                final TextView tab=new TextView(ctx);
                tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                tab.setGravity(Gravity.CENTER);
                tab.setText(titles[i]);
                final int index=i;
                if (i==0){
                    tab.setBackgroundResource(R.drawable.textview_round_blue_border);
                    tab.setTextColor(Color.WHITE);
                    showData(0);
                }
                view_list.add(tab);

                hsv_content.addView(tab,(tab_width/4),LinearLayout.LayoutParams.MATCH_PARENT);
                // The scroll offset is one tab width per step. With 265 px tabs, the third tab
                // (index 2) scrolls to 265, and index 0 asks for -265, which HorizontalScrollView
                // clamps to 0.
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // scroll so the tab before the selected one stays at the left edge
                        hsv_view.smoothScrollTo((index-1)*(int)(tab_width/4+0.5F),0);
                        // Clears the highlight on every tab before the clicked tab is highlighted,
                        // so only one tab is marked.
                        for (View view1:view_list){
                            ((TextView)view1).setBackgroundResource(0);
                            ((TextView)view1).setTextColor(Color.BLACK);
                        }
                        tab.setBackgroundResource(R.drawable.textview_round_blue_border);
                        tab.setTextColor(Color.WHITE);

                        showData(index);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only redraws the rows with the new column choice; no data is reloaded.
     */
    private void showData(int index){
        curr_index=index;
        mAdapter.notifyDataSetChanged();
    }


    // 下载学时情况
    public void DownloadUserLRecordJson() {

        // The loading dialog stays up until one of the two callbacks dismisses it.
        dialog_loading.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id",user_id);
        // Writes the response body to userRecodJson, replacing an earlier copy. On success that
        // file is parsed.
        netWorkUtil.getHttp().download(HttpRequest.HttpMethod.GET, url, userRecodJson, params, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog_loading.dismiss();
                getFileJson(userRecodJson);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog_loading.dismiss();

                // If the download fails, an earlier saved copy is used when one exists; otherwise
                // only a toast is shown.
                if (FileUtil.isExists(userRecodJson)) {
                    getFileJson(userRecodJson);
                } else {
                    UIs.showToast(ctx, R.string.dialog_updating_err, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_huizong_list,parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // Nothing is bound while the list is empty. getItemCount is 0 in that case anyway.
                if (mClassHourArrs != null && mClassHourArrs.size()>0) {

                    holder.tv_year.setText(mClassHourArrs.get(position).getYear());
                    // curr_index picks the value: 0 class period, 1 cloud-study period, 2 train
                    // period, 3 the sum of four periods.
                    if (curr_index==0){
                        holder.tv_ztb.setText(""+mClassHourArrs.get(position).getClassPeriod());
                    }else if (curr_index==1){
                        holder.tv_ztb.setText(""+mClassHourArrs.get(position).getCloudstudyPeriod());
                    }else if (curr_index==2){
                        holder.tv_ztb.setText(""+mClassHourArrs.get(position).getTrainPeriod());
                    }else if (curr_index==3){
                        // The sum is a float shown with two decimals in the default locale. For
                        // example, 10 + 2.5 + 3 + 0.25 is shown as 15.75.
                        float result=mClassHourArrs.get(position).getClassPeriod()+
                                mClassHourArrs.get(position).getNetworkPeriod()+
                                mClassHourArrs.get(position).getCloudstudyPeriod()+
                                mClassHourArrs.get(position).getTrainPeriod();
                        holder.tv_ztb.setText(String.format("%.2f",result));
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Follows the shared list. When getFileJson replaces the list, the count reaches the
            // RecyclerView through the notifyDataSetChanged in showData.
            return mClassHourArrs.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv_year,tv_ztb;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_year=itemView.findViewById(R.id.tv_year);
                tv_ztb=itemView.findViewById(R.id.tv_ztb);
            }
        }
    }
}
