/*
 * Background service that calls WebLogger's sendStat on a Timer thread while it runs. The timer
 * starts in onCreate and is cancelled in onDestroy. START_NOT_STICKY means the platform will not
 * restart the service after killing it, so sending resumes only when something starts it again,
 * such as a new Logger.
 */
package ru.pelraro.reco.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class LoggerService extends Service {

    final String LOG_TAG = "LOGGER_SERVICE";

    private Timer mTimer;
    private SendStatTimerTask mSendStatTimerTask;

    public LoggerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        mSendStatTimerTask = new SendStatTimerTask(this);
        // The first run comes after 100 ms, then once every 2 * 60 * 1000 = 120000 ms.
        mTimer.schedule(mSendStatTimerTask, 100, 2 * 60 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    class SendStatTimerTask extends TimerTask {

        Context mContext;

        public SendStatTimerTask(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            WebLogger.getInstance(mContext).sendStat(null);
        }
    }
}
