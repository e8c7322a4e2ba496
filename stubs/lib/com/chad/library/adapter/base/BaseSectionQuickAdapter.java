// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: a list
// of SectionEntity rows where header rows use their own layout, filled by convertHead, and span
// the whole grid line.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Rows with isHeader set get their own view type, layout and convertHead, and span the whole grid
 * line; other rows use the base layout and convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return viewType == SECTION_HEADER_VIEW ? createBaseViewHolder(parent, sectionHeadResId)
                : super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convertRow(K holder, T item) {
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    protected boolean isFullSpan(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        return dataPosition >= 0 && dataPosition < mData.size() && mData.get(dataPosition).isHeader;
    }
}
