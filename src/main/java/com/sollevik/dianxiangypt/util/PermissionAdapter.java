/*
 * Checks for location permission and either reports it at once or asks the user through a Fragment
 * with no view that relays the answer to the callback. Only the fine-location permission is
 * checked up front. Only the first result entry decides whether the callback hears granted or
 * lost.
 */
package com.sollevik.dianxiangypt.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

/** 定位权限: 已有时直接回调, 没有时申请并回报结果 */
public class PermissionAdapter {
	private static final String[] LOCATION = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	private Activity activity;

	public interface PermissionVerifyCallBack {
		void onPermissionGet();

		void onPermissionLost();
	}

	public static PermissionAdapter getInstance(Activity activity) {
		PermissionAdapter adapter = new PermissionAdapter();
		adapter.activity = activity;
		return adapter;
	}

	public void requestLocationPermission(PermissionVerifyCallBack callBack) {
		// In the granted case the callback runs synchronously, before requestLocationPermission
		// returns.
		if (activity.checkSelfPermission(LOCATION[0]) == PackageManager.PERMISSION_GRANTED) {
			callBack.onPermissionGet();
			return;
		}
		// 无界面的Fragment接收申请结果
		RequestFragment fragment = new RequestFragment();
		fragment.callBack = callBack;
		// commitNow attaches the fragment immediately, which requestPermissions requires. A
		// fragment not yet attached to its activity throws there.
		activity.getFragmentManager().beginTransaction().add(fragment, "permission")
				.commitNow();
		// The request code 1 is never checked when the result arrives.
		fragment.requestPermissions(LOCATION, 1);
	}

	public static class RequestFragment extends Fragment {
		PermissionVerifyCallBack callBack;

		@Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults) {
			// The callback is a plain field that is not restored, so a fragment recreated by the
			// system drops its result here.
			if (callBack == null) {
				return;
			}
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callBack.onPermissionGet();
			} else {
				callBack.onPermissionLost();
			}
		}
	}
}
