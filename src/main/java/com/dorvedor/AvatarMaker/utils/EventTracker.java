/*
 * Forwards the app's events to Baidu's StatService.onEvent as an event id with a label.
 */
package com.dorvedor.AvatarMaker.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * The app's usage events and page visits, reported through the statistics SDK.
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        StatService.onEvent(context, eventId, "");
    }

    public static void trackEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    /**
     * Records a page visit's start (start true) or end as an event named after the page.
     */
    public static void trackPage(Context context, String pageName, boolean start) {
        // The page name is the event id and the label is start or end, so one visit shows up as
        // two events with the same id.
        StatService.onEvent(context, pageName, start ? "start" : "end");
    }
}
