/*
 * Model for a packaged sticker, with private fields named in the response's capitalized style
 * behind plain getters and setters; the setters assign the fields directly without checks.
 * StickerCategory holds these objects in its DiyItemList.
 */
package com.dalneno.netinterface.Launcher.sticker.models;

/**
 * 打包贴纸模型类
 * <p/>
 */
public class Sticker {
    /**
     * ItemId, CataId, UseType and PicColor are primitive ints, so they read as zero until set.
     */
    private int ItemId;
    private boolean IsNew;
    private int CataId;
    private int UseType;
    private int PicColor;
    // 打包贴纸显示名称
    private String ItemName;
    // 打包贴纸打包下载地址
    private String DownloadUrl;
    // 打包贴纸图标显示地址
    private String IconUrl;
    // 作者名称
    private String Author;
    // 跳转的action
    private String Action;
    // 跳转的action名称
    private String ActionName;
    // 使用参数
    private String UseParam;

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    /**
     * Following JavaBeans naming, isNew and setNew describe a property called new rather than
     * IsNew, so tools that match keys through accessors see that name.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public int getCataId() {
        return CataId;
    }

    public void setCataId(int cataId) {
        CataId = cataId;
    }

    public int getUseType() {
        return UseType;
    }

    public void setUseType(int useType) {
        UseType = useType;
    }

    public int getPicColor() {
        return PicColor;
    }

    public void setPicColor(int picColor) {
        PicColor = picColor;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getActionName() {
        return ActionName;
    }

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    public String getUseParam() {
        return UseParam;
    }

    public void setUseParam(String useParam) {
        UseParam = useParam;
    }
}
