// Stand-in for B4A's LayoutBuilder: inflates res/layout/<name>.xml, runs designerscripts.LS_<name> on
// the tagged views, and binds them to the loading module's fields and subs.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;
    private static float scale;

    /** A view's frame, read and written through its layout params. */
    public static class ViewWrapper {
        private final View view;

        ViewWrapper(View view) {
            this.view = view;
        }

        private FrameLayout.LayoutParams params() {
            return (FrameLayout.LayoutParams) view.getLayoutParams();
        }

        public int getLeft() { return params().leftMargin; }
        public int getTop() { return params().topMargin; }
        public int getWidth() { return params().width; }
        public int getHeight() { return params().height; }
        public void setLeft(int value) { params().leftMargin = value; view.requestLayout(); }
        public void setTop(int value) { params().topMargin = value; view.requestLayout(); }
        public void setWidth(int value) { params().width = value; view.requestLayout(); }
        public void setHeight(int value) { params().height = value; view.requestLayout(); }
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper vw;

        ViewWrapperAndAnchor(View view) {
            vw = new ViewWrapper(view);
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view's position and size to the layout's size against a 320 x 430 dip design. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + scaleRate * ((width + height) / ((320 + 430) * scale) - 1);
        // Only each view's position and size are scaled here, while B4A's automatic scaling also
        // scales each view's text size.
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * factor));
            v.vw.setTop((int) (v.vw.getTop() * factor));
            v.vw.setWidth((int) (v.vw.getWidth() * factor));
            v.vw.setHeight((int) (v.vw.getHeight() * factor));
        }
    }

    /**
     * Loads the layout into parent, sized to the parent's layout params (or its laid-out size where
     * they give none), and binds each tagged view to the target's field _tag and to the BA's subs.
     */
    public static Map<String, ViewWrapperAndAnchor> loadLayout(String name, ViewGroup parent, final BA ba, Object target) throws Exception {
        android.content.Context context = parent.getContext();
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        // The layout comes from a compiled Android XML resource found by name, where B4A reads its
        // own layout file from the assets.
        View root = LayoutInflater.from(context).inflate(id, parent, false);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(root);
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
        collect(root, views, ba, target);
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        width = lp.width > 0 ? lp.width : parent.getWidth();
        height = lp.height > 0 ? lp.height : parent.getHeight();
        scale = context.getResources().getDisplayMetrics().density;
        Class.forName(context.getPackageName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                .invoke(null, ba, parent, new LayoutValues(), null, views, width, height, scale);
        return views;
    }

    private static void collect(View view, Map<String, ViewWrapperAndAnchor> views, BA ba, Object target) throws IllegalAccessException {
        if (view.getTag() instanceof String) {
            final String tag = ((String) view.getTag()).toLowerCase(Locale.ROOT);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (!(lp instanceof FrameLayout.LayoutParams)) view.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            views.put(tag, new ViewWrapperAndAnchor(view));
            bind(view, tag, ba, target);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views, ba, target);
        }
    }

    private static void bind(View view, final String tag, final BA ba, Object target) throws IllegalAccessException {
        try {
            Field field = target.getClass().getField("_" + tag);
            if (field.getType().isInstance(view)) field.set(target, view);
        } catch (NoSuchFieldException e) {
            // a view the module does not name
        }
        if (ba.htSubs.containsKey(tag + "_click")) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, tag + "_click");
                }
            });
        }
        if (view instanceof CompoundButton && ba.htSubs.containsKey(tag + "_checkedchange")) {
            ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton b, boolean checked) {
                    ba.raiseEvent(b, tag + "_checkedchange", checked);
                }
            });
        }
        if (view instanceof SeekBar && ba.htSubs.containsKey(tag + "_valuechanged")) {
            ((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
                    ba.raiseEvent(s, tag + "_valuechanged", value, fromUser);
                }
                public void onStartTrackingTouch(SeekBar s) {}
                public void onStopTrackingTouch(SeekBar s) {}
            });
        }
    }
}
