/*
 * Shared static values: the price-list address, platform tags, ad endpoints and numeric ad type
 * codes.
 */
package com.dorvedor.AvatarMaker.bean;

public class Constant {

    public static final String PRICE_URL = "https://raw.githubusercontent.com/sample-dev/vip-/master/dw_vip";
    /**
     * Not final, unlike the URLs, so these platform tags can be reassigned at run time.
     */
    public static String FLATFORM = "vivo";
    public static String FLATFORM_SHOW = "其他";

    /**
     * Each ad slot has a pair of endpoints, one for the activity page and one for its image.
     */
    public static final String FLOAT_AD_URL = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_FLOAT_SLOT_ID";
    public static final String FLOAT_IMAGE_URL = "https://engine.lvehaisen.com/index/image?appKey=YOUR_APP_KEY&adslotId=YOUR_FLOAT_SLOT_ID";

    public static final String SPLASH_AD_URL = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_SPLASH_SLOT_ID";
    public static final String SPLASH_IMAGE_URL = "https://engine.lvehaisen.com/index/image?appKey=YOUR_APP_KEY&adslotId=YOUR_SPLASH_SLOT_ID";


    public static final int INFORMATION_FLOW_AD = 1;
    //开屏广告
    public static final int SPLASH_AD = 3;
}
