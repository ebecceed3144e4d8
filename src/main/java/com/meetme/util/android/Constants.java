/*
 * Holds one compile-time flag marking internal builds, set false.
 */
package com.meetme.util.android;

@Deprecated
public class Constants {

    public static final boolean INTERNAL_BUILD = false;
}
