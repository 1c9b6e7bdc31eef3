/*
 * Wraps a raw payment result string; getCode returns 2 whatever the input.
 */
package com.evravik.zhairbus.common.pay;

public class PayResult {
	String result;

	public PayResult(String result) {
		super();
		this.result = result;
	}

	public int getCode() {
		return 2;
	}

}
