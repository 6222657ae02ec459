// Stand-in for B4A's Bit keyword: integer parsing and bitwise operations.
package anywheresoftware.b4a.keywords;

public class Bit {
    public long ParseLong(String value, int radix) {
        return Long.parseLong(value, radix);
    }

    public int ParseInt(String value, int radix) {
        return Integer.parseInt(value, radix);
    }

    public int And(int a, int b) {
        return a & b;
    }

    public int Or(int a, int b) {
        return a | b;
    }

    public int ShiftLeft(int value, int shift) {
        return value << shift;
    }
}
