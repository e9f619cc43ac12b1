/*
 * Shows a PDF as a vertically scrolling list of pages with a "current/total" page counter. For the
 * cookbook and service-guide names it first POSTs the user id to the server and saves the JSON
 * reply to a local file, then reads that file. It compares the first entry's URL with the one
 * saved in SharedPreferences to choose between opening the cached PDF and downloading a fresh
 * copy. Offline, it skips the request and parses whatever JSON is already on disk; any other name
 * opens the file at resourceDir/name directly. The fields pathString, target, url, cookUrl and
 * guideUrl are set before the asynchronous callbacks run, and those callbacks read them.
 */
package com.callerix.training.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callerix.cloudclassroom.R;
import com.callerix.pdf.MuPDFCore;
import com.callerix.training.MyApp;
import com.callerix.cloudclassroom.adapter.RePdfAdapter;
import com.callerix.training.bean.CookBook;
import com.callerix.training.bean.CookOrGuide;
import com.callerix.training.bean.Guide;
import com.callerix.cloudclassroom.tools.UIs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

public class PdfActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private TextView tvOtherPdfPage;
    private RePdfAdapter listViewAdapter;
    private LayoutInflater mInflater;
    /**
     * Local PDF path, used both as the download destination and as the file that is opened, so a
     * new download overwrites the cached copy.
     */
    private String pathString;
    /**
     * Server-relative PDF path from the cookbook JSON; it is saved under "cookurl" only after a
     * successful download, so the next visit can reuse the file.
     */
    private String cookUrl;
    private String guideUrl;
    private TextView tView;
    private SharedPreferences sp;
    private String json;
    private String url;
    /**
     * Path of the cached JSON file; the getData callbacks check whether it contains "guide.json"
     * to choose between the guide parser and the cookbook parser.
     */
    private String target;
    /**
     * Held so the native document can be released in onDestroy.
     */
    private MuPDFCore muPDFCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ta_activity_pdf);

        mInflater = getLayoutInflater();
        // One preferences file keeps both the "cookurl" and "guideurl" keys.
        sp = getSharedPreferences("cookbook", MODE_PRIVATE);
        findView();

        String name = getIntent().getStringExtra("name");               //获得上个活动中点击需要打开的PDF文件的名称和文件需要存贮的路径
        // For example, the name "X" gives resourceDir + "/X", the same path downloadPDF writes to.
        pathString = MyApp.ta_getResourceDir() + "/" + name;
        //如果点击的是CookBook,解析网络请求得到的json,或者直接打开本地存贮的PDF文件
        if (name.equals(getResources().getString(R.string.cookbook))) {
            target = MyApp.ta_getResourceDir() + "/" + "cookbook.json";
            tView.setText(name);
            if (netWorkUtil.isNetworkAvailable()) {
                dialog_loading.show();
                url = "https://training.example/ta/device/cook.action";
                getData();
            } else {
                parseCookJson();
            }
        ///如果点击的是Guide,解析网络请求得到的json,或者直接打开本地存贮的PDF文件
        } else if (name.equals(getResources().getString(R.string.service_guide))) {
            target = MyApp.ta_getResourceDir() + "/" + "guide.json";
            tView.setText(name);
            if (netWorkUtil.isNetworkAvailable()) {
                dialog_loading.show();
                url = "https://training.example/ta/device/guide.action";
                getData();
            } else {
                parseGuidJson();
            }
        } else {
            //打开本地存贮的PDF文件
            openOtherPdf(pathString);
        }
    }

    private void findView() {
        tView = (TextView) findViewById(R.id.tv_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        mListView = (ListView) findViewById(R.id.lv_pdf);
        tvOtherPdfPage = (TextView) findViewById(R.id.tv_pdf_page);

        iv_back.setOnClickListener(this);

        tView.setText(getResources().getString(R.string.data));

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (muPDFCore != null) {
            muPDFCore.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns null for a document with zero pages, releasing the core first; if the constructor
     * throws, the exception reaches openOtherPdf, which shows the second error dialog.
     */
    private MuPDFCore getPdfCore(final String path) throws Exception {
        MuPDFCore newCore = new MuPDFCore(this, path);
        if (newCore.countPages() == 0) {
            newCore.onDestroy();
            newCore = null;
        }
        return newCore;
    }

    /**
     * 打开本地存贮的PDF文件
     */
    private void openOtherPdf(String pdfName) {
        File pdfFile = new File(pdfName);
        try {
            muPDFCore = getPdfCore(pdfFile.getAbsolutePath());
            if (muPDFCore == null) {
                new AlertDialog.Builder(this).setMessage("解析文件错误1!").setPositiveButton("确定", null).show();
            } else {
                listViewAdapter = new RePdfAdapter(mInflater, muPDFCore, mListView);
                mListView.setAdapter(listViewAdapter);
                tvOtherPdfPage.setVisibility(View.VISIBLE);
                // The counter starts at the first page before any scroll, for example "1/12" for a
                // 12-page document.
                tvOtherPdfPage.setText("1/" + listViewAdapter.getCount());
            }

            // The listener is attached even when the core is null, so with an empty list the
            // counter text is simply never set.
            mListView.setOnScrollListener((new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem is zero-based, so with the third page at the top of a
                    // 12-page list this shows "3/12".
                    tvOtherPdfPage.setText((firstVisibleItem + 1) + "/" + totalItemCount);
                }
            }));

        } catch (Exception e) {
            new AlertDialog.Builder(this).setMessage("解析文件错误2!").setPositiveButton("确定", null).show();
        }
    }

    /**
     * 下载PDF文件操作,下载完成后打开PDF文件,或给出提示
     */
    public void downloadPDF(String url) {
        // The callback dismisses the loading dialog that the parse methods showed before calling
        // this method.
        netWorkUtil.getHttp().download(url, pathString, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog_loading.dismiss();
                openOtherPdf(pathString);
                SharedPreferences.Editor edit = sp.edit();
                // The preference key is chosen by whether the path contains the cookbook name; any
                // other path is recorded under "guideurl".
                if (pathString.contains(getResources().getString(R.string.cookbook))) {
                    edit.putString("cookurl", cookUrl);
                } else {
                    edit.putString("guideurl", guideUrl);
                }
                // commit writes synchronously, so the URL is stored before the activity can
                // finish.
                edit.commit();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dialog_loading.dismiss();
                UIs.showToast(PdfActivity.this,"下载失败！");
            }
        });
    }

    /**
     * 打开本地存贮的PDF文件
     */
    public void getFile() {
        // Used when the saved URL matches, or when offline, to open the existing PDF without
        // downloading.
        File file = new File(pathString);
        if (file.exists()) {
            openOtherPdf(pathString);
        } else {
            UIs.showToast(this,"文件不存在！");
        }
    }


    /**
     * 从服务器获取网络文件,首先判断数据更新的标准,是否需要重新到服务器上下载
     */
    public void getData() {

        RequestParams params = new RequestParams();
        // Concatenating with an empty string turns the id into a string body parameter.
        params.addBodyParameter("user_id", MyApp.login.getUser_id()+"");
        // The reply is written to target; both callbacks parse that file, so after a failed
        // request any JSON left from an earlier visit is still used.
        netWorkUtil.getHttp().download(HttpRequest.HttpMethod.POST, url,target, params, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog_loading.dismiss();
                if (target.contains("guide.json")) {
                    parseGuidJson();
                } else {
                    parseCookJson();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog_loading.dismiss();
                if (target.contains("guide.json")) {
                    parseGuidJson();
                } else {
                    parseCookJson();
                }
            }
        });
    }

    /**
     * 解析CookBook的Json文件,并且根据文件的URL与本地的Url地址比较,并从本地获取数据或者从网络下载
     */
    public void parseCookJson() {
        String json = parse.ReadTxtFile(target);
        if (json != null && !TextUtils.isEmpty(json)) {

            Gson gson = new Gson();

            CookBook cookBook = gson.fromJson(json, CookBook.class);

            // Only status 1 goes on; any other status shows the data error toast.
            if (cookBook.getStatus() == 1) {

                List<CookOrGuide> cookList = cookBook.getCook();
                // A missing or empty list ends here with no toast and no PDF shown.
                if (cookList != null && cookList.size() > 0) {

                    CookOrGuide cook = cookList.get(0);
                    cookUrl = cook.getUrl();
                    // When nothing has been saved yet, the default "no" does not match a real URL,
                    // so the PDF is downloaded.
                    if (sp.getString("cookurl", "no").equals(cookUrl)) {
                        getFile();
                    } else {
                        //判断是否联网
                        if (netWorkUtil.isNetworkAvailable()) {
                            dialog_loading.show();
                            // The relative URL from the JSON is appended to the server base to
                            // form the download address.
                            downloadPDF("https://training.example/ta"+cookUrl);
                        } else {
                            // Offline with an outdated URL, the older local file is still opened
                            // if it exists.
                            getFile();
                        }
                    }
                }
            } else {
                UIs.showToast(this,R.string.getdata_err);
            }
        } else {
            UIs.showToast(this,R.string.getdata_err);
        }
    }

    /**
     * 解析Guide的Json文件,并且根据文件的URL与本地的Url地址比较,并从本地获取数据或者从网络下载
     */
    public void parseGuidJson() {
        // Mirrors parseCookJson, but uses the guide list and the "guideurl" key.
        String json = parse.ReadTxtFile(target);
        if (json != null && !TextUtils.isEmpty(json)) {
            Gson gson = new Gson();

            Guide guid = gson.fromJson(json, Guide.class);
            if (guid.getStatus() == 1) {

                List<CookOrGuide> guidList = guid.getGuide();
                if (guidList != null && guidList.size() > 0) {
                    CookOrGuide guide = guidList.get(0);
                    guideUrl = guide.getUrl();
                    //判断本地储存的文件是否一致
                    if (sp.getString("guideurl", "no").equals(guideUrl)) {
                        getFile();
                    } else {
                        //判断是否联网
                        if (netWorkUtil.isNetworkAvailable()) {
                            dialog_loading.show();
                            // The loading dialog shown above is dismissed in either downloadPDF
                            // callback.
                            downloadPDF("https://training.example/ta"+guideUrl);
                        } else {
                            getFile();
                        }
                    }
                }
            } else {
                UIs.showToast(this,R.string.getdata_err);
            }
        } else {
            UIs.showToast(this,R.string.getdata_err);
        }
    }
}
