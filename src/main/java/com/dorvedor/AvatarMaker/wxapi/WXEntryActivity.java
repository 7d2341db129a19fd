/*
 * Receives WeChat SDK callbacks and, for a sign-in, runs a three-step chain before closing itself.
 * onCreate and onNewIntent hand the intent to the SDK, which calls onResp; a successful auth code
 * goes to requestAccessToken, whose result feeds requestUserInfo, whose unionid feeds
 * loginToServer, which stores the session in the user_info preferences and posts an event. The
 * progressDialog field is shared across the chain: it opens when the first request subscribes and
 * is dismissed by whichever step ends the chain. Every failure shows a toast and finishes, and
 * share or mini-program answers simply finish.
 */
package com.dorvedor.AvatarMaker.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysano.http.RetrofitManager;
import com.cysano.http.RxSchedulers;
import com.cysano.http.SignUtils;
import com.cysano.login.utils.LoadingUtils;
import com.cysano.paycommon.PayConfig;
import com.cysano.paycommon.api.ApiService;
import com.cysano.paycommon.bean.LoginBean;
import com.cysano.paycommon.bean.WxLoginBean;
import com.cysano.paycommon.bean.WxUserinfoBean;
import com.cysano.paycommon.payUtils.helper.PayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvedor.AvatarMaker.R;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private BaseResp baseResp = null;
    /**
     * appId registers the SDK handle and is sent, URL-encoded, with the app secret and the code in
     * the token request.
     */
    private String appId = PayConfig.WX_APP_ID;
    //获取第一步的code后，请求以下链接获取access_token
    private String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    //获取用户个人信息
    private String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    private String appSecret = PayConfig.WX_APP_SECRET;

    /**
     * Null until the token request subscribes; every exit path checks for null before dismissing
     * it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        // handleIntent parses the launching intent and dispatches it to onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
        Log.i("wx", "come");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest answer when the activity is reused.
        setIntent(intent);
        // a WeChat answer closes the screen itself once it is handled
        if (!wxApi.handleIntent(intent, this)) {
            // handleIntent returns false for an intent the SDK does not recognise; no callback
            // will follow, so the screen closes here.
            finish();
        }
    }

    /**
     * 请求AccessToken
     */
    private void requestAccessToken(String code) {

        // Exchanges the one-time auth code for an access token and openid; every argument goes
        // through urlEncode except the fixed grant type.
        RetrofitManager.getInstance().createService(ApiService.class, "https://api.weixin.qq.com")
                .getWxAccessToken(urlEncode(appId), urlEncode(appSecret), urlEncode(code), "authorization_code")
                .compose(RxSchedulers.<WxLoginBean>ioMain())
                .subscribe(new Observer<WxLoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("http", "onSubscribe");
                        // The dialog stays up through the next two requests and is dismissed only
                        // by a failure branch or by loginToServer's onNext or onError.
                        progressDialog = ProgressDialog.show(WXEntryActivity.this, getString(R.string.hint), getString(R.string.dialog1), false);
                    }

                    @Override
                    public void onNext(WxLoginBean wxloginBean) {
                        // Success is judged by an empty errmsg; a reply that carries an errmsg,
                        // for example, takes the failure branch.
                        if (wxloginBean != null && TextUtils.isEmpty(wxloginBean.getErrmsg())) {
                            String accessToken = wxloginBean.getAccess_token();
                            String openid = wxloginBean.getOpenid();
                            requestUserInfo(accessToken, openid);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.showShort("授权请求失败！");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.i("onError", "onError:" + e);
                        ToastUtils.showShort("授权发生错误！");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only logs; the chain moves on from onNext and ends in onNext
                        // or onError.
                        Log.i("http", "onComplete");
                    }
                });


    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(String accessToken, String openId) {
        // Fetches the profile for the token and openid from the previous step; no dialog is opened
        // here because the one from requestAccessToken is still showing.
        RetrofitManager.getInstance().createService(ApiService.class, "https://api.weixin.qq.com")
                .getWxUserInfo(urlEncode(accessToken), urlEncode(openId))
                .compose(RxSchedulers.<WxUserinfoBean>ioMain())
                .subscribe(new Observer<WxUserinfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("http", "onSubscribe");
                    }

                    @Override
                    public void onNext(WxUserinfoBean wxUserinfoBean) {
                        // Delegates to handleUserInfo, defined inside this observer, which either
                        // continues to loginToServer or closes the flow.
                        handleUserInfo(wxUserinfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort("授权发生错误！");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("http", "onComplete");
                    }

                    private void handleUserInfo(WxUserinfoBean wxUserinfoBean) {
                        if (wxUserinfoBean != null && TextUtils.isEmpty(wxUserinfoBean.getErrmsg())) {
                            String nickname = wxUserinfoBean.getNickname();
                            String unionid = wxUserinfoBean.getUnionid();
                            // An empty unionid stops the chain; the unionid, not the openid, is
                            // what loginToServer receives as its openId parameter.
                            if (!TextUtils.isEmpty(unionid)) {
                                loginToServer(nickname, unionid);
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtils.showShort("获取用户信息请求失败！");
                                finish();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.showShort("授权请求失败！");
                            finish();
                        }
                    }
                });

    }

    /**
     * Requests started from WeChat are accepted and ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Mini-program answers are handled before the error-code switch and finish whatever their
        // errCode, which is only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = resp.extMsg;
            Log.i("wx", "小程序 OK！" + resp.errCode + extraData);
            finish();
            return;
        }
        //判断结果
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (!(baseResp instanceof SendAuth.Resp)) {
                    // a share's answer: no sign-in to go on with
                    finish();
                    break;
                }
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The one-time authorisation code that requestAccessToken exchanges; the activity
                // stays open until the chain finishes.
                String code = resp.code;
                //请求AccessToken
                requestAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "微信授权被拒绝", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "微信授权取消", Toast.LENGTH_LONG).show();
                finish();
                break;
            // Any other errCode, such as a failed send or an unsupported request, shows a generic
            // toast and closes.
            default:
                Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    /**
     * Encodes for a query string in UTF-8; on any exception the argument is returned unchanged.
     */
    private String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return str;
    }

    /**
     * 请求自己的服务器
     */
    private void loginToServer(final String nickname, final String openId) {
        // Read up front because it goes into the login request body.
        String packageName = AppUtils.getAppPackageName();
        // Without a connection the chain stops here with a toast, a dismissed dialog and finish,
        // and no request is sent.
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            ToastUtils.showShort(getResources().getString(R.string.toast6));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            finish();
        } else {
            String noncestr = SignUtils.createNonceStr();
            String timestamp = String.valueOf(SignUtils.getTimestamp());
            // deadtime is the stored VIP expiry, sent as vipDate: the stored "永久" marker becomes a
            // fixed far-future timestamp, "0" becomes empty, and any other value, including the
            // empty default, is sent as is.
            String deadtime = SPUtils.getInstance("user_info").getString("deadtime", "");
            if (TextUtils.equals(deadtime, "永久")) {
                deadtime = "2099-01-01 00:00:00";
            } else if (TextUtils.equals(deadtime, "0")) {
                deadtime = "";
            }
            //sign签名
            SortedMap<Object, Object> signParams = new TreeMap<Object, Object>();
            // TreeMap sorts keys, so the sign is computed over noncestr and then timestamp in a
            // fixed order; only these two fields are signed.
            signParams.put("noncestr", noncestr);
            signParams.put("timestamp", timestamp);
            String sign = SignUtils.createSign(PayConfig.SIGN_KEY, signParams);
            //请求参数
            Map<String, String> map = new HashMap<>();
            // The body repeats the signed nonce and timestamp alongside the sign; openId here
            // carries the unionid from requestUserInfo.
            map.put("noncestr", noncestr);
            map.put("timestamp", timestamp);
            map.put("sign", sign);
            map.put("openId", openId);
            map.put("loginPlatform", "WX");
            map.put("packageName", packageName);
            map.put("vipDate", deadtime);
            //请求登录接口
            RetrofitManager.getInstance().createService(ApiService.class, SignUtils.BASE_URL)
                    .login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtils.toJson(map)))
                    .compose(RxSchedulers.<LoginBean>ioMain())
                    .subscribe(new Observer<LoginBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.i("http", "onSubscribe");
                            // Closes any LoadingUtils indicator that may still be showing; it is
                            // separate from this activity's progressDialog.
                            if (LoadingUtils.isShowing()) {
                                LoadingUtils.dismiss();
                            }
                        }

                        @Override
                        public void onNext(LoginBean loginBean) {
                            Log.i("http", "onNext");
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // On success the session is stored in the user_info preferences;
                            // userId gets the unionid passed in, while openId gets the server's
                            // user id.
                            if (loginBean.isSucc()) {
                                String timeExpire = loginBean.getData().getTimeExpire();
                                // overdue is rewritten only when an expiry is present; with an
                                // empty timeExpire the previous overdue value stays.
                                if (!TextUtils.isEmpty(timeExpire)) {
                                    boolean overdue = loginBean.getData().isOverdue();
                                    SPUtils.getInstance("user_info").put("overdue", overdue);
                                }
                                boolean isR = loginBean.getData().isIsR();
                                SPUtils.getInstance("user_info").put("timeExpire", timeExpire);
                                SPUtils.getInstance("user_info").put("isR", isR);
                                SPUtils.getInstance("user_info").put("accessToken", loginBean.getData().getAccessToken());
                                //用户id
                                SPUtils.getInstance("user_info").put("userId", openId);
                                SPUtils.getInstance("user_info").put("isLogin", true);
                                SPUtils.getInstance("user_info").put("nickName", nickname);
                                SPUtils.getInstance("user_info").put("loginPlatform", "WX");
                                SPUtils.getInstance("user_info").put("openId", loginBean.getData().getUserId());
                                // The pay helper is told of the login only when the configured
                                // login hook reports itself active for this activity.
                                if (PayConfig.loginHook.isActive(WXEntryActivity.this)) {
                                    PayHelper.instance.onLoginSuccess(WXEntryActivity.this);
                                }
                                // Subscribers registered for String events receive "WX" as the
                                // sign-in signal.
                                EventBus.getDefault().post("WX");
                            } else {
                                // On a refused login the session fields are reset and isLogin
                                // becomes false, but the unionid is kept under openId; nickName
                                // and overdue are left as they were.
                                SPUtils.getInstance("user_info").put("timeExpire", "");
                                SPUtils.getInstance("user_info").put("isR", false);
                                SPUtils.getInstance("user_info").put("accessToken", "");
                                SPUtils.getInstance("user_info").put("userId", "");
                                SPUtils.getInstance("user_info").put("isLogin", false);
                                SPUtils.getInstance("user_info").put("openId", openId);
                            }

                            // Both branches show the server's message and close the activity.
                            ToastUtils.showShort(loginBean.getMsg());
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("http", "onError:" + e);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Network or parsing errors from the login call end the flow with a
                            // generic toast.
                            ToastUtils.showShort(getResources().getString(R.string.toast9));
                            finish();
                        }

                        @Override
                        public void onComplete() {
                            Log.i("http", "onComplete");
                        }
                    });
        }
    }
}
