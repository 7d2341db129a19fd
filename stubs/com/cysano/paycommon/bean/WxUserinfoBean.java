/* Stand-in for the maker's SDK (com.cysano.paycommon.bean.WxUserinfoBean): WeChat's user-info answer (its JSON
 * names). */
package com.cysano.paycommon.bean;

public class WxUserinfoBean {

    private String nickname;
    private String unionid;
    private String errmsg;

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
