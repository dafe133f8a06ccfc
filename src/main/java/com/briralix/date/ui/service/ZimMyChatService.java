/*
 * A bound service that does no work of its own and stays alive while a client is bound; onBind
 * hands every client the same empty Binder.
 */
package com.briralix.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 首页以 BIND_AUTO_CREATE 绑定的服务；代码里除了绑定期间保持运行没有别的事。
 */
public class ZimMyChatService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
