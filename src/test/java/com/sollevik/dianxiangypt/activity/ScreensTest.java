/*
 * Tests the screens reached from home against the stub server: login from the guest dialog,
 * nickname and password changes, the personal centre's rows, paged experts, the category tiles and
 * a detail's collect button. Helpers log in as a preset user before launch, fill dialog fields by
 * reflection, and scroll a list to its end to load the next page.
 */
package com.sollevik.dianxiangypt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.User;
import com.sollevik.dianxiangypt.util.UIHelper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
/** The experts, topic, detail and personal centre screens. */
public class ScreensTest {

	@After
	public void settle() {
		StubServer.garbled = false;
		Harness.settle();
	}

	/** Starts logged in as the stub server's second user and opens the centre. */
	private static HomeActivity centre() throws Exception {
		// The login info is saved before launch, so home starts already logged in. Its id, phone
		// and password must match the stub's second user for later server calls to succeed.
		User user = new User();
		user.setId("2");
		user.setTelphone("13800000002");
		user.setPwd("654321");
		user.setUsername("小王");
		MyApplication.getInstance().saveLoginInfo(user);
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		Harness.tap(home, R.id.img_my_page);
		return home;
	}

	/**
	 * Fills the EditText that the activity keeps in the named field, which the dialog on screen
	 * uses for input.
	 */
	private static void answer(HomeActivity home, String field, String text) {
		((EditText) ReflectionHelpers.getField(home, field)).setText(text);
	}

