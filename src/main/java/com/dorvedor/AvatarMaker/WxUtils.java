/*
 * Creates an IWXAPI from the application context and WX_APPID on each call. That API is used
 * either to report whether WeChat is installed or to open one of two mini programs by their
 * original id, with a toast when WeChat is missing.
 */
package com.dorvedor.AvatarMaker;

import com.blankj.utilcode.util.ToastUtils;
import com.dorvedor.AvatarMaker.Base.App;
import com.dorvedor.AvatarMaker.wxapi.WxPayConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat helpers: the entrance check and the two mini programs the app links to.
 */
public class WxUtils {
    /** The original id (gh_...) of the app's own mini program. */
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /** The original id of the feedback community (Tuxiaochao) mini program. */
    public static final String TOXIAO_MINI_PROGRAM_ID = "YOUR_TOXIAO_MINI_PROGRAM_ID";

    private static IWXAPI getApi() {
        return WXAPIFactory.createWXAPI(App.getContext(), WxPayConfig.WX_APPID);
    }

    /**
     * The WeChat entrances are only worth showing when WeChat is installed.
     */
    public static boolean needAddWxEntrance() {
        // Callers can use this result to decide whether to show WeChat-related entries at all.
        return getApi().isWXAppInstalled();
    }

    public static void toWxProgram() {
        launchMiniProgram(MINI_PROGRAM_ID);
    }

    public static void toToxiaoWxProgram() {
        launchMiniProgram(TOXIAO_MINI_PROGRAM_ID);
    }

    private static void launchMiniProgram(String userName) {
        IWXAPI api = getApi();
        // The installation check comes first so that a request is never sent without WeChat.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Always opens the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
