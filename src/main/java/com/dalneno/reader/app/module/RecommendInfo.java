/*
 * Parses a recommendation response from org.json objects into nested models. parse reads code and
 * msg from the top level into NetMsgModel, then hands the "data" object to RecommendBookInfo.
 * RecommendBookInfo builds lists of content sections and module entries, and each section carries
 * its own books. Missing keys fall back to org.json defaults, 0 for numbers and an empty string
 * for text, and absent arrays leave their lists null. The inner classes are not static, so each
 * needs an enclosing RecommendInfo instance.
 */
package com.dalneno.reader.app.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：RecommendInfo
 * 类描述：推荐模块数据
 */

public class RecommendInfo {

	public NetMsgModel msgInfo;
	public RecommendBookInfo bookInfo;

	/**
	 * Returns this so the call can be chained after construction. A null argument leaves both
	 * fields null.
	 */
	public RecommendInfo parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			msgInfo = new NetMsgModel();
			msgInfo.parse(jsonObject);
			JSONObject dataObj = jsonObject.optJSONObject("data");
			if (dataObj != null) {
				bookInfo = new RecommendBookInfo();
				bookInfo.parse(dataObj);
			}
		}
		return this;
	}

	public boolean isSuccess() {
		// False when parse has not set msgInfo. Otherwise the response code alone decides.
		return msgInfo != null ? msgInfo.isSuccess() : false;
	}

	/**
	 * 返回推荐模块信息
	 */
	public class RecommendBookInfo {

		public int hasMore;
		public ArrayList<RecommendContentItem> mContentType;
		public List<RecommendModuleItem> mModuleType;

		public RecommendBookInfo parse(JSONObject jsonObject) {
			if (jsonObject != null) {
				JSONArray contentTypeArray = jsonObject.optJSONArray("content_type");
				JSONArray moduleTypeArray = jsonObject.optJSONArray("module_type");
				hasMore = jsonObject.optInt("hasmore");
				if (contentTypeArray != null) {
					mContentType = new ArrayList<>();
					// An empty array gives an empty list. An entry that is not an object is passed
					// as null and leaves that item with default fields.
					for (int i = 0; i < contentTypeArray.length(); i++) {
						RecommendContentItem item = new RecommendContentItem();
						item.parse(contentTypeArray.optJSONObject(i));
						mContentType.add(item);
					}
				}
				if (moduleTypeArray != null) {
					mModuleType = new ArrayList<>();
					for (int i = 0; i < moduleTypeArray.length(); i++) {
						RecommendModuleItem item = new RecommendModuleItem();
						item.parse(moduleTypeArray.optJSONObject(i));
						mModuleType.add(item);
					}
				}
			}
			return this;
		}
	}

	public class RecommendContentItem {
		public String name;
		public int type;
		public int more;  // 非0 有更多； 否则无更多
		public String moreUrl; // 更多Url
		public List<BookItem> books;

		public RecommendContentItem() {

		}

		public RecommendContentItem parse(JSONObject json) {
			if (json != null) {
				name = json.optString("content_name");
				type = json.optInt("skip_type");
				more = json.optInt("has_more");
				moreUrl = json.optString("more_url");
				JSONArray array = json.optJSONArray("books");
				if (array != null) {
					books = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						BookItem item = new BookItem();
						item.parse(array.optJSONObject(i));
						books.add(item);
					}
				}
			}
			return this;
		}

		/**
		 * Any nonzero has_more value, including a negative one, counts as more.
		 */
		public boolean isHasMore() {
			return more != 0;
		}
	}

	public class RecommendModuleItem {
		public int moduleid;
		public String icon;
		public String name;
		public int type;
		public String url;

		public RecommendModuleItem parse(JSONObject jsonObject) {
			moduleid = jsonObject.optInt("type_id");
			icon = jsonObject.optString("type_icon");
			name = jsonObject.optString("type_name");
			type = jsonObject.optInt("skip_type");
			url = jsonObject.optString("type_url");
			return this;
		}

		public int getModuleid() {
			return moduleid;
		}

		public void setModuleid(int moduleid) {
			this.moduleid = moduleid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public class NetMsgModel {
		public int code;
		public String msg;

		/**
		 * A missing "code" key reads as 0 through optInt, so it also counts as success.
		 */
		public boolean isSuccess() {
			return code == 0;
		}

		public NetMsgModel parse(JSONObject jsonObject) {
			code = jsonObject.optInt("code");
			msg = jsonObject.optString("msg");
			return this;
		}
	}
}
