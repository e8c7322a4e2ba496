/*
 * Holds one laid-out character of page text: its value, a selection flag, four corner points, its
 * drawn width and its index in the source text array. The corners stay null until they are
 * assigned.
 */
package com.thl.reader.selectshare;

import android.graphics.Point;

public final class ShowChar {
	public char chardata;  //字符
	public boolean selected=false;  //是否选中
	public Point topLeftPosition=null; //左上角坐标
	public Point topRightPosition=null; //右上角坐标
	public Point bottomLeftPosition=null;   //左下角坐标
	public Point bottomRightPosition=null;   //右下角坐标
	public float charWidth=0;  //字符宽度
	public int index=0;  //字符对应文字数组索引
	@Override
	public final String toString() {
		// Debug text listing every field; unset corners print as "null".
		return "ShowChar [chardata=" + chardata + ", Selected=" + selected
				+ ", TopLeftPosition=" + topLeftPosition
				+ ", TopRightPosition=" + topRightPosition
				+ ", BottomLeftPosition=" + bottomLeftPosition
				+ ", BottomRightPosition=" + bottomRightPosition
				+ ", charWidth=" + charWidth + ", Index=" + index + "]";
	}
	
}
