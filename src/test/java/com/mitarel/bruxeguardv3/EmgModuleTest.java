/*
 * Tests the EMG module path end to end: scanning, connecting and disconnecting, reading device
 * information, live EMG packets, recording to CSV, notifications and the service's helper subs. A
 * fake peripheral with preset characteristic values stands in for the hardware, and the tests act
 * through main's views or call the service's subs directly. startWithModule and connect build the
 * shared starting state each test then uses.
 */
package com.mitarel.bruxeguardv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The EMG module over Bluetooth, from main's views through bluetooth_background. */
public class EmgModuleTest extends AppTest {
    /**
     * Service UUIDs for device information and for the EMG module; the characteristic UUIDs follow
     * on the next line.
     */
    static final String INFO = "0000180a-0000-1000-8000-00805f9b34fb", EMG = "9990f00d-ada1-4373-8a6d-911ad9c50ffd";
    static final String DATA = "9990beef-ada1-4373-8a6d-911ad9c50ffd", SETTINGS = "9990deed-ada1-4373-8a6d-911ad9c50ffd";
    /**
     * Kept so a test can change its values or make it vanish after connecting.
     */
    private BleManager2.Peripheral module;

    /** A packet: four 16-bit samples, each after two zero bytes, then a 32-bit counter. */
    static byte[] packet(int sample0, int counter) {
        byte[] p = new byte[20];
        for (int i = 0; i < 4; i++) {
            // Sample i is sample0 + 1000·i, so packet(1000, 12) carries 1000, 2000, 3000 and 4000,
            // the same bytes as the hex string "000003E8000007D000000BB800000FA00000000C".
            int sample = sample0 + 1000 * i;
            // Big-endian: the high byte goes to 4i+2 and the low byte to 4i+3; bytes 4i and 4i+1
            // stay zero.
            p[4 * i + 2] = (byte) (sample >> 8);
            p[4 * i + 3] = (byte) sample;
        }
        // Only the low byte of the counter is written, so counters of 256 and above wrap.
        p[19] = (byte) counter;
        return p;
    }

    private void startWithModule() {
        module = BleManager2.AddPeripheral("MR EMG 01", "AA:01", -60)
                .SetValue(INFO, "00002a29-0000-1000-8000-00805f9b34fb", "Mitarel".getBytes())
                .SetValue(INFO, "00002a24-0000-1000-8000-00805f9b34fb", "EMG-2".getBytes())
                .SetValue(INFO, "00002a25-0000-1000-8000-00805f9b34fb", "SN-7".getBytes())
                .SetValue(INFO, "00002a27-0000-1000-8000-00805f9b34fb", "H1".getBytes())
                .SetValue(INFO, "00002a26-0000-1000-8000-00805f9b34fb", "F2".getBytes())
                .SetValue(INFO, "00002a28-0000-1000-8000-00805f9b34fb", "S3".getBytes())
                .SetValue("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb", new byte[] {0x55})
                .SetValue(EMG, SETTINGS, new byte[] {8, 2})
                .SetValue(EMG, DATA, packet(1000, 1));
        // A second device that is in range but is not an EMG module, so the list filter has
        // something to drop.
        BleManager2.AddPeripheral("Polar H10 1", "BB:01", -70);
        start();
        // Opens the device list, then scans, leaving each found module as a button in
        // xclvListModules.
        click("btnBleIconStatus");
        click("btnSearchBleList");
    }

    private void connect() {
        startWithModule();
        ((LinearLayout) view("xclvListModules")).getChildAt(0).performClick();
        idle();
    }

