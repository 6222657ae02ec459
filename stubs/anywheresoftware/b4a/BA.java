// Stand-in for the B4A runtime's BA (the per-module event context), written from what this project calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Resumable subs waiting for an event, in the order they started waiting. */
    private static final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
    /** Calls queued for a paused component, by class name, made once it resumes. */
    private static final HashMap<String, ArrayList<Runnable>> delayed = new HashMap<String, ArrayList<Runnable>>();

    public HashMap<String, Method> htSubs;
    public android.app.Service service;
    public final Context context;
    public final Object eventTarget;
    public final String className;
    private boolean paused = true;

    public BA(Context context, Object ignored1, Object ignored2, String packageName, String className) {
        this.context = context;
        this.eventTarget = null;
        this.className = className;
        applicationContext = context.getApplicationContext();
    }

    public BA(Context context, Object ignored1, Object ignored2, SharedProcessBA.ModuleType type, String className) {
        this(context, ignored1, ignored2, (String) null, className);
    }

    public BA(BA parent, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.eventTarget = eventTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.paused = false;
    }

    public static class SharedProcessBA {
        public enum ModuleType { RECEIVER }
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(Locale.ROOT), m);
            }
        }
    }

    /**
     * Fixed false in this stub; the B4A runtime reports here whether the module runs in the
     * debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
        ArrayList<Runnable> calls = value ? null : delayed.remove(className);
        if (calls != null) {
            for (Runnable r : calls) handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public static void whenResumed(String className, Runnable call) {
        ArrayList<Runnable> calls = delayed.get(className);
        if (calls == null) delayed.put(className, calls = new ArrayList<Runnable>());
        calls.add(call);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A resumable sub waiting for the event takes it; otherwise the sub of that name runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String key = event.toLowerCase(Locale.ROOT);
        if (resumeWaiter(this, key, sender, params)) return null;
        // allowDuringPause is ignored, so the sub runs even while the component is paused, whereas
        // the B4A runtime skips events for a paused activity unless that flag is set.
        Method m = htSubs == null ? null : htSubs.get(key);
        if (m == null) {
            if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + key + " was not found.");
            return null;
        }
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventTarget, params);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw unchecked(e);
        }
    }

    public static void addWaiter(String event, BA ba, ResumableSub rsub, Object senderFilter) {
        waiters.add(new Object[] {event.toLowerCase(Locale.ROOT), ba, rsub, senderFilter});
    }

    /**
     * Resumes the first sub waiting for the event, on that BA (any BA when ba is null), that accepts
     * the sender; false when none waits.
     */
    public static boolean resumeWaiter(BA ba, String event, Object sender, Object[] params) {
        for (Iterator<Object[]> it = waiters.iterator(); it.hasNext();) {
            Object[] w = it.next();
            Object filter = w[3] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w[3]).getObject() : w[3];
            if (w[0].equals(event) && (ba == null || w[1] == ba) && (filter == null || filter == sender)) {
                it.remove();
                senderHolder.set(sender);
                resume((ResumableSub) w[2], (BA) w[1], params);
                return true;
            }
        }
        return false;
    }

    public static void resume(ResumableSub rsub, BA ba, Object[] params) {
        try {
            rsub.resume(ba, params);
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    public static RuntimeException unchecked(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }

    /**
     * An empty body, so no hook ever runs, unlike the B4A runtime, which calls the module's sub of
     * that name when one exists.
     */
    public void runHook(String name, Object target, Object[] args) {
    }

    private Exception lastException;

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }
}
