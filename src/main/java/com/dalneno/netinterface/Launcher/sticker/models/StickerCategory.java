/*
 * Category node for packaged stickers that can hold both its own stickers in DiyItemList and child
 * categories in subCategories, giving a tree; ParentId is a plain int, not a reference to the
 * parent object. Fields follow the response's capitalized names behind plain getters and setters.
 */
package com.dalneno.netinterface.Launcher.sticker.models;

import java.util.List;

/**
 * 打包贴纸类别模型类
 * <p/>
 */
public class StickerCategory {
    // id
    private int CataId;
    // 名称
    private String CataName;
    // 打包贴纸列表
    private List<Sticker> DiyItemList;
    // 子分组
    private List<StickerCategory> subCategories;
    // 父id
    private int ParentId;
    // 分组显示图标
    private String IconUrl;
    // 作者名称
    private String AuthorName;
    // 打包贴纸使用类型
    private int UseType;
    // 分类预览图
    private String PreviewUrl;
    // 分类简介
    private String Descript;
    // 是否展示"NEW"
    private boolean IsNew;

    public int getCataId() {
        return CataId;
    }

    public void setCataId(int cataId) {
        CataId = cataId;
    }

    /**
     * getCateId and setCateId read and write the same CataId field as getCataId and setCataId, so
     * the two pairs are aliases; under JavaBeans naming they expose separate cataId and cateId
     * properties over one value.
     */
    public int getCateId() {
        return CataId;
    }

    public void setCateId(int cateId) {
        CataId = cateId;
    }

    public String getCataName() {
        return CataName;
    }

    public void setCataName(String cataName) {
        CataName = cataName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    /**
     * As in Sticker, isNew and setNew make a bean property named new, not IsNew.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public int getUseType() {
        return UseType;
    }

    public void setUseType(int useType) {
        UseType = useType;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getPreviewUrl() {
        return PreviewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        PreviewUrl = previewUrl;
    }

    public String getDescript() {
        return Descript;
    }

    public void setDescript(String descript) {
        Descript = descript;
    }

    public List<Sticker> getDiyItemList() {
        return DiyItemList;
    }

    public void setDiyItemList(List<Sticker> diyItemList) {
        DiyItemList = diyItemList;
    }

    /**
     * Returns the stored list without copying, so changes made by the caller alter this category's
     * children.
     */
    public List<StickerCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<StickerCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
