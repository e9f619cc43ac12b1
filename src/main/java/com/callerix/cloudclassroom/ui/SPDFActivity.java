/*
 * Shows a PDF, named by the intent's url and name extras, as a scrolling list of pages with a page
 * counter. onCreate builds a local path from the last url segment and compares that file name with
 * the one last stored in the private preferences: a match opens the local file if it exists, and
 * any other value downloads it first. A successful download opens the file and only then records
 * its name, so a failed download leaves the old name in place. openOtherPdf builds a MuPDFCore,
 * hands it to RePdfAdapter and keeps it until onDestroy releases it.
 */
package com.callerix.cloudclassroom.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.adapter.RePdfAdapter;
import com.callerix.cloudclassroom.tools.UIs;
import com.callerix.pdf.MuPDFCore;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class SPDFActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;

    private String url, name;
    private TextView ftView;
    private RePdfAdapter listViewAdapter;
    private String path;
    private RelativeLayout view;
    private TextView tvOtherPdfPage;
    private SharedPreferences sp;
    private String pdfName;
    private String target;
    private MuPDFCore muPDFCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdf);
        findView();
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        ftView.setText(name);
        sp = getSharedPreferences("userGuid", MODE_PRIVATE);
        // The file name is the text after the last slash; for a url of /files/a.pdf the segments
        // are "", files and a.pdf, so pdfName is a.pdf. A url with no slash uses the whole string.
        String[] segments = url.split("/");
        pdfName = segments[segments.length - 1];
        target = MyApplication.getUserJsonDir() + "/" + pdfName;
        // The default no is only compared against pdfName; the preference holds a single name, so
        // opening a different PDF in between forces a new download of this one.
        String s = sp.getString("pdfName", "no");
        if (s.equals(pdfName)) {
            getFile();
        } else {
            dialog_loading.show();
            downloadFile();
        }
    }

    public void findView() {
        ftView = (TextView) findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mListView = (ListView) findViewById(R.id.listview_pdf);
        view = (RelativeLayout) findViewById(R.id.rl_pdf);
        tvOtherPdfPage = (TextView) findViewById(R.id.tv_pdf_pager);
        ivBack.setOnClickListener(this);
        // name is still unset when onCreate calls findView, so the visible title comes from the
        // later setText in onCreate.
        ftView.setText(name);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void downloadFile() {
        // The request url is a fixed host prefix plus the relative url extra, and the body is
        // saved at target, the same path getFile checks on a later launch.
        netWorkUtil.getHttp().download("https://classroom.example" + url, target, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog_loading.dismiss();
                UIs.showToast(SPDFActivity.this, "下载失败！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                dialog_loading.dismiss();
                openOtherPdf(target);
                // The name is stored with commit after the file is opened, so a later launch with
                // the same url skips the download.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("pdfName", pdfName);
                editor.commit();
            }
        });
    }

    public void getFile() {
        File file = new File(target);
        if (file.exists()) {
            openOtherPdf(target);
        } else {
            UIs.showToast(SPDFActivity.this, "文件不存在！", Toast.LENGTH_SHORT);
        }
    }

    private MuPDFCore getPdfCore(String path) throws Exception {
        MuPDFCore core = new MuPDFCore(this, path);
        // A document that opens but reports zero pages is treated as unreadable: its core is
        // released and null tells openOtherPdf to show the first error dialog.
        if (core.countPages() == 0) {
            core.onDestroy();
            return null;
        }
        return core;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (muPDFCore != null) {
            muPDFCore.onDestroy();
        }
    }

    private void openOtherPdf(String path) {
        File file = new File(path);
        try {
            muPDFCore = getPdfCore(file.getAbsolutePath());
            if (muPDFCore == null) {
                AlertDialog alert = new AlertDialog.Builder(this).setMessage("解析文件错误1!").setPositiveButton("确定", null).show();
            } else {
                listViewAdapter = new RePdfAdapter(mInflater, muPDFCore, view);
                mListView.setAdapter(listViewAdapter);
                tvOtherPdfPage.setText("1/" + listViewAdapter.getCount());
            }
            // The listener turns the index of the first visible row into a 1-based page label;
            // with rows 4 to 6 of 20 visible it shows 5/20.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    tvOtherPdfPage.setText((firstVisibleItem + 1) + "/" + totalItemCount);
                }
            });
        } catch (Exception e) {
            AlertDialog alert = new AlertDialog.Builder(this).setMessage("解析文件错误2!").setPositiveButton("确定", null).show();
        }
    }
}
