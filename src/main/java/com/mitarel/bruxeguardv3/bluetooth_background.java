/*
 * Runs as an Android service that holds two BLE managers: manager1 talks to an EMG sensor device,
 * and manager3 talks to a heart-rate device. BLE events arrive through the _manager1_* and
 * _manager3_* handlers, which decode characteristic bytes and keep the latest readings in static
 * fields. While the main activity is not paused, the handlers pass results to it through CallSub,
 * and they can also append CSV rows to a report file. A 10-second no-data timer watches the
 * heart-rate link and disconnects and rescans when it goes quiet. An unexpected EMG disconnect
 * starts a looping alarm sound that runs until _connected is true again. The Android lifecycle
 * methods create the shared processBA once per process and route create, start and destroy into
 * service_create, service_start and service_destroy.
 */
package com.mitarel.bruxeguardv3;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

/**
 * Android service whose state is almost all static and process-wide; mostCurrent points at the
 * live instance between onCreate and onDestroy, so service_create and service_start, which read
 * mostCurrent._service, can only work while an instance exists.
 */
public class bluetooth_background extends android.app.Service {
	/**
	 * Receiver that turns a broadcast into a start of this service, carrying the received intent
	 * inside the start intent under the extra "b4a_internal_intent" instead of delivering it
	 * directly.
	 */
	public static class bluetooth_background_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (bluetooth_background) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, bluetooth_background.class);
			// A null broadcast intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * When true, every EMG packet decoded in _datooriginal appends four rows to the report file
     * through _guardar, one per sample.
     */
    public static boolean _activocheckguardar;
    /**
     * Target file for _guardar rows in the XUI default folder; process_globals sets it to
     * tblRecords.csv, which is a different file from the Report.csv header written by
     * _creararchivo.
     */
    public static String _archivoreporte = "";
    /**
     * Holds "1" or "0" from the packet-interval check in _datooriginal and goes into each CSV row
     * and the map sent to main; it stays at its last value while the sampling frequency is not 8,
     * 16 or 32.
     */
    public static String _buffer_enabled = "";
    public static boolean _connected;
    /**
     * Holds mixed values: device-id keys map to info maps from _manager3_deviceconnected, one
     * fixed key maps to a device id string, and the fixed device-name key maps to the info map
     * written by _manager3_connected.
     */
    public static Map _connecteddevices;
    public static String _connectedname = "";
    /**
     * Ids of heart-rate devices already picked in _manager3_devicefound; an id stored here is not
     * connected again until one of the disconnect methods clears the map.
     */
    public static Map _connectedpolar;
    public static List _connectedservices;
    public static String _currentdevicepolarid = "";
    /**
     * Last raw adapter state from _manager1_statechanged; _currentstatetext has a label only for
     * powered off, powered on and unsupported.
     */
    public static int _currentstate;
    public static String _currentstatetext = "";
    public static String _devicemacid = "";
    public static String _devicerssi = "";
    public static String _drinking = "";
    public static String _eating = "";
    public static String _emg_pc_mvc = "";
    public static String _emg_raw = "";
    public static String _heart_rate_measurement = "";
    public static String _heart_rate_service = "";
    public static int _heartrate;
    /**
     * Accepted heart rates in arrival order; this class only adds to it, one entry per reading in
     * the 31 to 219 range.
     */
    public static List _heartrates;
    /**
     * Time of the last heart-rate notification batch; the no-data tick compares it with now, and
     * service_create and _scan3 reset it so a new session gets a full 10 s before the watchdog
     * reacts.
     */
    public static long _lastdatareceived;
    public static long _lastupdatetime;
    public static Phone.PhoneWakeState _lock;
    /**
     * manager1 serves the EMG device and manager3 the heart-rate device; service_create binds them
     * to the event prefixes Manager1 and Manager3, which route their events to the matching
     * methods below.
     */
    public static BleManager2 _manager1;
    public static BleManager2 _manager3;
    /**
     * While true, each no-data tick ends without checking data; _scan3 sets it back to false.
     */
    public static boolean _manualdisconnect;
    /**
     * Id of the foreground notification (1 from process_globals), separate from
     * _notification_eguard (102), so the two can be updated or cancelled on their own.
     */
    public static int _nid;
    /**
     * 10 s watchdog on the heart-rate link: _scan3 and _disconnectfrompolar enable it,
     * _manualdisconnectfrompolar and service_create disable it.
     */
    public static Timer _nodatatimer;
    public static int _notification_eguard;
    public static String _other_desc = "";
    public static String _packet_counter = "";
    /**
     * Screen wake state that the disconnect alarm loop takes once per round and releases after the
     * EMG device reconnects.
     */
    public static Phone.PhoneWakeState _pantalla;
    /**
     * CSV generator used for both the header and data rows; service_create initializes it, so rows
     * can only be written after the service has been created.
     */
    public static csvparser _parser;
    public static String _reading_index = "";
    /**
     * Milliseconds per beat derived from _heartrate, or -1 when no reading exists yet or the
     * watchdog reset it.
     */
    public static int _rrvalue;
    public static String _sleeping = "";
    /**
     * Two separate players that both load soundError.mp3 on first use; only _sonidoerror is driven
     * by the repeating alarm.
     */
    public static MediaPlayerWrapper _sonidoadvertencia;
    public static MediaPlayerWrapper _sonidoerror;
    public static String _stresslevel = "";
    /**
     * Millisecond times of the current and previous EMG packets; _tiempoanterior at 0 means no
     * packet has arrived yet, so the first interval comes out as about 0.
     */
    public static long _tiempoactual;
    public static long _tiempoanterior;
    /**
     * Reason for the next EMG disconnect: "Usuario" or "Conectar" gives a silent notice, and "" or
     * any other text starts the alarm. _manager1_connected resets it to "".
     */
    public static String _tipodedesconexion = "";
    /**
     * Peak value as text that _calculosdatosmvc divides by, so it must parse as a nonzero number;
     * the default is "1".
     */
    public static String _txtpeak = "";
    /**
     * Sampling frequency and gain as decimal text, parsed from the settings characteristic. Every
     * EMG conversion parses _valuegain, so it starts at "1".
     */
    public static String _valuefrecuency = "";
    public static String _valuegain = "";
    public static B4XViewWrapper.XUI _xui;
    static bluetooth_background mostCurrent;
	/**
	 * Shared BA context created by the first onCreate of the process and reused by later
	 * instances; the static subs pass it to CallSub, Sleep and WaitFor.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bluetooth_background.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The process-level setup runs once per process; a later instance in the same process
        // finds processBA set and only rebinds _service and processBA.service.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.mitarel.bruxeguardv3", "com.mitarel.bruxeguardv3.bluetooth_background");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main.initializeProcessGlobals by reflection, so the globals of every
                // module exist before any event is raised here; any failure aborts creation with a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs by name, so raiseEvent("service_create") and the htSubs
            // lookup in handleStart can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.mitarel.bruxeguardv3.bluetooth_background", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it now; otherwise the
        // runnable queued in onStartCommand raises it just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bluetooth_background) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Lets any registered hooks see the lifecycle step after the service_create handling.
        processBA.runHook("oncreate", this, null);
		                
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart forwards to onStartCommand with flags and start id set to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper accepts the start it runs handleStart itself; if it returns false, create
        // and start are deferred together in one runnable, which keeps service_create ahead of
        // service_start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bluetooth_background) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	    // START_NOT_STICKY: if the system kills the process, the service is not recreated until
	    // something starts it again.
	    return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (bluetooth_background) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // service_start may be declared with or without an intent parameter; the parameter
            // count of the reflected method decides whether the wrapped intent is built and
            // passed.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    /**
     * Android calls this when a foreground service reaches its time limit; it is passed on as
     * service_timeout with a map holding the start id.
     */
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (bluetooth_background) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
        
	}
	
	/**
	 * Raises service_destroy, which releases the partial wake lock, before clearing
	 * processBA.service and mostCurrent, so the handler still sees a live service.
	 */
	@Override
    
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (bluetooth_background) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Binding is not offered, so clients can only start the service.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public rectest _rectest = null;
public rectest2 _rectest2 = null;
public starter _starter = null;
public foregroundservice _foregroundservice = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Writes UTF-8 text in append mode and returns "" like the other string subs. With _addnewline the
 * CRLF goes before the content, not after it: appending "a" with false and then "b" with true
 * leaves "a\r\nb" in the file.
 */
