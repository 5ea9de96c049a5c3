package com.sollevik.dianxiangypt.activity;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.sollevik.dianxiangypt.R;

import stubserver.StubServer;

/** Starts the app as a phone would, against stubs/server; the position is the phone's part. */
public class Harness {

	public static HomeActivity launch(boolean locationPermission) throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		if (locationPermission) {
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		HomeActivity.telphone = null;
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return home;
	}

	public static void waitForHome(final HomeActivity home) {
		waitFor(() -> HomeActivity.telphone != null && ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((GridView) home.findViewById(R.id.home_gv)).getCount() > 0);
	}

	/** The user answers the location permission request that start made. */
	public static void answerLocation(HomeActivity home, boolean grant) {
		String[] names = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
		int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (grant) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
		}
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { answer, answer }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone finds itself at the given place, which the geocoder names. */
	public static void locate(String province, String city, String line) {
		Application app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		address.setAddressLine(0, line);
		shadowOf((Geocoder) ReflectionHelpers.getField(app, "geocoder"))
				.setFromLocation(Collections.singletonList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(34.75);
		location.setLongitude(113.62);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The view that an activity built in code set as its content. */
	public static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps a view and lets what it starts (an explosion, a dialog's answer) run out. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static void tap(HomeActivity home, int id) {
		click(home.findViewById(id));
	}
}
