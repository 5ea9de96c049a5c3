/*
 * Rebuilds one article or expert from the id, title, desc and photo extras that ReasonActivity
 * puts on its Intent. It shows the title, a 300 by 300 pixel image loaded through the shared
 * ImageLoader and the description inside a ScrollView. A button saves the item to the collection
 * kept by MyApplication.
 */
package com.sollevik.dianxiangypt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.Categorya;

/** 详情: 标题、简介和图片, 可收藏 */
public class DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("KEY"));
		// The extras arrive as strings made with "" + value, so a field that was null on the list
		// side shows here as the text "null".
		final Categorya item = new Categorya(getIntent().getStringExtra("id"),
				getIntent().getStringExtra("title"), getIntent().getStringExtra("desc"),
				getIntent().getStringExtra("photo"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		TextView title = new TextView(this);
		title.setText(item.getTitle());
		title.setTextSize(20);
		layout.addView(title);
		ImageView photo = new ImageView(this);
		layout.addView(photo, 300, 300);
		ImageLoader.getInstance().displayImage(item.getImg(), photo);
		TextView desc = new TextView(this);
		desc.setText(item.getDescribe());
		layout.addView(desc);
		Button collect = new Button(this);
		collect.setText("收藏");
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// addCollect skips an item whose id is already stored, so tapping twice still
				// keeps one copy, though the toast appears each time.
				MyApplication.getInstance().addCollect(item);
				Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		});
		layout.addView(collect);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}
}
