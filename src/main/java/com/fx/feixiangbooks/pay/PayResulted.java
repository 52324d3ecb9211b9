/*
 * Carries one int pay result; VideoActivity reloads its play data when it is 1.
 */
package com.fx.feixiangbooks.pay;

public class PayResulted {
    private int payResult;

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
