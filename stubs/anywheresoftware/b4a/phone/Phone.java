// Stand-in for B4A's Phone library: stream volume and wake locks.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public void SetVolume(int channel, int volumeIndex, boolean showUI) {
        AudioManager audio = (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(channel, volumeIndex, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock screenLock, partialLock;

        private static PowerManager power() {
            return (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
        }

        /** Keeps the screen on (bright or dim) until ReleaseKeepAlive. */
        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            screenLock = power().newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
            screenLock.acquire();
        }

        public void ReleaseKeepAlive() {
            if (screenLock != null && screenLock.isHeld()) screenLock.release();
        }

        /** Keeps the CPU running while the screen is off. */
        public static void PartialLock(BA ba) {
            if (partialLock == null) partialLock = power().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
            if (!partialLock.isHeld()) partialLock.acquire();
        }

        public static void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld()) partialLock.release();
        }
    }
}
