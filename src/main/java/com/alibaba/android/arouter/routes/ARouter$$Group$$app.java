/*
 * Route group "app", listed by ARouter$$Root$$app and loaded when one of its paths is first used.
 * It maps each path to a fragment class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.MainFragment;
import com.ys.peaswalk.component.SplashBridgeFragment;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/index", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/app/index", "app", null, -1, Integer.MIN_VALUE));
    // The null parameter map means ARouter records no typed arguments for these routes.
    atlas.put("/app/splash_bridge", RouteMeta.build(RouteType.FRAGMENT, SplashBridgeFragment.class, "/app/splash_bridge", "app", null, -1, Integer.MIN_VALUE));
  }
}
