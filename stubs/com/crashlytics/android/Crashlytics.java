// Stand-in for the Crashlytics crash-reporting kit: an empty kit object to hand to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
