package com.dalneno.reader.page.paginate;

public interface CharMeasurer {
    /**
     * Width and height are read once in setMeasurer, while lines per page is read for each page.
     */
    float getWidth(); // 可用空间宽

    float measureChar(char ch); // 测量字符宽度

    float getHeight(); // 可用空间高

    int getLinesPerPage(); // 页行数
}
