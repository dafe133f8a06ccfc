/*
 * A started service that does no work of its own; onStartCommand returns START_STICKY, so the
 * system recreates it after killing it.
 */
package com.briralix.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 首页用 startService 启动、onResume 时检查是否在运行的后台服务；代码里除了保持运行没有别的事。
 */
public class ZimHeartService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
