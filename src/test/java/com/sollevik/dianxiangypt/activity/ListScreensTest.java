package com.sollevik.dianxiangypt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@After
	public void mendServer() {
		StubServer.garbled = false;
	}

	/** Scrolls the list to its end and waits until the page it asks for came back. */
	private static void scrollToEnd(ListView lv) {
		Dialog before = ShadowDialog.getLatestDialog();
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Harness.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void expertsComeTenAPageAndOpenTheirDetail() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		Harness.tap(home, R.id.img_professor_page);
		Harness.waitFor(() -> home.adapterp.getCount() == 10 && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ListView lv = home.findViewById(R.id.dynamic_listview);
		scrollToEnd(lv);
		assertEquals(12, home.adapterp.getCount());
		scrollToEnd(lv);
		assertEquals(12, home.adapterp.getCount());
		assertEquals(View.GONE, home.findViewById(R.id.layout_no_data).getVisibility());
		lv.performItemClick(null, 11, 11);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("孙医生", detail.getStringExtra("title"));
		assertEquals("癫痫专家", detail.getStringExtra("KEY"));
	}

	@Test
	public void aGarbledExpertsPageLeavesTheNoDataView() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		StubServer.garbled = true;
		Harness.tap(home, R.id.img_professor_page);
		Harness.waitFor(() -> home.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		assertEquals("服务器json格式错误,正在抢修", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		Harness.waitFor(() -> home.linkip != null);
		GridView gv = home.findViewById(R.id.home_gv);
		Class<?>[] screens = { ReasonActivity.class, ReasonActivity1.class, ProfessorActivity.class,
				WebViewActivity.class, BookingActivity.class };
		Intent[] intents = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			gv.performItemClick(null, i, i);
			intents[i] = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
		}
		ReasonActivity reason = Robolectric.buildActivity(ReasonActivity.class, intents[0]).setup().get();
		assertEquals("癫痫病因", reason.getTitle());
		Harness.waitFor(() -> reason.adapter.getCount() == 2);
		ReasonActivity experts = Robolectric.buildActivity(ProfessorActivity.class, intents[2]).setup().get();
		assertEquals("癫痫专家", experts.getTitle());
		Harness.waitFor(() -> experts.adapter.getCount() == 10);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intents[3]).setup().get();
		assertEquals("在线咨询", web.getTitle());
		assertEquals(home.linkip, shadowOf((WebView) Harness.content(web)).getLastLoadedUrl());
		BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intents[4]).setup().get();
		LinearLayout layout = (LinearLayout) Harness.content(booking);
		assertEquals("预约电话：400-600-1200", ((TextView) layout.getChildAt(0)).getText());
		layout.getChildAt(1).performClick();
		assertEquals("tel:400-600-1200", shadowOf(booking).getNextStartedActivity().getDataString());
	}

	@Test
	public void aDetailShowsItsItemAndCollectsIt() throws Exception {
		Intent intent = new Intent().putExtra("id", "101").putExtra("title", "遗传因素")
				.putExtra("desc", "部分癫痫与遗传有关。").putExtra("photo", "").putExtra("KEY", "癫痫病因");
		Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) Harness.content(detail)).getChildAt(0);
		assertEquals("遗传因素", ((TextView) layout.getChildAt(0)).getText());
		assertEquals("部分癫痫与遗传有关。", ((TextView) layout.getChildAt(2)).getText());
		((Button) layout.getChildAt(3)).performClick();
		assertEquals("遗传因素", MyApplication.getInstance().getCollect().get(0).getTitle());

		ReasonActivity mine = Robolectric.buildActivity(MycollectActivity.class,
				new Intent().putExtra("KEY", "我的收藏")).setup().get();
		assertEquals(1, mine.adapter.getCount());
		((ListView) ((ViewGroup) Harness.content(mine)).getChildAt(1)).performItemClick(null, 0, 0);
		assertEquals("101", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
	}
}
