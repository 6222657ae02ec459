// Stand-in for B4A's ReceiverHelper: made by each receiver for the broadcast it handles.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public ReceiverHelper(BroadcastReceiver receiver) {
    }
}
