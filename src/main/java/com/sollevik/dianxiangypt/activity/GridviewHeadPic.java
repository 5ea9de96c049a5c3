/*
 * Shows four built-in face drawables in a four-column grid. A tap writes the chosen drawable into
 * the saved login user's face field through MyApplication and returns RESULT_OK.
 */
package com.sollevik.dianxiangypt.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.User;

/** 选择头像, 选中的图片成为登录用户的头像 */
public class GridviewHeadPic extends Activity {
	/**
	 * Grid positions index this array directly, so the order here is both the order shown and the
	 * order read back on a tap.
	 */
	private static final int[] faces = { R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.face4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择头像");
		List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
		for (int face : faces) {
			Map<String, Integer> item = new HashMap<String, Integer>();
			item.put("face", face);
			data.add(item);
		}
		GridView gv = new GridView(this);
		gv.setNumColumns(4);
		// SimpleAdapter binds each map's face value, a resource id, to the icon view of the
		// platform's activity_list_item row.
		gv.setAdapter(new SimpleAdapter(this, data, android.R.layout.activity_list_item,
				new String[] { "face" }, new int[] { android.R.id.icon }));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyApplication appContext = MyApplication.getInstance();
				User user = appContext.getLoginInfo();
				user.setFace("drawable://" + faces[position]);
				appContext.saveLoginInfo(user);
				setResult(RESULT_OK);
				finish();
			}
		});
		setContentView(gv);
	}
}