public static String  _appendtotextfile(String _dir,String _filename,String _content,boolean _addnewline) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _bytes = null;
if (_addnewline) { 
_content = anywheresoftware.b4a.keywords.Common.CRLF+_content;};
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// append mode
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.True);
_bytes = _content.getBytes("utf8");
_out.WriteBytes(_bytes,(int) (0),_bytes.length);
_out.Close();
return "";
}
/**
 * Converts a raw sample to text in three steps: format it with one decimal, multiply by 0.2885,
 * then divide by _valuegain and format to at most one decimal without grouping. Example: 1200 with
 * gain "2" gives 346.2, then 173.1, returned as "173.1". parseDouble throws if _valuegain is not
 * numeric text.
 */
public static String  _calculosdatosmicrovolt(long _valor) throws Exception{
double _microvolt = 0;
_microvolt = Double.parseDouble(BA.NumberToString(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_valor,(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False))*0.2885));
_microvolt = Double.parseDouble(BA.NumberToString(_microvolt/(double)(Double.parseDouble(_valuegain))));
return anywheresoftware.b4a.keywords.Common.NumberFormat2(_microvolt,(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
}

/**
 * Expresses the value as a percentage of _txtpeak, with at most one decimal; an empty input
 * returns "1". Example: "173.1" with a peak of "346.2" gives "50", and with the default peak "1"
 * it gives "17310".
 */
public static String  _calculosdatosmvc(String _mv) throws Exception{
if ((_mv).equals("")) { 
return BA.NumberToString(1);};
return anywheresoftware.b4a.keywords.Common.NumberFormat2((Double.parseDouble(_mv)/(double)Double.parseDouble(_txtpeak))*100,(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
}

/**
 * Cancels only the notification posted under _notification_eguard (102); the foreground
 * notification under _nid stays.
 */
public static String  _cancelnotifeguard() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.Cancel(_notification_eguard);
anywheresoftware.b4a.keywords.Common.LogImpl("213762564","eGUARD notification cancelled",0);
return "";
}

/**
 * Writes the semicolon-separated header to Report.csv in the XUI default folder only when that
 * file does not exist yet, so repeated calls do not add more headers.
 */
public static String  _creararchivo() throws Exception{
String _row = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_xui.getDefaultFolder(),"Report.csv")==anywheresoftware.b4a.keywords.Common.False) { 
_row = _crearfilaencabezado(";");
_appendtotextfile(_xui.getDefaultFolder(),"Report.csv",_row,anywheresoftware.b4a.keywords.Common.False);
};
return "";
}

/**
 * Builds the three-column header as a single CSV row from csvparser, using the given delimiter.
 */
public static String  _crearfilaencabezado(String _delimiter) throws Exception{
String[] _firstline = null;
_firstline = new String[]{"ID","PACK COUNTER","HEX STRING"};
// the parser expects a list of rows, each row a string array
return _parser._generatestring(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_firstline)}),_delimiter);
}

/**
 * Starts a device info map with Connected set to False and Services set to Null; callers fill in
 * the services or replace the map.
 */
