/*
 * Keeps membership, payment, free-use and promotion state in the SharedPreferences files "vip",
 * "promotion" and "user", through a static Context that init must set before any other call.
 * Membership is an expiry string in yyyy-MM-dd HH form; setUserVip writes it and getVipState reads
 * it, but a pending requestId other than "-1" overrides it. The daily checks compare today, as a
 * yyyyMMdd number, with a stored day, so each of those methods both reads and rewrites its stored
 * day.
 */
package com.dorvedor.AvatarMaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VipUtils {
    /**
     * Null until init runs; every method dereferences it, so calling any method first throws
     * NullPointerException.
     */
    public static Context context;
    private static final String ABOUT_PROMOTION = "promotion";
    private static final String IS_NEW_USER = "is_new_user";

    /**
     * 免费试用次数
     */
    public static final int FreeTimes = 2;
    private static final String USER = "user";
    /**
     * 用户上次启动天数
     */
    private static final String LAST_DAY = "last_day";
    /**
     * 限时折扣结束日期
     */
    private static final long PROMOTIN_END_DATE = 20180630;

    public static void init(Context con) {
        context = con;
    }

    //非会员是否已设置无广告
    public static boolean getNoads() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        boolean isNoADs = sp.getBoolean("noads", false);
        return isNoADs;
    }

    public static void setNoAds() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("noads", true);
        edit.commit();
    }


    /**
     * Overwrites any existing expiry with one counted from now, not from the old expiry. An
     * unknown vipTime stores "", which getVipState reports as -1.
     */
    public static void setUserVip(int vipTime) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String time = VipUtils.getTime(vipTime);
        edit.putString("expiryDate", time);
        edit.commit();
    }

    /**
     * Maps plan codes 1 to 4 to 7, 30, 90 and 365 days; any other code returns "".
     */
    public static String getTime(int vipTime) {
        String ndate = "";
        switch (vipTime) {
            case 1:
                ndate = getNdate(7);
                break;
            case 2:
                ndate = getNdate(30);
                break;
            case 3:
                ndate = getNdate(90);
                break;
            case 4:
                ndate = getNdate(365);
                break;
        }
        return ndate;
    }

    public static void keepVipDuration(int vipDuration) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("vipDuration", vipDuration);
        edit.commit();
    }

    /**
     * Returns 0 when keepVipDuration was never called.
     */
    public static int getVipDuration() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        int vipDuration = sp.getInt("vipDuration", 0);
        return vipDuration;
    }

    /**
     * Returns 2 while a payment requestId is pending, -1 with no expiry, 0 once expired and 1
     * while active. The pending check runs first, so it wins even over an active membership.
     */
    public static int getVipState() {
        int state;
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        String requestId = sp.getString("requestId", "-1");
        if (!"-1".equals(requestId)) {
            return 2;//还在支付流程中
        }

        String expiryTime = sp.getString("expiryDate", "");
        long millis = sp.getLong("expiryTime", 0);
        //旧的 expiryTime 字段存在时清除，并重新设置30天会员
        if (millis != 0) {
            sp.edit().putLong("expiryTime", 0).commit();
            setUserVip(2);
        }
        Log.d("test", "expiryTime==" + expiryTime);
        if ("".equals(expiryTime)) {
            state = -1;//未开通会员
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long expirytimeMills = 0;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
                Date date = formatter.parse(expiryTime);
                expirytimeMills = date.getTime();
            } catch (Exception e) {
            }

            // An unparseable expiry leaves expirytimeMills at 0, so it counts as expired and
            // yields 0. Expiry is compared at hour precision.
            if (currentTimeMillis >= expirytimeMills) {
                state = 0;//会员时间已到期
            } else {
                state = 1;//正常使用
            }

        }
        return state;
    }

    public static String getRequestId() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        String requestId = sp.getString("requestId", "-1");
        return requestId;
    }

    /**
     * Writes the "-1" sentinel rather than removing the key, which getRequestId and getVipState
     * treat the same as never set.
     */
    public static void removeRequestId() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        sp.edit().putString("requestId", "-1").commit();
    }

    public static void keepRequestId(String requestId) {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        sp.edit().putString("requestId", requestId).commit();
    }

    /**
     * 从当前时间往后推 distanceDay 天
     *
     * @param distanceDay
     * @return 格式为 yyyy-MM-dd HH 的日期
     */
    public static String getNdate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Setting DATE past the month length relies on the lenient default Calendar rolling over.
        // For example, day 28 plus 7 in a 30-day month becomes day 5 of the next month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // The format-parse round trip drops minutes and seconds, leaving only the hour.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("test", "7天==" + dft.format(endDate));
        return dft.format(endDate);
    }

    /**
     * 获取到期时间
     *
     * @param dateStr
     * @param distanceDay
     * @return
     */
    public static String getEndDate(String dateStr, int distanceDay) {
        // dateStr must be in yyyy-MM-dd HH form; the day arithmetic and hour truncation work as in
        // getNdate.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH");
        Date endDate = null;
        try {
            Date beginDate = dft.parse(dateStr);
            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * Before any count is stored, this reports FreeTimes, which is also the value resetFreeTimes
     * restores.
     */
    public static int getFreeTimes() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        int freeTime = sp.getInt("freeTime", FreeTimes);
        return freeTime;
    }

    /**
     * Decrements with no lower bound: starting with nothing stored, three calls store 1, 0 and
     * then -1.
     */
    public static void refreshFreeTimes() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        int freeTime = sp.getInt("freeTime", FreeTimes);
        freeTime--;
        sp.edit().putInt("freeTime", freeTime).commit();
    }

    /**
     * On the first call ever, the stored day defaults to today, so nothing resets; on a later day
     * the count returns to FreeTimes. Today is always recorded afterwards, so a second call on the
     * same day does not reset again.
     */
    public static void resetFreeTimes() {
        SharedPreferences sp = context.getSharedPreferences("vip", Context.MODE_PRIVATE);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        long lastDate = sp.getLong("currentDate", currentDateLong);
        if (currentDateLong > lastDate) {
            //比记录时间大 重置次数
            sp.edit().putInt("freeTime", FreeTimes).commit();
        }

        //记录当前时间
        sp.edit().putLong("currentDate", currentDateLong).commit();

    }

    /**
     * 今天是否第一次启动
     *
     * @return
     */
    public static boolean isFirstStartToday() {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        long lastDate = sp.getLong("lastDate", 0);
        // Writes today before returning, so only the first call of a day returns true. With no
        // stored day, the default of 0 makes the first call ever return true.
        sp.edit().putLong("lastDate", currentDateLong).commit();
        return currentDateLong > lastDate;
    }


    /**
     * 限时折扣是否显示过
     *
     * @return
     */
    public static boolean isViewedVipToday() {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        // A plain flag with no date attached, so it stays true until setIsViewedVip(false) is
        // called.
        return sp.getBoolean("is_viewed_vip", false);
    }

    /**
     * 设置限时折扣是否显示过
     *
     * @param isViewedVipToday
     */
    public static void setIsViewedVip(boolean isViewedVipToday) {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_viewed_vip", isViewedVipToday).commit();
    }



    public static boolean isPromotionEnd() {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        // Uses <=, so the end date itself already counts as ended; the result is also cached under
        // is_promotion_end.
        boolean promotion_end = PROMOTIN_END_DATE <= currentDateLong;
        sp.edit().putBoolean("is_promotion_end", promotion_end).commit();
        return promotion_end;
    }

    /**
     * 支付失败
     *
     * @return
     */
    public static boolean isPromotionPurchaseFailed() {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        // The key is_purchased holds the failure flag written by setPromotionPurchaseFailed; it
        // defaults to false.
        return sp.getBoolean("is_purchased", false);
    }

    public static void setPromotionPurchaseFailed(boolean isFailed) {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_purchased", isFailed).commit();
    }


    /**
     * 判断用户是不是新用户（今天第一次使用）
     *
     * @return
     */
    public static boolean isNewUser() {
        // On the first day, the stored day defaults to today, so the flag keeps its default of
        // true. On any later day it is set to false and never set back, so only the first day of
        // use counts as new.
        SharedPreferences sp = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        long lastDay = sp.getLong(LAST_DAY, currentDateLong);
        //1.记录当前时间
        sp.edit().putLong(LAST_DAY, currentDateLong).commit();
        if (currentDateLong > lastDay) {
            //比记录时间大 不再是新用户
            sp.edit().putBoolean(IS_NEW_USER, false).commit();
        }
        boolean isNewUser = sp.getBoolean(IS_NEW_USER, true);
        return isNewUser;
    }

}
