/*
 * Sets up the process when the app starts. It keeps the application context and a main-thread
 * Handler in static fields for global access, and initialises the speech SDK with an app id. It
 * also installs a process-wide crash handler that writes the exception message to log.txt on
 * external storage and then kills the process.
 */
package com.example.ouping;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class MyApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        context = this;
        SpeechUtility.createUtility(context,"appid=YOUR_APP_ID");
        super.onCreate();
        // Created in onCreate on the main thread, so posts to it run on the main looper;
        // getHandler returns null before onCreate has run.
        handler = new Handler();
        Thread.setDefaultUncaughtExceptionHandler(new OuPinUncaughtExceptionHandler());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    private static Handler handler;

    private class OuPinUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                // getMessage can be null, in which case PrintWriter writes the text "null".
                // Opening the file with PrintWriter truncates it, so only the latest crash message
                // is kept.
                String em = ex.getMessage();
                File file = new File(Environment.getExternalStorageDirectory() + "/log.txt");
                PrintWriter pw = new PrintWriter(file);
                pw.print(em);
                pw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Runs even when the log write fails, so a crash always ends the process.
            killProcess();
        }

        private void killProcess() {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }
}
