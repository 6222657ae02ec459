/*
 * Handles a broadcast by deciding whether to post a high-importance "Stress Check" notification
 * and ask Main to show its stress panel. It then books the next wake-up at a random time 30 to 60
 * minutes ahead. onReceive builds the shared BA once per process and runs Main's process-global
 * setup. It then raises receiver_receive, which runs _receiver_receive with the wrapped intent.
 * Static fields carry the last and next popup times between broadcasts. A popup needs an hour from
 * 8 to 19, a hidden panel, and at least _mininterval since the last popup.
 */
package com.mitarel.bruxeguardv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class rectest2 extends BroadcastReceiver {
	/**
	 * Set on every broadcast; _receiver_receive and _shownotification read its _main field to
	 * reach Main's class.
	 */
	static rectest2 mostCurrent;
    public static BA processBA;
    private ReceiverHelper _receiver;	
    
    
    public static int _notification_alert = 0;
    public static int _mininterval = 0;
    public static int _maxinterval = 0;
    /**
     * Milliseconds since the epoch; 0 means no popup yet in this process, which passes the
     * interval check.
     */
    public static long _lastpopuptime = 0L;
    public static long _nextpopuptime = 0L;
    /**
     * Static, so it is true only for the first broadcast of the process and is cleared after
     * dispatch.
     */
    private static boolean firstTime = true;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.mitarel.bruxeguardv3.main _main = null;
public com.mitarel.bruxeguardv3.rectest _rectest = null;
public com.mitarel.bruxeguardv3.starter _starter = null;
public com.mitarel.bruxeguardv3.foregroundservice _foregroundservice = null;
public com.mitarel.bruxeguardv3.bluetooth_background _bluetooth_background = null;
public com.mitarel.bruxeguardv3.b4xcollections _b4xcollections = null;
public com.mitarel.bruxeguardv3.xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return rectest2.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// Runs only once per process; later broadcasts reuse processBA.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.mitarel.bruxeguardv3.rectest2");
			if (BA.isShellModeRuntimeCheck(processBA)) {
        processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Sets every module's process globals, including the intervals, before the event
				// fires; any failure aborts the broadcast as a RuntimeException.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
		}
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {

			processBA.raiseEvent2(null, true, "CREATE", true, "com.mitarel.bruxeguardv3.rectest2", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);

		}
        processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (rectest2) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper _wrapper = new IntentWrapper();
		_wrapper.setObject(intent);
		processBA.raiseEvent(null, "receiver_receive", firstTime, _wrapper);
	
		firstTime = false;
	}
public static String  _cancelnotifalert() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
// Uses the same ID, 103, that _shownotification posts with, so it removes that alert.
_notif.Cancel(_notification_alert);
anywheresoftware.b4a.keywords.Common.LogImpl("212386308","Alert notification cancelled",0);
return "";
}
public static String  _process_globals() throws Exception{
_notification_alert = (int) (103);
// 30*60*1000 = 1,800,000 ms and 60*60*1000 = 3,600,000 ms, both within int range.
_mininterval = (int) (30*60*1000);
_maxinterval = (int) (60*60*1000);
_lastpopuptime = (long) (0);
_nextpopuptime = (long) (0);
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent1) throws Exception{
try { 
long _currenttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
int _hour1 = anywheresoftware.b4a.keywords.Common.DateTime.GetHour((long) (_currenttime));
// The +1 makes the upper bound reachable; for example, now + 2,700,000 schedules the next run 45
// minutes later. It is computed before the checks, so a run is booked whether or not a popup
// shows.
_nextpopuptime = (long) (_currenttime+anywheresoftware.b4a.keywords.Common.Rnd(_mininterval,(int) (_maxinterval+1)));
// True when the stress panel is not already on screen (or its state can't be checked)
boolean _panelhidden = anywheresoftware.b4a.keywords.Common.True;
try { 
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,"Main","IsStressPanelVisible")) { 
_panelhidden = anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","IsStressPanelVisible",(Object)(anywheresoftware.b4a.keywords.Common.False))));
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17); 
anywheresoftware.b4a.keywords.Common.LogImpl("212255248","Panel check error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
// On error the panel counts as hidden, so a failed check does not block the popup.
_panelhidden = anywheresoftware.b4a.keywords.Common.True;
 };
// Popups are only allowed between 08:00 and 20:00
boolean _isintimewindow = (_hour1>=8 && _hour1<20);
// Example: last popup at 10:00 and now 10:20 gives 1,200,000 < 1,800,000, so the popup is skipped.
boolean _isintervalsatisfied = (_lastpopuptime==0 || (_currenttime-_lastpopuptime)>=_mininterval);
if (_isintimewindow && _panelhidden && _isintervalsatisfied) { 
_shownotification(_currenttime,_nextpopuptime);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"ShowStressPanel",anywheresoftware.b4a.keywords.Common.True);
// Updated only when a popup shows, so skipped broadcasts do not restart the interval.
_lastpopuptime = (long) (_currenttime);
anywheresoftware.b4a.keywords.Common.LogImpl("212255260","Popup shown at "+anywheresoftware.b4a.keywords.Common.DateTime.Time((long) (_currenttime)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("212255261","Popup shown - Window:"+BA.ObjectToString(_isintimewindow)+" Pnl strees Show:"+BA.ObjectToString(_panelhidden)+" Interval:"+BA.ObjectToString(_isintervalsatisfied),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("212255263","Popup skipped - Window:"+BA.ObjectToString(_isintimewindow)+" Pnl strees Show:"+BA.ObjectToString(_panelhidden)+" Interval:"+BA.ObjectToString(_isintervalsatisfied),0);
 };
// Each broadcast books the next one at _nextpopuptime, keeping the chain of wake-ups going.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,"rectest2",(long)(_nextpopuptime),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e35) {
			processBA.setLastException(e35); 
anywheresoftware.b4a.keywords.Common.LogImpl("212255270","Receiver Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
// On any failure, it retries 30 minutes from now so the chain does not stop.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,"rectest2",(long)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mininterval),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _shownotification(long _currenttime,long _nextpopuptime) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize2(_notif.IMPORTANCE_HIGH);
_notif.setIcon("icon");
// Example: 2,759,999 ms / 60000 = 45.99…, which the cast truncates to 45 minutes.
int _waittime = (int) ((_nextpopuptime-_currenttime)/(double)60000);
String _waitmsg = "Next in "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_waittime))+" minutes";
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("Stress Check"),BA.ObjectToCharSequence("Time to relax! Next notification coming soon"),(Object)(mostCurrent._main.getObject()));
// Reusing ID 103 replaces an earlier alert rather than adding another.
_notif.Notify(_notification_alert);
anywheresoftware.b4a.keywords.Common.LogImpl("212320780","Notification: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_currenttime)))+", Next: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_waitmsg)),0);
return "";
}
}
