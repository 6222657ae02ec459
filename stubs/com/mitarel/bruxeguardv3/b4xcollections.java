// Stand-in for the B4A library module b4xcollections: only a field type here.
package com.mitarel.bruxeguardv3;

public class b4xcollections {
}
