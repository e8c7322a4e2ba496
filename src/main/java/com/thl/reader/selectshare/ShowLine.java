/*
 * Holds one line of laid-out characters. getText rebuilds the line's string by joining each
 * character in order, and returns an empty string when the list is null or empty.
 */
package com.thl.reader.selectshare;

import java.util.List;

public final class ShowLine {
	public List<ShowChar> chars=null; //一行中的字符
	public final String getText()
	{
		if(chars!=null&&chars.size()!=0)
		{
			String _text="";
			for(ShowChar c:chars)
			{
				_text+=String.valueOf(c.chardata);
			}
			return _text;
		}
		else return "";
	}
	@Override
	public final String toString() {
		return "ShowLine [Linedata=" + getText() + "]";
	}
}
