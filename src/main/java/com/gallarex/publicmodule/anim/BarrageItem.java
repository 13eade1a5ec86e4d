/*
 * Builds one barrage entry from a BarrageInfo. setData fills the inflated layout in one of two
 * styles, gift or plain message. It then applies the optional ext image and either a coloured
 * rounded background or the default drawable, and finally measures the content row. The public
 * moveSpeed, text, textColor, textSize and verticalPos fields are never assigned in this class.
 * measuredWidth is the only public field that setData writes.
 */
package com.gallarex.publicmodule.anim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.dalretec.modellib.data.model.BarrageInfo;

public class BarrageItem extends FrameLayout {

    private TextView nickTv;
    private TextView descTv;
    private ImageView bigIv;
    private ImageView smallIv;
    private ImageView headIv;
    private BarrageInfo model;

    public int moveSpeed;
    public String text;
    public int textColor;
    public int textSize;
    public int verticalPos;

    /**
     * Width in pixels of ll_info, measured unconstrained at the end of setData. It stays 0 until
     * setData receives a non-null model.
     */
    public int measuredWidth;
    private ImageView extIv;
    private LinearLayout ll_info;
    private View bgView;

    /**
     * Inflating with this view as the root attaches the layout's children directly under this
     * FrameLayout, which is where initView looks them up.
     */
    public BarrageItem(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_barrage_layout, this);
        initView(inflate);
    }

    private void initView(View inflate) {
        nickTv = inflate.findViewById(R.id.tv_nick);
        descTv = inflate.findViewById(R.id.tv_desc);
        bigIv = inflate.findViewById(R.id.iv_gift_big);
        smallIv = inflate.findViewById(R.id.iv_gift_small);
        extIv = inflate.findViewById(R.id.iv_ext);
        headIv = inflate.findViewById(R.id.iv_head);
        ll_info = inflate.findViewById(R.id.ll_info);
        bgView = inflate.findViewById(R.id.iv_bg);
    }

    public void setData(BarrageInfo model) {
        // A null model leaves the views, the stored model and measuredWidth exactly as they were.
        if (model != null) {
            this.model = model;
            if (model.isGift) {
                //当是礼物的时候
                boolean hasExtImage = !TextUtils.isEmpty(model.ext_image);
                //有ext_image时，礼物图片显示在小图上，ext_image显示在extIv上
                bigIv.setVisibility(hasExtImage?GONE:VISIBLE);
                smallIv.setVisibility(hasExtImage?VISIBLE:GONE);
                if (hasExtImage){
                    GlideImageUtil.load(model.ext_image,extIv);
                }
                // extIv is set again after the gift/message branch using the same ext_image test,
                // so its final visibility is the same on either path.
                extIv.setVisibility(hasExtImage?VISIBLE:GONE);
                GlideImageUtil.load(model.gift.src,hasExtImage?smallIv:bigIv);
                // Without from_userinfo, headIv is not cleared and keeps whatever image it already
                // had.
                if (model.from_userinfo!=null)
                    GlideImageUtil.loadCircle(model.from_userinfo.avatar,headIv);
                if (model.to_userinfo != null && model.gift!=null) {
                    // The description is cleared first because it is built by appending spans. The
                    // nickname is pink and underlined and the gift name is green, giving text like
                    // <nickname>收到了一个[<gift>]. nickTv is not updated in the gift branch.
                    descTv.setText("");
                    //装载这个被送礼的名字
                    SpannableString toId = new SpannableString(model.to_userinfo.nickname);
                    ForegroundColorSpan subtitlePassword = new ForegroundColorSpan(Color.parseColor("#ffbebe"));
                    UnderlineSpan  underlineSpan = new UnderlineSpan();
                    toId.setSpan(subtitlePassword, 0, toId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    toId.setSpan(underlineSpan, 0, toId.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    //装载名字对应的颜色
                    SpannableString giftName = new SpannableString(model.gift.name);
                    ForegroundColorSpan giftNameColor = new ForegroundColorSpan(Color.parseColor("#7EBF68"));
                    giftName.setSpan(giftNameColor, 0, giftName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //最终效果
                    descTv.append(toId);
                    descTv.append("收到了一个[");
                    descTv.append(giftName);
                    descTv.append("]");
                }
            } else {
                //当消息是不是礼物的时候
                bigIv.setVisibility(GONE);
                smallIv.setVisibility(GONE);
                nickTv.setText(model.title);
                // The bridge may be null. When present it rebuilds the subtitle from its plain
                // toString(), so any styling from the HTML parse is dropped and only what
                // makeSpannableString adds remains.
                MainModuleBridge mainModuleBridge = MainModuleBridgeManager.getBridge();
                SpannableString subtitle;
                // Html.fromHtml with a mode flag exists only from API 24 (N); older versions use
                // the single-argument form.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                     subtitle = new SpannableString(Html.fromHtml(model.subtitle,Html.FROM_HTML_MODE_LEGACY));
                }else {
                    subtitle = new SpannableString(Html.fromHtml(model.subtitle));
                }
                if(mainModuleBridge!=null){
                    subtitle = mainModuleBridge.makeSpannableString(getContext(),subtitle.toString(),false,-1);
                }
                descTv.setText(subtitle);
                // Colours are applied only when given; otherwise the text keeps its current
                // colour. Color.parseColor throws IllegalArgumentException on a malformed string.
                if(!TextUtils.isEmpty(model.title_color))
                    nickTv.setTextColor(Color.parseColor(model.title_color));
                if(!TextUtils.isEmpty(model.subtitle_color))
                    descTv.setTextColor(Color.parseColor(model.subtitle_color));
                GlideImageUtil.loadCircle(model.avatar,headIv);
            }
            if (!TextUtils.isEmpty(model.ext_image)) {
                //当坐骑字样图不为空的时候
                GlideImageUtil.load(model.ext_image,extIv);
                extIv.setVisibility(VISIBLE);
            }else {
                //当坐骑字样为空的时候
                extIv.setVisibility(GONE);
            }
            //背景色
            if (!TextUtils.isEmpty(model.bgcolor)){
                // This is a 60dp corner radius. GradientDrawable caps the radius at half the
                // shorter side, so a short row gets fully rounded ends.
                int radius = ScreenUtil.dip2px(60);
                int color = Color.parseColor(model.bgcolor);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                bgView.setBackgroundDrawable(gradientDrawable);
                // opacity is read as transparency. For example, 0 gives alpha 1, 0.3 gives alpha
                // 0.7 and 1 makes the view fully transparent; values outside 0..1 fall back to
                // opaque.
                if(model.opacity>=0 && model.opacity<=1)
                   bgView.setAlpha(1-model.opacity);
                else
                    bgView.setAlpha(1);
            }else {
                // Alpha is reset to 1 here so an opacity from a previous model does not carry over
                // to the default background.
                bgView.setBackgroundResource(R.drawable.bg_multi_gift_layout);
                bgView.setAlpha(1);
            }
            //重新测量  避免布局内部元素没有及时刷新 会导致获取到的弹幕控件宽度是之前的宽度
            ll_info.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED specs yield the row's natural content width. The background is sized to
            // that width and measuredWidth records it, so longer text produces a wider item.
            bgView.getLayoutParams().width = ll_info.getMeasuredWidth();
            measuredWidth=ll_info.getMeasuredWidth();
        }

    }

    public BarrageInfo getModel() {
        return model;
    }
}
