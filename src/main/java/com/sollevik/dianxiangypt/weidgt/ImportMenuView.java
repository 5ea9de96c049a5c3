/*
 * A LinearLayout with no behaviour beyond its parent's, built from a Context in code.
 */
package com.sollevik.dianxiangypt.weidgt;

import android.content.Context;
import android.widget.LinearLayout;

public class ImportMenuView extends LinearLayout {

	public ImportMenuView(Context context) {
		super(context);
	}
}
