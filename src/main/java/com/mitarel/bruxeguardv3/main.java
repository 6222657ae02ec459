/*
 * Drives the home screen: it builds the layout and side menu once the view is measured, and starts
 * the Bluetooth service and the database on the first create only. Button and check-box handlers
 * write their choices into bluetooth_background's static fields and call its subs. The service and
 * the receivers call back into the public subs here to fill labels, so every sub reaches the
 * visible activity through the static mostCurrent. processBA, the process-globals flag and isFirst
 * are shared by the whole process and outlive each activity instance.
 */
package com.mitarel.bruxeguardv3;

import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * The launcher activity: lays out the home screen and its side menu, starts the Bluetooth service,
 * opens the database and shows what the service and the receivers hand to it.
 */
public class main extends android.app.Activity {
	/**
	 * Reassigned in onCreate and onResume so the static subs always write to the instance now on
	 * screen.
	 */
	public static main mostCurrent;
	/**
	 * Created by the first activity of the process and reused by every later one; the tests null
	 * it to simulate a new process.
	 */
	public static BA processBA;
	/**
	 * Guards initializeProcessGlobals so that module globals, including the managersqlite
	 * instance, are built at most once per process.
	 */
	static boolean processGlobalsRun = false;
	/**
	 * True only for the first Activity_Create of the process; later recreations pass false, so the
	 * service and database are not started again.
	 */
	static boolean isFirst = true;

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// One BA per process; the process globals of every module run once, before the first sub.
		if (processBA == null) {
			// Uses the application context, not this activity, so the BA can outlive any single
			// activity instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.mitarel.bruxeguardv3", "com.mitarel.bruxeguardv3.main");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		_activity = new FrameLayout(this);
		setContentView(_activity);
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		// Activity_Create runs once the content view has been laid out, so 100%x and 100%y are its size.
		_activity.post(new Runnable() {
			public void run() {
				processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
				// Cleared only after the event has run, so Activity_Create itself still sees the
				// first-time value.
				isFirst = false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		BA.LogInfo("** Activity (main) Resume **");
		// Tells the BA the activity can receive events again; onPause sets the opposite flag.
		processBA.setActivityPaused(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
		// isFinishing separates a user close from a pause caused by a configuration change.
		processBA.setActivityPaused(true);
	}

	/**
	 * Runs the process globals of main, rectest, rectest2 and bluetooth_background, in that order.
	 */
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			// Set before the calls, so a failure part way through does not run the globals a
			// second time.
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				rectest._process_globals();
				rectest2._process_globals();
				bluetooth_background._process_globals();
			} catch (Exception e) {
				// Checked exceptions from the subs are wrapped so that callers such as onCreate
				// need not declare them.
				throw new RuntimeException(e);
			}
		}
	}

/**
 * Shared by the whole process: _process_globals creates it, but it is initialized only on the
 * first Activity_Create.
 */
public static managersqlite _sqlite = null;
public FrameLayout _activity = null;
public FrameLayout _pnlleft = null;
public FrameLayout _pnlsplash = null;
public FrameLayout _panellistble = null;
public android.widget.LinearLayout _xclvlistmodules = null;
public android.widget.ProgressBar _pbindicatorscantitle = null;
public android.widget.ProgressBar _indicatorpolarh10 = null;
public FrameLayout _pnlmoduleinfo = null;
public FrameLayout _pnlchartcalibration = null;
public FrameLayout _pnldemographic = null;
public FrameLayout _pnlstress = null;
public FrameLayout _pnlblockscreen2top = null;
public android.widget.Button _btnstoprecording = null;
public android.widget.Button _btnreceivertest2 = null;
public android.widget.Button _btnstopreceiver = null;
public android.widget.Button _bleiconhr = null;
public android.widget.CheckBox _chksaverecord = null;
public android.widget.EditText _txtactivityothers = null;
public android.widget.EditText _txtpeak = null;
public android.widget.EditText _txtrecordingid = null;
public android.widget.EditText _txtrecordingname = null;
public android.widget.EditText _txtrecordingage = null;
public android.widget.RadioButton _rdbtngenderfemale = null;
public android.widget.RadioButton _rdbtngendermale = null;
public android.widget.SeekBar _skbarstressnivel = null;
public android.widget.TextView _lblstressnivelvalue = null;
public android.widget.TextView _lblmodulemaster = null;
public android.widget.TextView _lbldatauv = null;
public android.widget.TextView _lbldatamvc = null;
public android.widget.TextView _lblpacket = null;
public android.widget.TextView _lblbattery = null;
public android.widget.TextView _lblsettingfrecuency = null;
public android.widget.TextView _lblsettinggain = null;
public android.widget.TextView _lblmanufacturername = null;
public android.widget.TextView _lblmodelnumber = null;
public android.widget.TextView _lblserialnumber = null;
public android.widget.TextView _lblhardwarerev = null;
public android.widget.TextView _lblfirmwarerev = null;
public android.widget.TextView _lblsoftwarerev = null;
public android.widget.TextView _lblhrfound = null;
public android.widget.TextView _lblbpm = null;
public android.widget.TextView _lblrr = null;
public android.widget.TextView _lbliconheart = null;
public static String  _process_globals() throws Exception{
// The object is created here but stays unopened until _initialize runs in Activity_Create.
_sqlite = new managersqlite();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
LayoutBuilder.loadLayout("home", mostCurrent._activity, processBA, mostCurrent);
// The side menu sits in its own panel over the home screen; the toolbar button shows and hides it.
mostCurrent._pnlleft = new FrameLayout(mostCurrent);
// 250 dip scaled to pixels: on the hdpi screen the tests use, Density is 1.5, so the menu is 375
// px wide; the height depends on the view already being laid out.
mostCurrent._activity.addView(mostCurrent._pnlleft, new FrameLayout.LayoutParams((int) (250 * Common.Density), mostCurrent._activity.getHeight()));
LayoutBuilder.loadLayout("homeleft", mostCurrent._pnlleft, processBA, mostCurrent);
mostCurrent._pnlleft.setVisibility(View.GONE);
if (_firsttime) { 
// Starting the service before initializing the database means the service may run before the
// database is opened.
Common.StartService(processBA, bluetooth_background.getObject());
_sqlite._initialize(processBA);
};
return "";
}
public static String  _btnlogin_click() throws Exception{
mostCurrent._pnlsplash.setVisibility(View.GONE);
return "";
}
public static String  _actoolbarlight1_click() throws Exception{
mostCurrent._pnlleft.setVisibility((mostCurrent._pnlleft.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
return "";
}
public static String  _btnbleiconstatus_click() throws Exception{
mostCurrent._panellistble.setVisibility(View.VISIBLE);
return "";
}
public static String  _panelsearchblebtnclose_click() throws Exception{
mostCurrent._panellistble.setVisibility(View.GONE);
return "";
}
public static String  _btnsearchblelist_click() throws Exception{
// Clears the previous results so that repeated scans do not list the same module twice.
mostCurrent._xclvlistmodules.removeAllViews();
// Left visible until _resultadoconexion hides it, whether or not the connection succeeds.
mostCurrent._pbindicatorscantitle.setVisibility(View.VISIBLE);
// no service filter: every module in range is reported, and DeviceFound keeps the EMG ones
bluetooth_background._manager1.Scan2((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(Common.Null))),Common.False);
return "";
}
/**
 * Called for each device the scan reports; the map must hold Name, RSSI and ID, and the text
 * reads, for example, "MR EMG 01  (-60 dBm)".
 */
public static String  _listdevicesble(anywheresoftware.b4a.objects.collections.Map _deviceinfo) throws Exception{
android.widget.Button _item = new android.widget.Button(mostCurrent);
_item.setText(BA.ObjectToString(_deviceinfo.Get((Object)("Name")))+"  ("+BA.ObjectToString(_deviceinfo.Get((Object)("RSSI")))+" dBm)");
// The tag keeps the device's raw map, so a click can hand the whole device back and the same
// button still works after a failed attempt.
_item.setTag(_deviceinfo.getObject());
_item.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		processBA.raiseEvent(v, "xclvlistmodules_itemclick", v.getTag());
	}
});
mostCurrent._xclvlistmodules.addView(_item);
return "";
}
public static String  _xclvlistmodules_itemclick(Object _value) throws Exception{
// Wraps the raw map from the button tag again so its keys can be read.
anywheresoftware.b4a.objects.collections.Map _device = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(java.util.Map)(_value)));
bluetooth_background._connectedname = BA.ObjectToString(_device.Get((Object)("Name")));
// The MAC address is stored before connecting; the demographic save and the reconnect path read it
// from here.
bluetooth_background._devicemacid = BA.ObjectToString(_device.Get((Object)("ID")));
bluetooth_background._devicerssi = BA.ObjectToString(_device.Get((Object)("RSSI")));
// A disconnect before Manager1_Connected clears this type is reported as a failed connection.
bluetooth_background._tipodedesconexion = "Conectar";
// The scan is stopped before Connect is called, not after the connection result.
bluetooth_background._manager1.StopScan();
bluetooth_background._manager1.Connect(bluetooth_background._devicemacid);
return "";
}
/**
 * Called by the service with the connection outcome; a successful connection at once asks for
 * settings and battery, which return through _valsettings and _valbattery.
 */
