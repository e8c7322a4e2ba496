/*
 * Describes a block of chapters by start and end id, a tip text and its index. It can be written
 * to a Parcel and rebuilt from one.
 */
package com.dalneno.reader.app.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：ChapterBlockList
 */

public class ChapterBlockList implements Parcelable {

	public String startId;
	public String endId;
	public String tips;
	public int index;  // 当前Block索引

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Fields are written in this order, and createFromParcel must read them in the same order
		// or values land in the wrong fields.
		parcel.writeString(this.startId);
		parcel.writeString(this.endId);
		parcel.writeString(this.tips);
		parcel.writeInt(this.index);
	}

	public static final Creator<ChapterBlockList> CREATOR = new Creator<ChapterBlockList>() {
		@Override
		public ChapterBlockList createFromParcel(Parcel in) {
			ChapterBlockList blockList = new ChapterBlockList();
			blockList.startId = in.readString();
			blockList.endId = in.readString();
			blockList.tips = in.readString();
			blockList.index = in.readInt();
			return blockList;
		}

		@Override
		public ChapterBlockList[] newArray(int i) {
			return new ChapterBlockList[i];
		}
	};
}
