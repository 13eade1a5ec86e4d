/*
 * Shows a greeting dialog with a three-column grid of users, each with a check toggle, and a
 * spinner of message texts. Both come from the GreetResult passed to setGreetList before init, or
 * from a later getGreetListSuccess callback. Sending collects the ids of checked users and hands
 * them with the selected text to GreetPresenter. Presenter callbacks either dismiss the dialog or
 * first open a charge dialog. On dismissal the presenter is detached and 103 is reported to
 * resultListener.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.GreetUserAdapter;
import com.gallarex.heartapp.mvp.mvpview.GreetMvpView;
import com.gallarex.heartapp.mvp.presenter.GreetPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.GreetUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GreetDialog extends BaseDialogFragment implements GreetMvpView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.sp_content)
    Spinner sp_content;
    @BindView(R.id.v_bg)
    View v_bg;
    @BindView(R.id.rv_greet)
    RecyclerView rv_greet;
    @BindView(R.id.btn_greet)
    Button btn_greet;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Its data is the source of the users that sendReplyMsgArray sends to.
     */
    private GreetUserAdapter greetUserAdapter;
    /**
     * Created in init; onDismiss calls detachView on it, so it assumes init has already run.
     */
    private GreetPresenter presenter;

    /**
     * Kept until init, which applies it through setGreetView.
     */
    private GreetResult greetResult;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px( 100);
    }

    @Override
    protected int getDiaLogHeight() {
        // Uses the full screen height, while the width is the screen width minus 100dp.
        return ScreenUtil.screenHeight;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_greet;
    }

    @Override
    protected void init() {
        presenter = new GreetPresenter(this);
        // 背景高度：弹窗宽度的 1.6 倍再加 50dp
        v_bg.getLayoutParams().height = (int) (getDialogWidth()*1.6) + ViewUtils.dp2px(getContext()
                ,50);

        greetUserAdapter = new GreetUserAdapter();
        greetUserAdapter.setOnItemChildClickListener(this);
        greetUserAdapter.setOnItemClickListener(this);

        // Three columns; the spacing decoration below is given the same column count of 3 so its
        // spacing matches the grid.
        rv_greet.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_greet.setAdapter(greetUserAdapter);

        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ScreenUtil.dip2px( 5), true);
        rv_greet.addItemDecoration(itemDecoration);

        // Applies any list supplied through setGreetList before the dialog was shown.
        setGreetView();
    }


    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    /**
     * Messages given as resource ids are ignored.
     */
    @Override
    public void onTipMsg(int redId) {

    }

    @Override
    public void getGreetListSuccess(GreetResult greetResult) {
        // Does the same as setGreetView with fresh data; a null list or null send_message leaves
        // that part as it was.
        if(greetResult!=null){
            if(greetResult.list!=null)greetUserAdapter.setNewData(greetResult.list);
            if(greetResult.send_message!=null){
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner_greet, greetResult.send_message);
                sp_content.setAdapter(arrayAdapter);
            }
        }
    }

    @Override
    public void closeSuccess() {
        dismiss();
    }

    @Override
    public void show207Dialog(GreetHelloResult greetHelloResult) {
        // Only an is_to_pay of exactly "1" opens the charge dialog; the greeting dialog is
        // dismissed either way.
        if("1".equals(greetHelloResult.is_to_pay)){
            new ChargePop207Dialog().init(getActivity());
        }
        dismiss();
    }

    public GreetDialog setGreetList(GreetResult greetResult) {
        this.greetResult = greetResult;
        return this;
    }

    private void setGreetView() {
        if (greetResult != null) {
            if (greetResult.list != null) greetUserAdapter.setNewData(greetResult.list);
            if (greetResult.send_message != null) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity()
                        , R.layout.item_spinner_greet, greetResult.send_message);
                sp_content.setAdapter(arrayAdapter);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo greetUserInfo = (GreetUserInfo) adapter.getItem(position);
        if (greetUserInfo == null) return;

        // Only the check icon toggles the entry; setData refreshes that row. Entries whose
        // unChecked is false are the ones sent.
        if (view.getId() == R.id.iv_check) {
            greetUserInfo.unChecked = !greetUserInfo.unChecked;
            adapter.setData(position, greetUserInfo);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GreetUserInfo greetUserInfo = (GreetUserInfo) adapter.getItem(position);
        if (greetUserInfo == null) return;

        // A non-empty target takes priority over opening the friend details screen. With neither a
        // target nor a greetUser, the tap does nothing.
        if (!TextUtils.isEmpty(greetUserInfo.target)) {
            InternalTagHandler.handle(getActivity(), greetUserInfo.target);
        } else {
            if (greetUserInfo.greetUser != null) {
                ActivityJumper.jumpToFriendDetailsActivity(getActivity(), greetUserInfo.greetUser.userid);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The presenter is detached first, and code 103 is reported on every dismissal, whichever
        // button caused it.
        presenter.detachView();

        if(resultListener!=null){
            resultListener.onDialogResult(103, null);
        }

        super.onDismiss(dialog);
    }

    @OnClick({R.id.btn_close, R.id.btn_greet, R.id.tv_next})
    public void onClick(View v) {
        // Clicks are ignored after dismissal and within the fast-double-click window of
        // DoubleUtils.
        if (!dismissed&&!DoubleUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_close:
                    // Close does not dismiss here; it hands off to the presenter and posts a
                    // HomeRecommendEvent.
                    presenter.setGreetDialogDismiss();
                    RxBus.getDefault().post(new HomeRecommendEvent());
                    break;
                case R.id.btn_greet:
                    sendReplyMsgArray();
                    break;
                case R.id.tv_next:
                    // Next only dismisses, with no presenter call.
                    dismiss();
                    break;
            }
        }
    }


    public void sendReplyMsgArray() {
        // Does nothing unless the spinner holds a selected item, which comes only from a non-null
        // send_message list.
        Object selected = sp_content.getSelectedItem();
        if (selected == null) return;
        String content = selected.toString();
        // Long.parseLong throws NumberFormatException for a non-numeric userid. If no entry is
        // checked, an empty list is still passed to the presenter.
        List<Long> userIdList = new ArrayList<>();
        for (GreetUserInfo greetUserInfo : greetUserAdapter.getData()) {
            if (!greetUserInfo.unChecked && greetUserInfo.greetUser != null) {
                userIdList.add(Long.parseLong(greetUserInfo.greetUser.userid));
            }
        }
        presenter.sendHelloMsg(userIdList, content);
    }

}
