/*
 * Checks the pay order cycle under Robolectric against the test server, in one test so that
 * BGOrderManager's singleton starts once. Saved order info older than the cut-off is dropped at
 * start, while newer info stays. pay() places an order through the channel, picks the first pay
 * way and returns the order id from the opened URL. The server then marks orders paid or leaves
 * them unpaid. The test checks the reports to the server, the AppLog purchase events, the pay
 * listener's fail callback and the per-user totals returned by chQuickDebug.
 */
package com.bg.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.report.BGReportManager;
import com.bytedance.applog.AppLog;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.server.SdkServer;
import com.google.gson.Gson;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.entity.ITXOrderEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** BGOrderManager's singleton starts (and cleans up) on first use, once per JVM: this class has it alone. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    /**
     * The long literal makes hoursAgo * HOUR a long product.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void storedOrdersArePolledUntilPaidOrCountedOutAndOldInfoIsRemovedAtStart() {
        SdkServer server = TestSupport.server();
        // Order info dated 49 hours back is removed at start while 47 hours back stays, so the
        // cut-off falls between the two.
        BGSPHelper.saveOrderInfo("OLD", info(49));
        BGSPHelper.saveOrderInfo("NEW", info(47));
        BoxMainActivity main = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        assertEquals("", BGSPHelper.loadOrderInfo("OLD"));
        assertFalse(BGSPHelper.loadOrderInfo("NEW").isEmpty());

        // paid: onPaySuccess, which ITX3rdChannel reports as a purchase when money/100 reaches the "pay" rule's 1
        String big = pay(main, 600);
        String small = pay(main, 50);
        server.markPaid(big);
        server.markPaid(small);
        TestSupport.waitFor(() -> server.requests("report/chLogPay").size() == 2);
        // Sorted because the two reports may arrive in either order.
        assertEquals("[toutiao 50, toutiao 600]", server.requests("report/chLogPay").stream()
                .map(m -> m.get("channel") + " " + m.get("money")).sorted().collect(Collectors.toList()).toString());
        // 600 divided by 100 gives amount 6, which reaches the pay rule's 1 and is logged as a
        // purchase; 50 gives 0 and is not.
        assertTrue(AppLog.getEvents().contains("purchase type=钻石, name=钻石, id=" + big
                + ", num=1, channel=1, currency=RMB, success=true, amount=6"));
        assertFalse(AppLog.getEvents().toString().contains("id=" + small));
        // Paid orders leave the saved order list.
        assertTrue(BGSPHelper.loadOrders().isEmpty());

        // unpaid: queried ORDER_COUNT times, then dropped and reported to onPayFail
        List<Object> failed = new CopyOnWriteArrayList<>();
        BGSDK.setPayListener(new BGOrderManager.BGPayListener() {
            @Override
            public void onPaySuccess(Object orderId) {
            }

            @Override
            public void onPayFail(Object orderId) {
                failed.add(orderId);
            }
        });
        // A static limit of one status query, which stays set for the rest of the JVM.
        BGOrderManager.ORDER_COUNT = 1;
        String unpaid = pay(main, 100);
        TestSupport.waitFor(() -> failed.contains(unpaid));
        // Exactly one status query names the unpaid order before it is dropped and its saved info
        // cleared.
        assertEquals(1, server.requests("payment/checkOrderStatus").stream()
                .filter(m -> m.get("order_ids").contains(unpaid)).count());
        assertTrue(BGSPHelper.loadOrders().isEmpty());
        assertEquals("", BGSPHelper.loadOrderInfo(unpaid));

        // chQuickDebug answers 1 and the paid orders' money for their user, 0 for another
        assertEquals("1 650", quickDebug());
        // After switching to demo002 the totals read 0, so they are counted per user.
        BGSDK.loginOut();
        TestSupport.login("demo002", "abc12345");
        assertEquals("0 0", quickDebug());
    }

    private static String quickDebug() {
        JSONObject[] data = new JSONObject[1];
        // The callback keeps the data object from the response map; the test waits until it is
        // set.
        BGReportManager.getInstance().chQuickDebug((map, code) -> data[0] = (JSONObject) map.get("data"));
        TestSupport.waitFor(() -> data[0] != null);
        return data[0].optInt("pay_finished") + " " + data[0].optInt("pay_money");
    }

    private static String info(int hoursAgo) {
        BGOrderInfo info = BGOrderInfo.create().setTradeNo("cp");
        // Backdates the info's creation time so the start-up cleanup sees it as that many hours
        // old.
        info.setClassCreateTime(System.currentTimeMillis() - hoursAgo * HOUR);
        return new Gson().toJson(info);
    }

    /** Pays through the channel as a game does, picks the first way and returns the order id of the opened pay_url. */
    private static String pay(BoxMainActivity main, int money) {
        // Remembers the current alert so the wait can see the pay-way list open.
        Object before = ShadowAlertDialog.getLatestAlertDialog();
        ITXChannelManager.getInstance().getChannel().pay(ITXOrderEntity.create().setTradeNo("cp" + money)
                .setMoney(money).setProductName("钻石").setProductValue("1").setRoleId("r1").setRoleName("阿一")
                .setRoleLevel("1").setServerId("s1").setServerName("一区").setCurrency("RMB").setPayFrom("1"));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The last path segment of the URI in the started intent is the order id.
        return shadowOf(main).getNextStartedActivity().getData().getLastPathSegment();
    }
}
