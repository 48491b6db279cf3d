/*
 * Maps group name sport_zy to the class whose loadInto adds that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_king implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group argument used in those routes.
    routes.put("sport_zy", ARouter$$Group$$sport_zy.class);
  }
}
