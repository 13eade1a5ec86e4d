package com.gallarex.heartapp.module.blogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.BlogDetailMvpView;
import com.gallarex.heartapp.mvp.presenter.BlogDetailPresenter;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.List;

/**
 * One post with its comments. The post (BlogInfoView) heads the comment list; a comment is written
 * in the input bar, a tap on a comment replies to its writer. Going back hands the post, as it now
 * stands, to the list it was opened from ("from_tag" is its position there).
 */
public class BlogDetailActivity extends BaseActivity implements BlogDetailMvpView,
        BlogInputPanel.BlogInputCallBack, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private DynamicModel model;
    private int position;
    private BlogDetailPresenter presenter;
    private BlogCommentAdapter adapter;
    private BlogInfoView infoView;
    private BlogInputPanel inputPanel;
    private int offset;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.blog_detail_title);
        model = GsonUtils.gson2T(getIntent().getStringExtra("data"), DynamicModel.class);
        position = getIntent().getIntExtra("from_tag", -1);
        if (model == null) {
            ToastUtils.toastMsg(R.string.blog_detail_gone);
            finish();
            return;
        }
        presenter = new BlogDetailPresenter(this);
        inputPanel = new BlogInputPanel(this, findViewById(R.id.ll_blog_input), this);

        RecyclerView rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogCommentAdapter();
        infoView = new BlogInfoView(this);
        infoView.initView(model, position, inputPanel);
        adapter.addHeaderView(infoView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, rvComment);
        rvComment.setAdapter(adapter);
    }

    @Override
    public void init() {
        if (model != null) {
            loadComments(0);
        }
    }

    private void loadComments(int from) {
        offset = from;
        presenter.getComments(model.blogid(), offset);
    }

    @Override
    public void getBlogListSuccess(List<BlogCommentInfo> list) {
        int size = list == null ? 0 : list.size();
        if (offset == 0) {
            adapter.setNewData(list);
        } else if (size > 0) {
            adapter.addData(list);
        }
        offset += size;
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getBlogListFail(String msg) {
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.getComments(model.blogid(), offset);
    }

    @Override
    public void sendComment(String content, String replyToId) {
        presenter.addComment(model.blogid(), content, replyToId);
    }

    @Override
    public void addCommentSuccess() {
        inputPanel.afterSendComment();
        int comments;
        try {
            comments = Integer.parseInt(model.comments()) + 1;
        } catch (NumberFormatException e) {
            comments = 1;
        }
        model.realmSet$comments(String.valueOf(comments));
        infoView.setCommentSize(comments);
        loadComments(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BlogCommentInfo comment = (BlogCommentInfo) adapter.getItem(position);
        if (comment != null) {
            inputPanel.setReplyInfo(comment.userid, comment.nickname);
            inputPanel.showInputMethod();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BlogCommentInfo comment = (BlogCommentInfo) adapter.getItem(position);
        if (comment != null && view.getId() == R.id.iv_head) {
            ActivityJumper.jumpToFriendDetailsActivity(this, comment.userid);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgRes) {
        ToastUtils.toastMsg(msgRes);
    }

    @Override
    public void onBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            return;
        }
        if (model != null) {
            Intent intent = new Intent();
            intent.putExtra("from_tag", position);
            intent.putExtra("type", "blog_update");
            intent.putExtra("data", GsonUtils.gson2String(model));
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (inputPanel != null) {
            inputPanel.destroy();
        }
        super.onDestroy();
    }
}
