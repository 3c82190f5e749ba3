package com.lanriren.planetoid.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopDbgTest {
    @Rule public CloudRule cloud = new CloudRule();
    @Test
    public void dbg() throws Exception {
        MyZeetionMoneyActivity a = Robolectric.setupActivity(MyZeetionMoneyActivity.class);
        android.view.View v = a.findViewById(R.id.order_money_rules);
        System.out.println("DBG attached=" + v.isAttachedToWindow() + " clickable=" + v.isClickable());
        System.out.println("DBG click=" + v.performClick());
        ShadowLooper.idleMainLooper();
        System.out.println("DBG app next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("DBG act next=" + shadowOf(a).getNextStartedActivity());
        v.performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DBG act next2=" + shadowOf(a).getNextStartedActivity());
    }
}
