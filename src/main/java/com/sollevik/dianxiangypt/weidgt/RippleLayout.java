/*
 * A RelativeLayout with no behaviour beyond its parent's, built from a Context in code.
 */
package com.sollevik.dianxiangypt.weidgt;

import android.content.Context;
import android.widget.RelativeLayout;

public class RippleLayout extends RelativeLayout {

	public RippleLayout(Context context) {
		super(context);
	}
}