public static anywheresoftware.b4a.objects.collections.Map  _createdeviceinfo(String _name,String _id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _deviceinfo = null;
_deviceinfo = new anywheresoftware.b4a.objects.collections.Map();
_deviceinfo.Initialize();
_deviceinfo.Put((Object)("Name"),(Object)(_name));
_deviceinfo.Put((Object)("Id"),(Object)(_id));
_deviceinfo.Put((Object)("Connected"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_deviceinfo.Put((Object)("Services"),anywheresoftware.b4a.keywords.Common.Null);
return _deviceinfo;
}

/**
 * Builds a notification that shows the given text as its body and opens main when tapped, posts
 * it, and returns the wrapper so callers can post it again.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _texto) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
// A low-importance notification channel. Notify posts it under the fixed eGuard id 102. Callers
// may post the same object again under another id.
_notification.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_notification.setIcon("icon");
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence("eGuard App..."),BA.ObjectToCharSequence(_texto),(Object)(main.getObject()));
_notification.Notify(_notification_eguard);
return _notification;
}

/**
 * Decodes one EMG packet given as hex text with two characters per byte. It needs at least 40
 * characters: the four samples are the 4-character fields at offsets 4, 12, 20 and 28, and the
 * packet counter is the 8-character field at 32. Shorter non-empty input throws, and empty input
 * returns at once.
 */
public static String  _datooriginal(String _datahexa) throws Exception{
boolean _mainpaused = false;
String _sample0_hex = "";
String _sample1_hex = "";
String _sample2_hex = "";
String _sample3_hex = "";
String _packet_counter_hex = "";
long _sample0_dec = 0L;
long _sample1_dec = 0L;
long _sample2_dec = 0L;
long _sample3_dec = 0L;
long _packetcounter_dec = 0L;
long _intervalo = 0L;
anywheresoftware.b4a.objects.collections.Map _datos = null;
String _valoruvformateado = "";
String _valmvccalibrado = "";
// main's pause state is read first; while main is paused the packet is still timed and optionally
// saved, and only the map for main is skipped.
_mainpaused = anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject());
if (_datahexa.length()==0) { 
return "";};
_sample0_hex = _datahexa.substring((int) (4),(int) (8));
_sample1_hex = _datahexa.substring((int) (12),(int) (16));
_sample2_hex = _datahexa.substring((int) (20),(int) (24));
_sample3_hex = _datahexa.substring((int) (28),(int) (32));
_packet_counter_hex = _datahexa.substring((int) (32),(int) (40));
_sample0_dec = anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_sample0_hex,(int) (16));
_sample1_dec = anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_sample1_hex,(int) (16));
_sample2_dec = anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_sample2_hex,(int) (16));
_sample3_dec = anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_sample3_hex,(int) (16));
_packetcounter_dec = anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_packet_counter_hex,(int) (16));
// The time format is process-wide, so this also changes what DateTime.Time returns elsewhere,
// including the date log text in _manager3_dataavailable.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
_tiempoactual = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_tiempoanterior==0L) { 
_tiempoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getNow();};
// milliseconds since the previous packet
_intervalo = _tiempoactual-_tiempoanterior;
_tiempoanterior = _tiempoactual;
// Flags packets that arrive faster than the period expected for the frequency: under 250 ms at 8,
// under 150 ms at 16, under 100 ms at 32. Example: at frequency "16" a 120 ms gap gives "1" and a
// 200 ms gap gives "0"; any other frequency leaves the flag as it was.
if ((_valuefrecuency).equals(BA.NumberToString(8))) { 
_buffer_enabled = BA.ObjectToString((Object)((_intervalo<250L) ? 1 : 0));};
if ((_valuefrecuency).equals(BA.NumberToString(16))) { 
_buffer_enabled = BA.ObjectToString((Object)((_intervalo<150L) ? 1 : 0));};
if ((_valuefrecuency).equals(BA.NumberToString(32))) { 
_buffer_enabled = BA.ObjectToString((Object)((_intervalo<100L) ? 1 : 0));};
if (_activocheckguardar) { 
// All four rows share the packet counter and differ by reading index 0 to 3.
_guardar(BA.NumberToString(_sample0_dec),BA.NumberToString(0),_packetcounter_dec);
_guardar(BA.NumberToString(_sample1_dec),BA.NumberToString(1),_packetcounter_dec);
_guardar(BA.NumberToString(_sample2_dec),BA.NumberToString(2),_packetcounter_dec);
_guardar(BA.NumberToString(_sample3_dec),BA.NumberToString(3),_packetcounter_dec);
};
if (anywheresoftware.b4a.keywords.Common.Not(_mainpaused)) { 
// Only sample 0 is converted to microvolts and MVC for main; the four raw samples go into the map
// unchanged.
_valoruvformateado = _calculosdatosmicrovolt(_sample0_dec);
_valmvccalibrado = _calculosdatosmvc(_valoruvformateado);
_datos = new anywheresoftware.b4a.objects.collections.Map();
_datos.Initialize();
_datos.Put((Object)("valueHexadecimal"),(Object)(_datahexa));
_datos.Put((Object)("buffer_enabled"),(Object)(_buffer_enabled));
_datos.Put((Object)("PacketCounterDec"),(Object)(_packetcounter_dec));
_datos.Put((Object)("valorUvFormateado"),(Object)(_valoruvformateado));
_datos.Put((Object)("valMVCCalibrado"),(Object)(_valmvccalibrado));
_datos.Put((Object)("sample0Dec"),(Object)(_sample0_dec));
_datos.Put((Object)("sample1Dec"),(Object)(_sample1_dec));
_datos.Put((Object)("sample2Dec"),(Object)(_sample2_dec));
_datos.Put((Object)("sample3Dec"),(Object)(_sample3_dec));
_datos.Put((Object)("valMiliSegundos"),(Object)(_intervalo));
// CallSubNew2 runs main's DatoOriginal with the map while this handler waits, so slow work there
// delays the next packet.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"DatoOriginal",(Object)(_datos));
};
return "";
}

/**
 * Drops the heart-rate link and forgets the device: it clears the current id and the seen-ids map,
 * so the next scan can pick the same device again, notifies main, and turns the no-data timer on
 * so the watchdog keeps trying to reconnect. With no current id it only logs.
 */
public static String  _disconnectfrompolar() throws Exception{
if ((_currentdevicepolarid).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215859715","Disconnecting from Polar: "+_currentdevicepolarid,0);
_manager3.Disconnect();
_currentdevicepolarid = "";
_connectedpolar.Clear();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarDesconectado");
_nodatatimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("215859722","No device currently connected.",0);
 };
return "";
}
/**
 * Only logs: it walks _connecteddevices and reports, for each entry whose Name matches the
 * heart-rate device name, whether Connected is True.
 */
