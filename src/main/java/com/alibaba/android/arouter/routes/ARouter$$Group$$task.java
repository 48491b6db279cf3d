/*
 * Route group "task", listed by ARouter$$Root$$app, with one provider route, /task/service, that
 * ARouter serves as a TaskService instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.component.TaskService;

import java.util.Map;

public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/task/service", RouteMeta.build(RouteType.PROVIDER, TaskService.class, "/task/service", "task", null, -1, Integer.MIN_VALUE));
  }
}
