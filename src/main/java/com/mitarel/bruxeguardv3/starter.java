package com.mitarel.bruxeguardv3;

/** The starter module: only a field type of the other modules here. */
public class starter {
}
