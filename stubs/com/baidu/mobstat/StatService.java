/* Stand-in for com.baidu.mobstat.StatService (served as mtj-sdk, but its classes fail the JVM's
 * bytecode verifier): events are logged and kept in memory in the order they came. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    private static final List<String[]> EVENTS = new ArrayList<>();

    /**
     * Only logs and keeps the event in memory; Baidu's SDK also reports it to its statistics
     * service.
     */
    public static synchronized void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", eventId + ": " + label);
        EVENTS.add(new String[]{eventId, label});
    }

    /** The recorded events, oldest first, each as {eventId, label}. */
    public static synchronized List<String[]> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
