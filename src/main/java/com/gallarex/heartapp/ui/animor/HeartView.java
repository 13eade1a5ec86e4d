package com.gallarex.heartapp.ui.animor;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.gallarex.heartapp.R;

/**
 * One heart that floats up from a post's flower button when a flower is sent.
 */
public class HeartView extends AppCompatImageView {

    public HeartView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_heart_float);
    }
}
