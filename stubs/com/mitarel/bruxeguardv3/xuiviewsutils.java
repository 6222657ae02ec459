// Stand-in for the B4A library module xuiviewsutils: only a field type here.
package com.mitarel.bruxeguardv3;

public class xuiviewsutils {
}
