/* Stand-in for the maker's SDK (com.cysano.paycommon.bean.LoginBean): the login server's answer,
 * {"succ":true,"msg":"...","data":{"timeExpire":"...","overdue":false,"isR":false,"accessToken":"...","userId":"..."}}. */
package com.cysano.paycommon.bean;

public class LoginBean {

    private boolean succ;
    private String msg;
    private Data data;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String timeExpire;
        private boolean overdue;
        private boolean isR;
        private String accessToken;
        private String userId;

        public String getTimeExpire() {
            return timeExpire;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public boolean isIsR() {
            return isR;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserId() {
            return userId;
        }
    }
}
