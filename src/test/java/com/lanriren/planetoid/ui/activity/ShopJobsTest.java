/*
 * Drives the shop, coin recharge and order screens in Robolectric against the server that
 * CloudRule provides, and checks both what the screens show and what the server's ShopRoutes area
 * records. Each test logs in first. It then reaches screens through open(), which builds the home
 * activity once per test and clicks a user-centre row on it, and next() yields the screen that a
 * click started. Alipay payments through PayTask fail unless PayTask.payNextOrder() was called
 * just before, so the tests can check both the unpaid and the paid path. Balances and service
 * packages are read straight from the server through shop().
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.answer;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.home;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.layout;
import static com.lanriren.planetoid.Screens.login;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.row;
import static com.lanriren.planetoid.Screens.tap;
import static com.lanriren.planetoid.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cloud.ShopRoutes;

import com.alipay.sdk.app.PayTask;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.util.EcgNetWorkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Shop, coins and orders, from the launcher through the user centre's entries. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Product ids of two ECG service packages and two coin recharges, used to submit orders
     * directly and to check which product an order holds.
     */
    private static final long ECG_1 = 301, ECG_10 = 302, COINS_60 = 101, COINS_300 = 102;

    /**
     * Supplies the server each test talks to; shop() reads its ShopRoutes area.
     */
    @Rule public CloudRule cloud = new CloudRule();
    /**
     * Home activity shared by the open() calls of one test; it is null until the first of them.
     */
    private MainActivity main;

    @Test
    public void shopBuysEcgPackageAndAlipayLeavesOrderUnpaid() throws Exception {
        long user = login(cloud);
        MyShopActivity shop = open(R.id.rl_shop, MyShopActivity.class);
        click(shop.findViewById(R.id.cv_ecg_service));
        MyShopEcgServiceActivity list = next(MyShopEcgServiceActivity.class);
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.xrecyclerView);
        // The package list loads asynchronously, so the test waits for its two items; row 1 is the
        // package later found on the order as ECG_10.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        click(row(grid, 1));
        MyShopDetailActivity detail = next(MyShopDetailActivity.class);
        assertEquals("¥88.00", text(detail, R.id.tv_rmb));
        click(detail.findViewById(R.id.purchase_now));
        MyOrderPurchaseActivity purchase = next(MyOrderPurchaseActivity.class);
        // Raises the quantity from 1 to 2, so the order carries quantity 2. The pay screen then
        // shows 1760.0, which is two units at ¥88 at the 10 coins per yuan of the ¥30-for-300
        // recharge in the next test.
        click(purchase.findViewById(R.id.iv_plus));
        click(purchase.findViewById(R.id.purchase_now));
        MyShopPurchasePayActivity pay = next(MyShopPurchasePayActivity.class);
        assertEquals("1760.0", text(pay, R.id.tv_zeetion_money));

        // PayTask.payNextOrder() was not called, so Alipay fails: the pay screen closes with a
        // toast, the order stays unpaid and no ECG package is granted.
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
        long user = login(cloud);
        MyZeetionMoneyActivity money = open(R.id.rl_money, MyZeetionMoneyActivity.class);
        click(money.findViewById(R.id.order_money_rules));
        assertNotNull(next(ZeetionRulesActivity.class));
        // The first recharge runs without payNextOrder(), so it fails and leaves the balance at 0.
        click(money.findViewById(R.id.btn_charge_now));
        MyMoneyChargeActivity charge = next(MyMoneyChargeActivity.class);
        idleUntil(() -> "Pay ¥6.00".equals(text(charge, R.id.btn_pay)));
        click(charge.findViewById(R.id.btn_pay));
        idleUntil(charge::isFinishing);
        assertEquals(0, shop().balance(user));

        click(money.findViewById(R.id.btn_charge_now));
        MyMoneyChargeActivity again = next(MyMoneyChargeActivity.class);
        idleUntil(() -> "Pay ¥6.00".equals(text(again, R.id.btn_pay)));
        // Choosing the second amount changes the button to ¥30.00; only after that is the payment
        // armed to succeed.
        tap((RecyclerView) again.findViewById(R.id.recyclerview_money), 1);
        assertEquals("Pay ¥30.00", text(again, R.id.btn_pay));
        PayTask.payNextOrder();
        click(again.findViewById(R.id.btn_pay));
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // 330 coins is the 300 bought plus the 30 given, as the history row shows below.
        assertEquals(330, shop().balance(user));

        // A fresh money screen is opened so that balance and history reload from the server.
        money = open(R.id.rl_money, MyZeetionMoneyActivity.class);
        RecyclerView history = (RecyclerView) money.findViewById(R.id.recyclerview);
        // The lambda below needs an effectively final variable, and money was reassigned above.
        MyZeetionMoneyActivity shown = money;
        idleUntil(() -> "330".equals(text(shown, R.id.order_money)) && history.getAdapter().getItemCount() == 3);
        assertEquals("+300", ((TextView) row(history, 1).findViewById(R.id.account_change)).getText().toString());
        assertEquals("+30 given", ((TextView) row(history, 1).findViewById(R.id.account_gift)).getText().toString());
    }

    @Test
    public void ordersAreFilteredDeletedAndPaidWithCoins() throws Exception {
        long user = login(cloud);
        // Three orders are submitted through the network layer before the screen opens: an ECG
        // order to keep, a coin recharge order, and a second ECG order to delete.
        long kept = EcgNetWorkUtils.getSubmitOrder(ECG_1, 1).id;
        EcgNetWorkUtils.getSubmitOrder(COINS_60, 1);
        long deleted = EcgNetWorkUtils.getSubmitOrder(ECG_1, 1).id;
        MyOrderListActivity orders = open(R.id.rl_order, MyOrderListActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.xrecyclerView);
        RecyclerView tabs = (RecyclerView) orders.findViewById(R.id.tab);
        // Only the two ECG orders are listed, not the coin order; the added 2 are items the
        // adapter counts besides the orders, as in every count of this class.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 + 2);
        // The fourth tab hides the list, and the second tab shows it again.
        tap(tabs, 3);
        assertEquals(View.GONE, list.getVisibility());
        tap(tabs, 1);
        assertEquals(View.VISIBLE, list.getVisibility());

        // Row 1 is the newest ECG order, the one saved as deleted; its long click opens a
        // confirmation that "Yes" accepts.
        row(list, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        answer(orders, "Yes");
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2);
        // The server list is newest first, so after the deletion the coin order is at 0 and the
        // kept ECG order is at 1.
        assertEquals(kept, EcgNetWorkUtils.getListOrderInfo(0, 10).list.get(1).id);
        assertTrue(EcgNetWorkUtils.getListOrderInfo(0, 10).list.stream().noneMatch(o -> o.id == deleted));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // no double tap on the next tab
        tap(tabs, 0); // the deleted order stays gone from every tab
        assertEquals(1 + 2, list.getAdapter().getItemCount());

        // The first coin payment for the kept order fails because the balance is 0: a toast says
        // payment not completed and the pay screen stays open for another try.
        click(row(list, 1));
        MyOrderDetailActivity detail = next(MyOrderDetailActivity.class);
        assertEquals("Waiting for payment", text(detail, R.id.order_status));
        click(detail.findViewById(R.id.purchase_now));
        MyShopPurchasePayActivity pay = next(MyShopPurchasePayActivity.class);
        click(pay.findViewById(R.id.btn_zeetion_charge_now));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Credits 330 coins by paying a COINS_300 recharge through an armed Alipay task directly,
        // without leaving the pay screen.
        PayTask.payNextOrder();
        new PayTask(pay).payV2(EcgNetWorkUtils.getAlipaySignedOrder(EcgNetWorkUtils.getSubmitOrder(COINS_300, 1).id).orderSignId, true);
        click(pay.findViewById(R.id.btn_zeetion_charge_now));
        idleUntil(pay::isFinishing);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        // The second coin payment succeeds: 330 − 100 leaves 230, and the ECG_1 order grants one
        // ECG package.
        assertEquals(330 - 100, shop().balance(user));
        assertEquals(1, shop().servicePackages(user, ShopRoutes.SERVICE_ECG));
    }

    @Test
    public void orderListLoadsMorePastFilteredOrders() throws Exception {
        login(cloud);
        // 101 orders in all: a hundred ECG ones, then a coin order, which is the newest.
        for (int i = 0; i < 100; i++) EcgNetWorkUtils.getSubmitOrder(ECG_1, 1);
        EcgNetWorkUtils.getSubmitOrder(COINS_60, 1);
        MyOrderListActivity orders = open(R.id.rl_order, MyOrderListActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.xrecyclerView);
        // The first load shows 99 ECG orders, one fewer than exist, because the newest order is
        // the filtered coin one; the last ECG order arrives only through load more.
        idleUntil(() -> list.getAdapter().getItemCount() == 99 + 2);
        // scrollToPosition only takes effect on the next layout, which layout() forces before the
        // idle scroll state is delivered by hand to trigger load more.
        list.scrollToPosition(100);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getAdapter().getItemCount() == 100 + 2);
    }

    /** The screen this user centre row opens, from the home screen (reached once a test). */
    private <T extends Activity> T open(int row, Class<T> cls) throws Exception {
        // JUnit makes a new instance per test, so the home screen is built once in each test and
        // reused by later calls, such as the recharge test's second opening of the money screen.
        if (main == null) {
            main = home(cloud);
            tap((RecyclerView) main.findViewById(R.id.tab), 0);
        }
        click(main, row);
        return next(cls);
    }

    /**
     * Reads the server-side state that the screens change, so results can be checked without going
     * through the UI.
     */
    private ShopRoutes shop() {
        return cloud.server().area(ShopRoutes.class);
    }
}
