/*
 * Sectioned-list entry that is either a header string or a wrapped ComicsItem, chosen by which
 * constructor is used.
 */
package com.dalneno.reader.app.module;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：ComicsSection
 */

public class ComicsSection extends SectionEntity<ComicsItem> {
    public ComicsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ComicsSection(ComicsItem item) {
        super(item);
    }
}
