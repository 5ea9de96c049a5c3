/*
 * Rows for experts: photo, name and description, with showPhoto turned on.
 */
package com.sollevik.dianxiangypt.adapter;

import android.content.Context;

/** 专家列表: 照片、姓名和简介 */
public class ProfessorAdapter extends CategoryaAdapter {

	public ProfessorAdapter(Context context) {
		super(context, true);
	}
}
