/*
 * Shows the full subject list for a search in a RecyclerView. The host fills it through
 * initSearchData, which replaces listdata and toggles the empty-state image. The adapter binds
 * each row with Glide using options built in initData, and a tap opens SubjectListActivity with
 * the subject's id and name. initData must run before binding, because it creates both the adapter
 * and the image options.
 */
package com.callerix.cloudclassroom.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Subject;
import com.callerix.cloudclassroom.ui.SubjectListActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_search_subject)
public class SearchSubjectFragment extends NewBaseFragment {


    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.nodata)
    ImageView nodata;

    /**
     * Starts empty so that the adapter shows no rows before a search. initSearchData stores the
     * caller's list reference here.
     */
    List<Subject> listdata = new ArrayList<>();
    private SearchAdapter mAdapter;

    RequestOptions options;

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {

        // Rounded 20 px corners at a fixed 300×300 decode size, matching the subject previews on
        // the combined search page.
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(20))
                .override(300, 300)
                .placeholder(R.drawable.bg_course_image)
                .error(R.drawable.bg_course_image);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter = new SearchAdapter());
        // The subject is looked up by position when the row is tapped, so it reflects the list
        // current at that time.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Subject subject = listdata.get(position);

                Intent intent = new Intent();
                intent.setClass(activity, SubjectListActivity.class);
                intent.putExtra("s_id", subject.getId());
                intent.putExtra("bar_title", subject.getName());
                activity.startActivity(intent);

            }
        });

    }

    /**
     * A null list shows the empty image and keeps the old data. An empty list also shows it. The
     * RecyclerView is refreshed only when the adapter exists and hasSearch is true.
     */
    public void initSearchData(List<Subject> listdata, boolean hasSearch) {

        if (listdata != null) {
            this.listdata = listdata;

            if (this.listdata.size() >= 0) {

                if (this.listdata.size() > 0) {
                    nodata.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null && hasSearch) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }


    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_subject_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Binding errors are printed and ignored, so one bad subject does not stop the other
            // rows.
            try {
                holder.subject_title.setText(listdata.get(position).getName());
                holder.subject_text.setText(listdata.get(position).getIntroduction());
                holder.subject_course_count.setText(listdata.get(position).getCount() + "门课程");

                String url_pic = "https://cloudclassroom.example" + listdata.get(position).getLogo1();

                Glide.with(activity).load(url_pic).apply(options).into(holder.v_image);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Reads the size of the current listdata, so it changes after initSearchData swaps the
            // list.
            return listdata.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {


            private ImageView v_image;
            private TextView subject_text;
            private TextView subject_title;
            private TextView subject_course_count;


            /**
             * Finds the item's views once, and onBindViewHolder reuses them for every subject
             * bound to this holder.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                //通过itemView 找到item 的UI
                v_image = (ImageView) itemView.findViewById(R.id.v_image);
                subject_text = (TextView) itemView.findViewById(R.id.subject_text);
                subject_title = (TextView) itemView.findViewById(R.id.subject_title);
                subject_course_count = (TextView) itemView.findViewById(R.id.subject_course_count);

            }
        }
    }


}
