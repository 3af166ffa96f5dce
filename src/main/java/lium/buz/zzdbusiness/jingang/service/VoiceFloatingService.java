/*
 * A service whose lifetime is the floating window's. onCreate shows the window and registers for
 * bus events; onDestroy unregisters, hides the window and clears isStart. Events from the call
 * screen drive it on the main thread: show and hide requests, the call state, each second's time
 * text, and the request to stop. Because the state event is sticky, a state posted before the
 * service started is delivered as soon as it registers.
 */
package lium.buz.zzdbusiness.jingang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lium.buz.zzdbusiness.FloatWindow;
import lium.buz.zzdbusiness.event.FinishFloatingServiceEvent;
import lium.buz.zzdbusiness.event.StartFloatViewEvent;
import lium.buz.zzdbusiness.jingang.event.CallPhoneStatEvent;
import lium.buz.zzdbusiness.jingang.event.CallPhoneTimeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the voice call's floating window while the call screen is in the background. Started by
 * CallAudioActivity; StartFloatViewEvent shows or hides the window, FinishFloatingServiceEvent
 * ends the service. The window shows the call state, then the call time.
 */
public class VoiceFloatingService extends Service {

    /** Whether the service runs; CallAudioActivity then only posts StartFloatViewEvent. */
    public static boolean isStart;

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is static, so it reflects the single running instance; it is set here and
        // cleared in onDestroy.
        isStart = true;
        // The window is shown before registering, so a sticky state event delivered during
        // register finds it visible and sets its text.
        FloatWindow.getInstance(this).show();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses any binding.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartFloatViewEvent(StartFloatViewEvent event) {
        if (event.isShow()) {
            FloatWindow.getInstance(this).show();
        } else {
            FloatWindow.getInstance(this).hide();
        }
    }

    /**
     * Sticky: the last state posted before register is replayed at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCallPhoneStatEvent(CallPhoneStatEvent event) {
        switch (event.getCallStat()) {
            case WAIT:
            case INVITED:
                FloatWindow.getInstance(this).setText("等待接听");
                break;
            case CONNECTED:
                FloatWindow.getInstance(this).setText("通话中");
                break;
            // Other states leave the window's current text as it is.
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPhoneTimeEvent(CallPhoneTimeEvent event) {
        // Overwrites the state text on every tick, so once the call runs the window shows the
        // elapsed time.
        FloatWindow.getInstance(this).setText(event.getCallTimeStr());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishFloatingServiceEvent(FinishFloatingServiceEvent event) {
        // stopSelf leads to onDestroy, which does the cleanup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Unregistering before hiding means no later show event can bring the window back after
        // the service is gone.
        EventBus.getDefault().unregister(this);
        FloatWindow.getInstance(this).hide();
        isStart = false;
        super.onDestroy();
    }
}
