/*
 * Drives the app for Robolectric tests. launch starts the stub server, optionally grants location,
 * clears HomeActivity.telphone and builds the home activity. The other helpers stand in for the
 * user and the device: they answer the permission request, report a position through the shadow
 * geocoder and location manager, and tap views. Server replies arrive on other threads, so tests
 * poll with waitFor, which drains the main looper until a condition holds or 15 seconds pass.
 * settle drains the looper after each test.
 */
package com.sollevik.dianxiangypt.activity;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.sollevik.dianxiangypt.R;

import stubserver.StubServer;

/** Starts the app as a phone would, against stubs/server; the position is the phone's part. */
public class Harness {
	/**
	 * The same two permissions the app requests, written as plain strings.
	 */
	static final String[] LOCATION = { "android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION" };

	public static HomeActivity launch(boolean locationPermission) throws Exception {
		StubServer.start();
		if (locationPermission) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		}
		// telphone is static, so it is cleared here to let waitForHome tell this launch's reply
		// apart from an earlier test's.
		HomeActivity.telphone = null;
		// setup runs the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Waits until the home screen's data and the update check came back. */
	public static void waitForHome(HomeActivity home) {
		// With no newer version, no dialog ever appears and this would time out. Tests of that
		// case wait for the toast instead.
		waitFor(() -> HomeActivity.telphone != null && ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((GridView) home.findViewById(R.id.home_gv)).getCount() > 0);
	}

	/** The user answers the location permission request that start made. */
	public static void answerLocation(HomeActivity home, boolean grant) {
		int answer = grant ? 0 : -1;// PERMISSION_GRANTED : PERMISSION_DENIED
		// Granting on the shadow application as well means later checkSelfPermission calls see the
		// permission.
		if (grant) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		}
		// started(home) must return the pending permission-request intent, so no other activity
		// may have been started since launch. The result carries names and codes in the extras the
		// framework reads back for onRequestPermissionsResult. Both entries get the same code, for
		// example 0 and 0 when granted.
		shadowOf(home).receiveResult(started(home), Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", LOCATION)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { answer, answer }));
		// Idling runs the callback and anything it posts to the main thread before this method
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone finds itself at the given place, which the geocoder names. */
	public static void locate(String province, String city, String line) {
		Context app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		address.setAddressLine(0, line);
		// Sets up the shadow of the geocoder held in the application's geocoder field, so its
		// reverse lookup returns this single address.
		shadowOf((Geocoder) ReflectionHelpers.getField(app, "geocoder"))
				.setFromLocation(Collections.singletonList(address));
		// These coordinates are the ones tests later expect in the recorded client: longitude
		// 113.62 and latitude 34.75.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(34.75);
		location.setLongitude(113.62);
		// Robolectric hands the location to listeners registered with the location manager, and
		// idling then runs their main-thread work.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15000 ms. Each round idles the main looper and sleeps 20 ms, so roughly
		// 750 rounds run at most. A condition that becomes true is always seen before the timeout
		// check.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000);
		}
	}

	/** Lets what a test left running (requests, images) come back before the next test starts. */
	public static void settle() {
		// Ten rounds of idling plus 30 ms give background work about 300 ms to come back.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(30000000);
		}
	}

	public static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}

	public static Intent started(Activity activity) {
		// Each call removes the intent it returns, so a second call yields the next started
		// intent, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The view that an activity built in code set as its content. */
	public static View content(Activity activity) {
		// Child 0 of android.R.id.content is the root view the activity passed to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps a view and lets what it starts (an explosion, a dialog's answer) run out. */
	public static void click(View view) {
		view.performClick();
		// Advancing the main looper clock by one second also runs delayed posts, not just those
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	public static void tap(HomeActivity home, int id) {
		click(home.findViewById(id));
	}
}
