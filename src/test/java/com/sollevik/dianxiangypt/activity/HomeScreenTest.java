/*
 * Tests the home activity against the stub server: loaded content and the update offer, version
 * and JSON errors, a missing network, tabs, back-key exit, push messages and the location
 * permission. They also cover how a located or picked city sets the shown city, the recorded
 * client and linkip. StubServer and HomeActivity keep static state, so each test resets and drains
 * it afterwards.
 */
package com.sollevik.dianxiangypt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;

import android.app.AlertDialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.Category;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@After
	public void settle() {
		StubServer.garbled = false;
		Harness.settle();
	}

	@Test
	public void startShowsTheServersHomeAndOffersTheUpdate() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		assertEquals("癫痫云平台", Harness.text(home, R.id.title_tv_center));
		GridView gv = home.findViewById(R.id.home_gv);
		assertEquals(5, gv.getCount());
		assertEquals("癫痫病因", ((Category) gv.getAdapter().getItem(0)).getName());
		// telphone and webaddress are static fields on HomeActivity that waitForHome has already
		// seen filled.
		assertEquals("400-600-1200 http://news-host.example/about", HomeActivity.telphone + " " + HomeActivity.webaddress);
		// The link property may arrive after the home data, so it is polled rather than asserted
		// straight away.
		Harness.waitFor(() -> "http://news-host.example/news/1".equals(MyApplication.getInstance().getProperty("link")));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(update).getTitle());
		// Accepting the update starts a view intent whose data is the package download address
		// from the stub.
		Harness.click(update.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("http://news-host.example/app.apk", Harness.started(home).getDataString());
	}

	/**
	 * Setting the installed versionCode to 2 makes the update check find nothing newer, so a toast
	 * appears and no dialog does.
	 */
	@Test
	public void theSameVersionIsTheLatest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Harness.launch(true);
		Harness.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void garbledJsonIsToldNotShown() throws Exception {
		// Set before launch, so the first home request already gets broken JSON and the grid stays
		// empty.
		StubServer.garbled = true;
		HomeActivity home = Harness.launch(true);
		Harness.waitFor(() -> ShadowToast.showedToast("服务器json格式错误,正在抢修"));
		assertEquals(0, ((GridView) home.findViewById(R.id.home_gv)).getCount());
	}

	@Test
	public void noNetworkOpensTheWifiPicker() throws Exception {
		// A null active network makes the app see no connection at launch. The toast and the Wi-Fi
		// picker intent both appear without any waiting.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeActivity home = Harness.launch(true);
		assertEquals("没有网络，请获取网络！", ShadowToast.getTextOfLatestToast());
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", Harness.started(home).getAction());
	}

	/**
	 * Tab taps swap the shared title text. The ask tab and the more text both open WebViewActivity
	 * with the consultation key. The city text starts an activity for result with request code 2.
	 */
	@Test
	public void tabsAndTheCityTextActThroughTheExplosion() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		TextView title = home.findViewById(R.id.title_tv_center);
		Harness.tap(home, R.id.img_professor_page);
		assertEquals("癫痫专家", title.getText());
		Harness.tap(home, R.id.img_my_page);
		assertEquals("个人中心", title.getText());
		Harness.tap(home, R.id.img_home_page);
		assertEquals("癫痫云平台", title.getText());
		for (int id : new int[] { R.id.img_ask_page, R.id.more_tv1 }) {
			Harness.tap(home, id);
			Intent ask = Harness.started(home);
			assertEquals(WebViewActivity.class.getName(), ask.getComponent().getClassName());
			assertEquals("在线咨询", ask.getStringExtra("KEY"));
		}
		Harness.tap(home, R.id.show_tv1);
		assertEquals(2, shadowOf(home).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void backTwiceWithinThreeSecondsEndsTheProcess() throws Exception {
		HomeActivity home = Harness.launch(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly. The first press only warns, and the second within three
		// seconds kills the process; no clock is advanced between the two calls.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次将离开程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aPushMessageIsLogged() throws Exception {
		HomeActivity home = Harness.launch(true);
		// The receiver runs on the main looper, so the idle is needed before the Start log can be
		// checked.
		home.sendBroadcast(new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(HomeActivity.KEY_MESSAGE, "复诊提醒").putExtra(HomeActivity.KEY_EXTRAS, "{\"id\":1}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Start").stream()
				.anyMatch(l -> l.msg.contains("message : 复诊提醒") && l.msg.contains("extras : {\"id\":1}")));
	}

	@Test
	public void refusedLocationLeadsToTheAppsSettingsOrOut() throws Exception {
		// Launching without the permission leaves the permission request as the next started
		// intent, which answerLocation answers with a denial.
		HomeActivity home = Harness.launch(false);
		Harness.answerLocation(home, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		// The positive button opens this app's details page in system settings.
		Harness.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent settings = Harness.started(home);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + home.getPackageName(), settings.getDataString());

		// A second launch repeats the denial, and this time the negative button finishes the home
		// activity.
		home = Harness.launch(false);
		Harness.answerLocation(home, false);
		Harness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(home.isFinishing());
	}

	@Test
	public void aGrantedPositionsCityIsShownRecordedAndLinked() throws Exception {
		// Fixes ANDROID_ID so the appid property and the recorded client can be compared with a
		// known value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		HomeActivity home = Harness.launch(false);
		Harness.answerLocation(home, true);
		Harness.waitForHome(home);
		// Counts the client records made so far, so only the one caused by the new position is
		// examined.
		int records = StubServer.clients.size();
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		assertEquals("郑州", Harness.text(home, R.id.show_tv1));
		assertEquals("a1b2c3d4", MyApplication.getInstance().getProperty("appid"));
		assertEquals("河南省", MyApplication.getInstance().getProperty("province"));
		// The server record and the city-specific link both arrive asynchronously, so the test
		// waits for both.
		Harness.waitFor(() -> StubServer.clients.size() > records && !home.linkip.isEmpty());
		Map<String, String> record = StubServer.clients.get(records);
		// The record stores the Android ID under imei and the coordinates from Harness.locate. The
		// latitude key is spelled with a capital L.
		assertEquals("a1b2c3d4 河南省郑州市金水区 河南省 郑州 113.62 34.75", record.get("imei") + " " + record.get("address")
				+ " " + record.get("province") + " " + record.get("city") + " " + record.get("longitude") + " " + record.get("Latitude"));
		// For Zhengzhou the stub returns a city-specific link rather than webaddress.
		assertEquals("http://news-host.example/swt/zhengzhou", home.linkip);
	}

	@Test
	public void aPickedCityIsShownAndLinkedOrLeftToTheAboutPage() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		// Shanghai is picked first and then Chengdu. The final assertion checks only the last
		// pick, which falls back to webaddress.
		for (String city : new String[] { "上海", "成都" }) {
			Harness.tap(home, R.id.show_tv1);
			Intent pick = Harness.started(home);
			CityListActivity list = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
			ListView lv = (ListView) Harness.content(list);
			// The list position is the city's index in the city_list array resource.
			int position = Arrays.asList(list.getResources().getStringArray(R.array.city_list)).indexOf(city);
			lv.performItemClick(null, position, position);
			assertTrue(list.isFinishing());
			assertEquals(2, shadowOf(list).getResultCode());
			// Clearing linkip lets the wait below see this pick's link rather than the previous
			// one.
			home.linkip = null;
			// Hands the list's result back to home with result code 2, the code the list set and
			// the one its launch used.
			shadowOf(home).receiveResult(pick, 2, shadowOf(list).getResultIntent());
			assertEquals(city, Harness.text(home, R.id.show_tv1));
			Harness.waitFor(() -> home.linkip != null);
		}
		assertEquals(HomeActivity.webaddress, home.linkip);
	}
}
