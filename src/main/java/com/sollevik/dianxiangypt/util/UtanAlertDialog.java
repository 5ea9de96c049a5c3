/*
 * Shows a confirmation dialog for quitting. Confirming finishes the given activity and then kills
 * the app's own process, while cancelling only dismisses the dialog.
 */
package com.sollevik.dianxiangypt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollevik.dianxiangypt.application.MyApplication;

public class UtanAlertDialog {

	public static void showExitDialog(final Activity activity, MyApplication appContext) {
		new AlertDialog.Builder(activity).setTitle("退出")
				.setMessage("确定要退出程序吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						// Killing the process ends everything running in it, not just the activity
						// finished above.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消", null).show();
	}
}
