/*
 * Reuses the article list screen but fills it from the locally saved collection instead of the
 * server.
 */
package com.sollevik.dianxiangypt.activity;

/** 我的收藏: DetailActivity 收藏的条目 */
public class MycollectActivity extends ReasonActivity {

	@Override
	protected void load() {
		adapter.clearAdapter();
		adapter.addData(appContext.getCollect());
	}
}