    @Test
    public void scanListsOnlyEmgModules() throws Exception {
        startWithModule();
        LinearLayout list = view("xclvListModules");
        // Both peripherals are in range, but only the EMG module may be listed.
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("MR EMG 01"));
    }

    @Test
    public void connectAndUserDisconnectReportWithoutSound() throws Exception {
        startWithModule();
        View item = ((LinearLayout) view("xclvListModules")).getChildAt(0);
        // gone by the time it is tapped: the connection fails
        module.Vanish();
        assertEquals(View.VISIBLE, view("pbIndicatorScanTitle").getVisibility());
        item.performClick();
        idle();
        // The failed attempt still hides the scan indicator.
        assertEquals(View.INVISIBLE, view("pbIndicatorScanTitle").getVisibility());

        // Same MAC added back, so tapping the old item, which still holds the device map in its
        // tag, now connects.
        BleManager2.AddPeripheral("MR EMG 01", "AA:01", -60);
        item.performClick();
        idle();
        assertTrue(bluetooth_background._connected);
        assertEquals("MR EMG 01", text("lblModuleMaster"));
        assertEquals(View.GONE, view("panelListBLE").getVisibility());
        click("btnStopConextion");
        assertFalse(bluetooth_background._connected);
        assertEquals("No module", text("lblModuleMaster"));
        assertFalse(bluetooth_background._sonidoerror.IsInitialized());
    }

    @Test
    public void unexpectedDisconnectAlarmsUntilConnectedAgain() throws Exception {
        connect();
        module.Vanish();
        // One second is past the 500 ms sound duration, so the error sound must have completed.
        idleFor(1000);
        assertEquals("Connection lost", text("lblModuleMaster"));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(bluetooth_background._sonidoerror.getObject()).getState());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idleFor(60 * 1000);
        // A minute later work is still scheduled: the alarm keeps repeating while the module is
        // gone.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

        BleManager2.AddPeripheral("MR EMG 01", "AA:01", -60);
        bluetooth_background._manager1.Connect("AA:01");
        idleFor(60 * 1000);
        // After the reconnect and another minute, nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // the loop's keep-alive ends with the loop
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void moduleInformationBatteryAndSettingsReachTheirLabels() throws Exception {
        connect();
        // The values come from the reads _resultadoconexion starts just after connecting.
        assertEquals("85%", text("lblBattery"));
        assertEquals("8 Hz", text("lblSettingFrecuency"));
        assertEquals("Gain 2", text("lblSettingGain"));
        assertEquals("8", bluetooth_background._valuefrecuency);
        assertEquals("2", bluetooth_background._valuegain);
        click("btnModuleInfo");
        assertEquals(View.VISIBLE, view("pnlModuleInfo").getVisibility());
        assertEquals("Manufacturer: Mitarel", text("lblManufacturerName"));
        assertEquals("Model: EMG-2", text("lblModelNumber"));
        assertEquals("Serial: SN-7", text("lblSerialNumber"));
        assertEquals("Hardware: H1", text("lblHardwareRev"));
        assertEquals("Firmware: F2", text("lblFirmwareRev"));
        assertEquals("Software: S3", text("lblSoftwareRev"));
    }

    @Test
    public void liveEmgShowsMicrovoltsAndCalibratedPercentage() throws Exception {
        connect();
        click("btnChartCalibration");
        ((EditText) view("txtPeak")).setText("288.6");
        click("btnCalibrationDone");
        assertEquals("288.6", bluetooth_background._txtpeak);

        ((CheckBox) view("chkReadData")).setChecked(true);
        module.SetValue(EMG, DATA, packet(1000, 12));
        idle();
        assertEquals("144.3 \u00b5V", text("lblDataUV"));
        assertEquals("50.0 %MVC", text("lblDataMVC"));
        assertEquals("#12", text("lblPacket"));

        module.SetValue(EMG, DATA, packet(10001, 13));
        idle();
        // A packet with a first sample of 10001 is dropped, so the counter label keeps #12.
        assertEquals("#12", text("lblPacket"));
        module.SetValue(EMG, DATA, packet(10000, 14));
        idle();
        // 10000 is accepted, which pins the boundary between 10000 and 10001.
        assertEquals("#14", text("lblPacket"));

        ((CheckBox) view("chkReadData")).setChecked(false);
        module.SetValue(EMG, DATA, packet(1000, 15));
        // With notifications off the label changes only when ReadData_UV reads the characteristic
        // itself.
        Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "ReadData_UV");
        idle();
        assertEquals("#15", text("lblPacket"));
    }

    @Test
    public void emptyCalibrationKeepsThePeak() throws Exception {
        start();
        click("btnChartCalibration");
        ((EditText) view("txtPeak")).setText("288.6");
        click("btnCalibrationDone");
        click("btnChartCalibration");
        ((EditText) view("txtPeak")).setText(" ");
        click("btnCalibrationDone");
        assertEquals("288.6", bluetooth_background._txtpeak);
    }

    @Test
    public void foregroundNotificationIsRefreshedAtMostEveryTenSeconds() throws Exception {
        connect();
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancel(bluetooth_background._nid);
        bluetooth_background._manager1.ReadData2(EMG, DATA);
        idle();
        // A read within ten seconds of the last update must not repost the cancelled notification.
        assertNull(notification(bluetooth_background._nid));
        // Moving the last update back by 10001 ms puts it just over ten seconds old, so the next
        // packet refreshes the notification.
        bluetooth_background._lastupdatetime -= 10001;
        bluetooth_background._manager1.ReadData2(EMG, DATA);
        idle();
        assertEquals("eGuard App...", notification(bluetooth_background._nid).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void recordingAppendsFourAnnotatedRowsPerPacket() throws Exception {
        connect();
        ((CheckBox) view("chkActivityEat")).setChecked(true);
        ((EditText) view("txtActivityOthers")).setText("gum");
        ((CheckBox) view("chkActivityOther")).setChecked(true);
        bluetooth_background._stresslevel = "40";
        ((CheckBox) view("chkSaveRecord")).setChecked(true);
        bluetooth_background._datooriginal("000003E8000007D000000BB800000FA00000000C");
        click("btnStopRecording");
        // Sent after recording stopped, so it must add no rows.
        bluetooth_background._datooriginal("000003E8000007D000000BB800000FA00000000D");

        File records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tblRecords.csv");
        String[] rows = new String(Files.readAllBytes(records.toPath()), "UTF-8").split("\n");
        // split on newline gives an empty first entry and four rows for the one recorded packet,
        // one per sample index 0 to 3.
        assertEquals(5, rows.length);
        assertEquals("", rows[0]);
        // Counter 12 and sample index 0 come first, then the values and the annotation fields: the
        // eat flag, the "gum" text and stress level 40.
        assertEquals("12,0,144.3,14430.0,1,,,gum,1,40,-1,-1", rows[1]);
        assertEquals("12,3,577.0,57700.0,1,,,gum,1,40,-1,-1", rows[4]);
    }

    @Test
    public void reportHeaderIsWrittenOnce() throws Exception {
        start();
        Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "CrearArchivo");
        Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "CrearArchivo");
        File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Report.csv");
        // Two calls leave exactly one header and no line break, so the header is written only when
        // the file is new.
        assertEquals("ID;PACK COUNTER;HEX STRING", new String(Files.readAllBytes(report.toPath()), "UTF-8"));
    }

    @Test
    public void writeReturnsItsStatusAndLevelSignalTheRssi() throws Exception {
        connect();
        Map info = Common.createMap(new Object[] {"servicio", EMG, "caracteristica", SETTINGS, "value", new byte[] {16, 4}});
        // Write completes with 0 after writing settings {16, 4}; reading the settings again then
        // gives frequency 16.
        assertEquals(0, await(Common.CallSubNew2(main.processBA, bluetooth_background.getObject(), "Write", info)));
        bluetooth_background._readsettings();
        idle();
        assertEquals("16", bluetooth_background._valuefrecuency);

        Map signal = (Map) await(Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "LevelSignal"));
        assertEquals(true, signal.Get("Success"));
        // The reported RSSI is the -60 the peripheral was added with, returned as a double.
        assertEquals(-60.0, signal.Get("RSSI"));
    }

    @Test
    public void notificationsAndWarningSound() throws Exception {
        start();
        Common.CallSubNew2(main.processBA, bluetooth_background.getObject(), "CreateNotification", "Recording");
        assertEquals("Recording", notification(bluetooth_background._notification_eguard).extras.getString(Notification.EXTRA_TEXT));
        Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "CancelNotifEguard");
        assertNull(notification(bluetooth_background._notification_eguard));
        Common.CallSubNew(main.processBA, bluetooth_background.getObject(), "PlaySonidoAdvertencia");
        // isPlaying right after the call shows the sound is started at once, not queued.
        assertTrue(bluetooth_background._sonidoadvertencia.getObject().isPlaying());
    }

    @Test
    public void bufferFlagFollowsThePacketIntervalForEachFrequency() throws Exception {
        start();
        // Each interval is 100 ms from its threshold; the last case starts from a flag of 1.
        String[][] cases = {{"8", "150", "1"}, {"8", "350", "0"}, {"16", "50", "1"}, {"16", "250", "0"}, {"32", "200", "0"}, {"32", "0", "1"}, {"4", "400", "1"}};
        for (String[] c : cases) {
            bluetooth_background._valuefrecuency = c[0];
            // Backdates the previous packet time by the case's interval, so the next packet sees
            // that gap.
            bluetooth_background._tiempoanterior = System.currentTimeMillis() - Long.parseLong(c[1]);
            bluetooth_background._datooriginal("000003E8000007D000000BB800000FA00000000C");
            assertEquals(c[0] + " Hz after " + c[1] + " ms", c[2], bluetooth_background._buffer_enabled);
        }
    }

    @Test
    public void emptyMicrovoltsGiveOnePercent() throws Exception {
        start();
        // Even an empty µV string returns "1" rather than throwing.
        assertEquals("1", bluetooth_background._calculosdatosmvc(""));
    }

    @Test
    public void anEmptyValueEndsDataAvailable() throws Exception {
        start();
        String count = "9990eeee-ada1-4373-8a6d-911ad9c50ffd";
        // The count characteristic has an empty value, and the data packet with counter 7 sits in
        // the same map.
        Map data = Common.createMap(new Object[] {count, new byte[0], DATA, packet(1000, 7)});
        bluetooth_background._manager1_dataavailable(EMG, data);
        // The empty value ends handling before the data packet is shown, so the label stays at #0.
        assertEquals("#0", text("lblPacket"));
        data = Common.createMap(new Object[] {count, new byte[] {0, 0, 0, 10, 4}, DATA, packet(1000, 7)});
        bluetooth_background._manager1_dataavailable(EMG, data);
        // With a five-byte count value the data packet is processed and its counter 7 reaches the
        // label.
        assertEquals("#7", text("lblPacket"));
    }
}
