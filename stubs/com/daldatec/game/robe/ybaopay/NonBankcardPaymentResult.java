/*
 * Stand-in for the Yeepay card-payment result (com.daldatec.game.robe.ybaopay; billing, not rebuilt).
 * r1_Code "1" would mean the order was accepted.
 */
package com.daldatec.game.robe.ybaopay;

public class NonBankcardPaymentResult {
	private String r1_Code;

	public NonBankcardPaymentResult(String r1_Code) {
		this.r1_Code = r1_Code;
	}

	public String getR1_Code() {
		return r1_Code;
	}
}
