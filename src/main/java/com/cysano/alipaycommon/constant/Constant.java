/*
 * Holds two shared static settings: a price-list address and a reassignable platform string.
 */
package com.cysano.alipaycommon.constant;

public class Constant {



    public static final String VIP_PRICE_URL = "https://raw.githubusercontent.com/sample-dev/vip-/master/tx_vip";

    public static String FLATFORM = "tecent";
}
