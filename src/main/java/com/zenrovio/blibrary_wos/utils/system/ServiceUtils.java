/*
 * Reports whether a given Service class shows up among the running services that ActivityManager
 * returns, by comparing fully qualified class names.
 */
package com.zenrovio.blibrary_wos.utils.system;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

/**
 * 判断Service是否运行的工具类
 */
public class ServiceUtils {

    /**
     * @param serviceClass 目标服务
     * @return 服务是否正在运行
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        // Reads at most 1000 entries, and the loop goes through all of them even after a match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(1000)) {
            if (TextUtils.equals(service.service.getClassName(), serviceClass.getName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

}
