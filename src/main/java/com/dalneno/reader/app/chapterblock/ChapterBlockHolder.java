package com.dalneno.reader.app.chapterblock;

import com.dalneno.reader.app.module.ChapterBlockList;

/**
 * The event ChapterDialogFragment posts on EventBus when a block of chapters is chosen.
 */
public final class ChapterBlockHolder {

    /**
     * The chosen block, carried unchanged to the subscribers.
     */
    public final ChapterBlockList block;

    public ChapterBlockHolder(ChapterBlockList block) {
        this.block = block;
    }
}
