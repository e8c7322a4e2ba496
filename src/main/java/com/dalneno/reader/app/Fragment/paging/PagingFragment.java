/*
 * Generic base for paged list fragments that adds nothing to BasePagingRecyclerFragment.
 */
package com.dalneno.reader.app.Fragment.paging;

import com.dalneno.pagingrecyclerview.fragment.BasePagingRecyclerFragment;

public abstract class PagingFragment<T> extends BasePagingRecyclerFragment<T> {

}
