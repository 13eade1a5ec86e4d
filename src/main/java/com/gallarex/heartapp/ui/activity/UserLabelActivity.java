package com.gallarex.heartapp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.UserLabelAdapter;
import com.gallarex.heartapp.widget.MyLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.data.model.LabelEntity;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the labels of my profile: what I like ("hobby") or what I want to meet ("expects"). The
 * server's labels are shown with mine marked; saving sends the chosen ids.
 */
public class UserLabelActivity extends BaseActivity {

    private String scene;
    private final ArrayList<String> chosen = new ArrayList<>();
    private UserLabelAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_label;
    }

    @Override
    public void initView() {
        setBack();
        scene = getIntent().getStringExtra("type");
        setTitle("expects".equals(scene) ? R.string.user_label_title_expects : R.string.user_label_title_hobby);
        setTitleRightText(getString(R.string.user_label_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        List<String> ids = getIntent().getStringArrayListExtra("ids");
        if (ids != null) {
            chosen.addAll(ids);
        }
        RecyclerView rvLabel = findViewById(R.id.rv_user_label);
        rvLabel.setLayoutManager(new MyLayoutManager());
        adapter = new UserLabelAdapter();
        adapter.setIds(chosen);
        rvLabel.setAdapter(adapter);
    }

    @Override
    public void init() {
        ApiGenerator.createApi(UserApi.class).getExaLabel(scene)
                .compose(RespTransformer.<List<LabelEntity>>newInstance(new TypeToken<List<LabelEntity>>() {
                }.getType()))
                .subscribe(new BaseRespObserver<List<LabelEntity>>() {
                    @Override
                    protected void onSuccess(List<LabelEntity> list) {
                        adapter.setNewData(list);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }
                });
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        for (String id : adapter.getSelectIds()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        ApiGenerator.createApi(UserApi.class).saveExaLabel(scene, ids.toString())
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class))
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    protected void onSuccess(VoidObject data) {
                        ToastUtils.toastMsg(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }
                });
    }
}
