package com.gallarex.heartapp.module.blogs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.TopicAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.TopicInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

/**
 * The row of topics above the dynamic feed. A topic opens the feed of that topic.
 */
public class BlogTopicView extends FrameLayout implements BaseQuickAdapter.OnItemChildClickListener {

    private final TopicAdapter adapter = new TopicAdapter();

    public BlogTopicView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_blog_topic, this);
        RecyclerView rvTopic = findViewById(R.id.rv_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTopic.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        setVisibility(GONE);
        NearbyBiz.getHomeBlogTags().subscribe(new BaseRespObserver<List<TopicInfo>>() {
            @Override
            protected void onSuccess(List<TopicInfo> list) {
                adapter.setNewData(list);
                setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onError(String msg) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TopicInfo topic = (TopicInfo) adapter.getItem(position);
        if (topic == null) {
            return;
        }
        Intent intent = new Intent(getContext(), BlogActivityList.class);
        intent.putExtra(BlogActivityList.TAB, topic.name);
        intent.putExtra(BlogActivityList.TOPIC_TITLE, "#" + topic.name);
        getContext().startActivity(intent);
    }
}
