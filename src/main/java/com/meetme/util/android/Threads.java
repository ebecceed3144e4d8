/*
 * Answers two questions, whether the caller runs on the main thread and whether it runs in the
 * app's main process, and supplies one shared thread pool. That pool is built lazily by
 * getThreadPoolExecutor, and invokeAll runs batches of tasks on it.
 */
package com.meetme.util.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides a selection of thread helpers to assist in generating instances
 * of various aspects of multiple thread management on Android.
 */
public class Threads
{
    private static final String TAG = Threads.class.getSimpleName();
    /**
     * Set once, on the first call to getThreadPoolExecutor, then returned on every later call.
     */
    private static ThreadPoolExecutor sThreadPoolExecutor;

    private Threads() { }

    /**
     * Checks to see if the running thread is on the main thread
     */
    public static boolean isOnMainThread()
    {
        // A thread with no Looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isInMainProcess(Context context)
    {
        final PackageManager pm = context.getPackageManager();
        final PackageInfo packageInfo;
        try
        {
            // If the package info cannot be read, the error is logged and the process counts as
            // the main one.
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        }
        catch (final Exception e)
        {
            Log.e(TAG, "Could not get package info for " + context.getPackageName(), e);
            return true;
        }
        // The main process is the one whose name matches the application's declared process name.
        final String mainProcess = packageInfo.applicationInfo.processName;

        final String myProcess;
        final int pid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo runningProcessInfo = null;
        final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        if (null != manager)
        {
            final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (null != processes)
            {
                // Finds this process by matching its pid against the running app processes.
                for (final ActivityManager.RunningAppProcessInfo processInfo : processes)
                {
                    if (processInfo.pid == pid)
                    {
                        runningProcessInfo = processInfo;
                        break;
                    }
                }
            }
        }

        if (null != runningProcessInfo)
        {
            myProcess = runningProcessInfo.processName;
        }
        else
        {
            // No ActivityManager, a null process list, or no pid match all end here, and the
            // process is treated as the main one.
            Log.e(TAG, "Could not find running process for " + pid);
            return true;
        }
        
        return myProcess.equals(mainProcess);
    }

    public static ThreadPoolExecutor getThreadPoolExecutor()
    {
        if (sThreadPoolExecutor == null)
        {
            synchronized (Threads.class)
            {
                if (sThreadPoolExecutor == null)
                {
                    // Reuses AsyncTask's shared pool when it is a ThreadPoolExecutor, so no second
                    // pool is created.
                    if (AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor)
                    {
                        sThreadPoolExecutor = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
                    }
                    if (sThreadPoolExecutor == null)
                    {
                        final int availThreads = Runtime.getRuntime().availableProcessors();
                        // Fallback sizing, for example 4 processors gives 5 core threads and 9 at
                        // most, idle threads time out after 1 second, and the queue holds 64
                        // tasks; when the queue and all threads are full, CallerRunsPolicy runs
                        // the task on the submitting thread.
                        sThreadPoolExecutor = new ThreadPoolExecutor(1 + availThreads,
                            availThreads * 2 + 1,
                            1L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.CallerRunsPolicy());
                    }
                }
            }
        }
        return sThreadPoolExecutor;
    }

    public static <T> List<Future<T>> invokeAll(Callable<T>... tasks)
            throws InterruptedException
    {
        final ThreadPoolExecutor executor = getThreadPoolExecutor();
        // Blocks until every task finishes, and returns futures in the same order as the tasks.
        return executor.invokeAll(Arrays.asList(tasks));
    }
}
