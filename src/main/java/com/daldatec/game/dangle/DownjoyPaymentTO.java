/*
 * Mutable public-field holder for the payment request values used to build the query.
 */
package com.daldatec.game.dangle;

public class DownjoyPaymentTO {
	public String eif;
	public String bakurl;
	public String mid;
	public String gid;
	public String sid;
	public String uif;
	public String utp;
	public String timestamp;
}
