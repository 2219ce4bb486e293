/*
 * Checks the pay flow. The game's ToShell_Pay message is expected either to create an order on the
 * test server and then open the kkk channel's charge view, or to be refused with a toast. The
 * charge details are read back from the channel SDK's log lines under tag CommonSdkManger, which
 * charge joins into one string.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synodex.slg.tank.Ixbetro_KKKWanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends ShellTestBase {
	private String charge() {
		return ShadowLog.getLogsForTag("CommonSdkManger").toString();
	}

	@Test
	public void orderReachesTheServerAndTheChargeTheSdk() {
		start(Ixbetro_KKKWanActivity.class);
		LoginTest.login(this, 1005);
		call("ToShell_Pay", "{\"money\":\"6\",\"gold\":\"60\",\"refId\":\"r6\",\"productId\":\"p6\",\"productName\":\"60金币\",\"kkkwan\":\"1\"}");
		// Waiting for the charge view's log line is expected to also cover the createOrder request
		// that is checked next.
		waitFor(() -> charge().contains("showChargeView"));
		String order = requestLike("POST /pay/createOrder");
		assertTrue(order.contains("serverId=1005&playerId=parent_kkk_10001&"));
		assertTrue(order.contains("gold=60&money=6&goodsId=r6"));
		// money 6 and gold 60 are expected to reach the SDK as amount 600 (6 times 100) and
		// chargeMount 60.
		assertTrue(charge().contains("amount=600, chargeMount=60, productId=p6"));
		assertTrue(charge().contains("serverId=all_5"));
		assertTrue(charge().contains("callBackInfo=1005_"));
		assertTrue(charge().contains("} unpaid"));
	}

	@Test
	public void payIsRefusedWithoutTheChannelKeyOrWithTheServersReason() {
		start(Ixbetro_KKKWanActivity.class);
		// These params have no kkkwan key, so the payment is refused with the closed-payment toast
		// before any order request is made.
		call("ToShell_Pay", "{\"money\":\"6\",\"gold\":\"60\",\"uc\":\"1\"}");
		idle(10);
		assertEquals("当前充值功能尚未开放，感谢您的关注！", ShadowToast.getTextOfLatestToast());
		assertTrue(requestLike("POST /pay/createOrder") == null);
		// With the channel key present, money 0 is expected to reach the server, and the server's
		// refusal text comes back as the toast.
		call("ToShell_Pay", "{\"money\":\"0\",\"gold\":\"0\",\"kkkwan\":\"1\"}");
		waitFor(() -> "充值金额无效".equals(ShadowToast.getTextOfLatestToast()));
	}
}
