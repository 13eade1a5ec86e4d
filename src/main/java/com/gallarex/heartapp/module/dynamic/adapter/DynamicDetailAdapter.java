/*
 * Binds each post into a detail page item. A picture post gets a swipeable pager of its pictures;
 * a video post shows its first picture as a cover under a touch layer. Counters, texts, avatar and
 * the visibility of the follow, gift, options and lock views come from the post's fields, the
 * signed-in user's id and the isLimit flag given at construction. Touches on pager pages and on
 * the video layer go to whatever listener setOnItemTouchListener last stored. Page changes report
 * a "current/total" title to the DynamicDetailListener, and child clicks go through the base
 * adapter's click mechanism.
 */
package com.gallarex.heartapp.module.dynamic.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.DynamicDetailListener;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    private DynamicDetailListener detailListener;
    /**
     * When true, the gift icon and the options area are hidden on every item.
     */
    private boolean isLimit;
    /**
     * Read at touch time, not at bind time, so a listener set after items are bound still receives
     * their touches.
     */
    private OnItemTouchListener onItemTouchListener;

    public DynamicDetailAdapter(DynamicDetailListener listener, boolean isLimit) {
        super(R.layout.item_dynamic_detail);
        this.detailListener = listener;
        this.isLimit = isLimit;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        // A null item leaves the recycled view showing whatever it held before.
        if (item == null) return;

        ViewPager vp_pic = helper.getView(R.id.picPager);
        // The first picture is the cover image of a video post; a post without pictures has none
        // to load but still gets its texts, counters and visibility below.
        if (item.realmGet$picturelist() != null && !item.realmGet$picturelist().isEmpty())
            GlideImageUtil.load(item.realmGet$picturelist().get(0), (ImageView) helper.getView(R.id.iv_pic), ImageView.ScaleType.CENTER_INSIDE);
        // A post counts as a picture post when its video url is null or empty; any other value
        // makes it a video post.
        boolean isPic = TextUtils.isEmpty(item.realmGet$video_url());
        if (isPic) {
            //设置图片列表
            setPicList(item, vp_pic);
        } else {
            //视频双击控制层
            helper.getView(R.id.video_double_tap).setOnTouchListener(new OnItemTouch());
        }

        // Without a user id, binding stops after the pictures or touch layer, so the counters,
        // texts and visibility keep the values of the post this view showed before.
        if (TextUtils.isEmpty(item.realmGet$userid())) return;

        // Own posts hide the follow and gift icons; the follow icon also hides once isfollowed is
        // 1, and any other value shows it.
        boolean isSelf = item.realmGet$userid().equals(UserBiz.getUserInfo().realmGet$userid());
        helper.setText(R.id.tv_browse, String.valueOf(item.realmGet$views()))
                .setText(R.id.tv_share, String.valueOf(item.realmGet$shares()))
                .setText(R.id.tv_praises, String.valueOf(item.realmGet$praises()))
                .setText(R.id.tv_content, item.realmGet$description())
                .setText(R.id.tv_nick, item.realmGet$nickname())
                .setVisible(R.id.iv_focus, !isSelf && item.realmGet$isfollowed() != 1)
                .setVisible(R.id.iv_gift, !isSelf && !isLimit)
                .setVisible(R.id.video_double_tap, !isPic)
                .setVisible(R.id.iv_pic, !isPic)
                .setVisible(R.id.picPager, isPic)
                .setVisible(R.id.iv_lock, item.realmGet$locked() == 1)
                .setVisible(R.id.rl_option, !isLimit)
                .setImageResource(R.id.iv_praise, item.realmGet$praised() == 1 ? R.mipmap.ic_praises_d_p : R.mipmap.ic_praises_d_n)
                .setImageResource(R.id.iv_lock, isPic ? R.mipmap.ic_pic_locked : R.mipmap.ic_video_play)
                .addOnClickListener(R.id.iv_gift)
                .addOnClickListener(R.id.iv_face)
                .addOnClickListener(R.id.rl_praise)
                .addOnClickListener(R.id.rl_option)
                .addOnClickListener(R.id.iv_focus);

        GlideImageUtil.loadCircle(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_face));
        //设置权限状态
        setLockState((ImageView) helper.getView(R.id.iv_lock_state), item.realmGet$locked());

    }

    /**
     * 锁状态设置
     */
    private void setLockState(ImageView iv_lock, int lockState) {
        // lockState 1 shows the locked icon, 0 hides the view, and any other value, for example 2,
        // shows the unlock icon.
        iv_lock.setImageResource(lockState == 1 ? R.mipmap.ic_locked : R.mipmap.ic_unlock);
        iv_lock.setVisibility(lockState == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 图片列表设置
     */
    private void setPicList(final DynamicModel item, ViewPager pager) {
        // One ImageView per picture is built fresh on each bind, so a recycled pager never shows
        // the pages of an earlier post.
        List<View> viewList = new ArrayList<>();

        // A post without pictures shows no pages, not those of the post bound before.
        if (item.realmGet$picturelist() == null || item.realmGet$picturelist().isEmpty()) {
            pager.setAdapter(null);
            return;
        }

        for (int i = 0; i < item.realmGet$picturelist().size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GlideImageUtil.load(item.realmGet$picturelist().get(i), imageView, ImageView.ScaleType.CENTER_INSIDE);
            viewList.add(imageView);
            // Every page forwards its touches to the same shared listener used by the video layer.
            imageView.setOnTouchListener(new OnItemTouch());
        }
        //设置Adapter
        VPagerAdapter adapter = new VPagerAdapter();
        adapter.setData(viewList);
        pager.setAdapter(adapter);
        // A recycled pager still holds the listener added for its earlier post; without clearing
        // it, that listener would also fire and send a title built from the old post's picture
        // count.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are numbered from 0, so the title counts from 1: the second page of a
                // 5-picture post gives "2/5".
                i++;
                if (detailListener != null) {
                    detailListener.changeTitle(String.format("%s/%s", i, item.realmGet$picturelist().size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    class OnItemTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (onItemTouchListener != null) {
                onItemTouchListener.onItemTouch(event);
            }
            // Returning true consumes the event, so this view keeps receiving the rest of the
            // gesture and the listener sees the whole sequence.
            return true;
        }
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public interface OnItemTouchListener {
        void onItemTouch(MotionEvent event);
    }

    /**
     * The pages are views built in advance. instantiateItem adds the view to the container and
     * returns it as its own key, so isViewFromObject compares by identity and destroyItem just
     * removes the view. The list keeps every view so that a destroyed page can be added again
     * later.
     */
    class VPagerAdapter extends PagerAdapter {
        private List<View> data;

        public void setData(List<View> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Assumes setData was called first; setPicList does this before handing the adapter to
            // the pager.
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
