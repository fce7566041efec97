/*
 * Process-wide uncaught-exception handler that reports each crash to the server and then passes it
 * on. register() saves whatever default handler was installed and puts this singleton in its
 * place. On a crash, a background thread turns the stack trace into text and submits it as a
 * feedback request. Meanwhile the crashing thread immediately hands the crash to the saved
 * handler, or kills the process if there was none.
 */
package com.melvelor.leuu;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    // 单例
    private static AppCrashHandler instance = null;
    //默认处理器
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Lazily creates the single instance, with a second null check inside the class lock.
     */
    public static AppCrashHandler getInstance() {
        if (instance == null) {
            synchronized (AppCrashHandler.class) {
                if (instance == null) {
                    instance = new AppCrashHandler();
                }
            }
        }
        return instance;
    }

    private String stackTraceToString(Throwable exception) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        exception.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    /**
     * Builds the feedback parameters: app version from resources, device model, OS release and the
     * trace as content. The login nickname becomes user_id, falling back to the current time in
     * epoch milliseconds when no nickname is set.
     */
    private void sendReport(String reportStr) {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", AligameApplication.getApplication().getString(R.string.app_version));
        params.put("content", reportStr);
        params.put("phone_model", android.os.Build.MODEL);
        params.put("phone_os", "android " + android.os.Build.VERSION.RELEASE);
        params.put("status", "TBD");
        params.put("contact", "crash");
        String userId = Login.getNickName();
        if (TextUtils.isEmpty(userId))
            userId = System.currentTimeMillis() + "";
        params.put("user_id", userId);
        Logger.logVerbose("Lumo", "==== params: " + params.toString());
        TopManager.getInstance().submitFeedback(params, null);
    }

    /**
     * 注册崩溃处理器
     */
    public void register() {
        // 当前主线程的默认处理器(系统默认处理器)
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Sending is not awaited: the report thread is started and control goes straight on to
     * delegation.
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable exception) {
        // 将崩溃信息发送到服务器
        new Thread(new Runnable() {
            @Override
            public void run() {
                String crashInfo = stackTraceToString(exception);
                // 自己处理发送崩溃信息的代码
                sendReport(crashInfo);
            }
        }).start();

        // 如果系统提供了默认的异常处理器，则交给系统去结束我们的程序
        // 否则自己处理
        if (defaultHandler != null) {
            // Whatever handler was installed when register() ran.
            defaultHandler.uncaughtException(thread, exception);
        } else {
            // With no earlier handler, the process is ended directly.
            Process.killProcess(Process.myPid());
        }
    }
}
