/*
 * Lays out a side menu: an image panel with a square button to its right at the top, a background
 * panel filling the space below, and a column of eight icons each paired with a label on its
 * right. Each placement reads the bounds of views set earlier in the same method, so the order of
 * the statements is what produces the layout. The views map must hold every named key, because
 * each lookup dereferences .vw directly and a missing entry throws. Most sizes come from the scale
 * argument; only the background panel uses width and height.
 */
package com.mitarel.bruxeguardv3.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds no state, so each call recomputes every position from its arguments and from the views'
 * current bounds.
 */
public class LS_homeleft
{
/**
 * The views map is keyed by lower-case view names; ba, rootPanel, lv and itemdata are not read.
 * The scale rate is set to 0.3 first. Any exception, such as a missing key, passes to the caller
 * through the throws clause.
 */
public static void  LS_general(BA ba, View rootPanel, LayoutValues lv, Map itemdata, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception
{
 //BA.debugLineNum = 1;BA.debugLine="MLLSize=0.3";
LayoutBuilder.setScaleRate(0.3);
 //BA.debugLine="b4xImageviewLeftpnl.SetLeftAndRight(50%x, 100%x)";
views.get("b4ximageviewleftpnl").vw.setLeft((int)(50d*scale));
// Width is the right edge minus the left edge, both taken from scale. At scale 2 the left is 100
// and the width is 200 minus 100, which is 100. The int cast drops fractional pixels.
views.get("b4ximageviewleftpnl").vw.setWidth((int)(100d*scale-(50d*scale)));
 //BA.debugLine="b4xImageviewLeftpnl.SetTopAndBottom(15%y, 65%y)";
views.get("b4ximageviewleftpnl").vw.setTop((int)(15d*scale));
// Top is 15*scale and height is 50*scale, so at scale 2 the panel spans 30 to 130. Later
// placements read these values back, so they must be set first.
views.get("b4ximageviewleftpnl").vw.setHeight((int)(65d*scale-(15d*scale)));
 //BA.debugLine="btnreceiverTest.SetTopAndBottom(b4xImageviewLeftp";
views.get("btnreceivertest").vw.setTop((int)(15d*scale));
// The button gets the same top and height as the image panel. They are recomputed from scale
// rather than read from the panel, so the two line up only while both formulas match.
views.get("btnreceivertest").vw.setHeight((int)(65d*scale-(15d*scale)));
 //BA.debugLine="btnreceiverTest.SetLeftAndRight(b4xImageviewLeft";
views.get("btnreceivertest").vw.setLeft((int)(((views.get("b4ximageviewleftpnl").vw.getLeft()+views.get("b4ximageviewleftpnl").vw.getWidth()))+5d*scale));
// Left is 5*scale past the panel's right edge, which is 100+100+10 = 210 at scale 2. The width
// copies the height set above, making the button square, so the height must be assigned before
// this line.
views.get("btnreceivertest").vw.setWidth((int)((views.get("btnreceivertest").vw.getHeight())));
 //BA.debugLine="panelFondo.SetLeftAndRight(0, 100%x)";
views.get("panelfondo").vw.setLeft((int)(0d));
// The background panel spans the full width passed in. This is the only horizontal size here that
// does not come from scale.
views.get("panelfondo").vw.setWidth((int)(1d*width-(0d)));
 //BA.debugLine="panelFondo.SetTopAndBottom(b4xImageviewLeftpnl.B";
views.get("panelfondo").vw.setTop((int)(((views.get("b4ximageviewleftpnl").vw.getTop()+views.get("b4ximageviewleftpnl").vw.getHeight()))+5d*scale));
// Top sits 5*scale below the image panel's bottom, which is 130+10 = 140 at scale 2. The height is
// the given height minus that top, so the panel's bottom meets the given height.
views.get("panelfondo").vw.setHeight((int)(1d*height-(((views.get("b4ximageviewleftpnl").vw.getTop()+views.get("b4ximageviewleftpnl").vw.getHeight()))+5d*scale)));
 //BA.debugLine="Dim MyHeight As String = NumberToString(55%x)";
String _myheight = BA.NumberToString(55d*scale);
 //BA.debugLine="Dim MyLeft As String = NumberToString(50%x)";
String _myleft = BA.NumberToString(50d*scale);
 //BA.debugLine="icon1.SetTopAndBottom(0, MyHeight * 0.7)";
views.get("icon1").vw.setTop((int)(0d));
// MyHeight is kept as a string and parsed back. At scale 2, 55*scale times 0.7 gives icon1 a
// height of 77. MyHeight is then reset to icon1's actual integer height, so icons 2 to 5, 7 and 8
// match it and icon6 gets half. MyLeft is reset to 1*scale past the image panel's left before
// icon2 reads it, so its first value of 50*scale is never used. Each icon sits 1*scale below the
// one before, starting at top 0. Each label starts 5*scale right of its icon's current width,
// which this method never sets, and takes that icon's top and height.
views.get("icon1").vw.setHeight((int)((Double.parseDouble(_myheight))*0.7-(0d)));
 //BA.debugLine="icon1.Left = 1%x + b4xImageviewLeftpnl.Left";
views.get("icon1").vw.setLeft((int)(1d*scale+views.get("b4ximageviewleftpnl").vw.getLeft()));
 //BA.debugLine="MyHeight = icon1.Height";
_myheight = BA.NumberToString(views.get("icon1").vw.getHeight());
 //BA.debugLine="MyLeft = 1%x + b4xImageviewLeftpnl.Left";
_myleft = BA.NumberToString(1d*scale+views.get("b4ximageviewleftpnl").vw.getLeft());
 //BA.debugLine="lblventas.Left = icon1.Left + icon1.Width + 5%x";
views.get("lblventas").vw.setLeft((int)(((views.get("icon1").vw.getLeft()+views.get("icon1").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblventas.Top = icon1.Top";
views.get("lblventas").vw.setTop((int)((views.get("icon1").vw.getTop())));
 //BA.debugLine="lblventas.Height = (icon1.Top + icon1.Height) -";
views.get("lblventas").vw.setHeight((int)(((views.get("icon1").vw.getTop()+views.get("icon1").vw.getHeight()))-(views.get("icon1").vw.getTop())));
 //BA.debugLine="icon2.Top = icon1.Top + icon1.Height + 1%x";
views.get("icon2").vw.setTop((int)(((views.get("icon1").vw.getTop()+views.get("icon1").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon2.Height = MyHeight";
views.get("icon2").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon2.Left = MyLeft";
views.get("icon2").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lbl_miempresa.Left = icon2.Left + icon2.Width +";
views.get("lbl_miempresa").vw.setLeft((int)(((views.get("icon2").vw.getLeft()+views.get("icon2").vw.getWidth()))+5d*scale));
 //BA.debugLine="lbl_miempresa.Top = icon2.Top";
views.get("lbl_miempresa").vw.setTop((int)((views.get("icon2").vw.getTop())));
 //BA.debugLine="lbl_miempresa.Height = (icon2.Top + icon2.Height";
views.get("lbl_miempresa").vw.setHeight((int)(((views.get("icon2").vw.getTop()+views.get("icon2").vw.getHeight()))-(views.get("icon2").vw.getTop())));
 //BA.debugLine="icon3.Top = icon2.Top + icon2.Height + 1%x";
views.get("icon3").vw.setTop((int)(((views.get("icon2").vw.getTop()+views.get("icon2").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon3.Height = MyHeight";
views.get("icon3").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon3.Left = MyLeft";
views.get("icon3").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lblsettings.Left = icon3.Left + icon3.Width + 5";
views.get("lblsettings").vw.setLeft((int)(((views.get("icon3").vw.getLeft()+views.get("icon3").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblsettings.Top = icon3.Top";
views.get("lblsettings").vw.setTop((int)((views.get("icon3").vw.getTop())));
 //BA.debugLine="lblsettings.Height = (icon3.Top + icon3.Height) -";
views.get("lblsettings").vw.setHeight((int)(((views.get("icon3").vw.getTop()+views.get("icon3").vw.getHeight()))-(views.get("icon3").vw.getTop())));
 //BA.debugLine="icon4.Top = icon3.Top + icon3.Height + 1%x";
views.get("icon4").vw.setTop((int)(((views.get("icon3").vw.getTop()+views.get("icon3").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon4.Height = MyHeight";
views.get("icon4").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon4.Left = MyLeft";
views.get("icon4").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lblclientes.Left = icon4.Left + icon4.Width + 5%";
views.get("lblclientes").vw.setLeft((int)(((views.get("icon4").vw.getLeft()+views.get("icon4").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblclientes.Top = icon4.Top";
views.get("lblclientes").vw.setTop((int)((views.get("icon4").vw.getTop())));
 //BA.debugLine="lblclientes.Height = (icon4.Top + icon4.Height) -";
views.get("lblclientes").vw.setHeight((int)(((views.get("icon4").vw.getTop()+views.get("icon4").vw.getHeight()))-(views.get("icon4").vw.getTop())));
 //BA.debugLine="icon5.Top = icon4.Top + icon4.Height + 1%x";
views.get("icon5").vw.setTop((int)(((views.get("icon4").vw.getTop()+views.get("icon4").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon5.Height = MyHeight";
views.get("icon5").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon5.Left = MyLeft";
views.get("icon5").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lblversion.Left = icon5.Left + icon5.Width + 5%x";
views.get("lblversion").vw.setLeft((int)(((views.get("icon5").vw.getLeft()+views.get("icon5").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblversion.Top = icon5.Top";
views.get("lblversion").vw.setTop((int)((views.get("icon5").vw.getTop())));
 //BA.debugLine="lblversion.Height = (icon5.Top + icon5.Height) -";
views.get("lblversion").vw.setHeight((int)(((views.get("icon5").vw.getTop()+views.get("icon5").vw.getHeight()))-(views.get("icon5").vw.getTop())));
 //BA.debugLine="icon6.Top = icon5.Top + icon5.Height + 1%x";
views.get("icon6").vw.setTop((int)(((views.get("icon5").vw.getTop()+views.get("icon5").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon6.Height = MyHeight / 2";
views.get("icon6").vw.setHeight((int)((Double.parseDouble(_myheight))/2d));
 //BA.debugLine="icon6.Left = MyLeft";
views.get("icon6").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="btnsalir.Left = icon6.Left + icon6.Width + 5%x";
views.get("btnsalir").vw.setLeft((int)(((views.get("icon6").vw.getLeft()+views.get("icon6").vw.getWidth()))+5d*scale));
 //BA.debugLine="btnsalir.Top = icon6.Top";
views.get("btnsalir").vw.setTop((int)((views.get("icon6").vw.getTop())));
 //BA.debugLine="btnsalir.Height = (icon6.Top + icon6.Height) - i";
views.get("btnsalir").vw.setHeight((int)(((views.get("icon6").vw.getTop()+views.get("icon6").vw.getHeight()))-(views.get("icon6").vw.getTop())));
 //BA.debugLine="icon7.Top = icon6.Top + icon6.Height + 1%x";
views.get("icon7").vw.setTop((int)(((views.get("icon6").vw.getTop()+views.get("icon6").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon7.Height = MyHeight";
views.get("icon7").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon7.Left = MyLeft";
views.get("icon7").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lblleftexport.Left = icon7.Left + icon7.Width + 5";
views.get("lblleftexport").vw.setLeft((int)(((views.get("icon7").vw.getLeft()+views.get("icon7").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblleftexport.Top = icon7.Top";
views.get("lblleftexport").vw.setTop((int)((views.get("icon7").vw.getTop())));
 //BA.debugLine="lblleftexport.Height = (icon7.Top + icon7.Height)";
views.get("lblleftexport").vw.setHeight((int)(((views.get("icon7").vw.getTop()+views.get("icon7").vw.getHeight()))-(views.get("icon7").vw.getTop())));
 //BA.debugLine="icon8.Top = icon7.Top + icon7.Height + 1%x";
views.get("icon8").vw.setTop((int)(((views.get("icon7").vw.getTop()+views.get("icon7").vw.getHeight()))+1d*scale));
 //BA.debugLine="icon8.Height = MyHeight";
views.get("icon8").vw.setHeight((int)(Double.parseDouble(_myheight)));
 //BA.debugLine="icon8.Left = MyLeft";
views.get("icon8").vw.setLeft((int)(Double.parseDouble(_myleft)));
 //BA.debugLine="lblleftsharecsv.Left = icon8.Left + icon8.Width +";
views.get("lblleftsharecsv").vw.setLeft((int)(((views.get("icon8").vw.getLeft()+views.get("icon8").vw.getWidth()))+5d*scale));
 //BA.debugLine="lblleftsharecsv.Top = icon8.Top";
views.get("lblleftsharecsv").vw.setTop((int)((views.get("icon8").vw.getTop())));
 //BA.debugLine="lblleftsharecsv.Height = (icon8.Top + icon8.Heigh";
views.get("lblleftsharecsv").vw.setHeight((int)(((views.get("icon8").vw.getTop()+views.get("icon8").vw.getHeight()))-(views.get("icon8").vw.getTop())));
}
}
