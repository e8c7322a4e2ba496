// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served: told when
// the content, scrolled to its end, is pulled up past the trigger distance.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
