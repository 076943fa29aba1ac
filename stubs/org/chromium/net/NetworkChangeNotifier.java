// Stand-in for the browser host's org.chromium.net.NetworkChangeNotifier: the connection state from Android's ConnectivityManager, and its changes.
package org.chromium.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.chromium.base.ContextUtils;
import org.chromium.base.ObserverList;

public class NetworkChangeNotifier {
    public interface ConnectionTypeObserver {
        void onConnectionTypeChanged(int connectionType);
    }

    private static final ObserverList<ConnectionTypeObserver> sObservers = new ObserverList<>();
    private static Context sContext;
    private static int sConnectionType;
    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int connectionType = getConnectionType();
            if (connectionType == sConnectionType) return;
            sConnectionType = connectionType;
            for (ConnectionTypeObserver observer : sObservers) {
                observer.onConnectionTypeChanged(connectionType);
            }
        }
    };

    /**
     * Asks ConnectivityManager on each call, rather than reading the cached sConnectionType as
     * Chromium's notifier does.
     */
    public static boolean isOnline() {
        return getConnectionType() != ConnectionType.CONNECTION_NONE;
    }

    public static void addConnectionTypeObserver(ConnectionTypeObserver observer) {
        if (sContext != ContextUtils.getApplicationContext()) {
            sContext = ContextUtils.getApplicationContext();
            sConnectionType = getConnectionType();
            sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        sObservers.addObserver(observer);
    }

    public static void removeConnectionTypeObserver(ConnectionTypeObserver observer) {
        sObservers.removeObserver(observer);
    }

    private static int getConnectionType() {
        NetworkInfo info = ((ConnectivityManager) ContextUtils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return ConnectionType.CONNECTION_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return ConnectionType.CONNECTION_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) return ConnectionType.CONNECTION_ETHERNET;
        // Mobile and any other networks all give CONNECTION_UNKNOWN here, whereas Chromium's
        // notifier tells cellular generations and Bluetooth apart.
        return ConnectionType.CONNECTION_UNKNOWN;
    }
}
