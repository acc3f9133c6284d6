// Stand-in for the analytics library's tracker: it records and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
