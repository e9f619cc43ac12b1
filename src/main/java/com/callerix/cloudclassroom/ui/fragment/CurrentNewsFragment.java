/*
 * Shows three sections of news rows in one scrolling page, filled first from a cached JSON body
 * and then from a server response. initData draws whatever the cache holds for menuTabKey, then
 * wires the refresh and "more" listeners in initView, and 500 ms later starts a refresh. The
 * refresh listener calls doService, which passes the response body to doService_data and then
 * stores that same body under menuTabKey, so the next initData starts from it. doService_data is
 * the only method that rebuilds the three LinearLayouts, so cached and fresh data are drawn the
 * same way.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.CurrentNewsModel;
import com.callerix.cloudclassroom.bean.DataKeyCache;
import com.callerix.cloudclassroom.bean.TabCurrentNewsBean;
import com.callerix.cloudclassroom.tools.OkGoNetWorkUtil;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.cloudclassroom.ui.CurrentNewsListActivity;
import com.callerix.cloudclassroom.ui.WebviewActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_current_news)
public class CurrentNewsFragment extends NewBaseFragment {
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.loading_layout)
    LinearLayout loading_layout;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.xinzheng_more)
    ImageView xinzheng_more;
    @ViewInject(R.id.redian_more)
    ImageView redian_more;
    @ViewInject(R.id.yanshi_more)
    ImageView yanshi_more;
    @ViewInject(R.id.xinzheng_list)
    LinearLayout xinzheng_list_layout;
    @ViewInject(R.id.redian_list)
    LinearLayout redian_list_layout;
    @ViewInject(R.id.yanshi_list)
    LinearLayout yanshi_list_layout;
    /**
     * Each parse in doService_data replaces these lists whole. jiedu_list fills
     * xinzheng_list_layout, redian_list fills redian_list_layout, and yanshi_list fills
     * yanshi_list_layout.
     */
    private List<CurrentNewsModel> redian_list = new ArrayList<>();
    private List<CurrentNewsModel> jiedu_list = new ArrayList<>();
    private List<CurrentNewsModel> yanshi_list = new ArrayList<>();

    @Override
    protected void initData() {

        // The cache is drawn before initView runs, so cached rows appear before any listener
        // exists. If the lookup throws, the error is logged and the sections stay empty until the
        // refresh.
        try {
            DataKeyCache dataCache = dbHelper.findCacheForKey(menuTabKey);
            if (dataCache != null) {
                doService_data(dataCache.getBody_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        // After 500 ms, autoRefresh calls the OnRefreshListener set in initView, which runs
        // doService. initView must therefore run before this message is handled. The scroll view
        // is then put back at its top.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mRefreshLayout.autoRefresh();
                scrollView.scrollTo(0, 0);
            }
        };
        handler.sendEmptyMessageDelayed(0, 500);
    }

    protected void initPrepare() {

    }

    protected void initView() {

        // finishRefresh(true) runs as soon as doService has sent the request, so the header closes
        // without waiting for the response. loading_layout is hidden separately, in the request's
        // onFinish.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doService();
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setHeaderHeight(50);
        mRefreshLayout.setEnableLoadMore(false);

        // The three "more" icons all open CurrentNewsListActivity and differ only in the extras.
        // hnltype 1 goes with the xinzheng section, 2 with redian and 3 with yanshi, each with its
        // own bar_title.
        xinzheng_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("hnltype", 1);
                intent.putExtra("bar_title", "新政解读");
                intent.setClass(activity, CurrentNewsListActivity.class);
                activity.startActivity(intent);
            }
        });
        redian_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("hnltype", 2);
                intent.putExtra("bar_title", "热点专题");
                intent.setClass(activity, CurrentNewsListActivity.class);
                activity.startActivity(intent);
            }
        });
        yanshi_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("hnltype", 3);
                intent.putExtra("bar_title", "严实莞家");
                intent.setClass(activity, CurrentNewsListActivity.class);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Every section is cleared with removeAllViews before its rows are added, so drawing the cache
     * and then the network body does not duplicate rows. A null parse result is thrown and caught
     * below, which leaves all old rows in place. A null list throws at size() after its layout is
     * cleared. Example: if getRedian() returns null, the xinzheng rows are rebuilt,
     * redian_list_layout ends up empty and the yanshi rows stay as they were.
     */
    private void doService_data(String data_string) {
        try {
            Gson gson = new Gson();

            TabCurrentNewsBean tabCurrentNewsBean = gson.fromJson(data_string, TabCurrentNewsBean.class);
            if (tabCurrentNewsBean == null) {
                throw new Exception();
            }
            redian_list = tabCurrentNewsBean.getRedian();
            jiedu_list = tabCurrentNewsBean.getJiedu();
            yanshi_list = tabCurrentNewsBean.getYanshi();
            xinzheng_list_layout.removeAllViews();
            for (int i = 0; i < jiedu_list.size(); i++) {
                // With a null parent the row's root layout_* attributes are not applied, and
                // addView gives the row the LinearLayout's default layout params.
                View item_currentnews_list = LayoutInflater.from(activity).inflate(R.layout.item_current_news_list, null);
                xinzheng_list_layout.addView(item_currentnews_list);
                TextView listItemTitle = (TextView) item_currentnews_list.findViewById(R.id.listItemTitle);
                TextView listItemTime = (TextView) item_currentnews_list.findViewById(R.id.listItemTime);
                listItemTitle.setText(jiedu_list.get(i).getCourse_name());
                listItemTime.setText(jiedu_list.get(i).getCreate_time());
                // Copying url and title into final locals gives each row's click listener its own
                // values, instead of reading the list again when clicked.
                final String weburl = jiedu_list.get(i).getUrl();
                final String webtitle = jiedu_list.get(i).getCourse_name();
                item_currentnews_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", weburl);
                        intent.putExtra("name", webtitle);
                        intent.setClass(activity, WebviewActivity.class);
                        startActivity(intent);
                    }
                });
            }
            redian_list_layout.removeAllViews();
            for (int i = 0; i < redian_list.size(); i++) {
                View item_currentnews_list = LayoutInflater.from(activity).inflate(R.layout.item_current_news_list, null);
                redian_list_layout.addView(item_currentnews_list);
                // In this section and the yanshi one, an exception while setting a row's text is
                // logged, and the row is still added and still clickable.
                try {
                    TextView listItemTitle = (TextView) item_currentnews_list.findViewById(R.id.listItemTitle);
                    TextView listItemTime = (TextView) item_currentnews_list.findViewById(R.id.listItemTime);
                    listItemTitle.setText(redian_list.get(i).getCourse_name());
                    listItemTime.setText(redian_list.get(i).getCreate_time());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String weburl = redian_list.get(i).getUrl();
                final String webtitle = redian_list.get(i).getCourse_name();
                item_currentnews_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", weburl);
                        intent.putExtra("name", webtitle);
                        intent.setClass(activity, WebviewActivity.class);
                        startActivity(intent);
                    }
                });
            }

            yanshi_list_layout.removeAllViews();
            for (int i = 0; i < yanshi_list.size(); i++) {
                View item_currentnews_list = LayoutInflater.from(activity).inflate(R.layout.item_current_news_list, null);
                yanshi_list_layout.addView(item_currentnews_list);
                try {
                    TextView listItemTitle = (TextView) item_currentnews_list.findViewById(R.id.listItemTitle);
                    TextView listItemTime = (TextView) item_currentnews_list.findViewById(R.id.listItemTime);
                    listItemTitle.setText(yanshi_list.get(i).getCourse_name());
                    listItemTime.setText(yanshi_list.get(i).getCreate_time());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String weburl = yanshi_list.get(i).getUrl();
                final String webtitle = yanshi_list.get(i).getCourse_name();
                item_currentnews_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", weburl);
                        intent.putExtra("name", webtitle);
                        intent.setClass(activity, WebviewActivity.class);
                        startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Sends user_id and device "2". The key string passed second is per user, for example user 42
     * gives "SUN_COURSE_SEND42".
     */
    private void doService() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("device", "2");
        OkGoNetWorkUtil.getRequest("https://ykt.example/device/SunCourseSave", "SUN_COURSE_SEND" + user_id,
                activity, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // doService_data catches its own exceptions, so the body is written to the
                        // cache whether or not it parsed.
                        if (response.isSuccessful()) {
                            String data_inf = response.body();
                            doService_data(data_inf);
                            scrollView.setFocusable(false);
                            dbHelper.saveCache(menuTabKey, data_inf);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        UIs.showToast(activity, R.string.getdata_err, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loading_layout.setVisibility(View.GONE);
                    }
                });
    }

}
