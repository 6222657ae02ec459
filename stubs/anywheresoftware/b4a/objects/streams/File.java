// Stand-in for B4A's File: files in the app's folders and its assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    public static final String DirAssets = "AssetsDir";

    public String getDirAssets() {
        return DirAssets;
    }

    public boolean Exists(String dir, String fileName) {
        // Any file in the assets folder gives false here, where B4A's File.Exists looks the name
        // up among the app's assets.
        return !dir.equals(DirAssets) && new java.io.File(dir, fileName).exists();
    }

    public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws java.io.IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.stream = new FileOutputStream(new java.io.File(dir, fileName), append);
        return out;
    }

    private static InputStream open(String dir, String fileName) throws java.io.IOException {
        if (dir.equals(DirAssets)) return BA.applicationContext.getAssets().open(fileName);
        return new java.io.FileInputStream(new java.io.File(dir, fileName));
    }

    /** Copies from the main looper, then raises Complete(Success) with the returned sender. */
    public Object CopyAsync(final BA ba, final String dirSource, final String fileSource, final String dirTarget, final String fileTarget) {
        final Object sender = new Object();
        BA.handler.post(new Runnable() {
            public void run() {
                boolean success = true;
                try (InputStream in = open(dirSource, fileSource); OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
                } catch (java.io.IOException e) {
                    ba.setLastException(e);
                    success = false;
                }
                ba.raiseEvent(sender, "complete", success);
            }
        });
        return sender;
    }

    public static class OutputStreamWrapper {
        OutputStream stream;

        public void WriteBytes(byte[] data, int start, int length) throws java.io.IOException {
            stream.write(data, start, length);
        }

        public void Close() throws java.io.IOException {
            stream.close();
        }
    }
}
