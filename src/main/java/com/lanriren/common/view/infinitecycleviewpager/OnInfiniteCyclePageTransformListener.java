package com.lanriren.common.view.infinitecycleviewpager;

import android.view.View;

/**
 * Callbacks around the page transform of an infinite cycle view pager.
 */
public interface OnInfiniteCyclePageTransformListener {

    /**
     * Called before a page transform is applied to the page.
     * @param page to be transform
     * @param position the scroll progress of this page
     */
    public void onPreTransform(View page, float position);

    /**
     * Called after a page transform is applied to the page.
     * @param page to be transform
     * @param position the scroll progress of this page
     */
    public void onPostTransform(View page, float position);
}
