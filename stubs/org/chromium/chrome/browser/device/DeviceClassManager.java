// Stand-in for the browser host's DeviceClassManager: the device's features; this build has no fullscreen.
package org.chromium.chrome.browser.device;

public class DeviceClassManager {
    private static DeviceClassManager sInstance;

    public boolean mEnableFullscreen;

    public static DeviceClassManager getInstance() {
        if (sInstance == null) sInstance = new DeviceClassManager();
        return sInstance;
    }
}
