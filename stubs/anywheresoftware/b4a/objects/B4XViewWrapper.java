// Stand-in for B4A's B4XViewWrapper; only XUI's default folder is used here.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class B4XViewWrapper {
    public static class XUI {
        /** The app's private files folder. */
        public String getDefaultFolder() {
            return BA.applicationContext.getFilesDir().getPath();
        }
    }
}
