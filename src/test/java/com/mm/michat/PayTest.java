/*
 * Walks the two paid entries of the my page, recharge and VIP, and checks what reaches the test
 * server and the payment SDKs. Each test taps a menu text, waits for the next activity's server
 * data, then checks that one chosen item makes exactly one order record with matching fields. The
 * recharge path is followed to the Alipay order string and its failure toast, the VIP path to
 * WeChat's no-client toast.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;

/** Job 29: recharge and VIP, from the my page's menus; the pay stand-ins answer unpaid. */
public class PayTest extends AppTestBase {

    @Before
    public void phoneResolvesLinks() {
        resolveLinksAsAPhone();
    }

    @Test
    public void rechargeOrdersTheChosenCoinsAndAlipayAnswersUnpaid() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "充值");
        PayMoneyActivity pay = next(PayMoneyActivity.class);
        RecyclerView list = ((EasyRecyclerView) pay.findViewById(R.id.easyrectclerview)).getRecyclerView();
        // the header (balance, pay modes) and the server's four products
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5, 8000));
        assertEquals("0", text(pay, R.id.tv_money));
        // Orders are counted before any tap, so records left by other tests don't matter.
        int before = server.records("orders").size();
        pay.findViewById(R.id.btn_pay).performClick();
        // With no amount chosen, the button only toasts and adds no order.
        assertEquals("请选择充值金额！", lastToast());
        assertEquals(before, server.records("orders").size());

        // Position 0 is the header, so position 2 is the second product.
        clickItem(list, 2);
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitFor(() -> server.records("orders").size() == before + 1, 5000));
        String order = server.records("orders").get(before);
        assertTrue(order, order.contains("\"userid\":\"" + me + "\"") && order.contains("\"amount\":300")
                && order.contains("\"paymode\":\"alipay\""));
        assertTrue(waitFor(() -> "支付失败".equals(lastToast()), 3000));
        // Takes the order id from the record: for {"orderid":"A1","amount":300} the pattern keeps
        // A1. Without an orderid field the whole record comes back, and the next check fails.
        String orderId = order.replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1");
        // PayTask's last order string must carry that id, with total_amount=30 where the record
        // said 300.
        assertEquals("out_trade_no=" + orderId + "&total_amount=30&subject=coins", PayTask.orders().get(PayTask.orders().size() - 1));
    }

    @Test
    public void vipOrderIsMadeAndWechatsApiFindsNoClient() throws Exception {
        PersonalFragment3T page = openMyPage("1");
        clickText(page.getView(), "会员中心");
        VipActivity vip = next(VipActivity.class);
        View wx = vip.findViewById(R.id.iv_wx_pay);
        assertTrue(waitFor(() -> wx.getVisibility() == View.VISIBLE, 8000));
        assertEquals(View.GONE, vip.findViewById(R.id.tv_vip).getVisibility());
        // the server's wide card picture, not the square one shown when a picture fails
        ImageView card = vip.findViewById(R.id.bg_iv_vip);
        // The picture must be wider than twice its height: 600x200 passes, a 100x100 square fails.
        assertTrue(waitFor(() -> card.getDrawable() != null && card.getDrawable().getIntrinsicWidth() > 2 * card.getDrawable().getIntrinsicHeight(), 8000));
        // the chosen card carries the chosen-price mark: first VIP's, after a tap SVIP's
        assertMarks(vip, R.id.iv_select_vip, R.id.bg_iv_vip, R.id.iv_select_svip);
        int before = server.records("orders").size();
        tap(vip.findViewById(R.id.bg_iv_svip));
        assertMarks(vip, R.id.iv_select_svip, R.id.bg_iv_svip, R.id.iv_select_vip);
        tap(wx);
        assertTrue(waitFor(() -> server.records("orders").size() == before + 1, 5000));
        String order = server.records("orders").get(before);
        assertTrue(order, order.contains("\"kind\":\"svip\"") && order.contains("\"paymode\":\"wxpay\""));
        assertTrue(waitFor(() -> "没有安装微信,或版本太低".equals(lastToast()), 3000));
        // WeChat's API, made for the pay list's app id, says there is no WeChat: the order is not sent
        assertEquals("wxmichatpay", WXAPIFactory.lastAppId());
        // instanceof is false for null as well, so this also passes when no request was made at
        // all.
        assertFalse(WXAPIFactory.lastRequest() instanceof PayReq);
    }

    /**
     * The shown mark must be visible with a picture and share the card's parent, and the other
     * mark must be gone.
     */
    private static void assertMarks(Activity page, int shown, int card, int hidden) {
        ImageView mark = page.findViewById(shown);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotNull(mark.getDrawable());
        assertSame(page.findViewById(card).getParent(), mark.getParent());
        assertEquals(View.GONE, page.findViewById(hidden).getVisibility());
    }
}
