/*
 * ARouter calls inject with the fragment, and it copies the imageUrl string from the fragment's
 * arguments into its field.
 */
package com.zm.module_king;

import com.alibaba.android.arouter.facade.template.ISyringe;

/** Sets PhotoDetailFragment's @Autowired fields from its route arguments. */
public class PhotoDetailFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PhotoDetailFragment substitute = (PhotoDetailFragment) target;
    if (substitute.getArguments() != null) {
      // If the key is missing, the field's current value is kept as the default.
      substitute.imageUrl = substitute.getArguments().getString("imageUrl", substitute.imageUrl);
    }
  }
}
