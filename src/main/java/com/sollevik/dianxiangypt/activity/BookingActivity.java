/*
 * Shows the booking phone number held in HomeActivity.telphone and a button that opens the dialer
 * with that number filled in. The screen title comes from the KEY extra, and the layout is built
 * in code.
 */
package com.sollevik.dianxiangypt.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 电话预约 */
public class BookingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("KEY"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		TextView phone = new TextView(this);
		phone.setText("预约电话：" + HomeActivity.telphone);
		phone.setTextSize(18);
		layout.addView(phone);
		Button call = new Button(this);
		call.setText("拨打电话");
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number entered, so the user still
				// places the call and no call permission is needed.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ HomeActivity.telphone)));
			}
		});
		layout.addView(call);
		setContentView(layout);
	}
}
