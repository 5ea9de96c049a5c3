/*
 * Backs the article and expert lists. Categorya items sit in an in-memory list that callers grow
 * with addData and empty with clearAdapter. Each row is built from scratch with a title, a
 * two-line description and, when showPhoto is set, a 140 by 140 pixel image loaded through
 * ImageLoader. Subclasses only choose showPhoto.
 */
package com.sollevik.dianxiangypt.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollevik.dianxiangypt.bean.Categorya;

/** 文章或专家列表, 专家带照片 */
public abstract class CategoryaAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	/**
	 * Set at construction; true adds the photo column in getView.
	 */
	private boolean showPhoto;

	protected CategoryaAdapter(Context context, boolean showPhoto) {
		this.context = context;
		this.showPhoto = showPhoto;
	}

	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	public void addData(List<Categorya> data) {
		// data must not be null; each call appends after the existing rows and refreshes the list.
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categorya getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change once the list is cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Categorya item = getItem(position);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(24, 24, 24, 24);
		if (showPhoto) {
			ImageView photo = new ImageView(context);
			row.addView(photo, 140, 140);
			ImageLoader.getInstance().displayImage(item.getImg(), photo);
		}
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(24, 0, 0, 0);
		TextView title = new TextView(context);
		title.setText(item.getTitle());
		title.setTextSize(16);
		texts.addView(title);
		TextView describe = new TextView(context);
		describe.setText(item.getDescribe());
		describe.setMaxLines(2);
		texts.addView(describe);
		row.addView(texts);
		return row;
	}
}
