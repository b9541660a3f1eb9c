/*
 * Robolectric tests of paying through the SDK against the shared SdkServer fake. A test starts
 * BoxMainActivity, logs in (or deliberately doesn't), calls pay, then checks three things: the
 * requests the server recorded, the Intent the activity started, and what BGSPHelper persisted.
 * The server's request log is never cleared here, so tests compare against counts taken before
 * acting. SDK statics and login info outlive a test in this JVM, so they are reset before every
 * test.
 */
package com.bg.sdk.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.server.SdkServer;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.entity.ITXOrderEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Fake backend fetched once per class and shared by every test; its recorded requests pile up
     * across tests.
     */
    private static SdkServer server;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    /**
     * Each test starts logged out on a freshly reset SDK, since these statics survive from earlier
     * tests.
     */
    @Before
    public void freshSdk() {
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
    }

    @Test
    public void newPayListsTheChannelsAndThePickedOneOrdersStoresAndOpensPayUrl() {
        BoxMainActivity main = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        // Pays through the channel interface with every order field set, so each field can be
        // matched in the createOrder request below.
        ITXChannelManager.getInstance().getChannel().pay(ITXOrderEntity.create().setTradeNo("cp-1").setMoney(600)
                .setProductName("60钻石").setProductValue("60").setRoleId("r1").setRoleName("阿一").setRoleLevel("9")
                .setServerId("s1").setServerName("一区").setCurrency("USD").setCustom("c").setPayFrom("1"));
        // The channel picker appears only after asynchronous work, so wait until a dialog exists
        // before reading its items.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"支付宝", "微信"}, shadowOf(dialog).getItems());
        // Index 1 is the second listed channel, which the request below records as pay_way wechat.
        shadowOf(dialog).clickOnItem(1);
        // Opening the pay URL comes after the order is created, so once a start is pending the
        // createOrder request is recorded.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Map<String, String> sent = server.requests("payment/createOrder").get(0);
        // Joins the fields into one string so a single assert checks them all; tx_id 10001 comes
        // from the login, not from the order.
        assertEquals("wechat cp-1 600 60钻石 60 r1 阿一 9 s1 一区 USD c 1 10001", sent.get("pay_way") + " "
                + sent.get("cp_order_id") + " " + sent.get("money") + " " + sent.get("product_name") + " "
                + sent.get("product_value") + " " + sent.get("role_id") + " " + sent.get("role_name") + " "
                + sent.get("role_level") + " " + sent.get("server_key") + " " + sent.get("server_name") + " "
                + sent.get("currency") + " " + sent.get("custom") + " " + sent.get("pay_from") + " " + sent.get("tx_id"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The server-assigned order id is read from the URL's last path segment and used to find
        // the locally stored order.
        String orderId = view.getData().getLastPathSegment();
        assertEquals("http://box.sample-games.example/pay/" + orderId + "?pay_way=wechat", view.getDataString());
        // After ordering, the id is stored with BGOrderManager.ORDER_COUNT, and the full order
        // info is kept locally under the same id.
        assertEquals(BGOrderManager.ORDER_COUNT, BGSPHelper.loadOrders().get(orderId));
        assertEquals("cp-1", BGOrderManager.getInstance().getOrderInfoFromLocal(orderId).getTradeNo());
    }

    @Test
    public void oldPayOpensTheSwhUrlAndStoresNothing() {
        // Switches the server to the old pay path; finally restores it because later tests share
        // the server.
        server.setInitValue("is_use_new_pay", 0);
        try {
            BoxMainActivity main = TestSupport.startMain().get();
            TestSupport.login("demo002", "abc12345");
            // Counted before paying, so the assert below shows that old pay sends no createOrder.
            int orders = server.requests("payment/createOrder").size();
            BGSDK.pay(order("cp-2", 100));
            TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The old path puts tx_id, cp_order_id and money in the URL's query instead of using a
            // server order id.
            assertEquals("http://box.sample-games.example/pay/swh?tx_id=10002&cp_order_id=cp-2&money=100", view.getDataString());
            assertEquals(orders, server.requests("payment/createOrder").size());
            assertTrue(BGSPHelper.loadOrders().isEmpty() && BGSPHelper.loadOrderInfos().isEmpty());
        } finally {
            server.setInitValue("is_use_new_pay", 1);
        }
    }

    @Test
    public void payWithoutLoginToastsAndSendsNothing() {
        // Waits for the login dialog without logging in, so the session's login info stays null.
        TestSupport.startMain();
        TestSupport.loginDialog();
        int asked = server.requests("payment/payChooseInfo").size();
        BGSDK.pay(order("cp-3", 100));
        // Drains the main looper so the toast posted by pay is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // An unchanged payChooseInfo count shows pay stops before asking the server for channels.
        assertEquals(asked, server.requests("payment/payChooseInfo").size());
    }

    /**
     * Minimal order for BGSDK.pay; currency, custom and payFrom are left unset.
     */
    private static BGOrderInfo order(String tradeNo, int money) {
        return BGOrderInfo.create().setTradeNo(tradeNo).setMoney(money).setProductName("钻石").setProductValue("1")
                .setRoleId("r1").setRoleName("阿一").setRoleLevel("1").setServerId("s1").setServerName("一区");
    }
}
