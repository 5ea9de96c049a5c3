/*
 * Builds the home screen category cells, each an icon above a name. It keeps the given list of
 * Category objects by reference, and a null list shows as empty.
 */
package com.sollevik.dianxiangypt.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollevik.dianxiangypt.bean.Category;

/** 首页分类: 图标和名称 */
public class MainAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Category> list;

	public MainAdapter(Context context, ArrayList<Category> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero items, so the grid can be attached before the categories
		// arrive.
		return list == null ? 0 : list.size();
	}

	@Override
	public Category getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 24, 0, 24);
		ImageView icon = new ImageView(context);
		// The 56 is in density-independent pixels; at a density of 2.0 the icon is 112 by 112
		// physical pixels.
		int size = (int) (56 * context.getResources().getDisplayMetrics().density);
		item.addView(icon, size, size);
		TextView name = new TextView(context);
		name.setText(getItem(position).getName());
		item.addView(name);
		// The icon URL comes from the category's img field and uses the default ImageLoader
		// options set up in MyApplication.
		ImageLoader.getInstance().displayImage(getItem(position).getImg(), icon);
		return item;
	}
}
