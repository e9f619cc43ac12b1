/*
 * Lists the pages of a document held by a MuPDFCore, one row per page, and renders each page to a
 * bitmap when its row is bound.
 */
package com.callerix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callerix.cloudclassroom.R;
import com.callerix.pdf.MuPDFCore;

/**
 * PDF 页面列表：每页一行，行中的图片由 MuPDFCore 画出。
 * parentView 为放列表的视图（HPDF/SPDF 的 RelativeLayout，培训 PdfActivity 的 ListView），页宽取它的宽度。
 */
public class RePdfAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private MuPDFCore core;
    private View parentView;

    public RePdfAdapter(LayoutInflater mInflater, MuPDFCore core, View parentView) {
        this.mInflater = mInflater;
        this.core = core;
        this.parentView = parentView;
    }

    @Override
    public int getCount() {
        // The page count is asked of the core on every call and is not cached.
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        // The item is just the page index, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pdf_page, parent, false);
        }
        ImageView iv_page = (ImageView) convertView.findViewById(R.id.iv_pdf_page);
        // 视图还没量好时（宽为 0）用屏幕宽度；页高按 A4 纸的比例
        int width = parentView.getWidth();
        if (width <= 0) {
            width = parentView.getResources().getDisplayMetrics().widthPixels;
        }
        // For example, a width of 1080 gives 1080 × 1.414 = 1527.12, which the cast cuts to a
        // height of 1527.
        int height = (int) (width * 1.414f);
        // drawPage runs each time a row is bound, recycled rows included, so scrolling back to a
        // page renders it again.
        iv_page.setImageBitmap(core.drawPage(position, width, height));
        return convertView;
    }
}
