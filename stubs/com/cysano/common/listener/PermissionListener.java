/* Stand-in for the maker's SDK (com.cysano.common.listener.PermissionListener): the answer to a
 * PermissionHelper request. */
package com.cysano.common.listener;

public interface PermissionListener {

    void onResult(boolean granted, int requestCode);
}
