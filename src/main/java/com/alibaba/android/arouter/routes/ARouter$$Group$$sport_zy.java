/*
 * Fills the caller's atlas with the two fragment routes of group sport_zy, each keyed by its own
 * path; putting a key already present replaces its entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module_king.KingMainFragment;
import com.zm.module_king.PhotoDetailFragment;

import java.util.Map;

public class ARouter$$Group$$sport_zy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries use group sport_zy, matching the prefix of their paths.
    atlas.put("/sport_zy/photo_detail", RouteMeta.build(RouteType.FRAGMENT, PhotoDetailFragment.class, "/sport_zy/photo_detail", "sport_zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/sport_zy/zy_index", RouteMeta.build(RouteType.FRAGMENT, KingMainFragment.class, "/sport_zy/zy_index", "sport_zy", null, -1, Integer.MIN_VALUE));
  }
}
