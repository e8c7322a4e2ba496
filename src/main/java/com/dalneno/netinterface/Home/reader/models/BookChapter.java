/*
 * A chapter whose text arrives Base64-encoded and gzipped in Content; getContent gives back the
 * decoded text.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.dalneno.netinterface.Home.reader.util.GzipUtil;
import com.baidu.android.bba.common.base64.Base64Util;

public class BookChapter {
    public String VolumeName;
    public String Name;
    public String Content;
    public int ChapterId;
    public int Free;
    public String SourceUrl;
    public int ChapterOrder;

    /**
     * Stays null until a decode yields a value, so a null result is retried on the next call, and
     * later changes to Content are not picked up.
     */
    private String decryptionContent;

    // 首次读取时解码内容并缓存
    public String getContent() {
        if(decryptionContent == null && Content != null) {
            // Order matters: the Base64-decoded bytes are what GzipUtil decompresses, read as UTF-8.
            decryptionContent = GzipUtil.decompress(Base64Util.decodeBase64(Content.getBytes()), "UTF-8");
        }
        return decryptionContent;
    }
}
