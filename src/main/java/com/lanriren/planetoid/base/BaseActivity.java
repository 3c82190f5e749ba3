/*
 * Base class for the app's screens. onCreate registers the activity, sets up autolayout, inflates
 * getLayoutId, binds views, calls init and then swaps fonts in the content view. Every
 * openActivity overload passes into one method that builds the Intent, copies extras from a Bundle
 * or a Map, starts the target with or without a result and plays a start transition, while finish
 * plays the matching exit transition. Static counters shared by all subclasses follow started
 * activities, so onStart can tell BleHelper when the app returns to the foreground.
 */
package com.lanriren.planetoid.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.util.FontUtils;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends AutoLayoutActivity {

    /**
     * Holds the view binding made in onCreate, which is released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Both fields are static, so every subclass instance shares them across the lifecycle
     * callbacks.
     */
    private static boolean isActivityVisible = false;          //记录应用是否处于前台
    private static int startedActivities = 0;                  //activities between onStart and onStop

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        AutoLayoutConifg.getInstance().init(this);
        // The layout must be set before ButterKnife.bind, because binding looks views up in it.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // init runs after binding, so subclasses can use bound fields there.
        init(savedInstanceState);
        //替换页面中文字类视图的字体
        FontUtils.repaceFont(this, findViewById(android.R.id.content));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Releases the bound view references after the activity is torn down.
        mUnbinder.unbind();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.finish_activity_in, R.anim.finish_activity_out);
    }

    /**
     * 启动一个Activity
     *
     * @param targetActivityClass 目标Activity
     */
    public void openActivity(Class<?> targetActivityClass) {
        // A request code of -1 means a plain start with no result expected.
        openActivity(targetActivityClass, -1);
    }

    public void openActivityForResult(Class<?> targetActivityClass, int requestCode) {
        // Passing null skips the extras step entirely.
        openActivity(targetActivityClass, null, requestCode);
    }

    /**
     * 启动一个Activity
     *
     * @param targetActivityClass 目标Activity
     * @param bundle              数据
     */
    public void openActivity(Class<?> targetActivityClass, Object bundle) {
        openActivity(targetActivityClass, bundle, -1);
    }


    /**
     * 跳转一个页面，支持数据传递
     *
     * @param targetActivityClass 目标Activity
     * @param bundle              数据（可以传Bundle对象，也可以传参数集合map进去）
     * @param requestCode         请求码
     */
    public void openActivity(Class<?> targetActivityClass, Object bundle, int requestCode) {
        Intent intent = new Intent(this, targetActivityClass);
        if (bundle != null) {
            putExtras(intent, bundle);
        }
        // Only -1 selects startActivity. Any other value, including 0, goes through
        // startActivityForResult, and the result returns to this activity's onActivityResult.
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }

        // Applied right after the start call so that the new screen uses the custom enter and exit
        // animations.
        overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
    }

    /**
     * intent带值
     */
    static void putExtras(Intent intent, Object obj) {
        // A Bundle is copied whole. Any object that is neither a Bundle nor a Map adds no extras.
        if (obj instanceof Bundle) {
            intent.putExtras((Bundle) obj);
            return;
        }
        if (!(obj instanceof Map)) {
            return;
        }
        // The cast is unchecked, so the map's keys must be Strings or reading a key fails.
        Map<String, Object> map = (Map<String, Object>) obj;
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            Object val = entry.getValue();

            // Branches are tested in order, so a value that matches several types goes to the
            // first match: String comes before CharSequence, and Parcelable before Serializable.
            // For example, Integer 5 is stored as an int extra. A null value matches no branch and
            // is skipped.
            if (val instanceof Boolean) {
                intent.putExtra(key, (boolean) val);
            } else if (val instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) val);
            } else if (val instanceof Byte) {
                intent.putExtra(key, (byte) val);
            } else if (val instanceof byte[]) {
                intent.putExtra(key, (byte[]) val);
            } else if (val instanceof Character) {
                intent.putExtra(key, (char) val);
            } else if (val instanceof char[]) {
                intent.putExtra(key, (char[]) val);
            } else if (val instanceof Double) {
                intent.putExtra(key, (double) val);
            } else if (val instanceof double[]) {
                intent.putExtra(key, (double[]) val);
            } else if (val instanceof Float) {
                intent.putExtra(key, (float) val);
            } else if (val instanceof float[]) {
                intent.putExtra(key, (float[]) val);
            } else if (val instanceof Integer) {
                intent.putExtra(key, (int) val);
            } else if (val instanceof int[]) {
                intent.putExtra(key, (int[]) val);
            } else if (val instanceof Long) {
                intent.putExtra(key, (long) val);
            } else if (val instanceof long[]) {
                intent.putExtra(key, (long[]) val);
            } else if (val instanceof Short) {
                intent.putExtra(key, (short) val);
            } else if (val instanceof short[]) {
                intent.putExtra(key, (short[]) val);
            } else if (val instanceof String) {
                intent.putExtra(key, (String) val);
            } else if (val instanceof String[]) {
                intent.putExtra(key, (String[]) val);
            } else if (val instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) val);
            } else if (val instanceof CharSequence[]) {
                intent.putExtra(key, (CharSequence[]) val);
            } else if (val instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) val);
            } else if (val instanceof Parcelable[]) {
                intent.putExtra(key, (Parcelable[]) val);
            } else if (val instanceof Serializable) {
                intent.putExtra(key, (Serializable) val);
            } else if (val instanceof Bundle) {
                intent.putExtra(key, (Bundle) val);
            } else if (val instanceof ArrayList && ((ArrayList) val).size() > 0) {
                if (((ArrayList) val).get(0) instanceof Integer) {
                    intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) val);
                } else if (((ArrayList) val).get(0) instanceof String) {
                    intent.putStringArrayListExtra(key, (ArrayList<String>) val);
                } else if (((ArrayList) val).get(0) instanceof Parcelable) {
                    intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) val);
                } else if (((ArrayList) val).get(0) instanceof CharSequence) {
                    intent.putCharSequenceArrayListExtra(key, (ArrayList<CharSequence>) val);
                }
            }
        }
    }

    /**
     * 判断是否退到后台
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The next activity of this app starts before this one stops, so the count reaches 0 only
        // when none of them is left on screen.
        isActivityVisible = --startedActivities > 0;
    }

    /**
     * 判断是否回到前台
     */
    @Override
    protected void onStart() {
        super.onStart();
        startedActivities++;
        // With a move from screen A to screen B, B's onStart runs before A's onStop, so the count
        // goes 1, 2, 1 and the flag stays true. After the app returns from the background, the
        // count starts at 0 and the flag is false, so the report is sent once.
        if (!isActivityVisible) {
            // The report is sent only when a user id other than -1 is configured.
            BleHelper.reportActivityVisible(this);
            isActivityVisible = true;
        }
    }

    /**
     * 初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

}
