/* Stand-in for the maker's SDK (com.cysano.paycommon.bean.WxLoginBean): WeChat's access-token answer (its JSON
 * names). */
package com.cysano.paycommon.bean;

public class WxLoginBean {

    private String access_token;
    private String openid;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
