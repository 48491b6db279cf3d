/*
 * Route group "module_task", listed by ARouter$$Root$$module_task, holding two fragment pages: the
 * task page and the web page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.component.TaskFragment;
import com.zm.module.task.component.WebPageFragment;

import java.util.Map;

public class ARouter$$Group$$module_task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_task/index", RouteMeta.build(RouteType.FRAGMENT, TaskFragment.class, "/module_task/index", "module_task", null, -1, Integer.MIN_VALUE));
    // Both paths begin with the segment module_task, which is how ARouter picks this group for
    // either of them.
    atlas.put("/module_task/page", RouteMeta.build(RouteType.FRAGMENT, WebPageFragment.class, "/module_task/page", "module_task", null, -1, Integer.MIN_VALUE));
  }
}
