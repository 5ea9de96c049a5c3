/*
 * Runs a callback when a list stops scrolling with its last item on screen, so the caller can load
 * the next page. Nothing happens while the list is still moving.
 */
package com.sollevik.dianxiangypt.util;

import android.view.View;
import android.widget.AbsListView;

/** 列表滚动到底部时加载下一页 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

	public interface AutoLoadCallBack {
		void execute();
	}

	private AutoLoadCallBack callBack;

	public AutoLoadListener(AutoLoadCallBack callBack, View title) {
		this.callBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three conditions must hold. For example, with 12 items the callback runs only if
		// position 11 is visible once scrolling stops. An empty list never triggers it.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			callBack.execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
