/*
 * Route group "module_ks_video". It has no root table of its own: ARouter$$Root$$module_video
 * lists it, and it maps /module_ks_video/index to the KsVideoFragment page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.KsVideoFragment;

import java.util.Map;

public class ARouter$$Group$$module_ks_video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_ks_video/index", RouteMeta.build(RouteType.FRAGMENT, KsVideoFragment.class, "/module_ks_video/index", "module_ks_video", null, -1, Integer.MIN_VALUE));
  }
}
