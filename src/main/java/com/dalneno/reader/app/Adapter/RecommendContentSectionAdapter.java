/*
 * A section adapter: each RecommendContentSection is either a header or a book row. Headers are
 * drawn by convertHead in item_recommend_section_head; book rows are drawn by convert in
 * item_recommend_content from the BookBaseInfo they carry in t. BaseSectionQuickAdapter chooses
 * between the two by the item's isHeader flag.
 */
package com.dalneno.reader.app.Adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.reader.app.R;
import com.dalneno.reader.app.module.RecommendContentSection;

import java.util.List;

/**
 * The recommend page's tags, each a header (whose "more" reports a child click) over its books.
 */
public class RecommendContentSectionAdapter extends BaseSectionQuickAdapter<RecommendContentSection, BaseViewHolder> {

    public RecommendContentSectionAdapter(List<RecommendContentSection> sections) {
        super(R.layout.item_recommend_content, R.layout.item_recommend_section_head, sections);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RecommendContentSection item) {
        // The more link shows only when hasMore is set, but its click listener is registered
        // either way; a hidden view gets no taps.
        helper.setText(R.id.tv_tag_name, item.header)
                .setVisible(R.id.tv_more, item.hasMore)
                .addOnClickListener(R.id.tv_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendContentSection item) {
        // Only book rows come here, so t holds the book and header is not read.
        helper.setText(R.id.tv_name, item.t.Name)
                .setText(R.id.tv_author, item.t.getAuthorName())
                .setText(R.id.tv_desc, item.t.Desc);
    }
}
