/*
 * Positions and sizes the views of one screen layout, looking each up by name in anchorViews and
 * writing its left, top, width and height from the width, height and scale passed in. Full-screen
 * panels take percentages of width and height, fixed pieces take design constants multiplied by
 * scale, and most other views are chained to the edges of views placed earlier. Statements must
 * therefore keep their order, since each getLeft, getWidth, getTop or getHeight returns whatever
 * was last written. Two measures are kept as text and parsed back: the toolbar height as
 * _rowheight and chkledonoff's width as _chkledonoffwidth, so resizing those two views resizes
 * many header controls and the stress panel's rows. Some edges are never written here, such as
 * panelheader's top and several labels' tops, and the values read for them are whatever the views
 * already hold.
 */
package com.mitarel.bruxeguardv3.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds no fields, so nothing carries over between calls except the geometry written into the
 * views themselves; the one static method does all the work.
 */
public class LS_home {

    /**
     * The examples in these comments use width 1000, height 600 and scale 1. width and height are
     * the 100% references for every percentage placement, and scale multiplies every fixed design
     * constant such as 50d * scale. Each anchorViews.get must find its key; for the usual map
     * types an absent key returns null and the following .vw access throws before the remaining
     * views are placed.
     */
    public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> anchorViews, final int width, final int height, final float scale) throws Exception {
        // Sets LayoutBuilder's scale rate before any view is placed. No expression in this method
        // reads the rate back; the explicit scale parameter is what multiplies the constants
        // below.
        LayoutBuilder.setScaleRate(0.3);





        // Each percentage pair sets an edge to a% and the size to b% minus a%, so the view spans
        // a% to b%. Here btnlogin spans the full width (0 to 1000) and the top half of the height
        // (0 to 300).
        anchorViews.get("btnlogin").vw.setLeft((int)(width*(0/100d)));
        anchorViews.get("btnlogin").vw.setWidth((int)(width*(100/100d) - width*(0/100d)));
        anchorViews.get("btnlogin").vw.setTop((int)(height*(0/100d)));
        anchorViews.get("btnlogin").vw.setHeight((int)(height*(50/100d) - height*(0/100d)));
        // Spans 10% to 90% in both directions: left 100, width 800, top 60, height 480 in the
        // running example.
        anchorViews.get("b4ximageview1").vw.setLeft((int)(width*(10/100d)));
        anchorViews.get("b4ximageview1").vw.setWidth((int)(width*(90/100d) - width*(10/100d)));
        anchorViews.get("b4ximageview1").vw.setTop((int)(height*(10/100d)));
        anchorViews.get("b4ximageview1").vw.setHeight((int)(height*(90/100d) - height*(10/100d)));
        // Covers the whole width by height area, from 0 to 1000 across and 0 to 600 down.
        anchorViews.get("pnlsplash").vw.setLeft((int)(width*(0/100d)));
        anchorViews.get("pnlsplash").vw.setWidth((int)(width*(100/100d) - width*(0/100d)));
        anchorViews.get("pnlsplash").vw.setTop((int)(height*(0/100d)));
        anchorViews.get("pnlsplash").vw.setHeight((int)(height*(100/100d) - height*(0/100d)));
        // Only left, width and height are written for panelheader. Its top keeps its current
        // value, and panelventas and pnlchartcalibration later read that top plus this 50-unit
        // height, so the header's top shifts both panels.
        anchorViews.get("panelheader").vw.setLeft((int)(width*(0/100d)));
        anchorViews.get("panelheader").vw.setWidth((int)(width*(100/100d) - width*(0/100d)));
        anchorViews.get("panelheader").vw.setHeight((int)(50d * scale));
        // The toolbar takes the first 20% of the width, 0 to 200 in the running example. Its left
        // and width are the origin for the whole header chain that follows.
        anchorViews.get("actoolbarlight1").vw.setLeft((int)(width*(0/100d)));
        anchorViews.get("actoolbarlight1").vw.setWidth((int)(width*(20/100d) - width*(0/100d)));
        // This height becomes the row height for most of the header controls through _rowheight
        // below. It must be set before _rowheight is read.
        anchorViews.get("actoolbarlight1").vw.setHeight((int)(50d * scale));




        // _rowheight holds the toolbar height as text and is parsed back with Double.parseDouble
        // wherever a row height is needed. Changing the toolbar's height therefore resizes every
        // control that uses _rowheight, including the stress panel's labels and buttons.
        String _rowheight = BA.NumberToString(anchorViews.get("actoolbarlight1").vw.getHeight());



        // Starts at the toolbar's right edge, 0 + 200 = 200, and is 37 wide at scale 1. Its top is
        // not written here.
        anchorViews.get("btnbleiconstatus").vw.setLeft((int)(anchorViews.get("actoolbarlight1").vw.getLeft()+anchorViews.get("actoolbarlight1").vw.getWidth()));
        anchorViews.get("btnbleiconstatus").vw.setWidth((int)(37d * scale));
        anchorViews.get("btnbleiconstatus").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        
        // Starts half an icon width to the right of btnbleiconstatus's left: 200 + 37/2.0 = 218.5,
        // truncated to 218. With the same 37-unit width it covers the right half of that icon and
        // extends 18 units past it.
        anchorViews.get("pbindicatorscantitle").vw.setLeft((int)((anchorViews.get("actoolbarlight1").vw.getLeft()+anchorViews.get("actoolbarlight1").vw.getWidth()) + anchorViews.get("btnbleiconstatus").vw.getWidth()/2.0));
        anchorViews.get("pbindicatorscantitle").vw.setWidth((int)(37d * scale));
        anchorViews.get("pbindicatorscantitle").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        // lblbattery begins where btnbleiconstatus ends, 200 + 37 = 237, is 75 wide and half a row
        // tall, (int)(50 * 0.50) = 25.
        anchorViews.get("lblbattery").vw.setLeft((int)(anchorViews.get("btnbleiconstatus").vw.getLeft()+anchorViews.get("btnbleiconstatus").vw.getWidth()));
        anchorViews.get("lblbattery").vw.setWidth((int)(75d * scale));
        anchorViews.get("lblbattery").vw.setHeight((int)(Double.parseDouble(_rowheight) * 0.50));

        // chkreaddata gets the same left, width and height as lblbattery. Its top is not written
        // here, so only the top it already has can separate the two.
        anchorViews.get("chkreaddata").vw.setLeft((int)(anchorViews.get("btnbleiconstatus").vw.getLeft()+anchorViews.get("btnbleiconstatus").vw.getWidth()));
        anchorViews.get("chkreaddata").vw.setWidth((int)(75d * scale));
        anchorViews.get("chkreaddata").vw.setHeight((int)(Double.parseDouble(_rowheight) * 0.50));

        // Left is lblbattery's right edge, 237 + 75 = 312. This label's 250-unit width is the base
        // from which the four setting labels below take their widths.
        anchorViews.get("lblmodulemaster").vw.setLeft((int)(anchorViews.get("lblbattery").vw.getLeft()+anchorViews.get("lblbattery").vw.getWidth()));
        anchorViews.get("lblmodulemaster").vw.setWidth((int)(250d * scale));
        anchorViews.get("lblmodulemaster").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // Shares lblmodulemaster's left (312) and takes a third of its width, (int)(250/3.0) = 83,
        // so it ends at 395.
        anchorViews.get("lblsettingcustomerid").vw.setLeft((int)(anchorViews.get("lblmodulemaster").vw.getLeft()));
        anchorViews.get("lblsettingcustomerid").vw.setWidth((int)(anchorViews.get("lblmodulemaster").vw.getWidth()/3.0));
        anchorViews.get("lblsettingcustomerid").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // Each setting label starts 2 units after the previous one ends. Frequency: left 395 + 2 =
        // 397, width (int)(250/3.5) = 71, ending at 468.
        anchorViews.get("lblsettingfrecuency").vw.setLeft((int)((anchorViews.get("lblsettingcustomerid").vw.getLeft()+anchorViews.get("lblsettingcustomerid").vw.getWidth()) + 2d * scale));
        anchorViews.get("lblsettingfrecuency").vw.setWidth((int)(anchorViews.get("lblmodulemaster").vw.getWidth()/3.5));
        anchorViews.get("lblsettingfrecuency").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // Gain follows the same rule: left 468 + 2 = 470, width 71, ending at 541.
        anchorViews.get("lblsettinggain").vw.setLeft((int)((anchorViews.get("lblsettingfrecuency").vw.getLeft()+anchorViews.get("lblsettingfrecuency").vw.getWidth()) + 2d * scale));
        anchorViews.get("lblsettinggain").vw.setWidth((int)(anchorViews.get("lblmodulemaster").vw.getWidth()/3.5));
        anchorViews.get("lblsettinggain").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // Filter: left 541 + 2 = 543, width 71, ending at 614. btnstopconextion and everything to
        // its right are positioned from this right edge.
        anchorViews.get("lblsettingfilter").vw.setLeft((int)((anchorViews.get("lblsettinggain").vw.getLeft()+anchorViews.get("lblsettinggain").vw.getWidth()) + 2d * scale));
        anchorViews.get("lblsettingfilter").vw.setWidth((int)(anchorViews.get("lblmodulemaster").vw.getWidth()/3.5));
        anchorViews.get("lblsettingfilter").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // This button sits 25 units after the filter label and takes the full row height
        // (_rowheight * 1).
        anchorViews.get("btnstopconextion").vw.setLeft((int)((anchorViews.get("lblsettingfilter").vw.getLeft()+anchorViews.get("lblsettingfilter").vw.getWidth()) + 25d * scale));
        // In the running example the left is 614 + 25 = 639, and this 85-unit width makes the
        // right edge 724, where lbldatauv then starts.
        anchorViews.get("btnstopconextion").vw.setWidth((int)(85d * scale));
        anchorViews.get("btnstopconextion").vw.setHeight((int)(Double.parseDouble(_rowheight) * 1));
        
        
        // btnmoduleinfo, btnled and chkledonoff share one left edge, 2 units inside the toolbar
        // (left 2). Their widths are the toolbar width divided by 4, 2 and 1.7: 50, 100 and 117.
        // The tops of the first two are not written here.
        anchorViews.get("btnmoduleinfo").vw.setLeft((int)(anchorViews.get("actoolbarlight1").vw.getLeft()+2d * scale));
        anchorViews.get("btnmoduleinfo").vw.setWidth((int)(anchorViews.get("actoolbarlight1").vw.getWidth()/4.0));
        anchorViews.get("btnmoduleinfo").vw.setHeight((int)(Double.parseDouble(_rowheight)));



        // btnled has the same left as btnmoduleinfo and twice its width, (int)(200/2.0) = 100, so
        // btnmoduleinfo covers its left half.
        anchorViews.get("btnled").vw.setLeft((int)(anchorViews.get("actoolbarlight1").vw.getLeft()+2d * scale));
        anchorViews.get("btnled").vw.setWidth((int)(anchorViews.get("actoolbarlight1").vw.getWidth()/2.0));
        anchorViews.get("btnled").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        // The width is set first because _chkledonoffwidth is read from it. The height is 1 unit
        // plus half the toolbar height: (int)(1 + 50/2.0) = 26. That 26 later sizes the
        // block-screen panels, btnstoprecording and the pnlheartrate rows.
        anchorViews.get("chkledonoff").vw.setWidth((int)(anchorViews.get("actoolbarlight1").vw.getWidth()/1.7));
        anchorViews.get("chkledonoff").vw.setTop((int)(0));
        anchorViews.get("chkledonoff").vw.setLeft((int)(anchorViews.get("actoolbarlight1").vw.getLeft()+2d * scale));
        anchorViews.get("chkledonoff").vw.setHeight((int)(1d * scale + anchorViews.get("actoolbarlight1").vw.getHeight()/2.0));

        // _chkledonoffwidth stores chkledonoff's width as text. The buttons and checkboxes that
        // follow set their widths as multiples of it, so it must be read after that width is set.
        String _chkledonoffwidth = BA.NumberToString(anchorViews.get("chkledonoff").vw.getWidth());
        
        
        // Row 0 of the column right of chkledonoff: top 0, left = chkledonoff's right edge, 2 +
        // 117 = 119.
        anchorViews.get("btnchartcalibration").vw.setTop((int)(0));
        anchorViews.get("btnchartcalibration").vw.setLeft((int)(anchorViews.get("chkledonoff").vw.getLeft() + anchorViews.get("chkledonoff").vw.getWidth()));
        // Widths scale from _chkledonoffwidth. With width 1000, chkledonoff is (int)(200/1.7) = 117,
        // so btnchartcalibration is (int)(117*1.3) = 152.
        anchorViews.get("btnchartcalibration").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*1.3));
        anchorViews.get("btnchartcalibration").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        
        // Placed directly under btnchartcalibration: top 0 + 50 + 1 = 51, same left 119 and same
        // width 152, so the two buttons form one column.
        anchorViews.get("btndemographic").vw.setTop((int)(anchorViews.get("btnchartcalibration").vw.getTop()+anchorViews.get("btnchartcalibration").vw.getHeight() + 1d * scale));
        anchorViews.get("btndemographic").vw.setLeft((int)(anchorViews.get("chkledonoff").vw.getLeft() + anchorViews.get("chkledonoff").vw.getWidth()));
        anchorViews.get("btndemographic").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*1.3));
        anchorViews.get("btndemographic").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        
        
        // Next column, top 0: left is btndemographic's right edge plus 1, 119 + 152 + 1 = 272,
        // width (int)(117 * 1.5) = 175.
        anchorViews.get("chksaverecord").vw.setTop((int)(0));
        anchorViews.get("chksaverecord").vw.setLeft((int)(anchorViews.get("btndemographic").vw.getLeft() + anchorViews.get("btndemographic").vw.getWidth()+1d * scale));
        anchorViews.get("chksaverecord").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*1.5));
        anchorViews.get("chksaverecord").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        
        // Second row under the chkledonoff column: top 51 (btnchartcalibration's bottom plus 1),
        // left 2 like chkledonoff, width (int)(117 * 0.8) = 93.
        anchorViews.get("btnsharecsv").vw.setTop((int)(anchorViews.get("btnchartcalibration").vw.getTop()+anchorViews.get("btnchartcalibration").vw.getHeight() + 1d * scale));
        anchorViews.get("btnsharecsv").vw.setLeft((int)(anchorViews.get("actoolbarlight1").vw.getLeft()+2d * scale));
        anchorViews.get("btnsharecsv").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.8)));
        anchorViews.get("btnsharecsv").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        // The top comes from chksaverecord's bottom plus 1 (0 + 50 + 1 = 51), and the left is
        // btndemographic's right plus 1, which is the same 272 as chksaverecord's left. The button
        // therefore sits under chksaverecord and is 93 wide.
        anchorViews.get("btnexportcsv").vw.setTop((int)(anchorViews.get("chksaverecord").vw.getTop()+anchorViews.get("chksaverecord").vw.getHeight() + 1d * scale));
        anchorViews.get("btnexportcsv").vw.setLeft((int)(anchorViews.get("btndemographic").vw.getLeft() + anchorViews.get("btndemographic").vw.getWidth()+1d * scale));
        anchorViews.get("btnexportcsv").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.8)));
        anchorViews.get("btnexportcsv").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        
        // Starts at chksaverecord's right edge, 272 + 175 = 447, on row 0 with width (int)(117 *
        // 0.9) = 105. chkactivitydrink below it shares that left and width and sits 1 unit below
        // its bottom, at top 51.
        anchorViews.get("chkactivityeat").vw.setTop((int)(0));
        anchorViews.get("chkactivityeat").vw.setLeft((int)(anchorViews.get("chksaverecord").vw.getLeft() + anchorViews.get("chksaverecord").vw.getWidth()));
        anchorViews.get("chkactivityeat").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.9)));
        anchorViews.get("chkactivityeat").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("chkactivitydrink").vw.setTop((int)(anchorViews.get("chkactivityeat").vw.getTop()+anchorViews.get("chkactivityeat").vw.getHeight()+1d * scale));
        anchorViews.get("chkactivitydrink").vw.setLeft((int)(anchorViews.get("chksaverecord").vw.getLeft() + anchorViews.get("chksaverecord").vw.getWidth()));
        anchorViews.get("chkactivitydrink").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.9)));
        anchorViews.get("chkactivitydrink").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        // Left is chkactivitydrink's right edge, 447 + 105 = 552. Because drink and eat share left
        // and width, this is also eat's right edge. Top 0, width 105.
        anchorViews.get("chkactivitysleep").vw.setTop((int)(0));
        anchorViews.get("chkactivitysleep").vw.setLeft((int)(anchorViews.get("chkactivitydrink").vw.getLeft() + anchorViews.get("chkactivitydrink").vw.getWidth()));
        anchorViews.get("chkactivitysleep").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.9)));
        anchorViews.get("chkactivitysleep").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        // Under chkactivitysleep at top 0 + 50 + 1 = 51, left 552 (drink's right edge) and narrow:
        // (int)(117 * 0.3) = 35.
        anchorViews.get("chkactivityother").vw.setTop((int)(anchorViews.get("chkactivitysleep").vw.getTop()+anchorViews.get("chkactivitysleep").vw.getHeight()+1d * scale));
        anchorViews.get("chkactivityother").vw.setLeft((int)(anchorViews.get("chkactivitydrink").vw.getLeft() + anchorViews.get("chkactivitydrink").vw.getWidth()));
        anchorViews.get("chkactivityother").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(0.3)));
        anchorViews.get("chkactivityother").vw.setHeight((int)(Double.parseDouble(_rowheight)));

        // The text field follows chkactivityother on the same row, left 552 + 35 = 587, width
        // (int)(117 * 1.3) = 152. Its gap below chkactivitysleep is 2 units, so its top is 52, one
        // unit lower than the checkbox beside it.
        anchorViews.get("txtactivityothers").vw.setTop((int)(anchorViews.get("chkactivitysleep").vw.getTop()+anchorViews.get("chkactivitysleep").vw.getHeight()+2d * scale));
        anchorViews.get("txtactivityothers").vw.setLeft((int)(anchorViews.get("chkactivityother").vw.getLeft() + anchorViews.get("chkactivityother").vw.getWidth()));
        anchorViews.get("txtactivityothers").vw.setWidth((int)(Double.parseDouble(_chkledonoffwidth)*(1.3)));
        anchorViews.get("txtactivityothers").vw.setHeight((int)(Double.parseDouble(_rowheight)));


        // Left is btnstopconextion's right edge plus 5, 724 + 5 = 729.
        anchorViews.get("lbldatauv").vw.setLeft((int)(anchorViews.get("btnstopconextion").vw.getLeft()+anchorViews.get("btnstopconextion").vw.getWidth() + 5d * scale));
        // The terms cancel: (right + 5 + w) - (right + 5) leaves btnstopconextion's width, so
        // lbldatauv is 85 wide.
        anchorViews.get("lbldatauv").vw.setWidth((int)((anchorViews.get("btnstopconextion").vw.getLeft()+anchorViews.get("btnstopconextion").vw.getWidth()) + 5d * scale + anchorViews.get("btnstopconextion").vw.getWidth() - (anchorViews.get("btnstopconextion").vw.getLeft()+anchorViews.get("btnstopconextion").vw.getWidth() + 5d * scale)));
        anchorViews.get("lbldatauv").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // lbldatamvc and lblpacket both take lbldatauv's left (729), lblbattery's width (75) and
        // half a row (25). None of the three tops is written here. lblpacket's right edge, 729 +
        // 75 = 804, later bounds pnlheartrate.
        anchorViews.get("lbldatamvc").vw.setLeft((int)(anchorViews.get("lbldatauv").vw.getLeft()));
        anchorViews.get("lbldatamvc").vw.setWidth((int)(anchorViews.get("lblbattery").vw.getWidth()));
        anchorViews.get("lbldatamvc").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));
        
        anchorViews.get("lblpacket").vw.setLeft((int)(anchorViews.get("lbldatauv").vw.getLeft()));
        anchorViews.get("lblpacket").vw.setWidth((int)(anchorViews.get("lblbattery").vw.getWidth()));
        anchorViews.get("lblpacket").vw.setHeight((int)(Double.parseDouble(_rowheight)/2.0));

        // panellistble spans 10% + 1 to 90% - 10 across, giving left 101 and width (int)(900 - 10
        // - 101) = 789. It runs from 30 down to 95% - 1: height (int)(570 - 1 - 30) = 539.
        anchorViews.get("panellistble").vw.setLeft((int)(width*(10/100d) + 1d * scale));
        anchorViews.get("panellistble").vw.setWidth((int)(width*(90/100d) - 10d * scale - (width*(10/100d) + 1d * scale)));
        anchorViews.get("panellistble").vw.setTop((int)(30d * scale));
        anchorViews.get("panellistble").vw.setHeight((int)(height*(95/100d) - 1d * scale - 30d * scale));

        // A 50 by 50 square at left 5, top 1. btnsearchblelist, lbllistmoduleble and
        // xclvlistmodules all chain from its edges.
        anchorViews.get("panelsearchblebtnclose").vw.setTop((int)(1d * scale));
        anchorViews.get("panelsearchblebtnclose").vw.setLeft((int)(5d * scale));
        anchorViews.get("panelsearchblebtnclose").vw.setWidth((int)(50d * scale));
        anchorViews.get("panelsearchblebtnclose").vw.setHeight((int)(50d * scale));
        // Sits 1 unit right of panelsearchblebtnclose, at left 5 + 50 + 1 = 56, with the same 50
        // by 50 size.
        anchorViews.get("btnsearchblelist").vw.setTop((int)(1d * scale));
        anchorViews.get("btnsearchblelist").vw.setLeft((int)((anchorViews.get("panelsearchblebtnclose").vw.getLeft()+anchorViews.get("panelsearchblebtnclose").vw.getWidth()) + 1d * scale));
        anchorViews.get("btnsearchblelist").vw.setWidth((int)(50d * scale));
        anchorViews.get("btnsearchblelist").vw.setHeight((int)(50d * scale));
        // Its right edge is tied to half the overall width minus 1, not to its neighbours: left 56
        // + 50 + 3 = 109, width (int)(500 - 1 - 109) = 390.
        anchorViews.get("lbllistmoduleble").vw.setTop((int)(1d * scale));
        anchorViews.get("lbllistmoduleble").vw.setHeight((int)(50d * scale));
        anchorViews.get("lbllistmoduleble").vw.setLeft((int)((anchorViews.get("btnsearchblelist").vw.getLeft()+anchorViews.get("btnsearchblelist").vw.getWidth()) + 3d * scale));
        anchorViews.get("lbllistmoduleble").vw.setWidth((int)((width*(50/100d)) - 1d * scale - (anchorViews.get("btnsearchblelist").vw.getLeft()+anchorViews.get("btnsearchblelist").vw.getWidth() + 3d * scale)));
        // Starts 5 units under the close button, at top 1 + 50 + 5 = 56, with left 5. Width
        // reaches 77% minus 1, (int)(770 - 1 - 5) = 764. Height reaches 85% minus 10, (int)(510 -
        // 10 - 56) = 444.
        anchorViews.get("xclvlistmodules").vw.setLeft((int)(anchorViews.get("panelsearchblebtnclose").vw.getLeft()));
        anchorViews.get("xclvlistmodules").vw.setWidth((int)(width*(77/100d) - 1d * scale - anchorViews.get("panelsearchblebtnclose").vw.getLeft()));
        anchorViews.get("xclvlistmodules").vw.setTop((int)(anchorViews.get("panelsearchblebtnclose").vw.getTop() + anchorViews.get("panelsearchblebtnclose").vw.getHeight() + 5d * scale));
        anchorViews.get("xclvlistmodules").vw.setHeight((int)(height*(85/100d) - 10d * scale - (anchorViews.get("panelsearchblebtnclose").vw.getTop() + anchorViews.get("panelsearchblebtnclose").vw.getHeight() + 5d * scale)));

        // panelventas spans 0 to 95% across (950). Vertically it fills from panelheader's bottom
        // to the full height; with the header's top at 0 that is top 50 and height 550.
        anchorViews.get("panelventas").vw.setLeft((int)(width*(0/100d)));
        anchorViews.get("panelventas").vw.setWidth((int)(width*(95/100d) - width*(0/100d)));
        anchorViews.get("panelventas").vw.setTop((int)(anchorViews.get("panelheader").vw.getTop()+anchorViews.get("panelheader").vw.getHeight()));
        anchorViews.get("panelventas").vw.setHeight((int)(height*(100/100d) - (anchorViews.get("panelheader").vw.getTop()+anchorViews.get("panelheader").vw.getHeight())));
        // bubble3 spans 1% to 75% across (10 to 750). Its top is btndemographic's bottom plus 1,
        // 51 + 50 + 1 = 102. Its bottom stops 17% of the height above panelventas's bottom: 600 -
        // 102 - 102 = 396 tall. pnlstress, pnlblockscreen and pnlheartrate all read this
        // placement.
        anchorViews.get("bubble3").vw.setLeft((int)(width*(1/100d)));
        anchorViews.get("bubble3").vw.setWidth((int)(width*(75/100d) - width*(1/100d)));
        anchorViews.get("bubble3").vw.setTop((int)(anchorViews.get("btndemographic").vw.getTop()+anchorViews.get("btndemographic").vw.getHeight() + 1d * scale));
        anchorViews.get("bubble3").vw.setHeight((int)((anchorViews.get("panelventas").vw.getTop()+anchorViews.get("panelventas").vw.getHeight()) - height*(17/100d) - (anchorViews.get("btndemographic").vw.getTop()+anchorViews.get("btndemographic").vw.getHeight() + 1d * scale)));
        // Spans 1% + 1 to 93% - 1 across: left 11, width (int)(930 - 1 - 11) = 918. Vertically it
        // runs from 5 below panelheader's bottom to 90% - 10; with the header at 0 that is top 55,
        // height (int)(540 - 10 - 55) = 475.
        anchorViews.get("pnlchartcalibration").vw.setLeft((int)((width*(1/100d)) + 1d * scale));
        anchorViews.get("pnlchartcalibration").vw.setWidth((int)(width*(93/100d) - 1d * scale - ((width*(1/100d)) + 1d * scale)));
        anchorViews.get("pnlchartcalibration").vw.setTop((int)(anchorViews.get("panelheader").vw.getTop()+anchorViews.get("panelheader").vw.getHeight() + 5d * scale));
        anchorViews.get("pnlchartcalibration").vw.setHeight((int)(height*(90/100d) - 10d * scale - (anchorViews.get("panelheader").vw.getTop()+anchorViews.get("panelheader").vw.getHeight() + 5d * scale)));
        // Close button at left 5, top 1, 50 by 50. lbltitlecalibration starts 5 units after it, at
        // 60, and is 25% of the width plus 50 wide, (int)(250 + 50) = 300.
        anchorViews.get("btncalibrationclose").vw.setTop((int)(1d * scale));
        anchorViews.get("btncalibrationclose").vw.setLeft((int)(5d * scale));
        anchorViews.get("btncalibrationclose").vw.setWidth((int)(50d * scale));
        anchorViews.get("btncalibrationclose").vw.setHeight((int)(50d * scale));
        anchorViews.get("lbltitlecalibration").vw.setTop((int)(1d * scale));
        anchorViews.get("lbltitlecalibration").vw.setLeft((int)((anchorViews.get("btncalibrationclose").vw.getLeft()+anchorViews.get("btncalibrationclose").vw.getWidth()) + 5d * scale));
        anchorViews.get("lbltitlecalibration").vw.setWidth((int)((width*(25/100d)) + 50d * scale));
        anchorViews.get("lbltitlecalibration").vw.setHeight((int)(50d * scale));
        // The width must be set before the left, because the left reads getWidth. getWidth()/2 is
        // integer division (150/2 = 75), so the left is 1000/2.0 - 75 = 425, centring it on the
        // overall width.
        anchorViews.get("cbxmovezoomcursor").vw.setTop((int)(1d * scale));
        anchorViews.get("cbxmovezoomcursor").vw.setWidth((int)(150d * scale));
        anchorViews.get("cbxmovezoomcursor").vw.setLeft((int)(width/2.0 - anchorViews.get("cbxmovezoomcursor").vw.getWidth()/2));
        anchorViews.get("cbxmovezoomcursor").vw.setHeight((int)(50d * scale));
        // Spans 70% + 1 to 90% - 1: left 701, width (int)(900 - 1 - 701) = 198. Its right edge,
        // 899, later bounds xchartscroll1.
        anchorViews.get("btncalibrationdone").vw.setTop((int)(1d * scale));
        anchorViews.get("btncalibrationdone").vw.setHeight((int)(50d * scale));
        anchorViews.get("btncalibrationdone").vw.setLeft((int)((width*(70/100d)) + 1d * scale));
        anchorViews.get("btncalibrationdone").vw.setWidth((int)(width*(90/100d) - 1d * scale - ((width*(70/100d)) + 1d * scale)));
        // txtpeak sits 3 units under cbxmovezoomcursor, at 1 + 50 + 3 = 54, with left 5 and size
        // 100 by 50.
        anchorViews.get("txtpeak").vw.setTop((int)(anchorViews.get("cbxmovezoomcursor").vw.getTop()+anchorViews.get("cbxmovezoomcursor").vw.getHeight() + 3d * scale));
        anchorViews.get("txtpeak").vw.setLeft((int)(5d * scale));
        anchorViews.get("txtpeak").vw.setWidth((int)(100d * scale));
        anchorViews.get("txtpeak").vw.setHeight((int)(50d * scale));
        // btnclean uses a 2-unit gap, so its top is 53, one above txtpeak's. It starts at
        // txtpeak's right edge, 105, and is half as wide (50) and two thirds as tall,
        // (int)(50/1.5) = 33.
        anchorViews.get("btnclean").vw.setTop((int)(anchorViews.get("cbxmovezoomcursor").vw.getTop()+anchorViews.get("cbxmovezoomcursor").vw.getHeight() + 2d * scale));
        anchorViews.get("btnclean").vw.setLeft((int)((anchorViews.get("txtpeak").vw.getLeft()+anchorViews.get("txtpeak").vw.getWidth())));
        anchorViews.get("btnclean").vw.setWidth((int)(anchorViews.get("txtpeak").vw.getWidth()/2.0));
        anchorViews.get("btnclean").vw.setHeight((int)(anchorViews.get("txtpeak").vw.getHeight()/1.5));
        // Top is txtpeak's bottom plus 2, 54 + 50 + 2 = 106. The width equals btnclean's right
        // edge, 105 + 50 = 155, and the height copies pnlchartcalibration's full height, 475.
        anchorViews.get("xclvpeaks").vw.setTop((int)((anchorViews.get("txtpeak").vw.getTop()+anchorViews.get("txtpeak").vw.getHeight()) + 2d * scale));
        anchorViews.get("xclvpeaks").vw.setLeft((int)(5d * scale));
        anchorViews.get("xclvpeaks").vw.setWidth((int)(anchorViews.get("btnclean").vw.getLeft()+anchorViews.get("btnclean").vw.getWidth()));
        anchorViews.get("xclvpeaks").vw.setHeight((int)(anchorViews.get("pnlchartcalibration").vw.getHeight()));
        // xchartscroll1's height is not written in this method, so the value read is the one the
        // view already holds. Subtracting it from pnlchartcalibration's height puts the view's
        // bottom edge at that height.
        anchorViews.get("xchartscroll1").vw.setTop((int)(anchorViews.get("pnlchartcalibration").vw.getHeight()/1.0 - anchorViews.get("xchartscroll1").vw.getHeight()));
        // Starts 5 units after xclvpeaks, 5 + 155 + 5 = 165, and ends 1 unit before
        // btncalibrationdone's right edge: width (int)(899 - 1 - 165) = 733.
        anchorViews.get("xchartscroll1").vw.setLeft((int)((anchorViews.get("xclvpeaks").vw.getLeft()+anchorViews.get("xclvpeaks").vw.getWidth()) + 5d * scale));
        anchorViews.get("xchartscroll1").vw.setWidth((int)((anchorViews.get("btncalibrationdone").vw.getLeft()+anchorViews.get("btncalibrationdone").vw.getWidth()) - 1d * scale - ((anchorViews.get("xclvpeaks").vw.getLeft()+anchorViews.get("xclvpeaks").vw.getWidth()) + 5d * scale)));
        // pnldemographic spans 25% + 1 to 75% - 1 across (left 251, width 498) and 30 to 95% - 1
        // down (height 539).
        anchorViews.get("pnldemographic").vw.setLeft((int)((width*(25/100d)) + 1d * scale));
        anchorViews.get("pnldemographic").vw.setWidth((int)((width*(75/100d)) - 1d * scale - ((width*(25/100d)) + 1d * scale)));
        anchorViews.get("pnldemographic").vw.setTop((int)(30d * scale));
        anchorViews.get("pnldemographic").vw.setHeight((int)(height*(95/100d) - 1d * scale - 30d * scale));
        // Only left, width and height are written for btnclosedemographic. lbltitlemoduleinfo, in
        // another panel, also reads its right edge.
        anchorViews.get("btnclosedemographic").vw.setLeft((int)(5d * scale));
        anchorViews.get("btnclosedemographic").vw.setWidth((int)(50d * scale));
        anchorViews.get("btnclosedemographic").vw.setHeight((int)(50d * scale));
        // Title starts 5 units after the close button, 55 + 5 = 60, and is half of
        // pnldemographic's width, (int)(498/2.0) = 249.
        anchorViews.get("lbltittlepaneldemographic").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lbltittlepaneldemographic").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("lbltittlepaneldemographic").vw.setHeight((int)(40d * scale));
        // btnreceivertest2 and btnstopreceiver receive identical rectangles: the title's top, left
        // 60 + 249 + 3 = 312, size 100 by 50.
        anchorViews.get("btnreceivertest2").vw.setTop((int)(anchorViews.get("lbltittlepaneldemographic").vw.getTop()));
        anchorViews.get("btnreceivertest2").vw.setLeft((int)((anchorViews.get("lbltittlepaneldemographic").vw.getLeft()+anchorViews.get("lbltittlepaneldemographic").vw.getWidth()) + 3d * scale));
        anchorViews.get("btnreceivertest2").vw.setWidth((int)(100d * scale));
        anchorViews.get("btnreceivertest2").vw.setHeight((int)(50d * scale));
        anchorViews.get("btnstopreceiver").vw.setTop((int)(anchorViews.get("lbltittlepaneldemographic").vw.getTop()));
        anchorViews.get("btnstopreceiver").vw.setLeft((int)((anchorViews.get("lbltittlepaneldemographic").vw.getLeft()+anchorViews.get("lbltittlepaneldemographic").vw.getWidth()) + 3d * scale));
        anchorViews.get("btnstopreceiver").vw.setWidth((int)(100d * scale));
        anchorViews.get("btnstopreceiver").vw.setHeight((int)(50d * scale));
        // The lblrecording labels share left 60 and width (int)(249/2.0) = 124, all taken from the
        // title label's width. Their tops are not written here, so their vertical order comes from
        // the tops they already hold.
        anchorViews.get("lblrecordingid").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblrecordingid").vw.setWidth((int)(anchorViews.get("lbltittlepaneldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblrecordingid").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblrecordingname").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblrecordingname").vw.setWidth((int)(anchorViews.get("lbltittlepaneldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblrecordingname").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblrecordingage").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblrecordingage").vw.setWidth((int)(anchorViews.get("lbltittlepaneldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblrecordingname").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblrecordingage").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblrecordingage").vw.setWidth((int)(anchorViews.get("lbltittlepaneldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblrecordingage").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblrecordinggender").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblrecordinggender").vw.setWidth((int)(anchorViews.get("lbltittlepaneldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblrecordinggender").vw.setHeight((int)(40d * scale));
        // Each text field starts 5 units after lblrecordingid's right edge, 60 + 124 + 5 = 189, is
        // half of pnldemographic's width (249) and copies the top of its matching label.
        anchorViews.get("txtrecordingid").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("txtrecordingid").vw.setTop((int)(anchorViews.get("lblrecordingid").vw.getTop()));
        anchorViews.get("txtrecordingid").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("txtrecordingid").vw.setHeight((int)(40d * scale));
        // Each lblbckgrnd view matches its text field's left, width and height but sits 2 units
        // lower than the label's top.
        anchorViews.get("lblbckgrndtxtrecordingid").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblbckgrndtxtrecordingid").vw.setTop((int)((anchorViews.get("lblrecordingid").vw.getTop() + 2d * scale)));
        anchorViews.get("lblbckgrndtxtrecordingid").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblbckgrndtxtrecordingid").vw.setHeight((int)(40d * scale));
        anchorViews.get("txtrecordingname").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("txtrecordingname").vw.setTop((int)(anchorViews.get("lblrecordingname").vw.getTop()));
        anchorViews.get("txtrecordingname").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("txtrecordingname").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblbckgrndtxtrecordingname").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblbckgrndtxtrecordingname").vw.setTop((int)((anchorViews.get("lblrecordingname").vw.getTop() + 2d * scale)));
        anchorViews.get("lblbckgrndtxtrecordingname").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblbckgrndtxtrecordingname").vw.setHeight((int)(40d * scale));
        anchorViews.get("txtrecordingage").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("txtrecordingage").vw.setTop((int)(anchorViews.get("lblrecordingage").vw.getTop()));
        anchorViews.get("txtrecordingage").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("txtrecordingage").vw.setHeight((int)(40d * scale));
        anchorViews.get("lblbckgrndtxtrecordingage").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("lblbckgrndtxtrecordingage").vw.setTop((int)((anchorViews.get("lblrecordingage").vw.getTop() + 2d * scale)));
        anchorViews.get("lblbckgrndtxtrecordingage").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/2.0));
        anchorViews.get("lblbckgrndtxtrecordingage").vw.setHeight((int)(40d * scale));
        // The two gender buttons sit 10 units under lblrecordingage. Female starts at 189, male 5
        // units after female's right edge (189 + 124 + 5 = 318). Each is a quarter of
        // pnldemographic's width, (int)(498/4.0) = 124.
        anchorViews.get("rdbtngenderfemale").vw.setLeft((int)((anchorViews.get("lblrecordingid").vw.getLeft()+anchorViews.get("lblrecordingid").vw.getWidth()) + 5d * scale));
        anchorViews.get("rdbtngenderfemale").vw.setTop((int)((anchorViews.get("lblrecordingage").vw.getTop()+anchorViews.get("lblrecordingage").vw.getHeight()) + 10d * scale));
        anchorViews.get("rdbtngenderfemale").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/4.0));
        anchorViews.get("rdbtngenderfemale").vw.setHeight((int)(40d * scale));
        anchorViews.get("rdbtngendermale").vw.setLeft((int)((anchorViews.get("rdbtngenderfemale").vw.getLeft()+anchorViews.get("rdbtngenderfemale").vw.getWidth()) + 5d * scale));
        anchorViews.get("rdbtngendermale").vw.setTop((int)((anchorViews.get("lblrecordingage").vw.getTop()+anchorViews.get("lblrecordingage").vw.getHeight()) + 10d * scale));
        anchorViews.get("rdbtngendermale").vw.setWidth((int)(anchorViews.get("pnldemographic").vw.getWidth()/4.0));
        anchorViews.get("rdbtngendermale").vw.setHeight((int)(40d * scale));
        // Spans from 60 to 1 unit before the male button's right edge (318 + 124 = 442): width
        // (int)(442 - 1 - 60) = 381. It sits 20 units under that button.
        anchorViews.get("btnrecordingok").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("btnrecordingok").vw.setWidth((int)((anchorViews.get("rdbtngendermale").vw.getLeft()+anchorViews.get("rdbtngendermale").vw.getWidth()) - 1d * scale - ((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale)));
        anchorViews.get("btnrecordingok").vw.setTop((int)((anchorViews.get("rdbtngendermale").vw.getTop()+anchorViews.get("rdbtngendermale").vw.getHeight()) + 20d * scale));
        anchorViews.get("btnrecordingok").vw.setHeight((int)(50d * scale));
        // panelsettings, pnlsupport and pnlmoduleinfo all use this formula: 10% + 1 to 95% - 1
        // across, 30 to 95% - 1 down. That gives left 101, width 848, top 30 and height 539 for
        // each.
        anchorViews.get("panelsettings").vw.setLeft((int)(width*(10/100d) + 1d * scale));
        anchorViews.get("panelsettings").vw.setWidth((int)((width*(95/100d)) - 1d * scale - (width*(10/100d) + 1d * scale)));
        anchorViews.get("panelsettings").vw.setTop((int)(30d * scale));
        anchorViews.get("panelsettings").vw.setHeight((int)(height*(95/100d) - 1d * scale - 30d * scale));
        // Only left, width and height are set. The info labels stack from this button's bottom, so
        // its current top positions the whole list.
        anchorViews.get("btnclosemoduleinfo").vw.setLeft((int)(5d * scale));
        anchorViews.get("btnclosemoduleinfo").vw.setWidth((int)(50d * scale));
        anchorViews.get("btnclosemoduleinfo").vw.setHeight((int)(40d * scale));
        // The left is taken from btnclosedemographic's right edge, 5 + 50 + 5 = 60, not from
        // btnclosemoduleinfo. The two close buttons have the same left and width, so the values
        // agree only while that stays true.
        anchorViews.get("lbltitlemoduleinfo").vw.setLeft((int)((anchorViews.get("btnclosedemographic").vw.getLeft()+anchorViews.get("btnclosedemographic").vw.getWidth()) + 5d * scale));
        anchorViews.get("lbltitlemoduleinfo").vw.setWidth((int)(anchorViews.get("panelsettings").vw.getWidth()/2.0));
        anchorViews.get("lbltitlemoduleinfo").vw.setHeight((int)(40d * scale));
        // Spans from the middle plus 1 to 70% - 1: left (int)(500 + 1) = 501, width (int)(700 - 1
        // - 501) = 198, at top 5 and 40 tall.
        anchorViews.get("btnmoduleinfodone").vw.setTop((int)(5d * scale));
        anchorViews.get("btnmoduleinfodone").vw.setHeight((int)(40d * scale));
        anchorViews.get("btnmoduleinfodone").vw.setLeft((int)((width/2.0) + 1d * scale));
        anchorViews.get("btnmoduleinfodone").vw.setWidth((int)((width*(70/100d)) - 1d * scale - ((width/2.0) + 1d * scale)));
        // The info labels start 1 unit left of lbltitlemoduleinfo (59) and reach the middle of the
        // overall width, (int)(500 - 59) = 441.
        anchorViews.get("lblmanufacturername").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblmanufacturername").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblmanufacturername").vw.setTop((int)((anchorViews.get("btnclosemoduleinfo").vw.getTop()+anchorViews.get("btnclosemoduleinfo").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblmanufacturername").vw.setHeight((int)(30d * scale));
        // Each info label is 30 tall and starts 1 unit below the previous one. With
        // btnclosemoduleinfo's top at 0, the tops run 41, 72, 103, 134, 165 and 196 from
        // lblmanufacturername down to lblsoftwarerev.
        anchorViews.get("lblmodelnumber").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblmodelnumber").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblmodelnumber").vw.setTop((int)((anchorViews.get("lblmanufacturername").vw.getTop()+anchorViews.get("lblmanufacturername").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblmodelnumber").vw.setHeight((int)(30d * scale));
        anchorViews.get("lblserialnumber").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblserialnumber").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblserialnumber").vw.setTop((int)((anchorViews.get("lblmodelnumber").vw.getTop()+anchorViews.get("lblmodelnumber").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblserialnumber").vw.setHeight((int)(30d * scale));
        anchorViews.get("lblhardwarerev").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblhardwarerev").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblhardwarerev").vw.setTop((int)((anchorViews.get("lblserialnumber").vw.getTop()+anchorViews.get("lblserialnumber").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblhardwarerev").vw.setHeight((int)(30d * scale));
        anchorViews.get("lblfirmwarerev").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblfirmwarerev").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblfirmwarerev").vw.setTop((int)((anchorViews.get("lblhardwarerev").vw.getTop()+anchorViews.get("lblhardwarerev").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblfirmwarerev").vw.setHeight((int)(30d * scale));
        anchorViews.get("lblsoftwarerev").vw.setLeft((int)((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale));
        anchorViews.get("lblsoftwarerev").vw.setWidth((int)((width/2.0) - ((anchorViews.get("lbltitlemoduleinfo").vw.getLeft()) - 1d * scale)));
        anchorViews.get("lblsoftwarerev").vw.setTop((int)((anchorViews.get("lblfirmwarerev").vw.getTop()+anchorViews.get("lblfirmwarerev").vw.getHeight()) + 1d * scale));
        anchorViews.get("lblsoftwarerev").vw.setHeight((int)(30d * scale));
        // Same rectangle as panelsettings: left 101, width 848, top 30, height 539.
        anchorViews.get("pnlsupport").vw.setLeft((int)(width*(10/100d) + 1d * scale));
        anchorViews.get("pnlsupport").vw.setWidth((int)((width*(95/100d)) - 1d * scale - (width*(10/100d) + 1d * scale)));
        anchorViews.get("pnlsupport").vw.setTop((int)(30d * scale));
        anchorViews.get("pnlsupport").vw.setHeight((int)(height*(95/100d) - 1d * scale - 30d * scale));
        anchorViews.get("btnclosesupport").vw.setLeft((int)(5d * scale));
        anchorViews.get("btnclosesupport").vw.setWidth((int)(50d * scale));
        anchorViews.get("btnclosesupport").vw.setHeight((int)(40d * scale));
        // Same horizontal span as btnmoduleinfodone (501, 198 wide) but 50 tall instead of 40.
        anchorViews.get("btnsupportdone").vw.setTop((int)(5d * scale));
        anchorViews.get("btnsupportdone").vw.setHeight((int)(50d * scale));
        anchorViews.get("btnsupportdone").vw.setLeft((int)((width/2.0) + 1d * scale));
        anchorViews.get("btnsupportdone").vw.setWidth((int)((width*(70/100d)) - 1d * scale - ((width/2.0) + 1d * scale)));
        // lblcontactsupport sits 10 units under btnclosesupport and 1 unit after its right edge.
        // With the button's top at 0 it is at top 50 and left 56, and it reaches 75% - 1: width
        // (int)(750 - 1 - 56) = 693.
        anchorViews.get("lblcontactsupport").vw.setHeight((int)(50d * scale));
        anchorViews.get("lblcontactsupport").vw.setTop((int)((anchorViews.get("btnclosesupport").vw.getTop()+anchorViews.get("btnclosesupport").vw.getHeight()) + 10d * scale));
        anchorViews.get("lblcontactsupport").vw.setLeft((int)((anchorViews.get("btnclosesupport").vw.getLeft()+anchorViews.get("btnclosesupport").vw.getWidth()) + 1d * scale));
        anchorViews.get("lblcontactsupport").vw.setWidth((int)((width*(75/100d)) - 1d * scale - ((anchorViews.get("btnclosesupport").vw.getLeft()+anchorViews.get("btnclosesupport").vw.getWidth()) + 1d * scale)));
        // The email icon sits 5 units under lblcontactsupport, at 100 + 5 = 105 in the running
        // example, at left 5 and 50 by 50.
        anchorViews.get("lbliconemail").vw.setLeft((int)(5d * scale));
        anchorViews.get("lbliconemail").vw.setWidth((int)(50d * scale));
        anchorViews.get("lbliconemail").vw.setHeight((int)(50d * scale));
        anchorViews.get("lbliconemail").vw.setTop((int)((anchorViews.get("lblcontactsupport").vw.getTop()+anchorViews.get("lblcontactsupport").vw.getHeight()) + 5d * scale));
        // btnemail copies the icon's top, starts 3 units after the icon (58) and runs to the
        // middle minus 1: width (int)(500 - 1 - 58) = 441.
        anchorViews.get("btnemail").vw.setHeight((int)(50d * scale));
        anchorViews.get("btnemail").vw.setTop((int)((anchorViews.get("lblcontactsupport").vw.getTop()+anchorViews.get("lblcontactsupport").vw.getHeight()) + 5d * scale));
        anchorViews.get("btnemail").vw.setLeft((int)((anchorViews.get("lbliconemail").vw.getLeft()+anchorViews.get("lbliconemail").vw.getWidth()) + 3d * scale));
        anchorViews.get("btnemail").vw.setWidth((int)((width/2.0) - 1d * scale - ((anchorViews.get("lbliconemail").vw.getLeft()+anchorViews.get("lbliconemail").vw.getWidth()) + 3d * scale)));
        // The web icon sits 1 unit under the email icon, at 105 + 50 + 1 = 156, with the same left
        // and size.
        anchorViews.get("lbliconweb").vw.setLeft((int)(5d * scale));
        anchorViews.get("lbliconweb").vw.setWidth((int)(50d * scale));
        anchorViews.get("lbliconweb").vw.setHeight((int)(50d * scale));
        anchorViews.get("lbliconweb").vw.setTop((int)((anchorViews.get("lbliconemail").vw.getTop()+anchorViews.get("lbliconemail").vw.getHeight()) + 1d * scale));
        // btnwebsupport's top and left are computed from lbliconemail, not lbliconweb. The two
        // icons have the same left, width and height, so the button still lines up with the web
        // icon, at top 156 and left 58.
        anchorViews.get("btnwebsupport").vw.setHeight((int)(50d * scale));
        anchorViews.get("btnwebsupport").vw.setTop((int)((anchorViews.get("lbliconemail").vw.getTop()+anchorViews.get("lbliconemail").vw.getHeight()) + 1d * scale));
        anchorViews.get("btnwebsupport").vw.setLeft((int)((anchorViews.get("lbliconemail").vw.getLeft()+anchorViews.get("lbliconemail").vw.getWidth()) + 3d * scale));
        anchorViews.get("btnwebsupport").vw.setWidth((int)((width/2.0) - 1d * scale - ((anchorViews.get("lbliconemail").vw.getLeft()+anchorViews.get("lbliconemail").vw.getWidth()) + 3d * scale)));
        // Same rectangle again as panelsettings and pnlsupport: 101, 30, 848 by 539.
        anchorViews.get("pnlmoduleinfo").vw.setLeft((int)(width*(10/100d) + 1d * scale));
        anchorViews.get("pnlmoduleinfo").vw.setWidth((int)((width*(95/100d)) - 1d * scale - (width*(10/100d) + 1d * scale)));
        anchorViews.get("pnlmoduleinfo").vw.setTop((int)(30d * scale));
        anchorViews.get("pnlmoduleinfo").vw.setHeight((int)(height*(95/100d) - 1d * scale - 30d * scale));
        // pnlstress copies bubble3's height (396), so bubble3 must be placed first. The 0 * scale
        // term adds nothing. It spans 1% + 5 to 70% - 1 across: left 15, width (int)(700 - 1 - 15)
        // = 684.
        anchorViews.get("pnlstress").vw.setTop((int)(0));
        anchorViews.get("pnlstress").vw.setHeight((int)((anchorViews.get("bubble3").vw.getHeight()) - 0 * scale));
        anchorViews.get("pnlstress").vw.setLeft((int)(5d * scale + (width*(1/100d))));
        anchorViews.get("pnlstress").vw.setWidth((int)((width*(70/100d)) - 1d * scale - (5d * scale + (width*(1/100d)))));
        // Centred in pnlstress using the label's own current width, which is not written here.
        // getWidth()/2 is integer division, so the left is 342 minus half that width.
        anchorViews.get("lblstressnivelvalue").vw.setTop((int)(5d * scale));
        anchorViews.get("lblstressnivelvalue").vw.setLeft((int)((anchorViews.get("pnlstress").vw.getWidth()/2.0 - anchorViews.get("lblstressnivelvalue").vw.getWidth()/2)));
        anchorViews.get("lblstressnivelvalue").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("lblstressnivelcero").vw.setTop((int)(5d * scale));
        // This left edge uses the row height from _rowheight as its x value. A taller toolbar
        // therefore shifts the label to the right.
        anchorViews.get("lblstressnivelcero").vw.setLeft((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("lblstressnivelcero").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        // The width is three times the label's own height, read back after the line before sets it.
        anchorViews.get("lblstressnivelcero").vw.setWidth((int)(anchorViews.get("lblstressnivelcero").vw.getHeight()*3.0));
        // The seek bar starts 5 units right of lblstressnivelcero (50 + 5 = 55) and 2 units under
        // it (5 + 50 + 2 = 57). It is a row tall and 75% of pnlstress's width, (int)(684 * 0.75) =
        // 513.
        anchorViews.get("skbarstressnivel").vw.setLeft((int)((anchorViews.get("lblstressnivelcero").vw.getLeft()) + 5d * scale));
        anchorViews.get("skbarstressnivel").vw.setTop((int)((anchorViews.get("lblstressnivelcero").vw.getTop()+anchorViews.get("lblstressnivelcero").vw.getHeight()) + 2d * scale));
        anchorViews.get("skbarstressnivel").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("skbarstressnivel").vw.setWidth((int)(anchorViews.get("pnlstress").vw.getWidth()*(75/100d)));
        // The width is set before the left because the left subtracts it. The width is read from
        // lblstressnivelcero's height (50 * 3 = 150). The left puts this label's right edge 15
        // units inside the bar's end: 55 + 513 - 15 - 150 = 403.
        anchorViews.get("lblstressnivelcien").vw.setTop((int)(5d * scale));
        anchorViews.get("lblstressnivelcien").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("lblstressnivelcien").vw.setWidth((int)(anchorViews.get("lblstressnivelcero").vw.getHeight()*3.0));
        anchorViews.get("lblstressnivelcien").vw.setLeft((int)((anchorViews.get("skbarstressnivel").vw.getLeft()+anchorViews.get("skbarstressnivel").vw.getWidth()) - 15d * scale - anchorViews.get("lblstressnivelcien").vw.getWidth()));
        // The save button sits 10 units under the seek bar (57 + 50 + 10 = 117) and aligns with
        // lblstressnivelvalue's left. Its height is set first so the width can copy it, making a
        // 50 by 50 square.
        anchorViews.get("btnstresssave").vw.setTop((int)((anchorViews.get("skbarstressnivel").vw.getTop()+anchorViews.get("skbarstressnivel").vw.getHeight()) + 10d * scale));
        anchorViews.get("btnstresssave").vw.setLeft((int)(anchorViews.get("lblstressnivelvalue").vw.getLeft()));
        anchorViews.get("btnstresssave").vw.setHeight((int)(Double.parseDouble(_rowheight)));
        anchorViews.get("btnstresssave").vw.setWidth((int)(anchorViews.get("btnstresssave").vw.getHeight()));
        // Spans 10% to 90% across (100 to 900). Its top copies pnlstress's top (0), and it reaches
        // down to 95% of the height: height 570.
        anchorViews.get("btnscreenlock").vw.setLeft((int)(width*(10/100d)));
        anchorViews.get("btnscreenlock").vw.setWidth((int)(width*(90/100d) - width*(10/100d)));
        anchorViews.get("btnscreenlock").vw.setTop((int)(anchorViews.get("pnlstress").vw.getTop()));
        anchorViews.get("btnscreenlock").vw.setHeight((int)((height*(95/100d)) - (anchorViews.get("pnlstress").vw.getTop())));
        // pnlblockscreen spans from 0 to 1 unit past bubble3's right edge, 750 + 1 = 751. Its top
        // is bubble3's top plus chksaverecord's height, 102 + 50 = 152, and it fills to the full
        // height: 448.
        anchorViews.get("pnlblockscreen").vw.setLeft((int)(0));
        anchorViews.get("pnlblockscreen").vw.setWidth((int)((anchorViews.get("bubble3").vw.getLeft()+anchorViews.get("bubble3").vw.getWidth()) + 1d * scale - 0 * scale));
        anchorViews.get("pnlblockscreen").vw.setTop((int)((anchorViews.get("bubble3").vw.getTop()+anchorViews.get("chksaverecord").vw.getHeight())));
        anchorViews.get("pnlblockscreen").vw.setHeight((int)(height*(100/100d) - (anchorViews.get("bubble3").vw.getTop()+anchorViews.get("chksaverecord").vw.getHeight())));
        // Starts at chkledonoff's bottom (0 + 26 = 26) and runs to 1 unit before chksaverecord's
        // right edge: width 272 + 175 - 1 = 446. Height is btnsharecsv's bottom plus one row minus
        // that top: 101 + 50 - 26 = 125.
        anchorViews.get("pnlblockscreen2top").vw.setLeft((int)(1d * scale));
        anchorViews.get("pnlblockscreen2top").vw.setWidth((int)((anchorViews.get("chksaverecord").vw.getLeft()+anchorViews.get("chksaverecord").vw.getWidth()) - 1d * scale));
        anchorViews.get("pnlblockscreen2top").vw.setTop((int)((anchorViews.get("chkledonoff").vw.getTop()+anchorViews.get("chkledonoff").vw.getHeight())));
        anchorViews.get("pnlblockscreen2top").vw.setHeight((int)(((anchorViews.get("btnsharecsv").vw.getTop()+anchorViews.get("btnsharecsv").vw.getHeight()) + (anchorViews.get("chksaverecord").vw.getHeight()) - (anchorViews.get("chkledonoff").vw.getTop()+anchorViews.get("chkledonoff").vw.getHeight()))));
        // btnstoprecording spans from 1% (10) to chksaverecord's right edge (447), width 437. Its
        // top is chkledonoff's bottom plus 2% of the width, 26 + 20 = 46. The height is (int)(26 *
        // 1.8 + 10) = 56. The vertical gap uses the width, not the height.
        anchorViews.get("btnstoprecording").vw.setLeft((int)(width*(1/100d)));
        anchorViews.get("btnstoprecording").vw.setWidth((int)((anchorViews.get("chksaverecord").vw.getLeft()+anchorViews.get("chksaverecord").vw.getWidth()) - (width*(1/100d))));
        anchorViews.get("btnstoprecording").vw.setTop((int)((anchorViews.get("chkledonoff").vw.getTop()+anchorViews.get("chkledonoff").vw.getHeight()) + width*(2/100d)));
        anchorViews.get("btnstoprecording").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*1.8 + (width*(1/100d))));
        // Starts 1 unit after bubble3's right edge (751) and ends at lblpacket's right edge (804),
        // width 53, so lblpacket must be placed before this. Vertically it runs from btnsharecsv's
        // bottom (101) to bubble3's bottom (498), height 397.
        anchorViews.get("pnlheartrate").vw.setLeft((int)((anchorViews.get("bubble3").vw.getLeft()+anchorViews.get("bubble3").vw.getWidth()) + 1d * scale));
        anchorViews.get("pnlheartrate").vw.setWidth((int)((anchorViews.get("lblpacket").vw.getLeft()+anchorViews.get("lblpacket").vw.getWidth()) - ((anchorViews.get("bubble3").vw.getLeft()+anchorViews.get("bubble3").vw.getWidth()) + 1d * scale)));
        anchorViews.get("pnlheartrate").vw.setTop((int)(anchorViews.get("btnsharecsv").vw.getTop()+anchorViews.get("btnsharecsv").vw.getHeight()));
        anchorViews.get("pnlheartrate").vw.setHeight((int)((anchorViews.get("bubble3").vw.getTop()+anchorViews.get("bubble3").vw.getHeight()) - (anchorViews.get("btnsharecsv").vw.getTop()+anchorViews.get("btnsharecsv").vw.getHeight())));
        // The heart-rate rows stack from this label: left 3, width (int)(100 - 3) = 97, top 0,
        // height (int)(26 + 6) = 32.
        anchorViews.get("lbldesignblepolar").vw.setLeft((int)(3d * scale));
        anchorViews.get("lbldesignblepolar").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("lbldesignblepolar").vw.setTop((int)(0));
        // Rows in the heart-rate panel are sized from chkledonoff's height, so changing that height
        // resizes them all.
        anchorViews.get("lbldesignblepolar").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*1.0 + height*(1/100d)));
        // bleiconhr and lbliconheart split the 10% column at 5%: bleiconhr spans 3 to 50 (width
        // 47), lbliconheart spans 53 to 100 (width 47). Both start under lbldesignblepolar at 32
        // and are two chkledonoff heights tall, 52.
        anchorViews.get("bleiconhr").vw.setLeft((int)(3d * scale));
        anchorViews.get("bleiconhr").vw.setWidth((int)(width*(5/100d) - (3d * scale)));
        anchorViews.get("bleiconhr").vw.setTop((int)((anchorViews.get("lbldesignblepolar").vw.getTop()+anchorViews.get("lbldesignblepolar").vw.getHeight())));
        anchorViews.get("bleiconhr").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*2));
        anchorViews.get("lbliconheart").vw.setLeft((int)((3d * scale + width*(5/100d))));
        anchorViews.get("lbliconheart").vw.setWidth((int)(width*(10/100d) - ((3d * scale + width*(5/100d)))));
        anchorViews.get("lbliconheart").vw.setTop((int)((anchorViews.get("lbldesignblepolar").vw.getTop()+anchorViews.get("lbldesignblepolar").vw.getHeight())));
        anchorViews.get("lbliconheart").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*2));
        // indicatorpolarh10 receives exactly lbliconheart's rectangle: left 53, width 47, top 32,
        // height 52.
        anchorViews.get("indicatorpolarh10").vw.setLeft((int)((3d * scale + width*(5/100d))));
        anchorViews.get("indicatorpolarh10").vw.setWidth((int)(width*(10/100d) - ((3d * scale + width*(5/100d)))));
        anchorViews.get("indicatorpolarh10").vw.setTop((int)((anchorViews.get("lbldesignblepolar").vw.getTop()+anchorViews.get("lbldesignblepolar").vw.getHeight())));
        anchorViews.get("indicatorpolarh10").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*2));
        // lblhrfound, lblbpm and lblrr each take one chkledonoff height (26) and stack directly,
        // with no gap, under bleiconhr: tops 84, 110 and 136.
        anchorViews.get("lblhrfound").vw.setLeft((int)(3d * scale));
        anchorViews.get("lblhrfound").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("lblhrfound").vw.setTop((int)((anchorViews.get("bleiconhr").vw.getTop()+anchorViews.get("bleiconhr").vw.getHeight())));
        anchorViews.get("lblhrfound").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()));
        anchorViews.get("lblbpm").vw.setLeft((int)(3d * scale));
        anchorViews.get("lblbpm").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("lblbpm").vw.setTop((int)((anchorViews.get("lblhrfound").vw.getTop()+anchorViews.get("lblhrfound").vw.getHeight())));
        anchorViews.get("lblbpm").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()));
        anchorViews.get("lblrr").vw.setLeft((int)(3d * scale));
        anchorViews.get("lblrr").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("lblrr").vw.setTop((int)((anchorViews.get("lblbpm").vw.getTop()+anchorViews.get("lblbpm").vw.getHeight())));
        anchorViews.get("lblrr").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()));
        // btndisconnectpolar and btnmanualdisconnectpolar receive identical rectangles under
        // lblrr: top 136 + 26 = 162, height (int)(52 + 6) = 58, spanning 3 to 100 across.
        anchorViews.get("btndisconnectpolar").vw.setLeft((int)(3d * scale));
        anchorViews.get("btndisconnectpolar").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("btndisconnectpolar").vw.setTop((int)((anchorViews.get("lblrr").vw.getTop()+anchorViews.get("lblrr").vw.getHeight())));
        anchorViews.get("btndisconnectpolar").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*2 + height*(1/100d)));
        anchorViews.get("btnmanualdisconnectpolar").vw.setLeft((int)(3d * scale));
        anchorViews.get("btnmanualdisconnectpolar").vw.setWidth((int)(width*(10/100d) - (3d * scale)));
        anchorViews.get("btnmanualdisconnectpolar").vw.setTop((int)((anchorViews.get("lblrr").vw.getTop()+anchorViews.get("lblrr").vw.getHeight())));
        anchorViews.get("btnmanualdisconnectpolar").vw.setHeight((int)(anchorViews.get("chkledonoff").vw.getHeight()*2 + height*(1/100d)));


    }
}
