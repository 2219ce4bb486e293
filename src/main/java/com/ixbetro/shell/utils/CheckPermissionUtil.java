/*
 * Checks, requests and follows up Android runtime permissions along two paths. On the platform
 * path, checkPermissions asks only for permissions not yet granted, under request code 10001.
 * checkPermissionsResult, fed with the activity's result, then either shows a dialog leading to
 * the app's settings page or requests the missing ones again. That repeat request happens at most
 * once while the class stays loaded, because the static isRequestedAgain flag is shared by all
 * calls. On the SDK path, the KkkwanBaseActivity overload lets CommonSdkManger check, and for the
 * audio and storage permissions it either opens settings or shows a toast and checks again.
 */
package com.ixbetro.shell.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.PermissionCallBack;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.kkk.KkkwanBaseActivity;
import com.mofang.api.MofangAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检测权限util
 *
 */

public final class CheckPermissionUtil {
    //添加一个请求码
    private final static int PermissionRequestCode = 10001;
    /**
     * Set once the repeat request has been made and never cleared here, so later denied results
     * get no further automatic request.
     */
    private static boolean isRequestedAgain = false;

    /**
     * 判断权限是否已经授予
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so true is returned without asking
        // the system.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status = context.checkSelfPermission(permission);
            result = status == PackageManager.PERMISSION_GRANTED;
        }
        return result;

    }

    /**
     * 请求授权
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        // Activity.requestPermissions exists only from API 23; checkPermissions calls this only
        // inside its SDK check.
        activity.requestPermissions(permissions, PermissionRequestCode);
    }

    /**
     * 检测所有的权限是否都已授权，未授权的发起请求
     */
    public static void checkPermissions(Activity activity, String[] permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects the denied ones so the user is asked only for those; with three permissions
            // of which one is granted, the request holds the other two.
            List<String> needCheckPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                if (!checkPermission(activity, permission)) {
                    needCheckPermissions.add(permission);
                }
            }
            // An empty list means everything is granted, so no request is made.
            if (!needCheckPermissions.isEmpty()) {
                requestPermissions(activity, needCheckPermissions.toArray(new String[needCheckPermissions.size()]));
            }
        }

    }

    /**
     * 是否应向用户说明请求该权限的理由，低于6.0时返回false
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * Meant to be called from the activity's permission result; results carrying another request
     * code are ignored. grantResults is indexed like permissions, so each denied index selects the
     * permission to check.
     */
    public static void checkPermissionsResult(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionRequestCode) {
            // Holds the indexes of entries that are not PERMISSION_GRANTED, or null when
            // grantResults is null.
            Integer[] deniedIndexes = verifyGrantResults(grantResults);

            if (deniedIndexes != null && deniedIndexes.length > 0) {
                boolean isbreak = false;
                //提示用户权限未设置
                for (int i : deniedIndexes) {
                    // A dialog is shown for the first denied permission that should get a
                    // rationale. The loop then stops, so at most one dialog appears per result.
                    if (shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity)
                                .setIcon(activity.getApplicationInfo().icon)
                                .setTitle("警告")
                                .setMessage("有必须权限未授权，可能出现未可预料的错误，请授权.")
                                .setPositiveButton("前往设置中心", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();

                                        // The settings screen is started through the activity's
                                        // handler after the dialog has been dismissed.
                                        activity.getHandler().post(new Runnable()
                                        {

                                            @SuppressLint("InlinedApi")
                                            @Override
                                            public void run()
                                            {
                                                Intent mIntent = new Intent();

                                                // From API 9 the app details screen is reached by a
                                                // package URI. At API 8 and below, an explicit
                                                // settings component is named, with the package
                                                // passed as an extra.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                                    mIntent.setAction(Intent.ACTION_VIEW);
                                                    mIntent.setClassName("com.android.settings",
                                                            "com.android.setting.InstalledAppDetails");
                                                    mIntent.putExtra("com.android.settings.ApplicationPkgName",
                                                            activity.getPackageName());
                                                }
                                                activity.startActivity(mIntent);
                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("我不授权", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                        dialog.dismiss();
                                    }
                                });
                        mAlertDialog.show();
                        isbreak = true;
                        break;

                    }
                }
                // When no dialog was shown, those still missing are requested anew, once: a
                // permission denied for good would otherwise be denied again at once, forever.
                if (!isbreak && !isRequestedAgain) {
                    isRequestedAgain = true;
                    // Passes the full original list. checkPermissions filters it again, so only
                    // the still-missing permissions are requested, and their result comes back
                    // here with the flag already set.
                    checkPermissions(activity, permissions);
                }
            }


        }
    }

    /**
     * For grantResults {0, -1, -1} this yields {1, 2}. An empty array yields an empty array, which
     * the caller treats as no denial.
     */
    private static Integer[] verifyGrantResults(int[] grantResults) {
        Integer[] deniedIndexes = null;
        if (grantResults != null) {
            List<Integer> denieds = new ArrayList<Integer>();

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denieds.add(i);
                }
            }
            deniedIndexes = denieds.toArray(new Integer[denieds.size()]);
        }

        return deniedIndexes;
    }


    /**
     * Delegates the check and request to CommonSdkManger. Its callback receives the denied
     * permissions, and only RECORD_AUDIO and the two storage permissions are handled further.
     */
    public static void checkPermission(final KkkwanBaseActivity activity,String[] permissions) {

        CommonSdkManger.getInstance(). checkPermission(activity,permissions,new PermissionCallBack() {
            @Override
            public void checkPermissionResult(String[] strings, String[] deniedArray) {

                if (deniedArray != null && deniedArray.length != 0) {
                    List<String> denieds = Arrays.asList(deniedArray);

                    // The capacity of 3 matches the three permissions treated as required below.
                    List<String> mustGrantPermissions = new ArrayList<String>(3);

                    if (denieds.contains(Manifest.permission.RECORD_AUDIO)) {
                        mustGrantPermissions.add(Manifest.permission.RECORD_AUDIO);
                    }

                    if (denieds.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        mustGrantPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (denieds.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mustGrantPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (!mustGrantPermissions.isEmpty()) {
                        boolean isBreak = false;
                        for (String mustGrantPermission : mustGrantPermissions) {
                            // When the SDK reports that no rationale should be shown for a
                            // required permission, settings are opened once and the repeat check
                            // is skipped.
                            if (!CommonSdkManger.getInstance().shouldShowRequestPermissionRationaleCompat(activity,mustGrantPermission)) {
                                CommonSdkManger.getInstance().go2Setting(activity);
                                isBreak = true;
                                break;
                            }
                        }
                        if (!isBreak) {
                            MofangAPI.getCommonDelegate().showToast("请允许申请游戏必要权限", Toast.LENGTH_LONG);
                            // Recurses with only the still-denied required permissions. No counter
                            // limits these repeats here; they continue until the permissions are
                            // granted or the rationale check opens settings.
                            CheckPermissionUtil.checkPermission(activity,mustGrantPermissions.toArray(new String[mustGrantPermissions.size()]));

                        }
                    }

                }
            }
        });

    }

}