public static String  _discoverservices() throws Exception{
String _id = "";
anywheresoftware.b4a.objects.collections.Map _deviceinfo = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.keywords.Common.LogImpl("215597569","Starting service discovery...",0);
if (_connecteddevices.getSize()>0) { 
group2 = _connecteddevices.Keys();
index2 = 0;
groupLen2 = group2.getSize();
for (;index2 < groupLen2;index2++) {
_id = BA.ObjectToString(group2.Get(index2));
_deviceinfo = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_connecteddevices.Get(_id))));
if (_deviceinfo.Get((Object)("Connected")).equals((Object)(anywheresoftware.b4a.keywords.Common.True)) && _deviceinfo.Get((Object)("Name")).equals((Object)("Polar H10"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215597579","Device Polar H10 is connected.",0);
 }else if(_deviceinfo.Get((Object)("Name")).equals((Object)("Polar H10"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215597594","Polar H10 is not connected.",0);
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("215597598","No devices are connected.",0);
 };
return "";
}
/**
 * Looks up the device id that _manager3_deviceconnected stored under its fixed key and, if one is
 * present, enables notifications on the standard Heart Rate Measurement characteristic (service
 * 0x180D, characteristic 0x2A37) through manager3.
 */
public static String  _enableheartratenotify() throws Exception{
String _deviceid = "";
_deviceid = BA.ObjectToString(_connecteddevices.Get((Object)("PolarH10")));
if (_deviceid== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215269891","Polar H10 not found in connectedDevices.",0);
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("215269898","Enabling notify on Heart Rate Measurement (device: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_deviceid))+")...",0);
_manager3.SetNotify("0000180d-0000-1000-8000-00805f9b34fb","00002a37-0000-1000-8000-00805f9b34fb",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds one 12-column comma-separated row: counter, reading index, microvolts, MVC percent, the
 * four activity labels, buffer flag, stress level, latest heart rate and RR value. It appends the
 * row with a leading newline to _archivoreporte and also updates _reading_index and
 * _packet_counter.
 */
public static String  _guardar(String _sampledec,String _indice,long _packetcounter) throws Exception{
String _measuredvalue = "";
String _mvcvalue = "";
String _count = "";
String _heartratetext = "";
String _rrtext = "";
String[] _fila = null;
String _row = "";
// The sample arrives as decimal text and is parsed back to a long, so any fractional part is cut
// off before conversion.
_measuredvalue = _calculosdatosmicrovolt((long)(Double.parseDouble(_sampledec)));
_mvcvalue = _calculosdatosmvc(_measuredvalue);
_reading_index = _indice;
_count = BA.NumberToString(_packetcounter);
_packet_counter = _count;
_heartratetext = BA.NumberToString(_heartrate);
_rrtext = BA.NumberToString(_rrvalue);
// The heart rate and RR columns come from the latest manager3 data, or -1 when none has arrived or
// the watchdog reset them.
_fila = new String[]{_packet_counter,_reading_index,_measuredvalue,_mvcvalue,_eating,_drinking,_sleeping,_other_desc,_buffer_enabled,_stresslevel,_heartratetext,_rrtext};
_row = _parser._generatestring(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fila)}),",");
_appendtotextfile(_xui.getDefaultFolder(),_archivoreporte,_row,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Requests the RSSI of the EMG device and returns a wrapper at once; the caller waits for it to
 * complete, which yields a map with Success and RSSI taken from the RssiAvailable event.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _levelsignal() throws Exception{
ResumableSub_LevelSignal rsub = new ResumableSub_LevelSignal(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 issues the read and suspends in WaitFor; the event resumes the sub in state 1 with
 * result holding the success flag and the RSSI.
 */
public static class ResumableSub_LevelSignal extends BA.ResumableSub {
public ResumableSub_LevelSignal(bluetooth_background parent) {
this.parent = parent;
}
bluetooth_background parent;
boolean _success = false;
double _rssi = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_manager1.ReadRemoteRssi();
anywheresoftware.b4a.keywords.Common.WaitFor("manager1_rssiavailable", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_success = (Boolean) result[0];
_rssi = (Double) result[1];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Success"),(Object)(_success),(Object)("RSSI"),(Object)(_rssi)}));
return;

            }
        }
    }
}
/**
 * Marks the EMG link as up, stores its services and clears _tipodedesconexion, so the next
 * disconnect counts as unexpected unless a reason is set first; ResultadoConexion(True) is queued
 * to main only while main is not paused.
 */
public static String  _manager1_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("214680066","Connected",0);
_connected = anywheresoftware.b4a.keywords.Common.True;
_connectedservices = _services;
_tipodedesconexion = "";
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"ResultadoConexion",anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Handles a batch of characteristic values from the EMG device, keyed by UUID. Device Information
 * and Battery values are decoded as text or hex and sent to their own subs in main while main is
 * active; the custom UUIDs carry settings, counters and EMG packets.
 */
public static String  _manager1_dataavailable(String _servicetemp,anywheresoftware.b4a.objects.collections.Map _datatemp) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _conv = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
String _charid = "";
byte[] _data = null;
String _batterylevel = "";
String _manufacturer = "";
String _model = "";
String _serialnumber = "";
String _hardwarerevisionnumber = "";
String _firmwarerevisionnumber = "";
String _softwarerevisionnumber = "";
String _encodedstring = "";
// refresh the foreground notification at most every 10 seconds
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastupdatetime+10*1000) { 
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification = _createnotification(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// _createnotification already posted this under id 102; posting it under _nid as well updates the
// foreground notification with the current time.
_notification.Notify(_nid);
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_conv = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
group3 = _datatemp.Keys();
index3 = 0;
groupLen3 = group3.getSize();
for (;index3 < groupLen3;index3++) {
_charid = BA.ObjectToString(group3.Get(index3));
_data = (byte[])(_datatemp.Get((Object)(_charid)));
// The battery level is sent to main as hex text of the raw bytes, not as a number.
if ((_charid).equals("00002a19-0000-1000-8000-00805f9b34fb")) {
_batterylevel = _conv.HexFromBytes(_data);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValBattery",(Object)(_batterylevel));};
 };
if ((_charid).equals("00002a29-0000-1000-8000-00805f9b34fb")) {
_manufacturer = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValManufacturer",(Object)(_manufacturer));};
 };
if ((_charid).equals("00002a24-0000-1000-8000-00805f9b34fb")) {
_model = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValModelNumber",(Object)(_model));};
 };
if ((_charid).equals("00002a25-0000-1000-8000-00805f9b34fb")) {
_serialnumber = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValSerialNumber",(Object)(_serialnumber));};
 };
if ((_charid).equals("00002a27-0000-1000-8000-00805f9b34fb")) {
_hardwarerevisionnumber = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValHardwareRev",(Object)(_hardwarerevisionnumber));};
 };
if ((_charid).equals("00002a26-0000-1000-8000-00805f9b34fb")) {
_firmwarerevisionnumber = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValFirmwareRev",(Object)(_firmwarerevisionnumber));};
 };
if ((_charid).equals("00002a28-0000-1000-8000-00805f9b34fb")) {
_softwarerevisionnumber = anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_data.length,"utf8");
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValSoftwareRev",(Object)(_softwarerevisionnumber));};
 };
if ((_charid).equals("9990deed-ada1-4373-8a6d-911ad9c50ffd")) {
_encodedstring = _conv.HexFromBytes(_data);
anywheresoftware.b4a.keywords.Common.LogImpl("214090317","Settings: "+_encodedstring,0);
// Frequency and gain change only while main is active; settings that arrive while it is paused
// leave the old values. Example: settings starting with hex "1002" give frequency "16" and gain
// "2"; the text needs at least four hex characters.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ValSettings",(Object)(_encodedstring));
// first byte: sampling frequency, second byte: gain
_valuefrecuency = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_encodedstring.substring((int) (0),(int) (2)),(int) (16)));
_valuegain = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_encodedstring.substring((int) (2),(int) (4)),(int) (16)));
 };
 };
if ((_charid).equals("9990feef-ada1-4373-8a6d-911ad9c50ffd")) {
_encodedstring = _conv.HexFromBytes(_data);
anywheresoftware.b4a.keywords.Common.LogImpl("214090330","value2: "+_encodedstring,0);
 };
if ((_charid).equals("9990eeee-ada1-4373-8a6d-911ad9c50ffd")) {
_encodedstring = _conv.HexFromBytes(_data);
// An empty value returns from the whole handler, so keys later in the same batch are not
// processed.
if (_encodedstring.equals("")) { 
return "";};
// The first 4 bytes hold a total reading count and the fifth byte the sample count of this packet;
// both are only logged.
anywheresoftware.b4a.keywords.Common.LogImpl("214090341","Total ADC Readings: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_encodedstring.substring((int) (0),(int) (8)),(int) (16))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("214090345","Number of samples in this packet: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_encodedstring.substring((int) (8),(int) (10)),(int) (16))),0);
 };
