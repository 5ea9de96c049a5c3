/*
 * Lists the articles of the category named in the KEY extra, fetched from the articlec endpoint
 * ten at a time. onCreate builds the list and loads page 1. When scrolling reaches the end, an
 * AutoLoadListener callback raises pageNo and calls load again, and the lock flag stops a second
 * request while one is in flight. Each page is appended to the adapter, and a tap opens
 * DetailActivity with the item's fields. Subclasses change the rows by overriding newAdapter, or
 * the data source by overriding load.
 */
package com.sollevik.dianxiangypt.activity;

import org.apache.http.Header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dianxiangypt.adapter.CategoryaAdapter;
import com.sollevik.dianxiangypt.adapter.DynamicAdapter;
import com.sollevik.dianxiangypt.app.constans.HttpConstants;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.Categorya;
import com.sollevik.dianxiangypt.bean.ResponseData;
import com.sollevik.dianxiangypt.util.AutoLoadListener;
import com.sollevik.dianxiangypt.util.GsonUtil;
import com.sollevik.dianxiangypt.util.JsonValidator;

/** 分类的文章列表, 标题为 KEY; 滚动到底部加载下一页, 点击进入详情 */
public class ReasonActivity extends Activity {
	protected MyApplication appContext;
	protected String key;
	protected CategoryaAdapter adapter;
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	/**
	 * This is a one-based page number that only grows, so pages 1, 2, 3 are appended in that
	 * order.
	 */
	private int pageNo = 1;
	/**
	 * It is true from the start of load until onFinish, which runs after both success and failure,
	 * so scroll callbacks during a request do nothing.
	 */
	private boolean lock = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = MyApplication.getInstance();
		key = getIntent().getStringExtra("KEY");
		setTitle(key);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView empty = new TextView(this);
		empty.setText("暂无数据");
		empty.setPadding(48, 48, 48, 48);
		ListView lv = new ListView(this);
		layout.addView(empty);
		layout.addView(lv);
		// While the adapter is empty the list is hidden and the empty text shows in its place.
		lv.setEmptyView(empty);
		// The adapter is created through the overridable factory, so a subclass picks the row
		// layout before the list is attached.
		adapter = newAdapter();
		lv.setAdapter(adapter);
		lv.setOnScrollListener(new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute() {
				if (!lock) {
					// pageNo is raised before load reads it, so the first scroll to the end after
					// page 1 requests page 2.
					pageNo++;
					load();
				}
			}
		}, null));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Categorya item = adapter.getItem(position);
				Intent intent = new Intent(ReasonActivity.this, DetailActivity.class);
				// Each field becomes a string through "" + value, so a null reaches DetailActivity
				// as "null".
				intent.putExtra("id", "" + item.getId());
				intent.putExtra("title", "" + item.getTitle());
				intent.putExtra("desc", "" + item.getDescribe());
				intent.putExtra("photo", "" + item.getImg());
				intent.putExtra("KEY", key);
				startActivity(intent);
			}
		});
		setContentView(layout);
		load();
	}

	protected CategoryaAdapter newAdapter() {
		return new DynamicAdapter(this);
	}

	/** 加载第 pageNo 页 */
	protected void load() {
		lock = true;
		asyncHttpClient.get(HttpConstants.articlec,
				HttpConstants.sortsel(key, pageNo + "", "10", ""),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						if (new JsonValidator().validate(result) == false) {
							Toast.makeText(ReasonActivity.this, "服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							// A reply without a categorya list adds nothing, and addData is never
							// handed null.
							if (responseData.getResultvalue().getCategorya() != null) {
								adapter.addData(responseData.getResultvalue().getCategorya());
							}
						} else {
							Toast.makeText(ReasonActivity.this, responseData.getResultmsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFinish() {
						lock = false;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(ReasonActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
