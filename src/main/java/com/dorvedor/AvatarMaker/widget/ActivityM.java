/*
 * Static registry of open activities. clearAll calls finish on each one but leaves them in the
 * list, which only removeAct shrinks.
 */
package com.dorvedor.AvatarMaker.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityM {
    public static List<Activity> list=new ArrayList<>();

    public static void addAct(Activity act){
        list.add(act);
    }
    public static void removeAct(Activity act){
        list.remove(act);
    }
    //关闭所有Activity
    public static void clearAll() {
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            activity.finish();
        }
    }

}