public static String  _resultadoconexion(boolean _conectado) throws Exception{
mostCurrent._pbindicatorscantitle.setVisibility(View.INVISIBLE);
if (_conectado) { 
// The label shows the name copied from the tapped list item, not a name read from the device.
mostCurrent._lblmodulemaster.setText(bluetooth_background._connectedname);
mostCurrent._panellistble.setVisibility(View.GONE);
bluetooth_background._readsettings();
bluetooth_background._readbattery();
 }else {
mostCurrent._lblmodulemaster.setText("No module");
 };
return "";
}
public static String  _desconectadoauto(boolean _conectado) throws Exception{
mostCurrent._lblmodulemaster.setText("Connection lost");
return "";
}
public static String  _btnstopconextion_click() throws Exception{
// Marks the disconnect as the user's own before asking for it; the tests check that this path
// never sets up the error sound.
bluetooth_background._tipodedesconexion = "Usuario";
bluetooth_background._manager1.Disconnect();
return "";
}
public static String  _datooriginal(anywheresoftware.b4a.objects.collections.Map _datos) throws Exception{
// The map keys are the ones the service fills; missing keys show through ObjectToString in the
// label.
mostCurrent._lbldatauv.setText(BA.ObjectToString(_datos.Get((Object)("valorUvFormateado")))+" \u00b5V");
mostCurrent._lbldatamvc.setText(BA.ObjectToString(_datos.Get((Object)("valMVCCalibrado")))+" %MVC");
mostCurrent._lblpacket.setText("#"+BA.ObjectToString(_datos.Get((Object)("PacketCounterDec"))));
return "";
}
public static String  _valbattery(String _hex) throws Exception{
// The hex string is parsed as base 16: a battery byte of 0x55 arrives as "55" and shows "85%".
mostCurrent._lblbattery.setText(BA.NumberToString(Common.Bit.ParseLong(_hex,(int) (16)))+"%");
return "";
}
public static String  _valmanufacturer(String _value) throws Exception{
mostCurrent._lblmanufacturername.setText("Manufacturer: "+_value);
return "";
}
public static String  _valmodelnumber(String _value) throws Exception{
mostCurrent._lblmodelnumber.setText("Model: "+_value);
return "";
}
public static String  _valserialnumber(String _value) throws Exception{
mostCurrent._lblserialnumber.setText("Serial: "+_value);
return "";
}
public static String  _valhardwarerev(String _value) throws Exception{
mostCurrent._lblhardwarerev.setText("Hardware: "+_value);
return "";
}
public static String  _valfirmwarerev(String _value) throws Exception{
mostCurrent._lblfirmwarerev.setText("Firmware: "+_value);
return "";
}
public static String  _valsoftwarerev(String _value) throws Exception{
mostCurrent._lblsoftwarerev.setText("Software: "+_value);
return "";
}
public static String  _valsettings(String _hex) throws Exception{
// first byte: sampling frequency, second byte: gain
mostCurrent._lblsettingfrecuency.setText(BA.NumberToString(Common.Bit.ParseLong(_hex.substring((int) (0),(int) (2)),(int) (16)))+" Hz");
// Needs at least four hex digits or substring throws; "0802" gives "8 Hz" and "Gain 2".
mostCurrent._lblsettinggain.setText("Gain "+BA.NumberToString(Common.Bit.ParseLong(_hex.substring((int) (2),(int) (4)),(int) (16))));
return "";
}
public static String  _btnmoduleinfo_click() throws Exception{
mostCurrent._pnlmoduleinfo.setVisibility(View.VISIBLE);
// The panel is shown first; the six device-information values arrive later through the _val subs.
bluetooth_background._readhardwareinfo();
return "";
}
public static String  _btnclosemoduleinfo_click() throws Exception{
mostCurrent._pnlmoduleinfo.setVisibility(View.GONE);
return "";
}
public static String  _btnmoduleinfodone_click() throws Exception{
mostCurrent._pnlmoduleinfo.setVisibility(View.GONE);
return "";
}
public static String  _chkreaddata_checkedchange(boolean _checked) throws Exception{
// Turns notifications on the EMG data characteristic on or off; while off, packets reach the
// screen only when the service reads them.
bluetooth_background._manager1.SetNotify("9990f00d-ada1-4373-8a6d-911ad9c50ffd","9990beef-ada1-4373-8a6d-911ad9c50ffd",_checked);
return "";
}
public static String  _chksaverecord_checkedchange(boolean _checked) throws Exception{
// The service reads this flag for each packet, so unchecking stops rows from being appended.
bluetooth_background._activocheckguardar = _checked;
// While recording, a blocking overlay and the stop button are shown; unchecking hides both again.
mostCurrent._pnlblockscreen2top.setVisibility((_checked) ? View.VISIBLE : View.GONE);
mostCurrent._btnstoprecording.setVisibility((_checked) ? View.VISIBLE : View.GONE);
return "";
}
public static String  _btnstoprecording_click() throws Exception{
// Unchecking fires _chksaverecord_checkedchange with false, which clears the recording flag and
// hides the overlay.
mostCurrent._chksaverecord.setChecked(Common.False);
return "";
}
public static String  _chkactivityeat_checkedchange(boolean _checked) throws Exception{
// Stored as the strings "1" or "0", the form in which the service writes the flag into each
// recorded row.
bluetooth_background._eating = BA.ObjectToString((Object)((_checked) ? 1 : 0));
return "";
}
public static String  _chkactivitydrink_checkedchange(boolean _checked) throws Exception{
bluetooth_background._drinking = BA.ObjectToString((Object)((_checked) ? 1 : 0));
return "";
}
public static String  _chkactivitysleep_checkedchange(boolean _checked) throws Exception{
bluetooth_background._sleeping = BA.ObjectToString((Object)((_checked) ? 1 : 0));
return "";
}
public static String  _chkactivityother_checkedchange(boolean _checked) throws Exception{
// The text is read only when the box is checked, so later edits to the field are lost until the
// box is checked again.
bluetooth_background._other_desc = (_checked) ? mostCurrent._txtactivityothers.getText().toString() : "";
return "";
}
public static String  _btnchartcalibration_click() throws Exception{
mostCurrent._pnlchartcalibration.setVisibility(View.VISIBLE);
return "";
}
public static String  _btncalibrationclose_click() throws Exception{
mostCurrent._pnlchartcalibration.setVisibility(View.GONE);
return "";
}
public static String  _btncalibrationdone_click() throws Exception{
// An empty field keeps the peak already in use.
if (mostCurrent._txtpeak.getText().toString().trim().equals("") == false) { 
// The trimmed text is stored as a string, with no check that it is a number.
bluetooth_background._txtpeak = mostCurrent._txtpeak.getText().toString().trim();
 };
mostCurrent._pnlchartcalibration.setVisibility(View.GONE);
return "";
}
public static String  _btndemographic_click() throws Exception{
mostCurrent._pnldemographic.setVisibility(View.VISIBLE);
return "";
}
public static String  _btnclosedemographic_click() throws Exception{
mostCurrent._pnldemographic.setVisibility(View.GONE);
return "";
}
public static String  _btnrecordingok_click() throws Exception{
// Female wins if both are checked; if neither is, an empty gender is saved.
String _gender = (mostCurrent._rdbtngenderfemale.isChecked()) ? "Female" : ((mostCurrent._rdbtngendermale.isChecked()) ? "Male" : "");
// One timestamp feeds both Time and Date, so the two parts always name the same instant.
long _now = Common.DateTime.getNow();
// Saved against the MAC of the last tapped module, which is empty when no module was ever chosen.
_sqlite._guardarinfousuario(bluetooth_background._devicemacid,mostCurrent._txtrecordingid.getText().toString(),mostCurrent._txtrecordingname.getText().toString(),mostCurrent._txtrecordingage.getText().toString(),_gender,bluetooth_background._txtpeak,Common.DateTime.Time(_now),Common.DateTime.Date(_now));
mostCurrent._pnldemographic.setVisibility(View.GONE);
return "";
}
public static String  _btnreceivertest_click() throws Exception{
// Schedules the rectest receiver for the current instant, with the flag that lets it run while the
// device sleeps.
Common.StartServiceAtExact(processBA,rectest.getObject(),Common.DateTime.getNow(),Common.True);
mostCurrent._pnlleft.setVisibility(View.GONE);
return "";
}
public static String  _btnreceivertest2_click() throws Exception{
// Same scheduling for rectest2; the two buttons swap so that only the matching start or stop
// action is offered.
Common.StartServiceAtExact(processBA,rectest2.getObject(),Common.DateTime.getNow(),Common.True);
mostCurrent._btnreceivertest2.setVisibility(View.GONE);
mostCurrent._btnstopreceiver.setVisibility(View.VISIBLE);
return "";
}
public static String  _btnstopreceiver_click() throws Exception{
// Cancels any pending rectest2 alarm, then restores the start button.
Common.CancelScheduledService(processBA,rectest2.getObject());
mostCurrent._btnstopreceiver.setVisibility(View.GONE);
mostCurrent._btnreceivertest2.setVisibility(View.VISIBLE);
return "";
}
public static String  _showstresspanel(boolean _show) throws Exception{
mostCurrent._pnlstress.setVisibility((_show) ? View.VISIBLE : View.GONE);
return "";
}
/**
 * The argument is not read; the result only reflects whether the stress panel is visible now.
 */
