// Stand-in for XRefreshView (com.andview.refreshview), which is not served: the type of the
// adapter XRefreshView wraps around a RecyclerView's own, which ViewUtils.isNotAtTop looks for.
// This stand-in wraps no adapter.
package com.andview.refreshview.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class WrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
