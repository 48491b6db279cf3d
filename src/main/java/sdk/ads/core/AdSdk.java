/*
 * A static holder. getContext returns null and isDebug returns false until init runs.
 */
package sdk.ads.core;

import android.content.Context;

/** The ad client's context and debug switch, set once by init. */
public final class AdSdk {
  private static Context context;
  private static boolean debug;

  private AdSdk() {
  }

  public static void init(Context appContext, boolean debugMode) {
    // Keeps the application context, so passing an Activity does not hold that Activity.
    context = appContext.getApplicationContext();
    debug = debugMode;
  }

  public static Context getContext() {
    return context;
  }

  public static boolean isDebug() {
    return debug;
  }
}
