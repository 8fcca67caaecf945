package com.mm.michat.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

/**
 * Whether the camera can really be used: the permission is granted and the camera opens (some
 * ROMs grant the permission but refuse the device).
 */
public class CameraPermissionCompat {

    public interface OnCameraPermissionListener {
        void onGrantResult(boolean result);
    }

    public static void checkCameraPermission(Context context, OnCameraPermissionListener listener) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Camera camera = null;
            try {
                camera = Camera.open();
                result = camera != null;
            } catch (RuntimeException e) {
                result = false;
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
        }
        if (listener != null) {
            listener.onGrantResult(result);
        }
    }
}
