package com.gallarex.heartapp.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.zenrilin.binioter.guideview.Component;
import com.zenrilin.binioter.guideview.Guide;

/**
 * The tip under the "auto greeting" entry of the mine page, shown once as a guide: it explains the
 * entry; "set up" opens the greeting settings and "got it" closes the guide.
 */
public class SetSayHelloComponent implements Component {

    private Guide guide;

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.component_set_say_hello, null);
        view.findViewById(R.id.tv_say_hello_guide_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityJumper.jumpToSetSayHelloActivity(view.getContext());
            }
        });
        view.findViewById(R.id.tv_say_hello_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void dismiss() {
        if (guide != null) {
            guide.dismiss();
        }
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
