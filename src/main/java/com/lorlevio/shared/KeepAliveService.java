/*
 * Returns the same static Binder to every client and does no work; only the binding itself
 * matters.
 */
package com.lorlevio.shared;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by the Custom Tabs browser while a tab shows, so that the app's process is kept.
 */
public class KeepAliveService extends Service {
    private static final Binder sBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return sBinder;
    }
}