if ((_charid).equals("9990beef-ada1-4373-8a6d-911ad9c50ffd")) {
_encodedstring = _conv.HexFromBytes(_data);
if (_encodedstring.equals("")) { 
return "";};
// Packets whose first sample field (hex characters 4 to 8, at most 65535) is above 10000 are
// dropped before decoding; for example "2AF8" is 11000 and is dropped.
if (anywheresoftware.b4a.keywords.Common.Bit.ParseLong(_encodedstring.substring((int) (4),(int) (8)),(int) (16))>10000) { 
return "";
 };
_datooriginal(_encodedstring);
 };
 }
;
return "";
}
/**
 * Every device found is logged, but only names starting with the fixed prefix are sent to main's
 * ListDevicesBLE, as a Name, ID and RSSI map, and only while main is active.
 */
public static String  _manager1_devicefound(String _namedevice,String _iddevice,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
anywheresoftware.b4a.objects.collections.Map _deviceinfo = null;
anywheresoftware.b4a.keywords.Common.LogImpl("214024708","Found: "+"Name="+_namedevice+", ID="+_iddevice+", RSSI = "+BA.NumberToString(_rssi)+", "+BA.ObjectToString(_advertisingdata),0);
if (((_namedevice.startsWith("MR EMG")))) { 
_deviceinfo = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Name"),(Object)(_namedevice),(Object)("ID"),(Object)(_iddevice),(Object)("RSSI"),(Object)(_rssi)});
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ListDevicesBLE",(Object)(_deviceinfo));};
};
return "";
}
/**
 * Marks the EMG link as down and reacts to _tipodedesconexion: the two listed reasons give a
 * silent ResultadoConexion(False), and any other reason gives DesconectadoAuto plus the alarm
 * loop.
 */
public static String  _manager1_disconnected() throws Exception{
_pantalla.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_pantalla.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.LogImpl("214614533",_tipodedesconexion,0);
_connected = anywheresoftware.b4a.keywords.Common.False;
// An empty disconnect type counts as unexpected and starts the alarm. It then also falls through
// to the else branch, which tells main but starts no second alarm loop.
if ((_tipodedesconexion).equals("")) { 
_playsonidoerror();};
if ((_tipodedesconexion).equals("Usuario") || (_tipodedesconexion).equals("Conectar")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"ResultadoConexion",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("214614548","Disconnected sin Sonido"+_tipodedesconexion,0);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"DesconectadoAuto",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("214614551","DesconectadoAuto - Sonido "+_tipodedesconexion,0);
if (anywheresoftware.b4a.keywords.Common.Not((_tipodedesconexion).equals(""))) { 
_playsonidoerror();};
 };
return "";
}
public static void  _manager1_rssiavailable(boolean _success,double _rssi) throws Exception{
}
/**
 * Records the new adapter state; states other than the three listed keep the previous text.
 */
public static String  _manager1_statechanged(int _state) throws Exception{
if (_state==_manager1.STATE_POWERED_OFF) { 
_currentstatetext = "POWERED OFF";
 }else if(_state==_manager1.STATE_POWERED_ON) { 
_currentstatetext = "POWERED ON";
 }else if(_state==_manager1.STATE_UNSUPPORTED) { 
_currentstatetext = "UNSUPPORTED";
 };
_currentstate = _state;
return "";
}
public static void  _manager1_writecomplete(String _characteristic,int _status) throws Exception{
}
/**
 * Logs byte 1 of a measurement as the bpm value, which needs at least two bytes of data.
 */
public static String  _manager3_characteristicchanged(String _serviceid,String _charid,byte[] _data) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("215204353","Notification from Service: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_serviceid))+", Char: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_charid)),0);
if ((_charid).equals("00002a37-0000-1000-8000-00805f9b34fb")) {
anywheresoftware.b4a.keywords.Common.LogImpl("215204357","Heart Rate: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Bit.And((int) (_data[(int) (1)]),(int) (0xff))))+" bpm",0);
 };
return "";
}
/**
 * Adds an entry under the fixed device-name key with a placeholder id, replaced on every connect,
 * and attaches the discovered services. It then logs statuses through _state3changed and tells
 * main, while main is active, that the device was found.
 */
public static String  _manager3_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
anywheresoftware.b4a.objects.collections.Map _deviceinfo = null;
anywheresoftware.b4a.keywords.Common.LogImpl("215728641","Connected to Polar H10",0);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarLabelHRFound");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarLabelIconHR");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("215728651","Services discovered during connection: "+BA.ObjectToString(_services),0);
_connecteddevices.Put((Object)("Polar H10"),(Object)(_createdeviceinfo("Polar H10","Polar H10 ID").getObject()));
_deviceinfo = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_connecteddevices.Get((Object)("Polar H10")))));
_deviceinfo.Put((Object)("Services"),(Object)(_services.getObject()));
_connecteddevices.Put((Object)("Polar H10"),(Object)(_deviceinfo.getObject()));
_state3changed();
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(main.getObject()),"ActualizarlblHRFound",(Object)(anywheresoftware.b4a.keywords.Common.True));};
return "";
}
/**
 * Parses standard Heart Rate Measurement notifications: byte 0 holds the flags and byte 1 the rate
 * in bpm. Each batch, valid or not, refreshes _lastdatareceived, which keeps the no-data watchdog
 * quiet.
 */
