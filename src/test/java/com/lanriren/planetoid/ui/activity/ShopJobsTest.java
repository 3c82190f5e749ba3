package com.lanriren.planetoid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.AccountRoutes;
import cloud.ShopRoutes;

import com.alipay.sdk.app.PayTask;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import prinetia.Prinetia;
import prinetia.RegisterParams;


/** Shop, coins and orders, from the user centre's entries. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private static final long ECG_1 = 301, ECG_10 = 302, COINS_60 = 101, COINS_300 = 102;

    @Rule public CloudRule cloud = new CloudRule();

    @Test
    public void shopBuysEcgPackageAndAlipayLeavesOrderUnpaid() throws Exception {
        long user = login();
        MyShopActivity shop = open(MyShopActivity.class);
        click(shop.findViewById(R.id.cv_ecg_service));
        MyShopEcgServiceActivity list = next(MyShopEcgServiceActivity.class);
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.xrecyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        click(row(grid, 1));
        MyShopDetailActivity detail = next(MyShopDetailActivity.class);
        assertEquals("¥88.00", text(detail, R.id.tv_rmb));
        click(detail.findViewById(R.id.purchase_now));
        MyOrderPurchaseActivity purchase = next(MyOrderPurchaseActivity.class);
        click(purchase.findViewById(R.id.iv_plus));
        click(purchase.findViewById(R.id.purchase_now));
        MyShopPurchasePayActivity pay = next(MyShopPurchasePayActivity.class);
        assertEquals("1760.0", text(pay, R.id.tv_zeetion_money));

        click(pay.findViewById(R.id.btn_charge_now));
        idleUntil(pay::isFinishing);
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        ListOrderInfo.OrderInfoBean order = EcgNetWorkUtils.getListOrderInfo(0, 10).list.get(0);
        assertEquals(ECG_10, order.productid);
        assertEquals(2, order.quantity);
        assertFalse(order.isfinishpay);
        assertEquals(0, shop().servicePackages(user, ShopRoutes.SERVICE_ECG));
    }

    @Test
    public void coinsRechargeIsCreditedOnlyWhenPaid() throws Exception {
        long user = login();
        MyZeetionMoneyActivity money = open(MyZeetionMoneyActivity.class);
        click(money.findViewById(R.id.order_money_rules));
        assertNotNull(next(ZeetionRulesActivity.class));
        click(money.findViewById(R.id.btn_charge_now));
        MyMoneyChargeActivity charge = next(MyMoneyChargeActivity.class);
        idleUntil(() -> "Pay ¥6.00".equals(text(charge, R.id.btn_pay)));
        click(charge.findViewById(R.id.btn_pay));
        idleUntil(charge::isFinishing);
        assertEquals(0, shop().balance(user));

        click(money.findViewById(R.id.btn_charge_now));
        MyMoneyChargeActivity again = next(MyMoneyChargeActivity.class);
        idleUntil(() -> "Pay ¥6.00".equals(text(again, R.id.btn_pay)));
        tap((RecyclerView) again.findViewById(R.id.recyclerview_money), 1);
        assertEquals("Pay ¥30.00", text(again, R.id.btn_pay));
        PayTask.payNextOrder();
        click(again.findViewById(R.id.btn_pay));
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(330, shop().balance(user));

        money = open(MyZeetionMoneyActivity.class);
        RecyclerView history = (RecyclerView) money.findViewById(R.id.recyclerview);
        MyZeetionMoneyActivity shown = money;
        idleUntil(() -> "330".equals(text(shown, R.id.order_money)) && history.getAdapter().getItemCount() == 3);
        assertEquals("+300", ((TextView) row(history, 1).findViewById(R.id.account_change)).getText().toString());
        assertEquals("+30 given", ((TextView) row(history, 1).findViewById(R.id.account_gift)).getText().toString());
    }

    @Test
    public void ordersAreFilteredDeletedAndPaidWithCoins() throws Exception {
        long user = login();
        long kept = EcgNetWorkUtils.getSubmitOrder(ECG_1, 1).id;
        EcgNetWorkUtils.getSubmitOrder(COINS_60, 1);
        long deleted = EcgNetWorkUtils.getSubmitOrder(ECG_1, 1).id;
        MyOrderListActivity orders = open(MyOrderListActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.xrecyclerView);
        RecyclerView tabs = (RecyclerView) orders.findViewById(R.id.tab);
        idleUntil(() -> list.getAdapter().getItemCount() == 2 + 2);
        tap(tabs, 3);
        assertEquals(View.GONE, list.getVisibility());
        tap(tabs, 1);
        assertEquals(View.VISIBLE, list.getVisibility());

        row(list, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("superDialog");
        click(find(dialog.getDialog().getWindow().getDecorView(), "Yes"));
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals(kept, EcgNetWorkUtils.getListOrderInfo(0, 10).list.get(1).id);
        assertTrue(EcgNetWorkUtils.getListOrderInfo(0, 10).list.stream().noneMatch(o -> o.id == deleted));

        click(row(list, 1));
        MyOrderDetailActivity detail = next(MyOrderDetailActivity.class);
        assertEquals("Waiting for payment", text(detail, R.id.order_status));
        click(detail.findViewById(R.id.purchase_now));
        MyShopPurchasePayActivity pay = next(MyShopPurchasePayActivity.class);
        click(pay.findViewById(R.id.btn_zeetion_charge_now));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        PayTask.payNextOrder();
        new PayTask(pay).payV2(EcgNetWorkUtils.getAlipaySignedOrder(EcgNetWorkUtils.getSubmitOrder(COINS_300, 1).id).orderSignId, true);
        click(pay.findViewById(R.id.btn_zeetion_charge_now));
        idleUntil(pay::isFinishing);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals(330 - 100, shop().balance(user));
        assertEquals(1, shop().servicePackages(user, ShopRoutes.SERVICE_ECG));
    }

    @Test
    public void orderListLoadsMorePastFilteredOrders() throws Exception {
        login();
        for (int i = 0; i < 100; i++) EcgNetWorkUtils.getSubmitOrder(ECG_1, 1);
        EcgNetWorkUtils.getSubmitOrder(COINS_60, 1);
        MyOrderListActivity orders = open(MyOrderListActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.xrecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 99 + 2);
        list.scrollToPosition(100);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getAdapter().getItemCount() == 100 + 2);
    }

    /**
     * The screen a user centre row opens (openActivity: its class, no extras). The way there from
     * the launcher doesn't run yet: the home screen's run tab needs the database first.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private long login() {
        String phone = "13800138000";
        HttpUtils.newJimClient().sendVerifySms(phone);
        RegisterParams register = Prinetia.newRegisterParams();
        register.setPhone(phone);
        register.setPassword("secret1");
        register.setVerificationCode(cloud.server().area(AccountRoutes.class).codeSentTo(phone));
        long id = HttpUtils.newJimClient().sendRegister(register).getID();
        Config.UserInfo.setId(id);
        Config.UserInfo.setLogin(true);
        return id;
    }

    private ShopRoutes shop() {
        return cloud.server().area(ShopRoutes.class);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("waited 30 s; last toast: " + ShadowToast.getTextOfLatestToast(), i < 1200);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The activity the app starts next, created with its intent. */
    private static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent[0]).setup().get();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a row, as RecyclerItemClickListener sees it. */
    private static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
