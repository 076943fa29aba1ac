// Stand-in for the browser host's org.chromium.net.ConnectionType: the connection kinds NetworkChangeNotifier reports.
package org.chromium.net;

public class ConnectionType {
    public static final int CONNECTION_UNKNOWN = 0;
    public static final int CONNECTION_ETHERNET = 1;
    public static final int CONNECTION_WIFI = 2;
    public static final int CONNECTION_NONE = 6;
}