public static String  _manager3_dataavailable(String _servid,anywheresoftware.b4a.objects.collections.Map _dataavailable) throws Exception{
anywheresoftware.b4a.BA.IterableList group14;
int index14;
int groupLen14;
String _charid = "";
byte[] _value = null;
byte _flags = 0;
anywheresoftware.b4a.objects.collections.List _rrintervals = null;
int _bytesptr = 0;
int _rrrawvalue = 0;
double _rrinterval = 0;
int _nrrintervals = 0;
int _k = 0;
String _datelog = "";
_lastdatareceived = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
group14 = _dataavailable.Keys();
index14 = 0;
groupLen14 = group14.getSize();
for (;index14 < groupLen14;index14++) {
_charid = BA.ObjectToString(group14.Get(index14));
_value = (byte[])(_dataavailable.Get((Object)(_charid)));
if ((_charid).equals("00002a37-0000-1000-8000-00805f9b34fb")) {
// _heartrate takes the new value before the range check, so a rejected reading such as 25 or 230
// still replaces the previous one; 72 passes the check.
_heartrate = anywheresoftware.b4a.keywords.Common.Bit.And((int) (_value[(int) (1)]),(int) (0xff));
// only plausible heart rates are used
if (_heartrate>30 && _heartrate<220) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarLabelBPM");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarIconHeart");
 };
_flags = _value[(int) (0)];
// bit 4 of the flags: RR intervals present
if (anywheresoftware.b4a.keywords.Common.Bit.And((int) (_flags),(int) (0x10))!=0) { 
_rrintervals = new anywheresoftware.b4a.objects.collections.List();
_rrintervals.Initialize();
// bit 0 of the flags: heart rate stored as 16 bits
_bytesptr = (int) ((anywheresoftware.b4a.keywords.Common.Bit.And((int) (_flags),(int) (0x01))!=0) ? (3) : (2));
// RR values follow as 16-bit little-endian pairs in units of 1/1024 s and are converted to ms.
// Example: bytes 0x00 0x04 give a raw value of 1024, which is 1000 ms, and a raw value of 819
// gives about 799.8 ms. The loop stops when fewer than two bytes remain.
while (_bytesptr+1<_value.length) {
_rrrawvalue = (int) (anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.And((int) (0xff),(int) (_value[_bytesptr])),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(anywheresoftware.b4a.keywords.Common.Bit.And((int) (0xff),(int) (_value[_bytesptr+1])),(int) (8))));
_rrinterval = ((double)_rrrawvalue/(double)1024)*1000;
_rrintervals.Add((Object)(_rrinterval));
_bytesptr = (int) (_bytesptr+2);
 }
;
_nrrintervals = _rrintervals.getSize();
{
final int step49 = 1;
final int limit49 = (int) (_nrrintervals-1);
_k = (int) (0) ;
for (;_k <= limit49 ;_k = _k + step49 ) {
BA.ObjectToNumber(_rrintervals.Get(_k));
 }
};
 };
// _rrvalue comes from the rate, not from the RR bytes, and the int cast truncates: 60000/75 gives
// 800 ms and 60000/70 gives 857.
_rrvalue = (int) (60000.0/(double)_heartrate);
anywheresoftware.b4a.keywords.Common.LogImpl("216252971","BPM: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_heartrate))+", RR: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rrvalue))+" ms",0);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())==false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarLabelRR");
 };
_datelog = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0))+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0))+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_heartrates.Add((Object)(_heartrate));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("216252989","Ignored invalid Heart Rate: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_heartrate)),0);
 };
 };
 }
;
return "";
}
/**
 * Stores a connected device under its id with Connected set to True. For the heart-rate device
 * name it also stores the id under the fixed key that _enableheartratenotify and
 * _manager3_servicesdiscovered look up, then runs the logging discovery pass.
 */
public static String  _manager3_deviceconnected(String _devname,String _devid) throws Exception{
anywheresoftware.b4a.objects.collections.Map _deviceinfo = null;
anywheresoftware.b4a.keywords.Common.LogImpl("215400961","[Connected] "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devname))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devid)),0);
_deviceinfo = new anywheresoftware.b4a.objects.collections.Map();
_deviceinfo.Initialize();
_deviceinfo.Put((Object)("Name"),(Object)(_devname));
_deviceinfo.Put((Object)("Id"),(Object)(_devid));
_deviceinfo.Put((Object)("Connected"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_connecteddevices.Put((Object)(_devid),(Object)(_deviceinfo.getObject()));
if (_devname.startsWith("Polar H10")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215400972","Connected to Polar H10",0);
_connecteddevices.Put((Object)("PolarH10"),(Object)(_devid));
_discoverservices();
};
return "";
}
/**
 * Connects to the first matching device not yet in _connectedpolar: it records the device, makes
 * it current and stops the scan before connecting. Later sightings of the same id are ignored
 * until the map is cleared.
 */
public static String  _manager3_devicefound(String _namedevice,String _iddevice,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("215794177","[Polar] Found: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_namedevice))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_iddevice))+", RSSI = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rssi)),0);
if (_namedevice.startsWith("Polar H10") && _connectedpolar.ContainsKey((Object)(_iddevice))==anywheresoftware.b4a.keywords.Common.False) {
_connectedpolar.Put((Object)(_iddevice),(Object)(_createdeviceinfo(_namedevice,_iddevice).getObject()));
_currentdevicepolarid = _iddevice;
anywheresoftware.b4a.keywords.Common.LogImpl("215794183","currentDevicePolarId: "+_currentdevicepolarid,0);
_manager3.StopScan();
anywheresoftware.b4a.keywords.Common.LogImpl("215794185","Connecting to Polar H10...",0);
_manager3.Connect(_iddevice);
};
return "";
}
/**
 * Only notifies main; the current id, the seen-ids map and the timer stay as they are.
 */
public static String  _manager3_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("216056322","Disconnected",0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarDesconectado");
return "";
}
/**
 * Compares the uppercased service id with "180D" and looks for "2A37" in the characteristics, so
 * it matches only when the ids are reported in that short form; on a match it reads the service
 * and enables notifications.
 */
