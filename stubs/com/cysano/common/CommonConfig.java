/* Stand-in for the maker's SDK (com.cysano.common.CommonConfig): the ad switches the app sets after a purchase.
 * Ads show nothing here, so nothing reads them. */
package com.cysano.common;

public class CommonConfig {

    public static CommonConfig sharedCommonConfig = new CommonConfig();

    public boolean isShowOtherAd = true;

    public boolean isShowSplash = true;
}
