/*
 * Adds one fragment route to the caller's atlas map, keyed by the route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.VideoFragment;

import java.util.Map;

public class ARouter$$Group$$module_video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key matches the path argument; null means no declared parameter types, and -1 is the
    // priority.
    atlas.put("/module_video/index", RouteMeta.build(RouteType.FRAGMENT, VideoFragment.class, "/module_video/index", "module_video", null, -1, Integer.MIN_VALUE));
  }
}
