/* Stand-in for the maker's SDK (com.cysano.login.activity.LoginActivity): a plain sign-in screen with one
 * WeChat button. It sends a SendAuth request through the WeChat SDK; without WeChat the SDK sends nothing and a
 * toast says so. The answer arrives in the app's wxapi.WXEntryActivity, which stores "user_info". */
package com.cysano.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysano.login.utils.LoadingUtils;
import com.cysano.paycommon.PayConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends Activity {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, PayConfig.WX_APP_ID, false);
        wxApi.registerApp(PayConfig.WX_APP_ID);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        Button wxLogin = new Button(this);
        wxLogin.setText("微信登录");
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                if (wxApi.sendReq(req)) {
                    LoadingUtils.show(LoginActivity.this);
                } else {
                    Toast.makeText(LoginActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(wxLogin);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        LoadingUtils.dismiss();
        super.onDestroy();
    }
}
