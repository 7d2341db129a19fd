/* Stand-in for the maker's SDK (com.cysano.alipaycommon.base.PayCallBack): the outcome of an
 * AliPayCommonConfig purchase. */
package com.cysano.alipaycommon.base;

public interface PayCallBack {

    void paySuccess();

    void payFailure(String errorCode);
}
