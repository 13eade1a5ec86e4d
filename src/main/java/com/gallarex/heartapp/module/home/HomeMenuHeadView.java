/*
 * Builds a header that shows up to two menu entries read from the cached init config, with an
 * image, a title and a target link for each. `init()` walks the cached menu list: entry 0 fills
 * the rank image and text, entry 1 fills the supei image and text, and each entry's href is saved
 * in a field. Clicks on those two images later pass the saved href to `InternalTagHandler`. The
 * invite image opens a fixed share page in the in-app browser.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_SearchTopMenu;
import com.dalretec.modellib.data.model.SearchTopMenu;

/**
 * Des: 加载顶部菜单
 */
public class HomeMenuHeadView extends BaseFrameView implements View.OnClickListener {
    /**
     * Bound by the generated `HomeMenuHeadView_ViewBinding`; the ids here must exist in the layout
     * from `getViewId()`, or binding throws.
     */
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.iv_supei)
    ImageView iv_supei;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_supei)
    TextView tv_supei;
    /**
     * Href of menu entry 0; stays null if that entry is missing or has no icon.
     */
    String rankUrl;
    /**
     * Href of menu entry 1; stays null under the same conditions as `rankUrl`.
     */
    String supeiUrl;

    public HomeMenuHeadView(Context context) {
        super(context);
    }

    public HomeMenuHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMenuHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Each link of the config chain may be absent, so every level is null-checked before the
        // menu list is read; if any level is null the header keeps its layout defaults.
        InitConfig config = DbCacheManager.getInstance().getInitConfig();
        if (null != config && null != config.realmGet$config() && null != config.realmGet$config().realmGet$search_top_menu()) {
            InitConfig_SearchTopMenu menu = config.realmGet$config().realmGet$search_top_menu();
            if (null != menu.realmGet$menu() && menu.realmGet$menu().size() > 0) {
                for (int i = 0; i < menu.realmGet$menu().size(); i++) {
                    SearchTopMenu searchTopMenu = menu.realmGet$menu().get(i);
                    // An entry without an icon is skipped entirely, so its title and href are not
                    // set either.
                    if (null != searchTopMenu && null != searchTopMenu.realmGet$icon()) {
                        // Only indexes 0 and 1 are used. With three entries, entry 0 goes to rank,
                        // entry 1 to supei, and entry 2 is read but ignored.
                        if (i == 0) {
                            rankUrl = searchTopMenu.realmGet$href();
                            PicassoUtils.loadImageUrl(searchTopMenu.realmGet$icon().realmGet$url(), iv_rank);
                            tv_rank.setText(searchTopMenu.realmGet$title());
                        }
                        if (i == 1) {
                            supeiUrl = searchTopMenu.realmGet$href();
                            PicassoUtils.loadImageUrl(searchTopMenu.realmGet$icon().realmGet$url(), iv_supei);
                            tv_supei.setText(searchTopMenu.realmGet$title());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.view_home_menu_header;
    }


    /**
     * One handler serves all three images and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_rank, R.id.iv_supei, R.id.iv_invite})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_rank) {
            // The cast requires the view to sit in an `Activity` context; any other context type
            // throws `ClassCastException`.
            InternalTagHandler.handle((android.app.Activity) getContext(), rankUrl);
        }
        if (view.getId() == R.id.iv_invite) {
            ActivityJumper.jumpToBrowser(getContext(), "https://share.example/pay/share.php", getContext().getString(R.string.share), true);
        }
        if (view.getId() == R.id.iv_supei) {
            InternalTagHandler.handle((Activity) getContext(), supeiUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // Apart from the double-click check, this method does nothing on any path.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
    }


}
