/*
 * Checks and requests Android runtime permissions for media access. Each static check builds a
 * one-element permission array and passes it to hasPermissions, which fails on the first
 * permission that is not granted; hasPermissionForType picks one of these checks from the OS level
 * and the media type. The instance methods are reached through the lazily created singleton and
 * all go through requestPermissionsInternal. That method asks only for permissions not yet held
 * and stores the callback on the fragment. onRequestPermissionsResult later turns the grant
 * results into onGranted or onDenied.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brimelor.base.helper.PermissionHelper.PermissionCallback;
import com.luck.picture.lib.basic.PictureCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper2 {
    /**
     * Every request made here uses this one code, so a result handler cannot tell two requests
     * apart by their code.
     */
    private static final int REQUEST_CODE = 10086;
    /**
     * Created lazily by getInstance. The class keeps no per-instance state, so the singleton only
     * gives access to the request methods.
     */
    private static PermissionHelper2 instance;

    private PermissionHelper2() {
        // 私有构造函数，实现单例
    }

    /**
     * The has*Permission wrappers differ only in the decoded string they pass. Each one delegates
     * to hasPermissions with a one-element array.
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    /**
     * Callers must be on API 33 or later. hasPermissionForType calls this only after its own
     * version check.
     */
    @RequiresApi(api = 33)
    public static boolean hasImagePermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    public static boolean hasLegacyStoragePermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    @RequiresApi(api = 33)
    public static boolean hasAudioPermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    @RequiresApi(api = 33)
    public static boolean hasVideoPermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    /**
     * 通用权限检查方法 
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array returns true, and so does an empty one, because the loop never runs. The
        // context itself must be non-null, since getApplicationContext is called on it.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasLegacyImagePermission(Context context) {
        return hasPermissions(context, new String[]{
            StringDecoder.decode("")
        });
    }

    /**
     * 根据媒体类型检查权限 
     * @param mediaType 媒体类型（图片、视频、音频）
     * @param context 上下文 
     * @return 是否有相应权限 
     */
    public static boolean hasPermissionForType(int mediaType, Context context) {
        // On Android 13 or later, a type that matches none of the three MimeTypes values needs
        // both image and video granted. On older releases mediaType is ignored entirely.
        if (VersionUtils.isAndroid13OrLater()) {
            if (mediaType == MimeTypes.ofImage()) {
                return hasImagePermission(context);
            } else if (mediaType == MimeTypes.ofVideo()) {
                return hasVideoPermission(context);
            } else if (mediaType == MimeTypes.ofAudio()) {
                return hasAudioPermission(context);
            } else {
                // 默认检查图片和视频权限 
                return hasImagePermission(context) && hasVideoPermission(context);
            }
        } else {
            // Android 12及以下版本使用传统存储权限 
            return hasLegacyStoragePermission(context);
        }
    }

    /**
     * 检查是否有权限 
     * @param context 上下文 
     * @param permissions 权限列表 
     * @return 如果有权限返回true，
     * 否则返回false 
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // This is the same call as hasPermissions, so it follows the same null and empty rules.
        return hasPermissions(context, permissions);
    }

    /**
     * 获取单例实例
     * @return 单例实例 
     */
    public static PermissionHelper2 getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * 请求Fragment中的权限
     * @param fragment Fragment实例 
     * @param permissionList 权限列表 
     * @param callback 权限回调 
     */
    public void requestPermissions(Fragment fragment, List<String[]> permissionList, PermissionCallback callback) {
        // The list is passed through unchanged, together with the shared request code.
        requestPermissionsInternal(fragment, permissionList, REQUEST_CODE, callback);
    }

    /**
     * 处理权限请求结果 
     * @param grantResults 授权结果 
     * @param callback 权限回调 
     */
    public void onRequestPermissionsResult(int[] grantResults, PermissionCallback callback) {
        // The outcome is decided by PermissionResultUtils.isAllGranted. The callback must be
        // non-null here, while requestPermissionsInternal tolerates a null one.
        if (PermissionResultUtils.isAllGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * 请求一组权限 
     * @param fragment Fragment实例 
     * @param permissions 权限字符串数组 
     * @param callback 权限回调 
     */
    public void requestPermission(Fragment fragment, String[] permissions, PermissionCallback callback) {
        // The single array is wrapped as a one-entry list so that it takes the same internal path
        // as requestPermissions.
        List<String[]> permissionList = new ArrayList<>();
        permissionList.add(permissions);
        requestPermissionsInternal(fragment, permissionList, REQUEST_CODE, callback);
    }

    /**
     * 内部方法：请求权限 
     * @param fragment Fragment实例 
     * @param permissionList 权限列表 
     * @param requestCode 请求码 
     * @param callback 权限回调 
     */
    private void requestPermissionsInternal(Fragment fragment, List<String[]> permissionList, int requestCode, PermissionCallback callback) {
        // 检查Activity状态
        if (ActivityUtils2.isActivityDestroyed(fragment.getActivity())) {
            // When the activity is destroyed the method returns without calling the callback, so
            // the caller never gets an answer.
            return;
        }
        // Only PictureCommonFragment hosts are handled. Any other fragment gets no request and no
        // callback.
        if (fragment instanceof PictureCommonFragment) {
            // Below API 23 there are no runtime permissions, so the callback reports granted at
            // once without checking anything.
            if (Build.VERSION.SDK_INT < 23) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            FragmentActivity fragmentActivity = fragment.getActivity();
            List<String> permissions = new ArrayList<String>();
            // All arrays are flattened into one list without removing duplicates. For example,
            // [[A,B],[B]] with B denied yields [B,B].
            for (String[] perms : permissionList) {
                for (String permission : perms) {
                    // 检查每个权限是否已授予
                    if (ContextCompat.checkSelfPermission(fragmentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(permission);
                    }
                }
            }
            // 如果有权限需要请求
            if (permissions.size() > 0) {
                ((PictureCommonFragment) fragment).setPermissionsResultAction(callback);
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                // This uses the fragment's own request API, so the result arrives at that fragment
                // rather than at the activity.
                fragment.requestPermissions(permissionArray, requestCode);
            } else if (callback != null) {
                callback.onGranted();
            }
        }
    }
}
