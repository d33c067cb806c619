/*
 * Plain holder for a payment outcome: status flag, three double amounts, reference code, date
 * string and card name. Unlike its siblings it neither extends BaseResult nor streams its own
 * JSON.
 */
package com.jaldara.revamp.net.result;

public class PaymentDetailResult {
	
	public boolean status;
	public boolean getPaymentStatus() {
		return status;
	}
	
	public double reloadAmount;
	public double getReloadAmount() {
		return reloadAmount;
	}
	
	public double initAmount;
	public double getInitAmount() {
		return initAmount;
	}
	
	public double finalAmount;
	public double getFinalAmount() {
		return finalAmount;
	}
	
	public String refCode;
	public String getRefCode() {
		return refCode;
	}
	
	public String date;
	public String getDate() {
		return date;
	}
	
	public String cardName;
	public String getCardName() {
		return cardName;
	}
}
