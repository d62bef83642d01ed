/*
 * Requests one of four fixed Android permission groups for a BaseFrameActivity. Each public method
 * pairs a group with its rationale string and request code and passes them to request. If the
 * whole group is already granted, the listener is called at once. Otherwise the listener is handed
 * to the activity and EasyPermissions shows the system request, so the outcome arrives later
 * through the activity.
 */
package com.base.utils;

import android.Manifest;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限请求帮助类
 * <p>
 * 已有权限时直接回调onPermissionsGranted；否则把监听交给页面
 * （BaseFrameActivity.setPermissionListener），通过EasyPermissions请求，
 * 结果由页面的onPermissionsGranted / onPermissionsDenied回调监听。
 */
public class PermissionHelper implements BaseData {

    /**
     * A distinct code for each group is passed to EasyPermissions, so results for different groups
     * can be told apart.
     */
    private static final int REQUEST_CODE_STORAGE = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_LOCATION = 103;
    private static final int REQUEST_CODE_CALL_PHONE = 104;

    /**
     * EasyPermissions.hasPermissions needs every entry granted; with read granted but write
     * denied, the storage request is still made.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    private static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PERMISSIONS_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    private static class InstanceHolder {
        private static final PermissionHelper instance = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return InstanceHolder.instance;
    }

    private PermissionHelper() {
    }

    /**
     * 权限请求结果
     */
    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    /**
     * 存储（读写外部存储）
     */
    public void requestStorage(BaseFrameActivity activity, PermissionListener listener) {
        // The rationale is loaded from the activity's resources and given to EasyPermissions to
        // explain the request to the user.
        request(activity, activity.getString(R.string.base_utils_permission_storage), REQUEST_CODE_STORAGE, PERMISSIONS_STORAGE, listener);
    }

    /**
     * 相机
     */
    public void requestCamera(BaseFrameActivity activity, PermissionListener listener) {
        request(activity, activity.getString(R.string.base_utils_permission_camera), REQUEST_CODE_CAMERA, PERMISSIONS_CAMERA, listener);
    }

    /**
     * 定位
     */
    public void requestLocation(BaseFrameActivity activity, PermissionListener listener) {
        request(activity, activity.getString(R.string.base_utils_permission_location), REQUEST_CODE_LOCATION, PERMISSIONS_LOCATION, listener);
    }

    /**
     * 拨打电话
     */
    public void requestCallPhone(BaseFrameActivity activity, PermissionListener listener) {
        request(activity, activity.getString(R.string.base_utils_permission_call_phone), REQUEST_CODE_CALL_PHONE, PERMISSIONS_CALL_PHONE, listener);
    }

    private void request(BaseFrameActivity activity, String rationale, int requestCode, String[] perms, PermissionListener listener) {
        // When already granted, the callback runs synchronously, no dialog is shown and the
        // listener is not stored on the activity.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            if (listener != null) {
                listener.onPermissionsGranted();
            }
            return;
        }
        // The listener is stored before the request because the grant or denial is reported later
        // through the activity, not through this call.
        activity.setPermissionListener(listener);
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
