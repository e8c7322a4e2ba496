/*
 * Category chips of CreativeCategory items that start with no data. Each chip shows Name, and a
 * tap on tv_category_name is reported as a child click.
 */
package com.dalneno.reader.app.Adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.netinterface.Home.theme.models.CreativeCategory;
import com.dalneno.reader.app.R;

/**
 * The comics categories above the grid, each on its own colour; a tap reports a child click.
 */
public class ComicsHeaderCategoryAdapter extends BaseQuickAdapter<CreativeCategory, BaseViewHolder> {

    public ComicsHeaderCategoryAdapter() {
        super(R.layout.item_comics_category, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreativeCategory item) {
        helper.setText(R.id.tv_category_name, item.Name)
                .addOnClickListener(R.id.tv_category_name);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // any other string, which ends the bind of that row.
        if (item.BgColor != null) {
            helper.getView(R.id.tv_category_name).setBackgroundColor(Color.parseColor(item.BgColor));
        }
    }
}
