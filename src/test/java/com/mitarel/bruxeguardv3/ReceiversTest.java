/*
 * Covers the stress check raised by the rectest and rectest2 alarm receivers. Each receiver is
 * delivered directly. The posted notification, the visibility of pnlStress and the delay to the
 * next booked alarm are then read back. rectest2 alerts only in some local hours, so the cases
 * move the JVM's default time zone to set the local hour and restore it after each case.
 */
package com.mitarel.bruxeguardv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** The stress panel and the two reminder receivers. */
public class ReceiversTest extends AppTest {
    /**
     * The zone captured at class load; localHour changes the JVM-wide default, so restoreZone puts
     * this back after every case.
     */
    private static final TimeZone zone = TimeZone.getDefault();
    private static final long MINUTE = 60 * 1000;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that it is now the given hour, local time. */
    private static void localHour(int hour) {
        // The UTC offset, from 0 to 23 hours, that makes the local hour equal hour. For example,
        // wanting 10 at 14 UTC gives floorMod(-4, 24) = 20.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets above 12 are folded to negative, so 20 becomes -4 and is formatted as GMT-04:00;
        // %+03d always writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static long nextRectest2() {
        // Milliseconds from now until the alarm booked for rectest2 fires.
        return alarmFor(rectest2.class).getTriggerAtMs() - System.currentTimeMillis();
    }

    @Test
    public void stressLevelIsSavedAndAlertCancelled() {
        start();
        localHour(10);
        deliver(new rectest2());
        // 10 local is inside the alert hours, so delivery posts the alert and shows the panel.
        assertNotNull(notification(rectest2._notification_alert));
        assertEquals(View.VISIBLE, view("pnlStress").getVisibility());

        ((SeekBar) view("skBarStressNivel")).setProgress(40);
        assertEquals("40", text("lblStressNivelValue"));
        // Saving stores the slider value as the string "40" on bluetooth_background, removes the
        // alert and hides the panel.
        click("btnStressSave");
        assertEquals("40", bluetooth_background._stresslevel);
        assertNull(notification(rectest2._notification_alert));
        assertEquals(View.GONE, view("pnlStress").getVisibility());
    }

    @Test
    public void rectestRemindsShowsPanelAndRepeatsInAMinute() {
        start();
        // The toolbar icon opens the side menu that holds btnreceiverTest.
        click("acToolBarLight1");
        click("btnreceiverTest");
        assertNotNull(alarmFor(rectest.class));
        deliver(new rectest());

        Notification n = notification(rectest._notification_alert);
        assertEquals("Stress Check", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("Reminder at: "));
        assertEquals(View.VISIBLE, view("pnlStress").getVisibility());
        long next = alarmFor(rectest.class).getTriggerAtMs() - System.currentTimeMillis();
        // rectest rebooks itself one minute ahead; the bound (59 s, 60 s] leaves room for the time
        // the test itself takes.
        assertTrue(next > 59 * 1000 && next <= 60 * 1000);
    }

    @Test
    public void rectest2PopsUpInTheWindowAndBooksNextInHalfToOneHour() {
        start();
        click("btnReceiverTest2");
        assertNotNull(alarmFor(rectest2.class));
        localHour(19);
        deliver(new rectest2());

        assertEquals("Stress Check", notification(rectest2._notification_alert).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(View.VISIBLE, view("pnlStress").getVisibility());
        // At 19 local the alert fires. The next alarm is 29 to 60 minutes ahead, and the lower
        // bound leaves slack below half an hour for elapsed time.
        assertTrue(nextRectest2() > 29 * MINUTE && nextRectest2() <= 60 * MINUTE);
        click("btnStopReceiver");
        // btnStopReceiver cancels the pending rectest2 alarm.
        assertNull(alarmFor(rectest2.class));
    }

    @Test
    public void rectest2SkipsOutsideTheWindowWhileThePanelShowsOrTooSoon() {
        start();
        localHour(20);
        // 20 local is outside the alert hours, so nothing is posted, but the next alarm is still
        // booked.
        deliver(new rectest2());
        assertNull(notification(rectest2._notification_alert));
        assertTrue(nextRectest2() > 29 * MINUTE);

        localHour(8);
        // With the panel already showing, an in-hours delivery posts nothing.
        activity._pnlstress.setVisibility(View.VISIBLE);
        deliver(new rectest2());
        assertNull(notification(rectest2._notification_alert));

        activity._pnlstress.setVisibility(View.GONE);
        deliver(new rectest2());
        assertNotNull(notification(rectest2._notification_alert));
        click("btnStressSave");
        // A delivery right after a save is skipped as too soon, yet it still books the next alarm.
        deliver(new rectest2());
        assertNull(notification(rectest2._notification_alert));
        assertTrue(nextRectest2() > 29 * MINUTE && nextRectest2() <= 60 * MINUTE);
    }

    @Test
    public void rectest2ErrorBooksNextInHalfAnHour() {
        start();
        // A zero _maxinterval drives the delivery into its error path. That path books the next
        // alarm at half an hour, which puts it (29, 30] minutes away.
        rectest2._maxinterval = 0;
        deliver(new rectest2());
        assertNull(notification(rectest2._notification_alert));
        long next = nextRectest2();
        assertTrue(next > 29 * MINUTE && next <= 30 * MINUTE);
    }
}
