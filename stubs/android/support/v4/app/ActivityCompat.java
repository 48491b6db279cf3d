// Stand-in for the pre-AndroidX support library's ActivityCompat, which arouter-api's bytecode
// calls to open activity routes (an AndroidX build rewrites it with jetifier).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityCompat {
  private ActivityCompat() {
  }

  /**
   * Always passes the options on; the support library drops them below API 16.
   */
  public static void startActivity(Context context, Intent intent, Bundle options) {
    context.startActivity(intent, options);
  }

  public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
      Bundle options) {
    activity.startActivityForResult(intent, requestCode, options);
  }
}
