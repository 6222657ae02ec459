package com.mitarel.bruxeguardv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import org.junit.Test;

import java.util.Map;

public class StartTest extends AppTest {

    @Test
    public void startLaysOutHomeStartsServiceAndOpensDatabase() {
        start();
        // LS_home ran to its last line, so no view it places is missing from home.xml.
        FrameLayout.LayoutParams last = (FrameLayout.LayoutParams) view("btnManualDisconnectPolar").getLayoutParams();
        // 3 dips at density 1.5 is 4.5, truncated to 4 px. This is the last view LS_home places.
        assertEquals((int) (3 * 1.5f), last.leftMargin);
        assertEquals(View.VISIBLE, view("pnlSplash").getVisibility());
        click("btnLogin");
        assertEquals(View.GONE, view("pnlSplash").getVisibility());
        // Home fits the content view under the action bar, as 100%y does.
        int[] content = new int[2], at = new int[2];
        // The bottom of each panel must not pass the bottom of the content view below the action
        // bar.
        activity._activity.getLocationInWindow(content);
        for (String tag : new String[] {"panelVentas", "pnlHeartRate"}) {
            view(tag).getLocationInWindow(at);
            assertTrue(tag, at[1] + view(tag).getHeight() <= content[1] + activity._activity.getHeight());
        }

        assertEquals(View.GONE, activity._pnlleft.getVisibility());
        // The side menu is built while it is still hidden.
        assertNotNull(activity._pnlleft.findViewWithTag("btnreceiverTest"));
        click("acToolBarLight1");
        assertEquals(View.VISIBLE, activity._pnlleft.getVisibility());
        // Each menu label sits right of its icon, whose width comes from the layout file.
        assertTrue(activity._pnlleft.findViewWithTag("lblVentas").getLeft() > activity._pnlleft.findViewWithTag("icon1").getRight());

        // The foreground notification shows that the service started.
        Notification foreground = shadowOf(bluetooth_background.mostCurrent).getLastForegroundNotification();
        assertEquals("eGuard App...", foreground.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(main._sqlite._sql1.IsInitialized());
    }

    @Test
    public void listItemLayoutsAreScaledAtRatePointThree() throws Exception {
        start();
        // A parent as large as two design screens: every position and size is scaled by 1 + 0.3 * (2 - 1).
        int side = (int) (750 * 1.5f);
        for (String[] layout : new String[][] {{"pclvseekbar", "seekbar1"}, {"searchtemplate", "listview1"}}) {
            FrameLayout parent = new FrameLayout(activity);
            parent.setLayoutParams(new FrameLayout.LayoutParams(side, side));
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> views = LayoutBuilder.loadLayout(layout[0], parent, main.processBA, activity);
            int designedTop = layout[0].equals("pclvseekbar") ? 30 : 72, designedWidth = layout[0].equals("pclvseekbar") ? 300 : 450;
            // Worked values: top 30 becomes 39 and 72 becomes 93 (from 93.6). Width 300 becomes
            // 390 and 450 becomes 585.
            assertEquals((int) (designedTop * 1.3), views.get(layout[1]).vw.getTop());
            assertEquals((int) (designedWidth * 1.3), views.get(layout[1]).vw.getWidth());
        }
    }
}
