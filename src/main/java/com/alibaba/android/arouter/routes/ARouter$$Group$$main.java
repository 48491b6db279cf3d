/*
 * Route group "main", listed by ARouter$$Root$$app. /main/service is a provider, so ARouter
 * creates MainNavigationService once and serves it as a service, not as a page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.MainNavigationService;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/service", RouteMeta.build(RouteType.PROVIDER, MainNavigationService.class, "/main/service", "main", null, -1, Integer.MIN_VALUE));
  }
}