public static String  _manager3_serviceavailable(String _serviceid,anywheresoftware.b4a.objects.collections.List _characteristics) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("216121857","[Polar] Service available: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_serviceid)),0);
if (_serviceid.toUpperCase().equals(_heart_rate_service) && _characteristics.IndexOf((Object)(_heart_rate_measurement))>-1) {
_manager3.ReadData(_heart_rate_service);
_manager3.SetNotify(_heart_rate_service,_heart_rate_measurement,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("216121862","Notification enabled for Heart Rate Measurement",0);
 };
return "";
}
/**
 * Logs every discovered service, then enables heart-rate notifications only when the device id
 * equals the id stored under the fixed key.
 */
public static String  _manager3_servicesdiscovered(String _deviceid,anywheresoftware.b4a.objects.collections.List _services) throws Exception{
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("215335425","[Services Discovered] For: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_deviceid)),0);
{
final int step4 = 1;
final int limit4 = (int) (_services.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("215335428","- Service UUID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(BA.ObjectToString(_services.Get(_i)))),0);
 }
};
if (_connecteddevices.ContainsKey((Object)("PolarH10"))==anywheresoftware.b4a.keywords.Common.True && (_connecteddevices.Get((Object)("PolarH10"))).equals((Object)(_deviceid))) {
anywheresoftware.b4a.keywords.Common.LogImpl("215335432","Enabling notification for Heart Rate Measurement characteristic...",0);
_manager3.SetNotify("0000180d-0000-1000-8000-00805f9b34fb","00002a37-0000-1000-8000-00805f9b34fb",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Does the same as _disconnectfrompolar except that the no-data timer is turned off, so no
 * automatic reconnect follows.
 */
public static String  _manualdisconnectfrompolar() throws Exception{
if ((_currentdevicepolarid).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215925250","Manually disconnecting from Polar: "+_currentdevicepolarid,0);
_manager3.Disconnect();
_currentdevicepolarid = "";
_connectedpolar.Clear();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarDesconectado");
_nodatatimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("215925257","No device currently connected.",0);
 };
return "";
}
/**
 * Each timer tick starts a new resumable instance, which runs to its end or its first Sleep before
 * returning.
 */
public static void  _nodatatimer_tick() throws Exception{
ResumableSub_noDataTimer_Tick rsub = new ResumableSub_noDataTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Stops if _manualdisconnect is set. Otherwise, if more than 10 s have passed since the last
 * heart-rate data, it sets both readings to -1, disconnects, waits 200 ms and rescans through
 * _scan3. Example: data last seen 12 s ago triggers a reconnect, 9 s ago does nothing.
 */
public static class ResumableSub_noDataTimer_Tick extends BA.ResumableSub {
public ResumableSub_noDataTimer_Tick(bluetooth_background parent) {
this.parent = parent;
}
bluetooth_background parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
if (_manualdisconnect==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastdatareceived>10*1000) { 
this.state = 9;
}break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("216187396","No data in the last 10 seconds. Reconnecting...",0);
_heartrate = -1;
_rrvalue = -1;
_disconnectfrompolar();
// _scan3 resets _lastdatareceived after this pause, so the next tick sees fresh time instead of
// reconnecting again at once.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (200));
this.state = 11;
return;
case 11:
this.state = 10;
_scan3();
break;

case 10:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Plays the warning player once from the start, loading the asset on first use.
 */
public static String  _playsonidoadvertencia() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_sonidoadvertencia.IsInitialized())) { 
_sonidoadvertencia.Initialize();
_sonidoadvertencia.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundError.mp3");
};
_sonidoadvertencia.setPosition((int) (0));
_sonidoadvertencia.Play();
return "";
}
/**
 * Starts the alarm loop; the caller gets control back at the loop's first Sleep while the loop
 * keeps running on its own.
 */
public static void  _playsonidoerror() throws Exception{
ResumableSub_PlaySonidoError rsub = new ResumableSub_PlaySonidoError(null);
rsub.resume(processBA, null);
}
/**
 * States 1 and 3 load the player on first use, state 7 checks _connected, and states 6 and 8 to 13
 * make one alarm round.
 */
public static class ResumableSub_PlaySonidoError extends BA.ResumableSub {
public ResumableSub_PlaySonidoError(bluetooth_background parent) {
this.parent = parent;
}
bluetooth_background parent;
anywheresoftware.b4a.phone.Phone _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_sonidoerror.IsInitialized())) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_sonidoerror.Initialize();
_sonidoerror.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundError.mp3");
anywheresoftware.b4a.keywords.Common.LogImpl("214417924","sonidoError.IsInitialized",0);
break;

case 4:
this.state = 7;
break;

// Loops from state 4 while the device is disconnected. Each round plays the sound at volume 100
// for 20 s, at 75 for 20 s, then starts it again at 15. Once connected again, the screen keep-alive
// that each round takes is released.
case 7:
// keep alerting until the device is connected again
this.state = -1;
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
_pantalla.ReleaseKeepAlive();
}break;

// One round sleeps 400 ms, 400 ms, 20 s, 400 ms, 20 s and 400 ms, so _connected is checked again
// only about 41.6 s later; the last replay at volume 15 keeps going into the next check.
case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("214417928","Pantalla - KeepAlive(True)",0);
_pantalla.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (400));
this.state = 8;
return;
case 8:
this.state = 4;
_sonidoerror.setPosition((int) (0));
_sonidoerror.Play();
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (400));
this.state = 9;
return;
case 9:
this.state = 4;
_p = new anywheresoftware.b4a.phone.Phone();
// Setting the volume of the music stream also shows the volume UI.
_p.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (100),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (20*1000));
this.state = 10;
return;
case 10:
this.state = 4;
_sonidoerror.Pause();
_p = new anywheresoftware.b4a.phone.Phone();
_p.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (75),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (400));
this.state = 11;
return;
case 11:
this.state = 4;
_sonidoerror.setPosition((int) (0));
_sonidoerror.Play();
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (20*1000));
this.state = 12;
return;
case 12:
this.state = 4;
_sonidoerror.Pause();
_p = new anywheresoftware.b4a.phone.Phone();
_p.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (15),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (400));
this.state = 13;
return;
case 13:
this.state = 4;
_sonidoerror.setPosition((int) (0));
_sonidoerror.Play();
break;

            }
        }
    }
}
/**
 * Sets the defaults: -1 marks a missing heart rate or RR value, and gain "1" and peak "1" keep the
 * conversions from failing before settings arrive. The collections created here are initialized in
 * service_create.
 */
public static String  _process_globals() throws Exception{
_nid = (int) (1);
_lastupdatetime = 0L;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_manager1 = new anywheresoftware.b4a.objects.BleManager2();
_currentstate = 0;
_currentstatetext = "UNKNOWN";
_connected = false;
_connectedname = "";
_devicemacid = "";
_devicerssi = "";
_connectedservices = new anywheresoftware.b4a.objects.collections.List();
_notification_eguard = (int) (102);
_parser = new csvparser();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_valuegain = BA.NumberToString(1);
_valuefrecuency = "";
_tiempoactual = (long) (0);
_tiempoanterior = (long) (0);
_packet_counter = "";
_reading_index = "";
_emg_raw = "";
_emg_pc_mvc = "";
_buffer_enabled = "";
_activocheckguardar = anywheresoftware.b4a.keywords.Common.False;
_eating = "";
_drinking = "";
_sleeping = "";
_other_desc = "";
_stresslevel = "";
_archivoreporte = "tblRecords.csv";
_txtpeak = "1";
_tipodedesconexion = "";
_sonidoerror = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_sonidoadvertencia = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_pantalla = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_heart_rate_service = "180D";
_heart_rate_measurement = "2A37";
_manager3 = new anywheresoftware.b4a.objects.BleManager2();
_connectedpolar = new anywheresoftware.b4a.objects.collections.Map();
_connecteddevices = new anywheresoftware.b4a.objects.collections.Map();
_heartrates = new anywheresoftware.b4a.objects.collections.List();
_currentdevicepolarid = "";
_lastdatareceived = 0L;
_nodatatimer = new anywheresoftware.b4a.objects.Timer();
_manualdisconnect = false;
_heartrate = (int) (-1);
_rrvalue = (int) (-1);
return "";
}
/**
 * Reads the battery level once and, 100 ms later, enables notifications on it; both results arrive
 * in _manager1_dataavailable as hex text.
 */
public static void  _readbattery() throws Exception{
ResumableSub_ReadBattery rsub = new ResumableSub_ReadBattery(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ReadBattery extends BA.ResumableSub {
public ResumableSub_ReadBattery(bluetooth_background parent) {
this.parent = parent;
}
bluetooth_background parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_manager1.ReadData2("0000180f-0000-1000-8000-00805f9b34fb","00002a19-0000-1000-8000-00805f9b34fb");
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
_manager1.SetNotify("0000180f-0000-1000-8000-00805f9b34fb","00002a19-0000-1000-8000-00805f9b34fb",anywheresoftware.b4a.keywords.Common.True);
break;

            }
        }
    }
}
/**
 * Requests one EMG packet read; the value arrives through _manager1_dataavailable and goes on to
 * _datooriginal.
 */
