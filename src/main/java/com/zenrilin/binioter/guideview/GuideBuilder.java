package com.zenrilin.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a guide: a dimmed layer over the activity with a hole over the target view and the
 * components placed around it. createGuide may be called once.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private final Configuration configuration = new Configuration();
    private final List<Component> components = new ArrayList<>();
    private OnVisibilityChangedListener onVisibilityChangedListener;
    private boolean built;

    /** The view left uncovered (unless setOverlayTarget(true)) and placed against. */
    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        configuration.targetView = view;
        return this;
    }

    /** Opacity of the dim layer, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        configuration.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** When true, a tap anywhere on the guide closes it. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        checkNotBuilt();
        configuration.autoDismiss = autoDismiss;
        return this;
    }

    /** When true, the dim layer covers the target too. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        checkNotBuilt();
        configuration.overlayTarget = overlayTarget;
        return this;
    }

    /** When true, touches go through the guide to the views under it. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        checkNotBuilt();
        configuration.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        checkNotBuilt();
        built = true;
        return new Guide(configuration, components, onVisibilityChangedListener);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Already created; build a new GuideBuilder.");
        }
    }
}