	/**
	 * The guest face starts as sale_nopic, and the my-page tab shows the login choice dialog. Both
	 * close options dismiss it, and tapping the face opens it again.
	 */
	@Test
	public void aGuestChoosesToLoginAndTheCentreShowsTheUser() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		ImageView face = home.findViewById(R.id.login_iv);
		assertEquals(R.drawable.sale_nopic, shadowOf(face.getDrawable()).getCreatedFromResId());
		Harness.tap(home, R.id.img_my_page);
		for (int close : new int[] { R.id.ortherbtnweb, R.id.customviewtvimgCancel }) {
			// CustomView points at the layout of the most recently built dialog, so it is read
			// again after every reopen.
			Harness.click(UIHelper.CustomView.findViewById(close));
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			Harness.click(face);
		}
		// The email option starts LoginActivity for result.
		Harness.click(UIHelper.CustomView.findViewById(R.id.ortherbtnemil));
		Intent request = Harness.started(home);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
		login.phone_et.setText("13800000001");
		login.pwd_et.setText("000000");
		// The login button is the third child of the login screen's root layout.
		View button = ((ViewGroup) Harness.content(login)).getChildAt(2);
		button.performClick();
		// A wrong password leaves the login screen open with an error toast. The right one
		// finishes it with RESULT_OK.
		Harness.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		login.pwd_et.setText("123456");
		button.performClick();
		Harness.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Returning RESULT_OK with no data is enough for home to show the logged-in user's name.
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("小李", Harness.text(home, R.id.user_name_tv_id));
	}

	@Test
	public void nicknameAndPasswordChangeOnTheServer() throws Exception {
		HomeActivity home = centre();
		Harness.click(home.findViewById(R.id.user_name_id));
		answer(home, "editTextAdd", "王小二");
		Harness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Harness.waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王小二", Harness.text(home, R.id.user_name_tv_id));
		// The wrong old password is refused first. Then the one saved by centre changes the
		// password to 111111, which the saved login info holds afterwards.
		String[][] answers = { { "000000", "原密码错误" }, { "654321", "密码修改成功" } };
		for (String[] old : answers) {
			Harness.click(home.findViewById(R.id.user_pwd_id));
			answer(home, "editTextAdd", old[0]);
			answer(home, "editTextAdd1", "111111");
			Harness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
			Harness.waitFor(() -> old[1].equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals("111111", MyApplication.getInstance().getLoginInfo().getPwd());
		assertEquals("王小二", MyApplication.getInstance().getLoginInfo().getUsername());
	}

	/**
	 * Each centre row is walked in turn. The exit button needs two taps before its dialog appears,
	 * and confirming that dialog kills the process.
	 */
	@Test
	public void theCentresRowsLeadToTheirScreens() throws Exception {
		HomeActivity home = centre();
		Harness.tap(home, R.id.user_head_id);
		Intent request = Harness.started(home);
		// Item 1 is the second picture, stored in the login info as a drawable URI.
		GridviewHeadPic pics = Robolectric.buildActivity(GridviewHeadPic.class, request).setup().get();
		((GridView) Harness.content(pics)).performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(pics).getResultCode());
		assertEquals("drawable://" + R.drawable.face2, MyApplication.getInstance().getLoginInfo().getFace());

		Harness.tap(home, R.id.user_collect_id);
		// MycollectActivity fits a ReasonActivity variable, so it is a subclass of ReasonActivity.
		ReasonActivity mine = Robolectric.buildActivity(MycollectActivity.class,
				Harness.started(home)).setup().get();
		assertEquals("我的收藏", mine.getTitle());
		assertTrue(((ViewGroup) Harness.content(mine)).getChildAt(0).isShown());

		// Keeps the latest dialog so the wait can tell when the update check has produced a new
		// one.
		Dialog update = ShadowAlertDialog.getLatestAlertDialog();
		Harness.tap(home, R.id.user_check_id);
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != update);

		Harness.tap(home, R.id.aboutme);
		Intent about = Harness.started(home);
		assertEquals("关于我们 " + HomeActivity.webaddress, about.getStringExtra("KEY") + " " + about.getStringExtra("link"));

		Harness.tap(home, R.id.personcenter_outapp_btn_id);
		assertEquals("再按一次将离开应用", ShadowToast.getTextOfLatestToast());
		Harness.tap(home, R.id.personcenter_outapp_btn_id);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(exit).getTitle());
		Harness.click(exit.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Scrolls the list to its end and waits until the page it asks for came back. */
	private static void scrollToEnd(ListView lv) {
		// The idle lays the list out so its last visible position is the final row, which the
		// scroll listener requires. The listener is then called directly, as if scrolling had
		// stopped. The load is taken as done once a new dialog has appeared and been dismissed.
		Dialog before = ShadowDialog.getLatestDialog();
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Harness.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The first page has ten experts shown behind a progress dialog. The next scroll adds two, for
	 * 12. A further scroll finds no more, so the count stays 12 and the no-data view stays hidden.
	 */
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
		// Row 11 is the last expert, and it opens DetailActivity.
		lv.performItemClick(null, 11, 11);
		Intent detail = Harness.started(home);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("孙医生", detail.getStringExtra("title"));
	}

	@Test
	public void aGarbledExpertsPageLeavesTheNoDataView() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		// garbled is set only after home has loaded, so only the experts request gets broken JSON,
		// and the error toast and no-data view follow.
		StubServer.garbled = true;
		Harness.tap(home, R.id.img_professor_page);
		Harness.waitFor(() -> home.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
		assertEquals("服务器json格式错误,正在抢修", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		// Locating first gives linkip a value, which the consultation tile's web screen loads.
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		Harness.waitFor(() -> !home.linkip.isEmpty());
		GridView gv = home.findViewById(R.id.home_gv);
		Class<?>[] screens = { ReasonActivity.class, ReasonActivity1.class, ProfessorActivity.class,
				WebViewActivity.class, BookingActivity.class };
		Intent[] intents = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// Tile i opens screens[i], and the intents are kept to build those screens afterwards.
			gv.performItemClick(null, i, i);
			intents[i] = Harness.started(home);
			assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
		}
		ReasonActivity reason = Robolectric.buildActivity(ReasonActivity.class, intents[0]).setup().get();
		assertEquals("癫痫病因", reason.getTitle());
		// The causes screen loads two items from the stub asynchronously.
		Harness.waitFor(() -> reason.adapter.getCount() == 2);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intents[3]).setup().get();
		assertEquals("在线咨询", web.getTitle());
		assertEquals(home.linkip, shadowOf((WebView) Harness.content(web)).getLastLoadedUrl());
		BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intents[4]).setup().get();
		LinearLayout layout = (LinearLayout) Harness.content(booking);
		// The booking screen shows the hotline from the home data, and its second child dials that
		// number through a tel: intent.
		assertEquals("预约电话：400-600-1200", ((TextView) layout.getChildAt(0)).getText());
		layout.getChildAt(1).performClick();
		assertEquals("tel:400-600-1200", Harness.started(booking).getDataString());
	}

	@Test
	public void aDetailShowsItsItemAndCollectsIt() throws Exception {
		// The detail reads id, title, desc, photo and KEY from its extras. An empty photo still
		// lets the screen build.
		Intent intent = new Intent().putExtra("id", "101").putExtra("title", "遗传因素")
				.putExtra("desc", "部分癫痫与遗传有关。").putExtra("photo", "").putExtra("KEY", "癫痫病因");
		Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		// The content's first child holds the title at index 0, the description at 2 and the
		// collect button at 3.
		ViewGroup layout = (ViewGroup) ((ViewGroup) Harness.content(detail)).getChildAt(0);
		assertEquals("遗传因素", ((TextView) layout.getChildAt(0)).getText());
		assertEquals("部分癫痫与遗传有关。", ((TextView) layout.getChildAt(2)).getText());
		((Button) layout.getChildAt(3)).performClick();
		// Collecting stores the item in the application's collection list, which the collections
		// screen then shows as its only row.
		assertEquals("遗传因素", MyApplication.getInstance().getCollect().get(0).getTitle());

		ReasonActivity mine = Robolectric.buildActivity(MycollectActivity.class,
				new Intent().putExtra("KEY", "我的收藏")).setup().get();
		assertEquals(1, mine.adapter.getCount());
		((ListView) ((ViewGroup) Harness.content(mine)).getChildAt(1)).performItemClick(null, 0, 0);
		// Tapping row 0 of that screen's list, the second child of its content, opens the detail
		// with the stored id.
		assertEquals("101", Harness.started(mine).getStringExtra("id"));
	}
}
