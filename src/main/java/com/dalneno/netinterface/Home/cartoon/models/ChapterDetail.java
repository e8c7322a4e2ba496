/*
 * Describes one comic chapter: numeric comic and chapter ids, its name, and the list of page
 * images with mobile URL, dimensions, file size and number.
 */
package com.dalneno.netinterface.Home.cartoon.models;

import java.util.List;

public class ChapterDetail {
    public Integer ComicId;
    public Integer ChapterId;
    public String ChapterName;
    public List<Image> List;
    public class Image{
        public String ImageId;
        public String MobileImgUrl;
        public Integer MobileImgWidth;
        public Integer MobileImgHeight;
        public Integer MobileFileSize;
        public String Desc;
        public Integer ImgNum;
    }
}
