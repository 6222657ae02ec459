// Stand-in for B4A's Common keywords, written from what this project calls. Asynchronous work goes
// through the main looper.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    public static final DateTime DateTime = new DateTime();
    public static final Bit Bit = new Bit();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    private static final Random random = new Random();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** A random integer from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static String SmartStringFormatter(String format, Object value) {
        // Only "datetime" is handled. Every other format is ignored and the value is written with
        // ObjectToString, whereas B4A smart strings apply number, date and time formats.
        if (format.equals("datetime")) return DateTime.Date((Long) value) + " " + DateTime.Time((Long) value);
        return BA.ObjectToString(value);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    /** Rounds half up and always writes '.' as the decimal mark. */
    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        format.setMinimumFractionDigits(minimumFractions);
        format.setGroupingUsed(groupingUsed);
        return format.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.setObject(new ArrayList<Object>(Arrays.asList(items)));
        return list;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) map.Put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A component given as its Class or as its module name in the app's package. */
    static Class<?> component(Object component) {
        if (component instanceof Class) return (Class<?>) component;
        try {
            return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(Locale.ROOT));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    static BA componentBA(Object component) {
        try {
            return (BA) component(component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = componentBA(component);
        return target == null || target.isActivityPaused();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = componentBA(component);
        return target != null && target.htSubs != null && target.htSubs.containsKey(sub.toLowerCase(Locale.ROOT));
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return call(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
        return call(component, sub, argument);
    }

    private static Object call(Object component, String sub, Object... arguments) {
        if (IsPaused(null, component)) return "";
        return componentBA(component).raiseEvent(null, sub, arguments);
    }

    /** Runs the call from the main looper; a paused activity is started and called once it resumes. */
    public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object argument) {
        BA.handler.post(new Runnable() {
            public void run() {
                final Class<?> cls = component(component);
                if (!IsPaused(null, cls)) {
                    call(cls, sub, argument);
                    return;
                }
                BA.whenResumed(cls.getName(), new Runnable() {
                    public void run() {
                        call(cls, sub, argument);
                    }
                });
                // Only an activity is started for a paused component. A paused service is not
                // started and its call just waits in the queue, whereas B4A's CallSubDelayed
                // starts a service that is not running.
                if (Activity.class.isAssignableFrom(cls))
                    BA.applicationContext.startActivity(new Intent(BA.applicationContext, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resume(rsub, ba, null);
            }
        }, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
        BA.addWaiter(event, ba, rsub, senderFilter);
    }

    /** Raises "complete" with rsub as the sender, to the sub waiting for it only. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.resumeWaiter(null, "complete", rsub, new Object[] {value});
            }
        });
    }

    public static void StartService(BA ba, Object component) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, component(component)));
    }

    private static PendingIntent scheduled(Object component) {
        Class<?> cls = component(component);
        Intent intent = new Intent(BA.applicationContext, cls);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (BroadcastReceiver.class.isAssignableFrom(cls)) return PendingIntent.getBroadcast(BA.applicationContext, 0, intent, flags);
        return PendingIntent.getService(BA.applicationContext, 0, intent, flags);
    }

    /** An exact alarm at the given time that starts the receiver or service. */
    public static void StartServiceAtExact(BA ba, Object component, long time, boolean duringSleep) {
        AlarmManager alarms = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        if (duringSleep) alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, scheduled(component));
        else alarms.setExact(AlarmManager.RTC_WAKEUP, time, scheduled(component));
    }

    public static void CancelScheduledService(BA ba, Object component) {
        ((AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE)).cancel(scheduled(component));
    }
}
