// Stand-in for the crash reporter SDK (sdk.crash.report), written from the app's call.
package sdk.crash.report;

import android.content.Context;

/**
 * Records what the app registers with and reports nothing.
 */
public class CrashReporter {

    private static Context context;
    private static String appId;
    private static boolean debug;

    public static void init(Context context, String appId, boolean debug) {
        CrashReporter.context = context;
        CrashReporter.appId = appId;
        CrashReporter.debug = debug;
    }
}
