package com.sollevik.dianxiangypt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.User;

/** 选择头像, 选中的图片成为登录用户的头像 */
public class GridviewHeadPic extends Activity {
	private static final int[] faces = { R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.face4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择头像");
		GridView gv = new GridView(this);
		gv.setNumColumns(4);
		gv.setAdapter(new BaseAdapter() {
			public int getCount() {
				return faces.length;
			}

			public Object getItem(int position) {
				return faces[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = new ImageView(GridviewHeadPic.this);
				iv.setLayoutParams(new AbsListView.LayoutParams(160, 160));
				iv.setImageResource(faces[position]);
				return iv;
			}
		});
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
