/*
 * Stand-in for the Baidu map SDK's MapView (not served; a map renderer is not rebuilt): a plain
 * view holding a BaiduMap that keeps what it is given. The map counts as loaded once the view,
 * created and not destroyed, is attached to a window.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private boolean mCreated;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onClick();
            }
        });
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        mCreated = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCreated) {
                    mMap.onLoaded();
                }
            }
        });
    }

    /**
     * Both lifecycle calls are empty here, while the SDK's view resumes and pauses its map
     * drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mCreated = false;
    }
}
