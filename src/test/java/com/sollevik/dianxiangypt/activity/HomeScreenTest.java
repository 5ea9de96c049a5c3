package com.sollevik.dianxiangypt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.Category;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@After
	public void mendServer() {
		StubServer.garbled = false;
	}

	@Test
	public void startShowsTheServersHomeAndOffersTheUpdate() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		assertEquals("癫痫云平台", ((TextView) home.findViewById(R.id.title_tv_center)).getText());
		GridView gv = home.findViewById(R.id.home_gv);
		assertEquals(6, gv.getCount());
		assertEquals("癫痫病因", ((Category) gv.getAdapter().getItem(0)).getName());
		assertEquals("400-600-1200", HomeActivity.telphone);
		assertEquals("http://news-host.example/about", HomeActivity.webaddress);
		Harness.waitFor(() -> MyApplication.getInstance().getProperty("link") != null);
		assertEquals("http://news-host.example/news/1", MyApplication.getInstance().getProperty("link"));
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(update).getTitle());
		Harness.click(update.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("http://news-host.example/app.apk", shadowOf(home).getNextStartedActivity().getDataString());
	}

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
		StubServer.garbled = true;
		HomeActivity home = Harness.launch(true);
		Harness.waitFor(() -> "服务器json格式错误,正在抢修".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((GridView) home.findViewById(R.id.home_gv)).getCount());
	}

	@Test
	public void noNetworkOpensTheWifiPicker() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = Harness.launch(true);
		assertEquals("没有网络，请获取网络！", ShadowToast.getTextOfLatestToast());
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(home).getNextStartedActivity().getAction());
	}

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
			Intent ask = shadowOf(home).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), ask.getComponent().getClassName());
			assertEquals("在线咨询", ask.getStringExtra("KEY"));
		}
		Harness.tap(home, R.id.show_tv1);
		assertEquals(2, shadowOf(home).getNextStartedActivityForResult().requestCode);
		assertTrue(home.findViewById(R.id.show_tv1).isShown());
	}

	@Test
	public void backTwiceWithinThreeSecondsEndsTheProcess() throws Exception {
		HomeActivity home = Harness.launch(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次将离开程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aPushMessageIsLogged() throws Exception {
		HomeActivity home = Harness.launch(true);
		home.sendBroadcast(new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(HomeActivity.KEY_MESSAGE, "复诊提醒").putExtra(HomeActivity.KEY_EXTRAS, "{\"id\":1}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Start").stream()
				.anyMatch(l -> l.msg.contains("message : 复诊提醒") && l.msg.contains("extras : {\"id\":1}")));
	}

	@Test
	public void refusedLocationLeadsToTheAppsSettingsOrOut() throws Exception {
		HomeActivity home = Harness.launch(false);
		Harness.answerLocation(home, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		Harness.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent settings = shadowOf(home).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + home.getPackageName(), settings.getDataString());

		home = Harness.launch(false);
		Harness.answerLocation(home, false);
		Harness.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(home.isFinishing());
	}
}
