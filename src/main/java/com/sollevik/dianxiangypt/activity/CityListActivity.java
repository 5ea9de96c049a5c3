/*
 * Lists the cities from the city_list array resource. A tap returns the chosen name under the city
 * extra with result code 2, then closes the screen.
 */
package com.sollevik.dianxiangypt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollevik.dianxiangypt.R;

/** 选择城市, 以结果码2和 city 返回 */
public class CityListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择城市");
		final String[] cities = getResources().getStringArray(R.array.city_list);
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The caller must test for result code 2 rather than RESULT_OK; leaving with Back
				// sets no result, so the caller gets RESULT_CANCELED.
				setResult(2, new Intent().putExtra("city", cities[position]));
				finish();
			}
		});
		setContentView(lv);
	}
}
