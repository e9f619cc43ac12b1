/*
 * Shows teacher search results as a vertical list of circular avatars, each with a name and short
 * title, and opens that teacher's course list when tapped. initData has to run before results
 * arrive, because it builds the shared Glide options and the adapter. initSearchData then swaps in
 * the list that the adapter and the click handler both read by position. An empty or null result
 * shows the nodata image.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Teacher;
import com.callerix.cloudclassroom.tools.FileUtil;
import com.callerix.cloudclassroom.ui.CourseListActivity;
import com.callerix.cloudclassroom.view.ItemClickSupport;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_search_teacher)
public class SearchTeacherFragment extends NewBaseFragment {



    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.nodata)
    ImageView nodata;
    private SearchAdapter mAdapter;
    /**
     * Replaced as a whole by initSearchData and never appended to; the adapter and the click
     * listener both index into whichever list is current.
     */
    List<Teacher> teachersList = new ArrayList<>();

    @Override
    protected void initPrepare() {

    }

    RequestOptions options;

    @Override
    protected void initData() {
        // The placeholder and the fallback use the same drawable. transform returns a new options
        // object, so the result has to be reassigned to keep the circle crop.
        options = new RequestOptions()
                .placeholder(R.drawable.hotcourse_iphone)
                .fallback(R.drawable.hotcourse_iphone);
        options = options.transform(new CircleCrop());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(mAdapter = new SearchAdapter());
        // The clicked position is used directly as an index into teachersList, so it matches the
        // row only while the adapter is showing that same list.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(activity, CourseListActivity.class);
                // Type 11 is passed together with the teacher id and name. The name goes in under
                // two keys, teacher_name and name.
                intent.putExtra("type", 11);
                intent.putExtra("teacher_id",teachersList.get(position).getId());
                intent.putExtra("teacher_name",teachersList.get(position).getTeacher_name());
                intent.putExtra("name",teachersList.get(position).getTeacher_name());

                activity.startActivity(intent);
            }

        });

    }

    /**
     * 搜索结果数据
     */
    public void initSearchData(List<Teacher> teacherList, boolean search) {
        if (teacherList != null) {
            // The caller's list is kept by reference rather than copied.
            this.teachersList = teacherList;
            if (teachersList.size() >= 0) {
                if (teachersList.size() > 0) {
                    nodata.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null) {
                    // The adapter is notified only when search is true and the adapter already
                    // exists. With search false, the new list is stored and the nodata image
                    // updated, but rows already on screen are not redrawn here.
                    if (search) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else {
            // A null list leaves the previous teachersList in place and only shows the nodata
            // image.
            nodata.setVisibility(View.VISIBLE);

        }
    }

    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {


        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_avatar;
            TextView tv_teacher_name;
            TextView title_short;

            public MyViewHolder(View view) {
                super(view);
                iv_avatar = view.findViewById(R.id.iv_avatar);
                tv_teacher_name = view.findViewById(R.id.teacher_name);
                title_short = view.findViewById(R.id.duty_title_short);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_shizi_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            try {
                // The avatar path is appended to the host. The part returned by
                // FileUtil.getFileName is then swapped for its URL-encoded form, and
                // String.replace swaps every occurrence of it.
                String url = "https://classroom.example"+teachersList.get(position).getAvatar();
                String filename = FileUtil.getFileName(url);
                String encodedName = URLEncoder.encode(filename,"UTF-8");
                // URLEncoder writes spaces as '+', so every '+' in the URL becomes %20. For
                // example, if the name part is "a b.png", it becomes "a+b.png" and then
                // "a%20b.png".
                url=url.replace(FileUtil.getFileName(url),encodedName).replace("+","%20");
                Glide.with(activity)
                        .load(url)
                        .apply(options)
        .into(holder.iv_avatar);
                holder.tv_teacher_name.setText(teachersList.get(position).getTeacher_name());
                holder.title_short.setText(teachersList.get(position).getDuty_title_short());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return teachersList.size();
        }
    }


}
