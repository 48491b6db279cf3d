/*
 * Route group "module_partner", listed by ARouter$$Root$$module_partner, with one fragment route
 * to PartnerFragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.PartnerFragment;

import java.util.Map;

public class ARouter$$Group$$module_partner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name must match the root table's key, or ARouter won't find this route.
    atlas.put("/module_partner/index", RouteMeta.build(RouteType.FRAGMENT, PartnerFragment.class, "/module_partner/index", "module_partner", null, -1, Integer.MIN_VALUE));
  }
}
