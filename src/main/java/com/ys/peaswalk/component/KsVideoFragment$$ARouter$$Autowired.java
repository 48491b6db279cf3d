/*
 * ARouter calls inject for the fragment, which copies the type argument into its field.
 */
package com.ys.peaswalk.component;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** Sets KsVideoFragment's @Autowired fields from its route arguments (given as text in a tab's query). */
public class KsVideoFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    KsVideoFragment substitute = (KsVideoFragment) target;
    if (substitute.getArguments() != null && substitute.getArguments().get("type") != null) {
      // The value is read as text and parsed, so "2" and 2 both give 2; text that isn't a whole
      // number throws NumberFormatException.
      substitute.type = Integer.parseInt(String.valueOf(substitute.getArguments().get("type")));
    }
  }
}
