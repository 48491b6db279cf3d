// Stand-in for the pre-AndroidX support library's Fragment, which arouter-api's bytecode names
// (an AndroidX build rewrites it with jetifier). The served support-fragment AAR needs the old
// android.arch libraries to load; no page of this app is an instance of this class.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
  /**
   * Ignores the bundle; the support library's Fragment keeps it for getArguments().
   */
  public void setArguments(Bundle args) {
  }
}
