/*
 * Reuses the article list screen with ProfessorAdapter, so rows also show each expert's photo;
 * loading and paging are unchanged.
 */
package com.sollevik.dianxiangypt.activity;

import com.sollevik.dianxiangypt.adapter.CategoryaAdapter;
import com.sollevik.dianxiangypt.adapter.ProfessorAdapter;

/** 癫痫专家列表 */
public class ProfessorActivity extends ReasonActivity {

	@Override
	protected CategoryaAdapter newAdapter() {
		return new ProfessorAdapter(this);
	}
}
