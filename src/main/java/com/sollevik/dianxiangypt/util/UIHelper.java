/*
 * Wraps a freshly inflated login-choice layout in a dialog builder and keeps that view in a static
 * field, so callers can find its buttons once the dialog is shown.
 */
package com.sollevik.dianxiangypt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.dianxiangypt.R;

public class UIHelper {
	/** 最近一次 myBuilder 的登录选择视图 */
	public static View CustomView;

	public static AlertDialog.Builder myBuilder(Context context) {
		CustomView = LayoutInflater.from(context).inflate(R.layout.login_choice, null);
		return new AlertDialog.Builder(context).setView(CustomView);
	}
}