public static String  _readdata_uv() throws Exception{
_manager1.ReadData2("9990f00d-ada1-4373-8a6d-911ad9c50ffd","9990beef-ada1-4373-8a6d-911ad9c50ffd");
return "";
}
/**
 * Queues reads of six standard Device Information values; each one arrives separately in
 * _manager1_dataavailable and goes to its own sub in main.
 */
public static String  _readhardwareinfo() throws Exception{
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a24-0000-1000-8000-00805f9b34fb");
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a25-0000-1000-8000-00805f9b34fb");
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a26-0000-1000-8000-00805f9b34fb");
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a27-0000-1000-8000-00805f9b34fb");
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a28-0000-1000-8000-00805f9b34fb");
_manager1.ReadData2("0000180a-0000-1000-8000-00805f9b34fb","00002a29-0000-1000-8000-00805f9b34fb");
anywheresoftware.b4a.keywords.Common.LogImpl("215138823","Read Hardware Info...",0);
return "";
}
/**
 * Reads the settings characteristic, from which _manager1_dataavailable takes the frequency and
 * gain.
 */
public static String  _readsettings() throws Exception{
_manager1.ReadData2("9990f00d-ada1-4373-8a6d-911ad9c50ffd","9990deed-ada1-4373-8a6d-911ad9c50ffd");
return "";
}
/**
 * Starts a heart-rate scan session: it clears the manual flag, resets the data time so the
 * watchdog allows a full 10 s, and turns the timer on.
 */
public static String  _scan3() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("215466501","Scanning for Polar H10...",0);
_manualdisconnect = anywheresoftware.b4a.keywords.Common.False;
_lastdatareceived = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_nodatatimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// no service filter: scans for all devices
_manager3.Scan2((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on service creation: it initializes the parser and both managers with their event prefixes,
 * takes the partial wake lock and initializes the collections. It also creates the 10 s watchdog
 * timer, which stays disabled until _scan3 or _disconnectfrompolar enables it.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_parser._initialize(processBA);
_manager1.Initialize(processBA,"Manager1");
// keeps the CPU running while the screen is off, until service_destroy
anywheresoftware.b4a.phone.Phone.PhoneWakeState.PartialLock(processBA);
_manager3.Initialize(processBA,"Manager3");
_connectedpolar.Initialize();
_heartrates.Initialize();
_connecteddevices.Initialize();
_lastdatareceived = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_nodatatimer.Initialize(processBA,"noDataTimer",(long) (10000));
_nodatatimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Releases the partial wake lock taken in service_create.
 */
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
return "";
}
/**
 * Each start puts the service in the foreground under _nid, with a notification showing
 * placeholder text until the data handler refreshes it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification = _createnotification("...");
mostCurrent._service.StartForeground(_nid,(android.app.Notification)(_notification.getObject()));
return "";
}
/**
 * Waits _delayms, then logs; after the first Sleep it runs on its own, apart from the caller.
 */
public static void  _startscandelayed(int _delayms) throws Exception{
ResumableSub_StartScanDelayed rsub = new ResumableSub_StartScanDelayed(null,_delayms);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartScanDelayed extends BA.ResumableSub {
public ResumableSub_StartScanDelayed(bluetooth_background parent,int _delayms) {
this.parent = parent;
this._delayms = _delayms;
}
bluetooth_background parent;
int _delayms;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,_delayms);
this.state = 2;
return;
case 2:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("215990786","Starting scan to reconnect...",0);
break;

case 1:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Logs the adapter state and a status text built per entry in _connecteddevices, calling main's
 * ActualizarConectado for each entry whose Connected is not True; it initializes the map if
 * needed, and an empty map only logs the state.
 */
public static String  _state3changed() throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
String _deviceid = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
String _devicestatus = "";
anywheresoftware.b4a.keywords.Common.LogImpl("215663106","currentStateText:"+_currentstatetext,0);
if (anywheresoftware.b4a.keywords.Common.Not(_connecteddevices.IsInitialized())) { 
_connecteddevices.Initialize();
 };
if (_connecteddevices.getSize()>0) { 
_devicestatus = "";
group1 = _connecteddevices.Keys();
index1 = 0;
groupLen1 = group1.getSize();
for (;index1 < groupLen1;index1++) {
_deviceid = BA.ObjectToString(group1.Get(index1));
_d = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_connecteddevices.Get((Object)(_deviceid)))));
if (_d.ContainsKey((Object)("Connected"))==anywheresoftware.b4a.keywords.Common.True && _d.Get((Object)("Connected")).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_devicestatus = _devicestatus+BA.ObjectToString(_d.Get((Object)("Name")))+" Not Connected. ";
anywheresoftware.b4a.keywords.Common.LogImpl("215663121","State3Changed: "+_devicestatus,0);
 }else {
_devicestatus = _devicestatus+BA.ObjectToString(_d.Get((Object)("Name")))+" connected. ";
anywheresoftware.b4a.keywords.Common.LogImpl("215663125","State3Changed: "+_devicestatus,0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(main.getObject()),"ActualizarConectado");
 };
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("215663130","State3Changed - DeviceStatus: "+_devicestatus,0);
 };
return "";
}
/**
 * Writes the byte[] under "value" to the "servicio" and "caracteristica" ids on the EMG device and
 * completes with the status from the WriteComplete event; the caller must supply all three keys.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _write(anywheresoftware.b4a.objects.collections.Map _info) throws Exception{
ResumableSub_Write rsub = new ResumableSub_Write(null,_info);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 writes and suspends in WaitFor; state 1 unpacks the characteristic and status from the
 * event and returns the status.
 */
public static class ResumableSub_Write extends BA.ResumableSub {
public ResumableSub_Write(bluetooth_background parent,anywheresoftware.b4a.objects.collections.Map _info) {
this.parent = parent;
this._info = _info;
}
bluetooth_background parent;
anywheresoftware.b4a.objects.collections.Map _info;
String _servicio = "";
String _caracteristica = "";
byte[] _value = null;
String _characteristic = "";
int _status = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_servicio = BA.ObjectToString(_info.Get((Object)("servicio")));
_caracteristica = BA.ObjectToString(_info.Get((Object)("caracteristica")));
_value = (byte[])(_info.Get((Object)("value")));
_manager1.WriteData(_servicio,_caracteristica,_value);
anywheresoftware.b4a.keywords.Common.WaitFor("manager1_writecomplete", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_characteristic = (String) result[0];
_status = (Integer) result[1];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_status);
return;

            }
        }
    }
}
}