public static boolean  _isstresspanelvisible(boolean _ignored) throws Exception{
return mostCurrent._pnlstress.getVisibility() == View.VISIBLE;
}
public static String  _skbarstressnivel_valuechanged(int _value,boolean _userchanged) throws Exception{
// Only the label follows the slider; the value reaches the service when the save button is
// pressed.
mostCurrent._lblstressnivelvalue.setText(BA.NumberToString(_value));
return "";
}
public static String  _btnstresssave_click() throws Exception{
// Stores the current progress as text, then hides the panel and cancels the reminder notification
// that rectest2 raised.
bluetooth_background._stresslevel = BA.NumberToString(mostCurrent._skbarstressnivel.getProgress());
mostCurrent._pnlstress.setVisibility(View.GONE);
rectest2._cancelnotifalert();
return "";
}
public static String  _bleiconhr_click() throws Exception{
// The progress indicator stays until _actualizarlabeliconhr hides it when the heart-rate strap is
// handled.
mostCurrent._indicatorpolarh10.setVisibility(View.VISIBLE);
bluetooth_background._scan3();
return "";
}
public static String  _btndisconnectpolar_click() throws Exception{
bluetooth_background._disconnectfrompolar();
return "";
}
public static String  _btnmanualdisconnectpolar_click() throws Exception{
bluetooth_background._manualdisconnectfrompolar();
return "";
}
public static String  _actualizarlabelhrfound() throws Exception{
mostCurrent._lblhrfound.setText("Polar H10 found");
return "";
}
public static String  _actualizarlabeliconhr() throws Exception{
mostCurrent._indicatorpolarh10.setVisibility(View.INVISIBLE);
mostCurrent._bleiconhr.setText("HR \u2713");
return "";
}
public static String  _actualizarlblhrfound(boolean _found) throws Exception{
mostCurrent._lblhrfound.setVisibility((_found) ? View.VISIBLE : View.INVISIBLE);
return "";
}
public static String  _actualizarconectado() throws Exception{
mostCurrent._lblhrfound.setText("Polar H10 connected");
// Heart-rate notifications are enabled only after this connected callback, never at scan time.
bluetooth_background._enableheartratenotify();
return "";
}
public static String  _actualizardesconectado() throws Exception{
// Resets every heart-rate label to placeholders and replaces the icon color set by
// _actualizariconheart.
mostCurrent._lblhrfound.setText("Polar H10 disconnected");
mostCurrent._bleiconhr.setText("HR");
mostCurrent._lblbpm.setText("-- bpm");
mostCurrent._lblrr.setText("-- ms");
mostCurrent._lbliconheart.setTextColor(0xFF9E9E9E);
return "";
}
public static String  _actualizarlabelbpm() throws Exception{
// Reads the value the service last stored, so the service must set _heartrate before calling this
// sub.
mostCurrent._lblbpm.setText(BA.NumberToString(bluetooth_background._heartrate)+" bpm");
return "";
}
public static String  _actualizariconheart() throws Exception{
mostCurrent._lbliconheart.setTextColor(0xFFE53935);
return "";
}
public static String  _actualizarlabelrr() throws Exception{
mostCurrent._lblrr.setText(BA.NumberToString(bluetooth_background._rrvalue)+" ms");
return "";
}
}
