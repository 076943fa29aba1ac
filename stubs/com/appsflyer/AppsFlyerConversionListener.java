// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener: nothing calls its callbacks, so it has none.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
