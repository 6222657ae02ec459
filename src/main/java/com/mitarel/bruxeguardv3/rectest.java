/*
 * Shows a "Stress Check" notification for each broadcast this receiver gets, asks the main module
 * to show its stress panel, and schedules itself to fire again after a set interval, so the
 * reminders repeat. On the first broadcast of the process, onReceive builds the shared processBA
 * and runs global setup. It then raises receiver_receive, which leads to _receiver_receive. The
 * static processBA and firstTime last across broadcasts while the process lives.
 * _showsimplenotification relies on processBA, so it can run only after onReceive has set it.
 */
package com.mitarel.bruxeguardv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class rectest  extends android.content.BroadcastReceiver {

	static rectest mostCurrent;
	public static BA processBA;
	private ReceiverHelper _receiver;
    /**
     * Stays true only until the first broadcast of the process has been raised.
     */
    private static boolean firstTime = true;

    public static Class<?> getObject() {
        return rectest.class;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
        // processBA is null only on the first broadcast after the process starts, so the setup
        // below runs once per process.
        if (processBA == null) {
            if (BA.isShellModeRuntimeCheck(processBA = new anywheresoftware.b4a.BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "com.mitarel.bruxeguardv3.rectest"))) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }

            try {
                // Any failure in the main module's global setup is rethrown, which ends this
                // broadcast before the event is raised.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads this class's subs into processBA, which the raiseEvent below dispatches
            // through.
            processBA.loadHtSubs(this.getClass());

        }
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.mitarel.bruxeguardv3.rectest", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rectest) Receive " + (firstTime ? "(first time)" : "") + " ***");
        // Wraps the Android Intent so the handler gets it as an IntentWrapper along with the
        // first-time flag.
        processBA.raiseEvent(null, "receiver_receive", firstTime, (anywheresoftware.b4a.objects.IntentWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), intent)));
        firstTime = false;
	}

    public static int _interval_seconds = 0;
    public static int _notification_alert = 0;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public rectest2 _rectest2 = null;
    public starter _starter = null;
    public foregroundservice _foregroundservice = null;
    public bluetooth_background _bluetooth_background = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;
    
	/**
	 * Sets the defaults used by the scheduling and notification code.
	 */
	public static String  _process_globals() throws Exception{
        
        _notification_alert = 103;
        _interval_seconds = 60;  // Check every 60 seconds.
        return "";
    }

    public static String  _receiver_receive(boolean FirstTime, anywheresoftware.b4a.objects.IntentWrapper Intent1) throws Exception {
        _showsimplenotification();
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, main.getObject(), "ShowStressPanel", anywheresoftware.b4a.keywords.Common.True);
        // Reschedules this same receiver at now plus _interval_seconds*1000 ms, for example
        // 60*1000 = 60000 ms when the interval is 60.
        anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA, "rectest", anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_interval_seconds*1000), true);

        return "";
    }
    
     public static String  _showsimplenotification() throws Exception  {
        anywheresoftware.b4a.objects.NotificationWrapper n = new anywheresoftware.b4a.objects.NotificationWrapper();
        n.Initialize();
        n.setIcon("icon");
        String currentTime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
        n.SetInfoNew(processBA, BA.ObjectToCharSequence("Stress Check"), BA.ObjectToCharSequence("Reminder at: " + currentTime), main.getObject());
        // The fixed ID means each new reminder replaces the last one instead of stacking.
        n.Notify(_notification_alert);
        anywheresoftware.b4a.keywords.Common.LogImpl("212124167", "Notification shown at: " + currentTime, 0);
        return "";
    }
}
