/*
 * Scales every view of this layout with one scaleAll call after setting the rate to 0.3. No
 * positions are computed here.
 */
package com.mitarel.bruxeguardv3.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate
{
/**
 * The scale rate must come before scaleAll for the call to use it. No other argument than views is
 * read.
 */
public static void  LS_general(BA ba, View rootPanel, LayoutValues lv, Map itemdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception
{
 //BA.debugLineNum = 1;BA.debugLine="MLLSize=0.3";
LayoutBuilder.setScaleRate(0.3);
 //BA.debugLine="SCALE(\"All\")";
LayoutBuilder.scaleAll(views);
}
}
