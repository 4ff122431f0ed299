/*
 * Runs when the application process starts: gets the CrashHandler singleton, initialises it with
 * the application context, then makes it the default handler for uncaught exceptions on every
 * thread.
 */
package com.calleren;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Unity", "MyApplication onCreate！！！！！");
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(getApplicationContext());
        //设置默认处理异常的handler
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Log.e("Unity", "Thread.setDefaultUncaughtExceptionHandler！！！！！");
    }

}
