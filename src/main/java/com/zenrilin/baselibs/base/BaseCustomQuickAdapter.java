package com.zenrilin.baselibs.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A BaseQuickAdapter whose holders (MViewHolder) know the payloads of the bind in progress, so
 * convert can redraw only the part a partial notifyItemChanged(position, payload) asks for.
 */
public abstract class BaseCustomQuickAdapter<T, K extends BaseCustomQuickAdapter.MViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseCustomQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        holder.payloads = payloads.isEmpty() ? Collections.emptyList() : new ArrayList<>(payloads);
        try {
            super.onBindViewHolder(holder, position, payloads);
        } finally {
            holder.payloads = Collections.emptyList();
        }
    }

    /**
     * Creates the holder of the class this adapter is declared with (MViewHolder or a subclass
     * with a (View) constructor).
     */
    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != MViewHolder.class) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new MViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != BaseCustomQuickAdapter.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            return null;
        }
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type holder = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (holder instanceof Class && MViewHolder.class.isAssignableFrom((Class<?>) holder)) {
                return (Class<?>) holder;
            }
        }
        return null;
    }

    /**
     * A holder that exposes the payloads of the current bind (empty for a full bind).
     */
    public static class MViewHolder extends BaseViewHolder {
        List<Object> payloads = Collections.emptyList();

        public MViewHolder(View view) {
            super(view);
        }

        public List<Object> getPayloads() {
            return payloads;
        }
    }
}
