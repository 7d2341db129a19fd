/*
 * Holds the WeChat Pay merchant id, merchant key and app id as mutable static strings.
 */
package com.dorvedor.AvatarMaker.wxapi;

public class WxPayConfig {
    public static String WX_MCH_ID="YOUR_WX_MCH_ID";
    public static String WX_MCH_KEY="YOUR_WX_MCH_KEY";
    public static String WX_APPID="YOUR_WX_APPID";


}
