/* Stand-in for the maker's SDK (com.cysano.paycommon.aliPay.PayCallBack): the outcome of a
 * PayCommonConfig purchase. */
package com.cysano.paycommon.aliPay;

public interface PayCallBack {

    void paySuccess();

    void payFailure(String errorCode);
}
