/*
 * Fetches the latest version record and compares its versionCode with the installed one. A newer
 * version opens a dialog whose download button sends downloadUrl to whatever app handles a VIEW
 * Intent. Invalid JSON and non-"200" codes take the same path as a network failure.
 */
package com.sollevik.dianxiangypt.common;

import org.apache.http.Header;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dianxiangypt.app.constans.HttpConstants;
import com.sollevik.dianxiangypt.bean.ResponseData;
import com.sollevik.dianxiangypt.util.GsonUtil;
import com.sollevik.dianxiangypt.util.JsonValidator;

/** 检查服务器上是否有新版本 */
public class UpdateManager {
	private static UpdateManager updateManager;
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	/**
	 * Creates the instance on the first call and returns the same one afterwards, with no locking.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/** isShowMsg: 已是最新版本或检查失败时是否提示 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg) {
		asyncHttpClient.get(HttpConstants.version, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				// Invalid JSON yields null here instead of a Gson exception, so it joins the
				// failure branch below.
				ResponseData responseData = new JsonValidator().validate(result) ? GsonUtil
						.fromJson(result, ResponseData.class) : null;
				if (responseData == null || !"200".equals(responseData.getResultcode())) {
					// Reuses the failure handler with a null Throwable. The user sees the same
					// toast as for a network error, and only when isShowMsg is set.
					onFailure(statusCode, headers, responseBody, null);
					return;
				}
				final ResponseData.Version version = responseData.getResultvalue().getVersion();
				// Stays 0 if the package lookup throws, so any server versionCode above 0 offers
				// an update. For example, a server value of 5 against an installed 4 shows the
				// dialog, and 4 against 4 does not.
				int current = 0;
				try {
					current = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
				} catch (Exception e) {
				}
				if (version.versionCode > current) {
					new AlertDialog.Builder(context).setTitle("发现新版本")
							.setMessage("最新版本：" + version.versionName)
							.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									context.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(version.downloadUrl)));
								}
							}).setNegativeButton("以后再说", null).show();
				} else if (isShowMsg) {
					Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (isShowMsg) {
					Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
