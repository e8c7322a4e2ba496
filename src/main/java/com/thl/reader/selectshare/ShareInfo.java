package com.thl.reader.selectshare;

/**
 * Desc: 分享信息</br>
 */
public final class ShareInfo {
    /**
     * 文本内容
     */
    public String text ;

    /**
     * 书名
     */
    public String bookName ;

    /**
     * 作者
     */
    public String author ;
}
