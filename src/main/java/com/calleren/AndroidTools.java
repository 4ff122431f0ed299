/*
 * Static helpers for Android features: reused toasts, an email composer, the store page, the OS
 * API level and a forced VM crash for testing. The only shared state is the two cached Toast
 * fields; destory cancels and clears them so the next showToast creates fresh ones.
 */
package com.calleren;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

public class AndroidTools {

    /**
     * Cached toasts, one per duration, reused so rapid calls update the text on screen instead of
     * queueing a new toast each time.
     */
    private static Toast shortToast = null;
    private static Toast longToast = null;

    public static void destory(Context c) {
        try {
            if (null != shortToast) {
                shortToast.cancel();
                shortToast = null;
            }
            if (null != longToast) {
                longToast.cancel();
                longToast = null;
            }
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Show a toast message.
     * @param c         your context application.
     * @param str 	    The string will be showed message.
     * @param duration  0 for a short toast, any other value for a long one.
     */
    public static void showToast(Context c, String str, int duration) {
        try {
            Toast t;
            // Toast.LENGTH_SHORT is 0, so any other duration value, negatives included, takes the
            // long branch.
            if (Toast.LENGTH_SHORT == duration) {
                if (null == shortToast) {
                    shortToast = Toast.makeText(c, str, Toast.LENGTH_SHORT);
                } else {
                    shortToast.setText(str);
                    shortToast.setDuration(Toast.LENGTH_SHORT);
                }
                t = shortToast;
            } else {
                if (null == longToast) {
                    longToast = Toast.makeText(c, str, Toast.LENGTH_LONG);
                } else {
                    longToast.setText(str);
                    longToast.setDuration(Toast.LENGTH_LONG);
                }
                t = longToast;
            }
            t.show();
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void doSendEmail(Context context, String addresses, String subject_prefix, String content) {
        try {
            // If the version lookup fails the subject is just the prefix; a prefix of "Feedback v"
            // with version name 1.2 gives "Feedback v1.2".
            String app_v = "";
            try{
                String package_name = context.getPackageName(); //获取当前程序的包名
                PackageManager packageManager = context.getPackageManager() ;
                PackageInfo packageInfo = packageManager.getPackageInfo(package_name, 0) ;
                app_v = packageInfo.versionName ;
            } catch (Exception e){
                e.printStackTrace() ;
            }

            String subject = subject_prefix + app_v;

            // ACTION_SENDTO with a mailto: URI limits handlers to mail apps; the resolveActivity
            // check skips startActivity when none is installed, so the call then does nothing
            // rather than throwing.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + addresses));
            PackageManager pm = context.getPackageManager();
            if (emailIntent.resolveActivity(pm) != null) {
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{addresses});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, content);
                context.startActivity(emailIntent);
            }
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Get android os API Level
     * @return          android os API Level
     */
    public static int getAndroidOsVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Open google play App detail page.
     * @param context 	your context application.
     * @param packName  your App package name.
     */
    public static void openGooglePlay(Context context, String packName) {
        // The market: scheme opens the store app; when no activity handles it,
        // ActivityNotFoundException triggers the fallback to the store's web page in a browser.
        Uri uri = Uri.parse("market://details?id="+packName);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+packName)));
        }
    }

    public static void testCrash(final Context c) {
        //通过反射调用 VM 的 crash 方法，用于测试崩溃
        try {
            // Invokes the hidden static VMDebug.crash by reflection to abort the process on
            // purpose; if the class or method is not found, the exception is logged and the app
            // keeps running.
            Class<?> vmDebug = Class.forName("dalvik.system.VMDebug");
            Method crash = vmDebug.getMethod("crash");
            crash.invoke(null);
        } catch (Exception e) {
            Log.e("Native", "dalvik.system.VMDebug Throw！！！！！");
            e.printStackTrace();
        }
    }
}
