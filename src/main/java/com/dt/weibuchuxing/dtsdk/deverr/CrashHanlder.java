/*
 * Installed as the process-wide default handler for uncaught exceptions, it turns a crash into a
 * report screen. init stores the context and the previous default handler and must run before any
 * crash so that mContext is set. On a crash, getCrashInfo writes text from the stack trace and its
 * causes into the error field. uncaughtException then starts CrashDialog in a new task with that
 * text and the stored user's phone and token, and exits the process.
 */
package com.dt.weibuchuxing.dtsdk.deverr;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.exception.EceptionAnalysis;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 开发者异常捕获单例类
 *
 */
public class CrashHanlder implements Thread.UncaughtExceptionHandler {
    //单例模式，一个
    private static CrashHanlder INSTANCE = new CrashHanlder();
    /**
     * The default handler from before init; it is used only when handleException declines, which
     * happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    /**
     * Holds the latest crash text; uncaughtException compares it with a fixed marker string to
     * choose a toast instead of the crash screen.
     */
    private String error = "-1";

    /**
     * 把构造方法私有
     */
    private CrashHanlder() {
    }

    /**
     * 获取实例 ,设置为单例模式
     */
    public static CrashHanlder getInstance() {
        return INSTANCE;
    }

    /**
     *
     * 异常处理初始化
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序默认的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     *
     * 当UncaughtException发生时会转入该重写的方法来处理
     *
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // For any non-null ex, handleException returns true, so the app's own handling runs; the
        // earlier handler is reached only for a null throwable when one exists.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // When error equals the marker, only a short toast is shown and the process is not
            // exited.
            if (error.equals("-0*1001")){

                Toast.makeText(mContext,"系统正在处理中，请不要频繁请求...",Toast.LENGTH_SHORT).show();

            }else {
                Intent intent = new Intent(mContext, CrashDialog.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("error",error);

                SysData   sysData = new SysData();
                Cuser cuser1 = sysData.User(mContext);
                intent.putExtra("phone",cuser1.getPhone());
                intent.putExtra("token",cuser1.getToken());
                mContext.startActivity(intent);
                // Exits right after requesting the activity; because of FLAG_ACTIVITY_NEW_TASK,
                // CrashDialog starts in a new task once this process is gone.
                System.exit(0);
            }

        }
    }

    /**
     *
     * 自定义错误处理,收集错误信息.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //收集错误信息
        getCrashInfo(ex);
        return true;
    }

    /**
     *
     * 收集错误信息
     *
     * @param ex
     */

    private void getCrashInfo(Throwable ex) {
        // The top frame of the stack trace is kept for the summary line.
        StackTraceElement element = ex.getStackTrace()[0];

        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        // Each cause in the chain is printed after the main trace into the same writer.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        // error becomes the summary from EceptionAnalysis, then CRLF, then the full trace text; if
        // building the summary throws, error is just the trace.
        try {
            error = EceptionAnalysis.setStackTraceElements(element);
            error = error + "\r\n" + result;
        } catch (Exception e) {
            error = result;
        }

        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
