/*
 * Runtime permission checks for Android 6.0 (API 23) and later; below that every method returns
 * true at once. Each method returns true when the permission it checks is already granted and
 * false when it had to ask. isGrantExternalRW and isLocationUse show the system prompt straight
 * away, while the other three first show a MessageDialog explaining the need and call
 * requestPermissions only when its confirm button is tapped. The user's answer never comes back
 * through these return values; it arrives in the activity's permission-result callback tagged with
 * one of the request codes below.
 */
package com.callerix.cloudclassroom.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callerix.cloudclassroom.dialog.MessageDialog;

public class AuthorityUtil {
    public static Context context;

    //申请权限码
    public static int ExternalRW_PERMISSIONS_CODE = 124;
    /**
     * The codes let that callback tell requests apart: 124 is shared by isGrantCustom and
     * isGrantExternalRW, 125 is used by isLocationUse, 126 by isCameraUse and 127 by
     * isCameraAndLocationUse.
     */
    public static int LocationUse_PERMISSIONS_CODE = 125;
    public static int CameraUse_PERMISSIONS_CODE = 126;
    public static int CameraAndLocationUse_PERMISSIONS_CODE = 127;

/*
    判断是否需要自定义授权弹出框

*/

    public static boolean isGrantCustom(final Activity activity) {
        //判断android版本 是不是大于androd 6.0 是就要进行权限申请(这个方法只有6.0才要用)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有特定的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Only WRITE_EXTERNAL_STORAGE is checked; when it is granted no dialog is built.
                return true;
            } else { //如果拒绝了就弹出自定义对话框

                // Both locals are final because the click listeners below capture them.
                final MessageDialog.Builder builder = new MessageDialog.Builder(activity);
                final MessageDialog dialog = builder.create();

                // okText carries the cancel label and okCancel the confirm label; the listeners
                // below follow the labels, not the field names.
                builder.okText.setText("取消");
                builder.okCancel.setText("确认");

                builder.okCancel.setVisibility(View.VISIBLE);

                builder.title.setText("请允许APP使用存储权限");
                // Tapping outside does not close the dialog, so the user has to choose one of the
                // buttons.
                dialog.setCanceledOnTouchOutside(false);

                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append("为了给您提供完整的会员功能，需要您授权存储权限。\n" +
                        "1.APP的会员制需要在会员注册、登录时访问外部存储；\n" +
                        "2.视音频媒体资源服务需要读写外部存储。\n");

                builder.msgText.setTextColor(Color.GRAY);
                builder.msgText.setText(text);
                builder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                // The close button is hidden, leaving only the two labelled buttons.
                builder.closeBtn.setVisibility(View.GONE);
                builder.okText.setBackgroundColor(Color.parseColor("#999999"));
                builder.okCancel.setBackgroundColor(Color.parseColor("#115acf"));

                WindowManager manager = activity.getWindow().getWindowManager();
                Display dm = manager.getDefaultDisplay();
                int heigh = dm.getHeight();
                builder.msgText.setGravity(Gravity.LEFT);
                // Multiplying before dividing keeps the integer result usable: on a
                // 1920-pixel-high display, 3 * 1920 / 11 = 5760 / 11 = 523 pixels, whereas 3 / 11
                // alone would be 0.
                builder.msgText.setHeight(3 * heigh / 11);
                builder.msgText.setLineSpacing(0, 1.5f);

                builder.okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining ends the activity and then the whole process, so the app does
                        // not keep running without storage permission.
                        activity.finish();
                        System.exit(0);
                    }
                });
                builder.okCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom dialog is closed first, then read and write storage are
                        // requested together under code 124.
                        dialog.dismiss();
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        //申请权限
                        ActivityCompat.requestPermissions(activity, perms, ExternalRW_PERMISSIONS_CODE);
                    }
                });
                builder.closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // show() does not wait for a tap, so false comes back while the dialog is still
                // open and the caller must rely on the result callback.
                return false;
            }
        } else {
            return true;
        }
    }

    /*
    判断是否需要弹出权限申请系统框

 */
    public static boolean isGrantExternalRW(Activity activity) {
        //判断android版本 是不是大于androd 6.0 是就要进行权限申请(这个方法只有6.0才要用)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有特定的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The result depends on write storage alone, yet the system prompt asks for seven
                // permissions at once, including camera, location and phone state.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
                //申请权限
                ActivityCompat.requestPermissions(activity, perms, ExternalRW_PERMISSIONS_CODE);
                return false;
            }
        } else { //6.0下一定具有
            return true;
        }
    }

    /*
        判断是否需要弹出自定义授权框

     */
    public static boolean isCameraAndLocationUse(final Activity activity) {
        //判断android版本是否大于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有特定的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both CAMERA and ACCESS_COARSE_LOCATION must be granted; if either one is missing
                // the explanation dialog is shown.
                return true;
            } else { //如果拒绝了就弹出自定义框
                final MessageDialog.Builder builder = new MessageDialog.Builder(activity);
                final MessageDialog dialog = builder.create();

                builder.okText.setText("取消");
                builder.okCancel.setText("确认");

                builder.okCancel.setVisibility(View.VISIBLE);

                builder.title.setText("请允许APP使用相机和位置信息权限");
                dialog.setCanceledOnTouchOutside(false);

                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append("为了给您提供完整的会员功能，需要您授权相机、手机信息和位置信息权限。\n" +
                        "1.APP的课程签到功能需要使用相机功能进行二维码扫描；\n" +
                        "2.定位户用位置信息以便成功签到。\n");

                builder.msgText.setTextColor(Color.GRAY);
                builder.msgText.setText(text);
                builder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                builder.closeBtn.setVisibility(View.GONE);
                builder.okText.setBackgroundColor(Color.parseColor("#999999"));
                builder.okCancel.setBackgroundColor(Color.parseColor("#115acf"));

                WindowManager manager = activity.getWindow().getWindowManager();
                Display dm = manager.getDefaultDisplay();
                int heigh = dm.getHeight();
                builder.msgText.setGravity(Gravity.LEFT);
                builder.msgText.setHeight(3 * heigh / 11);
                builder.msgText.setLineSpacing(0, 1.5f);

                builder.okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the storage dialog, declining closes the activity and exits the
                        // process.
                        activity.finish();
                        System.exit(0);
                    }
                });
                builder.okCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Asks for six permissions under code 127, more than the two that the
                        // check above tests.
                        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                        //申请权限
                        ActivityCompat.requestPermissions(activity, perms, CameraAndLocationUse_PERMISSIONS_CODE);
                    }
                });
                builder.closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // Returns false while the dialog waits for the user's choice.
                return false;
            }
        } else {
            return true;
        }
    }

    /*
        判断是否需要弹出自定义授权框

     */
    public static boolean isCameraUse(final Activity activity) {
        //判断android版本是否大于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有特定的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else { //如果拒绝了就弹出自定义框
                final MessageDialog.Builder builder = new MessageDialog.Builder(activity);
                final MessageDialog dialog = builder.create();

                builder.okText.setText("取消");
                builder.okCancel.setText("确认");

                builder.okCancel.setVisibility(View.VISIBLE);

                builder.title.setText("请允许APP使用相机权限");
                dialog.setCanceledOnTouchOutside(false);

                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append("为了给您提供完整的会员功能，需要您授权相机权限。\n" +
                        "1.会员上传头像需要使用您手机的相机功能。\n");
                builder.msgText.setTextColor(Color.GRAY);
                builder.msgText.setText(text);
                builder.msgText.setMovementMethod(LinkMovementMethod.getInstance());
                builder.closeBtn.setVisibility(View.GONE);
                builder.okText.setBackgroundColor(Color.parseColor("#999999"));
                builder.okCancel.setBackgroundColor(Color.parseColor("#115acf"));

                WindowManager manager = activity.getWindow().getWindowManager();
                Display dm = manager.getDefaultDisplay();
                int heigh = dm.getHeight();
                builder.msgText.setGravity(Gravity.LEFT);
                // A shorter message box than the other dialogs: on a 1920-pixel display, 1 * 1920
                // / 5 = 384 pixels.
                builder.msgText.setHeight(1 * heigh / 5);
                builder.msgText.setLineSpacing(0, 1.5f);

                builder.okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two dialogs, declining here only closes the dialog and
                        // the app keeps running.
                        dialog.dismiss();
                    }
                });
                builder.okCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Only the camera is requested, under code 126.
                        String[] perms = {Manifest.permission.CAMERA};
                        //申请权限
                        ActivityCompat.requestPermissions(activity, perms, CameraUse_PERMISSIONS_CODE);
                    }
                });
                builder.closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                return false;
            }
        } else {
            return true;
        }
    }

    /*
        判断是否需要弹出权限申请系统框

     */
    public static boolean isLocationUse(Activity activity) {
        //判断android版本是否大于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有特定的权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Only coarse location is checked; when it is missing, five permissions are
                // requested with no explanation dialog and false is returned.
                return true;
            } else {
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                //申请权限
                ActivityCompat.requestPermissions(activity, perms, LocationUse_PERMISSIONS_CODE);
                return false;
            }
        } else { //6.0下一定具有
            return true;
        }
    }
}
