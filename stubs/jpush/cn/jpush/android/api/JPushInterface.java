/* Stand-in for the JPush Android SDK, which no registry serves: the called members only; it pushes nothing. */
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushStandIn";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		Log.i(TAG, "setAliasAndTags " + alias + " " + tags);
		// Answers at once with code 0, where JPush calls back asynchronously.
		callback.gotResult(0, alias, tags);
	}
}
