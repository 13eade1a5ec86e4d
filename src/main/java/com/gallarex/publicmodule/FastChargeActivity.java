/*
 * Shows a list of charge products in a centred window at 80% of screen width, lets the user pick
 * one, and then pays for it or opens the full coin page. The products arrive as a JSON string in
 * the "data" extra. getData parses them in onCreate and again in onNewIntent, where the existing
 * adapter is refreshed in place. The pay button either opens SelectChargeWayActivity with the
 * chosen product or hands the product's target to the main module bridge, and then finishes.
 * addEvent reports analytics for opening and submitting, keyed by the passed event type.
 */
package com.gallarex.publicmodule;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.publicmodule.module.mine.SelectChargeWayActivity;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.dalretec.modellib.data.model.InitConfig_Product;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.List;

public class FastChargeActivity extends AppCompatActivity {

    private NewFastChargeListAdapter listAdapter;
    private List<InitConfig_Product> data;
    /**
     * Only "p2p" and "detail" produce analytics events in addEvent.
     */
    private String event_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event_type = getIntent().getStringExtra(UMengAgentUtil.EVENT_TYPE);
        addEvent(0);
        setContentView(R.layout.activity_fast_charge);
        findViewById(R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        getWindowManager();
        // For example, a screenWidth of 1080 asks for an 864-pixel-wide window.
        params.width = (int) (ScreenUtil.screenWidth * 0.8);
        params.gravity = Gravity.CENTER;
        // getData returns true when parsing yields null. The list is then never built, and the
        // activity stays open without products.
        if (getData()) {
            return;
        }
        RecyclerView rv_product = findViewById(R.id.rv_product);
        rv_product.setLayoutManager(new LinearLayoutManager(this));
        // The divider is a fill-less GradientDrawable, so it only adds a blank gap of space_10
        // between items.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(0, getResources().getDimensionPixelSize(R.dimen.space_10));
        itemDecoration.setDrawable(drawable);
        rv_product.addItemDecoration(itemDecoration);
        listAdapter = new NewFastChargeListAdapter();
        rv_product.setAdapter(listAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.footer_view_for_dialog_fast_charge, null);
        view.findViewById(R.id.tv_more_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP reuses an existing ChargeCoinActivity in the task; this screen then
                // closes itself.
                startActivity(new Intent(FastChargeActivity.this, ChargeCoinActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                );
                finish();
            }
        });
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is selected. The adapter starts at 0, so the first product is
                // preselected.
                if (listAdapter.getSelectedPosition() == -1) {
                    return;
                }
                InitConfig_Product product = listAdapter.getItem(listAdapter.getSelectedPosition());
                addEvent(1);
                if (product != null) {
                    // A product without a target goes to the in-app payment choice; otherwise the
                    // target is routed through the bridge. The activity finishes either way, even
                    // when the item is null.
                    if (TextUtils.isEmpty(product.target)) {
                        startActivity(new Intent(FastChargeActivity.this, SelectChargeWayActivity.class)
                                .putExtra("product", Product.from(product))
                        );
                    } else {
                        MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
                        if (bridge != null) {
                            bridge.setInternalTag(FastChargeActivity.this, product.target);
                        }
                    }
                }
                finish();
            }
        });
        listAdapter.addFooterView(view);
        rv_product.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a row redraws all rows so only the tapped one shows as checked.
                listAdapter.setSelectedPosition(position);
            }
        });
        listAdapter.setNewData(data);
    }

    /**
     * Note the inverted meaning: true signals failure (no list), and false means data is ready.
     * The parsed list is stored in the data field either way.
     */
    private boolean getData() {
        String data_str = getIntent().getStringExtra("data");
        List<InitConfig_Product> data_t = GsonUtils.gson2List(data_str, InitConfig_Product.class);
        this.data = data_t;
        if (data_t == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent is what lets getData read the new extras.
        setIntent(intent);
        if (getData()) {
            return;
        }
        // listAdapter is still null if onCreate stopped early for lack of data.
        if (listAdapter != null) {
            listAdapter.setNewData(data);
        }
    }

    /**
     * Step 0 logs the screen opening and step 1 logs the pay tap; any other step or event type
     * logs nothing.
     */
    public void addEvent(int step) {
        if (step == 0) {
            if ("p2p".equals(event_type)) {
                UMengAgentUtil.addMobileClickAgent(this, "ChatPage_LackOfBalance");
            } else if ("detail".equals(event_type)) {
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_LackOfBalance");
            }
        } else if (step == 1) {
            if ("p2p".equals(event_type)) {
                UMengAgentUtil.addMobileClickAgent(this, "ChatPage_LackOfBalance_Submit");
            } else if ("detail".equals(event_type)) {
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_LackOfBalance_Submit");
            }
        }
    }

}
