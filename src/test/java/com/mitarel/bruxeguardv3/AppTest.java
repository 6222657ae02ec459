/*
 * Base class for the app tests: each test resets the process-wide statics, then start launches
 * main and brings up the service main asked for, as the host would. The remaining helpers drain
 * the main looper, find scheduled alarms and posted notifications, hand broadcasts to receivers,
 * wait for resumable subs and find views by their tag.
 */
package com.mitarel.bruxeguardv3;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Runs the app as the host does: main is launched, and the service that main starts is created. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-hdpi")
public abstract class AppTest {
    /**
     * Set by start; view, text and click all search this activity's window.
     */
    protected main activity;

    /** Each test is a new process: the modules' process-wide state starts empty. */
    @Before
    public void newProcess() throws Exception {
        // Statics survive from test to test, so the BA, the globals flag and isFirst are cleared
        // to make Activity_Create behave as on a first launch.
        main.processBA = null;
        main.processGlobalsRun = false;
        main.isFirst = true;
        bluetooth_background.processBA = null;
        rectest.processBA = null;
        rectest2.processBA = null;
        BleManager2.Reset();
        // BA keeps waiting resumable subs and delayed calls in private static fields; each is
        // cleared whether it is a Map or a List.
        for (String queue : new String[] {"waiters", "delayed"}) {
            java.lang.reflect.Field f = BA.class.getDeclaredField(queue);
            f.setAccessible(true);
            Object q = f.get(null);
            if (q instanceof java.util.Map) ((java.util.Map<?, ?>) q).clear(); else ((java.util.List<?>) q).clear();
        }
        // The host's part: the sound the app plays is known to the media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    protected main start() {
        // setup runs create, start and resume, and activity_create queues the service start.
        activity = Robolectric.buildActivity(main.class).setup().get();
        // The service intent main asked for; the service is then created and started by hand, as
        // the host would.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(bluetooth_background.class, started).create().startCommand(0, 0);
        // Drains the main looper so that posted work, including work the service queued, has run
        // before the test acts.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The alarm booked for that receiver, or null. */
    protected static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            // Matches on the class name of the component in the alarm's saved intent; the first
            // matching alarm is returned.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    /** The host's part when an alarm goes off: the receiver gets its broadcast. */
    protected static void deliver(BroadcastReceiver receiver) {
        // Calls onReceive directly with an explicit intent to the receiver's own class, then
        // drains the looper for the work it queues.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(RuntimeEnvironment.getApplication(), receiver.getClass()));
        idle();
    }

    protected static Notification notification(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(id);
    }

    /** What a B4A caller gets from Wait For (sub) Complete (Result). */
    protected static Object await(Object sub) {
        final Object[] result = new Object[1];
        // Resumes with the sub's first completion value; if the sub never completes, result[0]
        // stays null.
        Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
            public void resume(BA ba, Object[] values) {
                result[0] = values[0];
            }
        }, sub);
        idle();
        return result[0];
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String tag) {
        // Searches the whole decor view, so views in the side menu panel are found as well.
        return (T) activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    protected String text(String tag) {
        return ((android.widget.TextView) view(tag)).getText().toString();
    }

    protected void click(String tag) {
        // Idles afterwards so that handlers which post work have finished before the test checks.
        view(tag).performClick();
        idle();
    }
}
