/*
 * Shrinks its window to a 1 by 1 pixel area at the top-left corner, then registers itself with
 * ScreenManager so it can be finished later.
 */
package com.lanriren.planetoid.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一像素保活页面，由 ScreenManager 在锁屏时打开、亮屏时关闭
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // ScreenManager keeps only a weak reference to it.
        ScreenManager.getInstance(this).setActivity(this);
    }
}
