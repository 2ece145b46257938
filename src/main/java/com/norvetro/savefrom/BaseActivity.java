/*
 * Gives subclasses a storage-permission gate and a rate-the-app dialog. enablePermissions answers
 * at once when the permission is held, otherwise stores one pending listener and asks the system;
 * onRequestPermissionsResult then takes that listener, clears the field and calls it only on a
 * grant. Only one listener waits at a time, so a second call before the answer replaces the first.
 */
package com.norvetro.savefrom;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.norvetro.base.classes.PermissionListener;

public class BaseActivity extends AppCompatActivity {

    /**
     * Marks this activity's storage request; answers carrying other codes reach super and are
     * otherwise ignored here.
     */
    private static final int REQUEST_STORAGE = 1;

    /**
     * Waits for the answer to the storage permission request.
     */
    private PermissionListener permissionListener;

    /**
     * Calls onSuccess once the storage permission is granted: at once when it already is, else
     * after the user grants it. A refusal calls nothing.
     */
    public void enablePermissions(PermissionListener listener) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess();
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && permissionListener != null) {
            // The field is cleared before calling out, so a repeated answer does nothing, and a
            // new enablePermissions call from inside onSuccess starts fresh.
            PermissionListener listener = permissionListener;
            permissionListener = null;
            // An empty grantResults, as when the request is interrupted, counts as a refusal and
            // calls nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Asks the user to rate the app; yes opens this package's store page.
     */
    public void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The uri is built from getPackageName(), so each build variant opens the
                        // page of its own package id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
