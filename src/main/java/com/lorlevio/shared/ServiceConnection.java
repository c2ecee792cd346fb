package com.lorlevio.shared;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Class that is notified when a service is attached and detached from a client.
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    // A weak reference to the ServiceConnectionCallback.
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    /**
     * Creates a ServiceConnection.
     *
     * @param connectionCallback The ServiceConnectionCallback to notify.
     */
    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        // A weak reference keeps this connection from holding the callback alive; once it is
        // collected, connect and disconnect events are dropped.
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // Null if the callback was already garbage collected, and the event is then ignored.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceDisconnected();
    }
}
