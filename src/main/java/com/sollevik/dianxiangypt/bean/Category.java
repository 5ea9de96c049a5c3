/*
 * Gson target for one home screen category: its sort code, name and icon URL, read-only after
 * parsing.
 */
package com.sollevik.dianxiangypt.bean;

/** 首页分类 */
public class Category {
	private String sort;// 类型:0,1 病因;2 专家;3 在线咨询;其他 预约
	private String name;
	private String img;// 图标

	public String getSort() {
		return sort;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}
}
