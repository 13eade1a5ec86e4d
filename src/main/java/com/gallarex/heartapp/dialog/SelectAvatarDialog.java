/*
 * Plain Dialog that lists three fixed choices. A tap on the first row calls onAlbum, a tap on the
 * second calls onTakePhoto, and a tap on any row closes the dialog once a listener is set. The
 * constructor's context must be an Activity, because show casts it to read the display size. The
 * views exist only after onCreate has run on the first show.
 */
package com.gallarex.heartapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.CommonAdapter;
import com.gallarex.heartapp.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class SelectAvatarDialog extends Dialog implements AdapterView.OnItemClickListener {
    
    private ListView mLvAvatar;
    private Context context;
    private TextView tvTitle;
    
    private OnAvatarListener onAvatarListener;
    
    public void setOnAvatarListener(OnAvatarListener onAvatarListener) {
        this.onAvatarListener = onAvatarListener;
    }
    
    public SelectAvatarDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectacatar_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mLvAvatar = (ListView) findViewById(R.id.lv_avatar);
        tvTitle = (TextView) findViewById(R.id.title);
        // The order of this list fixes the positions that onItemClick switches on: 0 album, 1
        // photo, 2 cancel.
        List<String> sources = Arrays.asList("从相册选择", "拍照", "取消");
        mLvAvatar.setAdapter(new CommonAdapter<String>(context, sources) {
            @Override
            public void bindView(ViewHolder holder, int pos, String item) {
                holder.setText(R.id.tv_text, item);
            }
            
            @Override
            public int getLayoutId() {
                return R.layout.item_avatar;
            }
        });
        
        mLvAvatar.setOnItemClickListener(this);
    }
    
    
    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence) and writes to tvTitle, which
     * is null until onCreate. A call made before the first show is silently dropped.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, the tap returns early and the dialog stays open, even for the
        // cancel row.
        if (onAvatarListener == null) {
            return;
        }
        switch (position) {
            case 0://相册
                onAvatarListener.onAlbum();
                break;
            case 1://拍照
                onAvatarListener.onTakePhoto();
                break;
            case 2://取消
            default:
                break;
        }
        dismiss();
    }
    
    @Override
    public void show() {
        // Resizes after super.show, so onCreate has already run. The width uses integer math: a
        // 1080 px display gives 1080 * 3 / 4 = 810 px, and a 1081 px display also gives 810.
        super.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = d.getWidth() * 3 / 4; //宽度
        getWindow().setAttributes(lp);
    }
    
    /**
     * Callbacks for the two action rows; the cancel row has no callback.
     */
    public interface OnAvatarListener {
        void onTakePhoto();
        
        void onAlbum();
    }
}
