/*
 * Drives the VIP and coin purchase screens end to end through a Robolectric home activity backed
 * by the test server. It checks the shown prices and the order the pay screen receives, and checks
 * that an unpaid payment leaves the user's vip and coin values unchanged. Each test logs a user
 * in, opens the profile tab with myTab, clicks an entry and then opens whichever activity that
 * click started. The static ZimCoinActivity.purchasePending flag is shared between tests, so it is
 * cleared before each one.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ZimVIPActivityTest extends AppTestBase {

    @Before
    public void reset() {
        // Picking a coin package sets this static flag to true, and it would otherwise carry into
        // later tests.
        ZimCoinActivity.purchasePending = false;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ZimHomeActivity> myTab(String userid) {
        loggedIn(userid);
        ActivityController<ZimHomeActivity> home = Robolectric.buildActivity(ZimHomeActivity.class, new Intent(app, ZimHomeActivity.class)).setup();
        // item_tab5 is the tab that holds the ll_vip and ll_coin entries the tests click next.
        click(home.get(), R.id.item_tab5);
        return home;
    }

    /** Pays on the pay screen; the billing stand-in answers unpaid and nothing signals success. */
    private void payUnpaid(Activity pay, String userid, int vip, int coin) {
        click(pay, R.id.tvPay);
        waitFor(() -> text(pay, R.id.tvPayResult).equals("支付未完成"));
        // The order request must carry the amount the pay screen shows: for a tvPayMoney of
        // "¥98.00", the money parameter of /api/pay/create must be "98.00".
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/api/pay/create")
                && ("¥" + r.params.get("money")).equals(text(pay, R.id.tvPayMoney))));
        assertFalse(ShadowToast.showedToast("支付成功"));
        // Neither action may have been broadcast; the home and profile tab tests show that both of
        // them trigger reloads there.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "pay.reportsucc".equals(i.getAction()) || "pay.wx.click".equals(i.getAction())));
        // The server values must still equal the expected ones; for user 10002 that is vip 1 and
        // 1000 coins, as before paying.
        assertEquals(vip, server.user(userid).getIntValue("vip"));
        assertEquals(coin, server.user(userid).getIntValue("coin"));
    }

    @Test
    public void vipEntryShowsPricesAndTierPaysUnpaid() {
        click(myTab("10002").get(), R.id.ll_vip);
        // The started intent is pinned to ZimVIPActivity and built into a controller that the test
        // keeps, so that it can drive the screen to destroy later.
        ActivityController<ZimVIPActivity> c = Robolectric.buildActivity(ZimVIPActivity.class, waitForStart(ZimVIPActivity.class).setClass(app, ZimVIPActivity.class)).setup();
        ZimVIPActivity vip = c.get();
        // Prices come from the server, so the test waits for the diamond tier's text before
        // reading the other tiers.
        waitFor(() -> text(vip, R.id.diamond_vip).equals("¥168.00"));
        assertEquals("¥68.00", text(vip, R.id.gold_vip));
        assertEquals("¥98.00", text(vip, R.id.platinum_vip));
        assertEquals("¥16.33/月", text(vip, R.id.text_divide));
        assertEquals(48, ((RecyclerView) vip.findViewById(R.id.freeRecycler)).getAdapter().getItemCount());
        click(vip, R.id.platinum_vip);
        ZimEnsurePayActivity pay = open(ZimEnsurePayActivity.class, waitForStart(ZimEnsurePayActivity.class));
        // Joining the three pay-screen fields with spaces checks the tier name, the coin amount
        // and the money in one assertion.
        assertEquals("铂金会员 6金币 ¥98.00", text(pay, R.id.tvPayType) + " " + text(pay, R.id.tvPayAmount) + " " + text(pay, R.id.tvPayMoney));
        payUnpaid(pay, "10002", 1, 1000);
        click(vip, R.id.back);
        assertTrue(vip.isFinishing());
        c.pause().stop().destroy();
        // Destroying the screen must have removed the pending scrollRunnable from its handler.
        assertFalse(vip.handler.hasCallbacks(vip.scrollRunnable));
    }

    @Test
    public void coinEntryShowsBalanceAndPackagePaysUnpaid() {
        click(myTab("10002").get(), R.id.ll_coin);
        ActivityController<ZimCoinActivity> c = Robolectric.buildActivity(ZimCoinActivity.class, waitForStart(ZimCoinActivity.class)).setup();
        ZimCoinActivity coin = c.get();
        waitFor(() -> text(coin, R.id.text_price_four).equals("¥500.00(赏30%)"));
        assertEquals("1000", text(coin, R.id.coin_num));
        assertEquals("300金币", text(coin, R.id.text_gold_one));
        assertEquals("¥30.00", text(coin, R.id.text_price_one));
        assertEquals("5000金币", text(coin, R.id.text_gold_four));
        click(coin, R.id.select_9000);
        // Choosing a package marks a coin purchase as pending before the pay screen opens; the
        // home tab test shows that a success broadcast while this flag is set does not raise the
        // vip level.
        assertTrue(ZimCoinActivity.purchasePending);
        Intent i = waitForStart(ZimEnsurePayActivity.class);
        assertEquals("1", i.getStringExtra("type"));
        ZimEnsurePayActivity pay = open(ZimEnsurePayActivity.class, i);
        assertEquals("金币充值 1000金币 ¥100.00", text(pay, R.id.tvPayType) + " " + text(pay, R.id.tvPayAmount) + " " + text(pay, R.id.tvPayMoney));
        payUnpaid(pay, "10002", 1, 1000);
        // After the unpaid attempt the balance is changed on the server directly; pausing and
        // resuming the coin screen must fetch it again and cache it in SpUtils under "coin".
        server.setCoins("10002", 9000);
        c.pause().resume();
        waitFor(() -> text(coin, R.id.coin_num).equals("9000"));
        assertEquals(9000, SpUtils.getInt(app, "coin", 0));
        // Every request made during the test must have gone over TLS.
        assertTrue(server.requests().stream().allMatch(r -> r.tls));
    }

    @Test
    public void highVipEntryOpensPhoneFeeScreen() {
        // With vip level 2, the same ll_vip entry opens ZimTelFeeActivity instead of the VIP
        // screen.
        server.setVip("10002", 2);
        click(myTab("10002").get(), R.id.ll_vip);
        ZimTelFeeActivity fee = open(ZimTelFeeActivity.class, waitForStart(ZimTelFeeActivity.class));
        click(fee, R.id.back);
        assertTrue(fee.isFinishing());
    }

    @Test
    public void paidStateShowsOnMyAndHomeTabs() {
        ActivityController<ZimHomeActivity> home = myTab("10001");
        // The home tab fragment is found by type, because the anchor list lives in that fragment
        // and not in the activity.
        ZimNavHomeFragment homeTab = (ZimNavHomeFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZimNavHomeFragment).findFirst().get();
        RecyclerView rows = homeTab.getView().findViewById(R.id.rv_msg);
        waitFor(() -> rows.getChildCount() > 0 && text(home.get(), R.id.corn_num).equals("金币余额:100"));
        assertEquals("打招呼", ((TextView) rows.getChildAt(0).findViewById(R.id.btn_layout_txt)).getText().toString());
        server.setVip("10001", 1);
        server.setCoins("10001", 2500);
        // After vip and coins change on the server, a pause and resume must refresh both the
        // balance and the first row's button, and must store vip 1 locally.
        home.pause().resume();
        waitFor(() -> text(home.get(), R.id.corn_num).equals("金币余额:2500") && rows.getChildCount() > 0
                && ((TextView) rows.getChildAt(0).findViewById(R.id.btn_layout_txt)).getText().toString().equals("语音通话"));
        assertEquals(1, SpUtils.getInt(app, "vip", 0));
    }

    @Test
    public void withoutPricesVipTiersWaitCoinsFallBackAndPayFails() throws Exception {
        loggedIn("10001");
        int port = server.port();
        // Stopping the server and routing HTTPS through a proxy on its old port makes every
        // request fail, so no prices or balance ever load.
        server.shutdown();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        ZimVIPActivity vip = open(ZimVIPActivity.class, new Intent());
        click(vip, R.id.diamond_vip);
        // Without loaded prices, a tier click starts nothing.
        assertNull(nextStarted());
        ZimCoinActivity coin = open(ZimCoinActivity.class, new Intent().putExtra("coin", 100));
        // The balance falls back to the "coin" extra of the starting intent.
        assertEquals("100", text(coin, R.id.coin_num));
        click(coin, R.id.select_2500);
        Intent i = waitForStart(ZimEnsurePayActivity.class);
        // Without server data the package still sends type "0", amount 2500 and money "29", and
        // paying then ends unpaid.
        assertEquals("0 2500 29", i.getStringExtra("type") + " " + i.getIntExtra("amount", 0) + " " + i.getStringExtra("money"));
        ZimEnsurePayActivity pay = open(ZimEnsurePayActivity.class, i);
        click(pay, R.id.tvPay);
        waitFor(() -> text(pay, R.id.tvPayResult).equals("支付未完成"));
    }
}
