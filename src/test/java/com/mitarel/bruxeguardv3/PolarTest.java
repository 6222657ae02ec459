/*
 * Drives the Polar heart-rate path of bluetooth_background through BleManager2. Fake peripherals
 * are set up before start, and the HR icon starts the scan. Values written to the strap's
 * measurement characteristic then reach the labels, the recorded CSV and the module's fields. Some
 * cases push _lastdatareceived into the past to wake the no-data watchdog, and they compare what
 * the two disconnect buttons do to it.
 */
package com.mitarel.bruxeguardv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.objects.BleManager2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The Polar H10 strap: scan, connect, heart rate and RR, the watchdog and the disconnects. */
public class PolarTest extends AppTest {
    /**
     * The standard Bluetooth Heart Rate service and its Heart Rate Measurement characteristic.
     */
    static final String HR = "0000180d-0000-1000-8000-00805f9b34fb", MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    private BleManager2.Peripheral strap;

    /**
     * There is one non-Polar device and two Polar straps. PP:01, the first Polar one added, is
     * expected to be chosen. The strap starts with flags 0 and 60 bpm.
     */
    private void connectStrap() {
        BleManager2.AddPeripheral("MR EMG 01", "AA:01", -60);
        strap = BleManager2.AddPeripheral("Polar H10 7E3", "PP:01", -70).SetValue(HR, MEASUREMENT, new byte[] {0, 60});
        BleManager2.AddPeripheral("Polar H10 9F1", "PP:02", -80);
        start();
        click("bleIconHR");
    }

    /** A heart-rate measurement with one RR interval of 1024/1024 s. */
    private void beat(int bpm) {
        // Flags 0x10 mark RR data present with the heart rate in one byte; the two RR bytes are
        // little-endian, so 0x00, 0x04 is 0x0400.
        strap.SetValue(HR, MEASUREMENT, new byte[] {0x10, (byte) bpm, 0x00, 0x04});
        idle();
    }

    @Test
    public void firstStrapFoundIsConnectedAndItsHeartRateShownAndRecorded() throws Exception {
        connectStrap();
        assertEquals("PP:01", bluetooth_background._currentdevicepolarid);
        assertEquals("Polar H10 connected", text("lblHRFound"));
        assertEquals("HR \u2713", text("bleIconHR"));

        beat(75);
        assertEquals("75 bpm", text("lblBPM"));
        // 800 = 60000 / 75, so the RR label follows the bpm rather than the interval in the
        // packet.
        assertEquals("800 ms", text("lblRR"));
        assertEquals(0xFFE53935, ((TextView) view("lblIconHeart")).getCurrentTextColor());

        ((CheckBox) view("chkSaveRecord")).setChecked(true);
        // With chkSaveRecord checked, this call appends a line to tblRecords.csv that ends with
        // the last beat's heart rate and RR, 75 and 800.
        bluetooth_background._datooriginal("000003E8000007D000000BB800000FA00000000C");
        File records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tblRecords.csv");
        assertTrue(new String(Files.readAllBytes(records.toPath()), "UTF-8").endsWith(",75,800"));
    }

    @Test
    public void heartRatesOutsideThePlausibleRangeAreIgnored() {
        connectStrap();
        beat(31);
        // 60000 / 31 = 1935.48, shown as 1935, so 31 bpm is accepted.
        assertEquals("1935 ms", text("lblRR"));
        beat(219);
        assertEquals("219 bpm", text("lblBPM"));
        // 30 and 220 are dropped. The label keeps 219 bpm, RR stays 273 (60000 / 219 rounded
        // down), and only the two accepted rates are kept.
        beat(30);
        beat(220);
        assertEquals("219 bpm", text("lblBPM"));
        assertEquals(273, bluetooth_background._rrvalue);
        assertEquals(2, bluetooth_background._heartrates.getSize());
    }

    @Test
    public void watchdogReconnectsAfterTenSecondsWithoutData() {
        connectStrap();
        beat(75);
        // Moving the last data time 11 s back makes the next watchdog tick see more than 10 s of
        // silence.
        bluetooth_background._lastdatareceived -= 11000;
        idleFor(10000);
        // The watchdog resets heart rate and RR to -1 before reconnecting.
        assertEquals(-1, bluetooth_background._heartrate);
        assertEquals(-1, bluetooth_background._rrvalue);
        assertEquals("Polar H10 disconnected", text("lblHRFound"));
        // The reconnect comes within another 300 ms and picks the same strap again.
        idleFor(300);
        assertEquals("PP:01", bluetooth_background._currentdevicepolarid);
        assertEquals("Polar H10 connected", text("lblHRFound"));
    }

    @Test
    public void manualDisconnectStopsTheWatchdog() {
        connectStrap();
        click("btnManualDisconnectPolar");
        assertEquals("Polar H10 disconnected", text("lblHRFound"));
        // The manual button disables _nodatatimer, so aging the timestamp and waiting 30 s brings
        // no reconnect.
        assertFalse(bluetooth_background._nodatatimer.getEnabled());
        bluetooth_background._lastdatareceived -= 11000;
        idleFor(30000);
        assertEquals("", bluetooth_background._currentdevicepolarid);
        assertEquals("Polar H10 disconnected", text("lblHRFound"));
    }

    @Test
    public void disconnectKeepsTheWatchdogOn() {
        connectStrap();
        click("btnDisconnectPolar");
        assertEquals("", bluetooth_background._currentdevicepolarid);
        assertEquals("Polar H10 disconnected", text("lblHRFound"));
        // Unlike the manual button, this one drops the strap but leaves _nodatatimer running.
        assertTrue(bluetooth_background._nodatatimer.getEnabled());
    }
}
