/*
 * Root table named in RouteTables under module_video. It registers two groups, so the
 * module_ks_video routes are found only through this table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_video implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_video", ARouter$$Group$$module_video.class);
    routes.put("module_ks_video", ARouter$$Group$$module_ks_video.class);
  }
}
