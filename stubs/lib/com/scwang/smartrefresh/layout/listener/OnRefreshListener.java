// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served: told when
// the content is pulled down past the trigger distance.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
