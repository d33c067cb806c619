/*
 * Two callbacks, granted or denied, each naming the permission as a String.
 */
package com.jaldara.revamp.listener;

public interface PermissionListener {
    void granted(String permissionName);

    void denied(String permissionName);
}
