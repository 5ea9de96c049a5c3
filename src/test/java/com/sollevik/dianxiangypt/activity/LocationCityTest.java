package com.sollevik.dianxiangypt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Map;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationCityTest {

	@Test
	public void thePositionsCityIsShownRecordedAndLinked() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		int records = StubServer.clients.size();
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		assertEquals("郑州", ((TextView) home.findViewById(R.id.show_tv1)).getText());
		assertEquals("a1b2c3d4", MyApplication.getInstance().getProperty("appid"));
		assertEquals("河南省", MyApplication.getInstance().getProperty("province"));
		Harness.waitFor(() -> StubServer.clients.size() > records && home.linkip != null);
		Map<String, String> record = StubServer.clients.get(records);
		assertEquals("a1b2c3d4", record.get("imei"));
		assertEquals("河南省郑州市金水区", record.get("address"));
		assertEquals("河南省", record.get("province"));
		assertEquals("郑州", record.get("city"));
		assertEquals("34.75", record.get("Latitude"));
		assertEquals("113.62", record.get("longitude"));
		assertEquals("http://news-host.example/swt/zhengzhou", home.linkip);
	}

	@Test
	public void aPermissionGrantedWhenAskedStartsTheLocation() throws Exception {
		HomeActivity home = Harness.launch(false);
		Harness.answerLocation(home, true);
		Harness.locate("上海市", "上海", "上海市黄浦区");
		assertEquals("上海", ((TextView) home.findViewById(R.id.show_tv1)).getText());
	}

	@Test
	public void aPickedCityIsShownAndLinkedOrLeftToTheAboutPage() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.waitForHome(home);
		for (String city : new String[] { "上海", "成都" }) {
			Harness.tap(home, R.id.show_tv1);
			Intent pick = shadowOf(home).getNextStartedActivity();
			CityListActivity list = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
			ListView lv = (ListView) Harness.content(list);
			int position = Arrays.asList(list.getResources().getStringArray(R.array.city_list)).indexOf(city);
			lv.performItemClick(null, position, position);
			assertTrue(list.isFinishing());
			assertEquals(2, shadowOf(list).getResultCode());
			home.linkip = null;
			shadowOf(home).receiveResult(pick, 2, shadowOf(list).getResultIntent());
			assertEquals(city, ((TextView) home.findViewById(R.id.show_tv1)).getText());
			Harness.waitFor(() -> home.linkip != null);
		}
		assertEquals(HomeActivity.webaddress, home.linkip);
	}
}
