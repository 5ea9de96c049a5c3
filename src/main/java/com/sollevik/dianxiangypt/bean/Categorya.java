/*
 * One article or expert, parsed from the server, rebuilt in DetailActivity from Intent extras and
 * stored as JSON in the collection. Its id is what addCollect compares to find duplicates.
 */
package com.sollevik.dianxiangypt.bean;

/** 文章或专家 */
public class Categorya {
	private String id;
	private String title;
	private String describe;
	private String img;

	public Categorya(String id, String title, String describe, String img) {
		this.id = id;
		this.title = title;
		this.describe = describe;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImg() {
		return img;
	}
}
