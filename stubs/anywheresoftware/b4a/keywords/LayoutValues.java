// Stand-in for B4A's LayoutValues: handed to each layout script, which reads nothing from it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
