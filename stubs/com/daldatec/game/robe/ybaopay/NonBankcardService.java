/*
 * Stand-in for the Yeepay phone/game-card payment (com.daldatec.game.robe.ybaopay; billing, not
 * rebuilt). No order is ever accepted: every call answers unpaid (code "-1").
 */
package com.daldatec.game.robe.ybaopay;

public class NonBankcardService {

	public static NonBankcardPaymentResult pay(String orderId, String amount, String needResponse,
			String productName, String productType, String productDesc, String callbackUrl,
			String extInfo, String cardAmount, String cardNo, String cardPwd, String channel,
			String type, String userId, String date) {
		LogUtils.info("no payment service, order not taken: " + orderId);
		return new NonBankcardPaymentResult("-1");
	}
}
