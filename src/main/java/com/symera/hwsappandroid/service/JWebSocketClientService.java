/*
 * Bound service whose only job is to hand clients a LocalBinder, from which they get this service
 * instance directly; it keeps no other state of its own.
 */
package com.symera.hwsappandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JWebSocketClientService extends Service {

    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 返回给客户端的Binder
     */
    public class LocalBinder extends Binder {
        public JWebSocketClientService getService() {
            // 返回当前Service对象
            return JWebSocketClientService.this;
        }
    }
}
