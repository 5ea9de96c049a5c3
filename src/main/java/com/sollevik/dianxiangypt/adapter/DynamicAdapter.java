/*
 * Rows for articles: title and description only, with no photo.
 */
package com.sollevik.dianxiangypt.adapter;

import android.content.Context;

/** 文章列表: 标题和简介 */
public class DynamicAdapter extends CategoryaAdapter {

	public DynamicAdapter(Context context) {
		super(context, false);
	}
}
