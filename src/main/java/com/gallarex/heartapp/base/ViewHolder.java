/*
 * Implements the adapter view-holder pattern: one inflated item view carries its holder in its
 * tag, and the holder caches child views by id in a SparseArray. get either inflates a new item
 * with a new holder or recovers the holder stored on a recycled view. Each chainable setter
 * resolves its child through that cache before changing it and returns the holder so calls can be
 * strung together.
 */
package com.gallarex.heartapp.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;

    private View convertView;

    public ViewHolder(Context context, int itemLayoutId) {
        this.views = new SparseArray<>();

        // Inflated with a null parent, so the inflater does not apply the item root's layout_
        // attributes against any parent.
        convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
        // Storing the holder in the tag is what lets get recover it when the adapter hands back
        // this view for reuse.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, int itemLayoutId) {
        if (convertView == null) {
            return new ViewHolder(context, itemLayoutId);
        } else {
            // A recycled view must have been created by this class; any other tag fails the cast.
            // On reuse, itemLayoutId is ignored and the existing layout is kept.
            return (ViewHolder) convertView.getTag();
        }
    }

    public <T extends View> T findViewById(int viewId) {
        // The first lookup of an id searches the item's view tree and later lookups come from the
        // cache. The cast to T is unchecked, so asking for the wrong view type fails where the
        // caller uses the result.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text){
        TextView tv = findViewById(viewId);
        tv.setText(text);
        return  this;
    }

    public ViewHolder setText(int viewId, int textResId) {
        TextView tv = findViewById(viewId);
        tv.setText(textResId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor){
        TextView textView = findViewById(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId,int resId){
        View view = findViewById(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setVisibility(int viewId, boolean bool){
        View view = findViewById(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(bool ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int imageViewId, int res){
        ImageView imageView = findViewById(imageViewId);
        imageView.setImageResource(res);

        return this;
    }
}
