// Stand-in for the MyTracker SDK's CampaignReceiver: logs the campaign intent it is handed.
package com.my.tracker.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CampaignReceiver", "onReceive " + intent + " " + intent.getExtras());
    }
}
