package com.mitarel.bruxeguardv3;

/** The foregroundservice module: only a field type of the other modules here. */
public class foregroundservice {
}
