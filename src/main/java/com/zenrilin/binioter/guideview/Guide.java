package com.zenrilin.binioter.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A guide made by GuideBuilder. show puts it over the whole window of the activity; dismiss takes
 * it away. Each change is reported to the builder's OnVisibilityChangedListener.
 */
public class Guide {

    private final Configuration configuration;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private MaskView maskView;

    Guide(Configuration configuration, List<Component> components, GuideBuilder.OnVisibilityChangedListener listener) {
        this.configuration = configuration;
        this.components = components;
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (maskView != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity, configuration);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            MaskView.LayoutParams lp = new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.anchor = component.getAnchor();
            lp.parentPosition = component.getFitPosition();
            float density = activity.getResources().getDisplayMetrics().density;
            lp.offsetX = (int) (component.getXOffset() * density);
            lp.offsetY = (int) (component.getYOffset() * density);
            ViewGroup.LayoutParams own = view.getLayoutParams();
            if (own != null) {
                lp.width = own.width;
                lp.height = own.height;
            }
            maskView.addView(view, lp);
        }
        if (configuration.autoDismiss) {
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
