/*
 * Callback with a single no-argument method, onSuccess, for reporting success to a listener.
 */
package com.norvetro.base.classes;

public interface PermissionListener {

    void onSuccess();
}
