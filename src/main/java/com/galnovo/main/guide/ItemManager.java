package com.galnovo.main.guide;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * One page of the guide list: its model, its layout, and the holder class that GuideAdapter
 * builds (through the holder's (View) constructor) and hands back to bindViewHolder.
 */
public abstract class ItemManager<M, H extends GuideAdapter.BaseViewHolder> {
    public Context mContext;
    public M model;
    public Class<H> clazz;
    /** The holder built for this item (each item has its own view type, so one holder). */
    public H mHolder;

    public ItemManager(Context context, M model, Class<H> clazz) {
        this.mContext = context;
        this.model = model;
        this.clazz = clazz;
    }

    public abstract int getLayoutId();

    public abstract void bindViewHolder(H holder, int position, int itemCount);

    public H createHolder(View view) {
        try {
            Constructor<H> constructor = clazz.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            mHolder = constructor.newInstance(view);
            return mHolder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no (View) constructor in " + clazz, e);
        }
    }
}
