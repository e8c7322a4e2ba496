package com.dalneno.netinterface.Home.reader.models;

import com.dalneno.netinterface.Home.reader.util.GzipUtil;
import com.litesuits.common.net.a_2;

public class BookChapter {
    public String VolumeName;
    public String Name;
    public String Content;
    public int ChapterId;
    public int Free;
    public String SourceUrl;
    public int ChapterOrder;

    private String decryptionContent;

    // 首次读取时解码内容并缓存
    public String getContent() {
        // Decoding runs at most once per instance. A null Content leaves the cache null, so every
        // call returns null.
        if(decryptionContent == null && Content != null) {
            // Order matters: the result of a_2.a is what GzipUtil decompresses, read as UTF-8.
            decryptionContent = GzipUtil.decompress(a_2.a(Content), "UTF-8");
        }
        return decryptionContent;
    }
}
