/*
 * Base for the share-card pages. newInstance packs the share text, book name, author and page
 * index into an argument Bundle on a ShareStyleFragment, and onCreate unpacks them into protected
 * fields for subclasses to render.
 */
package com.thl.reader.selectshare;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalneno.reader.bookreader.R;

/**
 * 分享的页面基类
 */
public class BaseShareFragment extends Fragment {
    protected int pageIndex;
    protected String shareText;
    protected String bookName;
    protected String author;
    /**
     * Indexed by pageIndex, so only indices 0 to 5 have a top image and callers must range-check
     * other values.
     */
    protected int[] topImageResIds = new int[]{
            R.drawable.share_top_01,
            R.drawable.share_top_02,
            R.drawable.share_top_03,
            R.drawable.share_top_04,
            R.drawable.share_top_05,
            R.drawable.share_top_06};

    /**
     * 创建分享页面
     *
     * @param shareText 分享文本
     * @param bookName  书名
     * @param author    作者
     * @param i         页面索引
     * @return 分享页面
     */
    public static BaseShareFragment newInstance(String shareText, String bookName, String author, int i) {
        // newInstance always creates the concrete ShareStyleFragment, even though its declared
        // return type is the base class.
        ShareStyleFragment fragment = new ShareStyleFragment();
        Bundle args = new Bundle();
        args.putString("ShareText", shareText);
        args.putString("BookName", bookName);
        args.putString("Author", author);
        args.putInt("PageIndex", i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: null strings and page index 0.
        if (getArguments() != null) {
            shareText = getArguments().getString("ShareText");
            bookName = getArguments().getString("BookName");
            author = getArguments().getString("Author");
            pageIndex = getArguments().getInt("PageIndex");
        }
    }
}
