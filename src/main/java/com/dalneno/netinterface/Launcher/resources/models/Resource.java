/*
 * Flat description of one downloadable launcher resource, with public fields named after the
 * response keys: identity, price, download data, size, images, display flags and markers.
 */
package com.dalneno.netinterface.Launcher.resources.models;

import java.util.List;

public class Resource {
    public int ThemeId;
    public int ModuleId;
    public String Version;
    public String Desc;
    public float Price;
    public float PromationPrice;
    public int DownloadNum;
    public String DownloadUrl;
    public int Size;
    public String Author;
    public int Type;
    /**
     * Imgs is a raw List, so its element type is not fixed here and readers must cast each item.
     */
    public List Imgs;
    public int FullScreen;
    public int Star;
    public String Icon;
    public boolean Free;
    public float Height;
    public float Width;
    /// <summary>
    /// 锁屏标记
    /// </summary>
    public String ClientMarker;
    /// <summary>
    /// 横屏标记
    /// </summary>
    public int Direction;
    /// <summary>
    /// 标识符
    /// </summary>
    public String Identifier;
    /// <summary>
    /// 家族资源名称
    /// </summary>
    public String FamilyResName;
    /// <summary>
    /// 颜色值
    /// </summary>
    public String ColorCode;

    /// <summary>
    /// 支持语言
    /// </summary>
    public String SuppLang;
}
