// Stand-in for the Fabric crash-reporting kit loader: it only remembers the application context
// and the kits it was given; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric instance;

    private Context context;
    private Object[] kits;

    private Fabric() {
    }

    /** Each call replaces the remembered context and kits and returns the same instance. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        Context appContext = context.getApplicationContext();
        instance.context = appContext != null ? appContext : context;
        instance.kits = kits.clone();
        return instance;
    }
}
