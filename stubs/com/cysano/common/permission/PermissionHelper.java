/* Stand-in for the maker's SDK (com.cysano.common.permission.PermissionHelper): asks for one permission through
 * the platform and reports granted or denied to the listener. The request goes through a headless fragment, so
 * the calling activity needs no onRequestPermissionsResult of its own. */
package com.cysano.common.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.cysano.common.listener.PermissionListener;

public class PermissionHelper {

    /**
     * Answers at once when the permission is held. Otherwise asks the user when askIfDenied is
     * true, or answers denied when it is false.
     */
    public static void requestPermission(FragmentActivity activity, String permission, int requestCode,
                                         PermissionListener listener, boolean askIfDenied) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(true, requestCode);
            return;
        }
        if (!askIfDenied) {
            listener.onResult(false, requestCode);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitNow();
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                listener.onResult(granted, requestCode);
            }
        }
    }
}
