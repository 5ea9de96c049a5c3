/*
 * Process-wide singleton that sets up the image loader and the HTTP retry rule once. It gives
 * every screen one place to keep state: a private "config" SharedPreferences file holds the login
 * user and the collection as Gson JSON under "user" and "collect". It also takes a one-shot
 * location fix and turns it into province, city and address with a Geocoder for Locale.CHINA. The
 * result goes out as a HomeActivity.LOCATION_BCR broadcast.
 */
package com.sollevik.dianxiangypt.application;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollevik.dianxiangypt.activity.HomeActivity;
import com.sollevik.dianxiangypt.bean.Categorya;
import com.sollevik.dianxiangypt.bean.User;
import com.sollevik.dianxiangypt.jpush.ExampleUtil;
import com.sollevik.dianxiangypt.util.GsonUtil;

public class MyApplication extends Application {
	/**
	 * Set in onCreate; getInstance and getContext return null until the application object has
	 * been created.
	 */
	private static MyApplication instance;
	private SharedPreferences properties;
	private Geocoder geocoder;// 把位置解析成省、市和地址

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		properties = getSharedPreferences("config", MODE_PRIVATE);
		geocoder = new Geocoder(this, Locale.CHINA);
		// 同一 AsyncHttpClient 的并发请求共用一个 HttpContext, 偶尔会读到别的请求已释放的连接而中断, 这种中断可以重试
		AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build()).build());
	}

	public static Context getContext() {
		return instance;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void setProperty(String key, String value) {
		properties.edit().putString(key, value).apply();
	}

	public String getProperty(String key) {
		// A missing key comes back as null, which getLoginInfo, getCollect and isCheckUp each
		// treat as their default.
		return properties.getString(key, null);
	}

	/** 是否检查更新, 默认检查 */
	public boolean isCheckUp() {
		// Only the stored text "false" turns checking off; a missing value or any other text
		// leaves it on.
		return !"false".equals(getProperty("checkup"));
	}

	public boolean isNetworkConnected() {
		return ExampleUtil.isConnected(this);
	}

	/** 登录用户, 未登录时 id 为空 */
	public User getLoginInfo() {
		String json = getProperty("user");
		// With nothing saved this returns a fresh User whose fields are all null, never null
		// itself.
		return json == null ? new User() : GsonUtil.fromJson(json, User.class);
	}

	public void saveLoginInfo(User user) {
		setProperty("user", GsonUtil.toJson(user));
	}

	/** 我的收藏 */
	public List<Categorya> getCollect() {
		String json = getProperty("collect");
		// Each call parses a new list from storage, so changing the returned list stores nothing
		// until it is written back.
		return json == null ? new ArrayList<Categorya>() : GsonUtil
				.<List<Categorya>> fromJson(json, new TypeToken<List<Categorya>>() {
				}.getType());
	}

	public void addCollect(Categorya categorya) {
		// Reads, checks, appends and writes back the whole list. An item whose id matches a stored
		// one is dropped, so the copy saved first is kept.
		List<Categorya> list = getCollect();
		for (Categorya c : list) {
			if (c.getId().equals(categorya.getId())) {
				return;
			}
		}
		list.add(categorya);
		setProperty("collect", GsonUtil.toJson(list));
	}

	/** 定位, 地址解析后以 LOCATION_BCR 广播 */
	public void requestLocationInfo() {
		final LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
				: LocationManager.NETWORK_PROVIDER;
		// Without location permission this throws SecurityException, which is swallowed, so no
		// broadcast is sent.
		try {
			// A minTime and minDistance of 0 ask for a fix at once. The listener removes itself on
			// its first fix, so one request yields at most one broadcast.
			lm.requestLocationUpdates(provider, 0, 0, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					lm.removeUpdates(this);
					sendLocation(location);
				}
			}, Looper.getMainLooper());
		} catch (SecurityException e) {
		}
	}

	private void sendLocation(Location location) {
		Intent intent = new Intent(HomeActivity.LOCATION_BCR);
		intent.putExtra("longitude", "" + location.getLongitude());
		// Receivers read the latitude from the "altitude" extra.
		intent.putExtra("altitude", "" + location.getLatitude());
		try {
			// Asks for at most one address. When geocoding throws or finds nothing, the broadcast
			// still goes out with only the two coordinates.
			List<Address> list = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				Address address = list.get(0);
				intent.putExtra("province", address.getAdminArea());
				intent.putExtra("city", address.getLocality());
				intent.putExtra("address", address.getAddressLine(0));
			}
		} catch (Exception e) {
		}
		sendBroadcast(intent);
	}
}
