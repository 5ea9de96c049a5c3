/*
 * Runs the app's main screen: one layout whose home grid, professor list and personal-center panel
 * are shown or hidden to act as bottom tabs. onCreate registers the push-message receiver, starts
 * JPush, marks the home tab and calls init(), which asks for location permission, binds views,
 * checks the network and ends by showing home(). Location broadcasts update the city and province
 * fields, report device data and fetch a per-city consult link into linkip, which the consult tab
 * later opens. All requests share asyncHttpClient and treat resultcode "200" as success. pageNo1
 * and lock1 tie scroll-driven paging to getAllStatusList.
 */
package com.sollevik.dianxiangypt.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sollevik.dianxiangypt.R;
import com.sollevik.dianxiangypt.adapter.DynamicAdapter;
import com.sollevik.dianxiangypt.adapter.MainAdapter;
import com.sollevik.dianxiangypt.adapter.ProfessorAdapter;
import com.sollevik.dianxiangypt.app.constans.HttpConstants;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.Category;
import com.sollevik.dianxiangypt.bean.Categorya;
import com.sollevik.dianxiangypt.bean.Contactus;
import com.sollevik.dianxiangypt.bean.ResponseData;
import com.sollevik.dianxiangypt.bean.User;
import com.sollevik.dianxiangypt.common.UpdateManager;
import com.sollevik.dianxiangypt.jpush.ExampleUtil;
import com.sollevik.dianxiangypt.sui.ExplosionField;
import com.sollevik.dianxiangypt.util.AutoLoadListener;
import com.sollevik.dianxiangypt.util.ChannelUtil;
import com.sollevik.dianxiangypt.util.DeviceUtil;
import com.sollevik.dianxiangypt.util.GsonUtil;
import com.sollevik.dianxiangypt.util.JsonValidator;
import com.sollevik.dianxiangypt.util.PermissionAdapter;
import com.sollevik.dianxiangypt.util.StringUtil;
import com.sollevik.dianxiangypt.util.UIHelper;
import com.sollevik.dianxiangypt.util.UtanAlertDialog;
import com.sollevik.dianxiangypt.weidgt.ImportMenuView;
import com.sollevik.dianxiangypt.weidgt.RippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.Header;

/**
 * Also acts as the button listener for the edit dialogs built by addDialog; onClick tells them
 * apart through the type field.
 */
public class HomeActivity extends Activity implements DialogInterface.OnClickListener {

	/**
	 * Shared by every request in this activity, so their callbacks all arrive through the same
	 * client.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	/**
	 * Assigned partway through init(), not at construction, so code that reads it must run after
	 * that point; onStart runs after onCreate and is covered.
	 */
	private MyApplication appContext;
	TextView title_tv_center;
	LinearLayout main_ll;
	private View footView;
	private DynamicAdapter adapter;
	public static RippleLayout ripple;
	public static ImageButton add;
	ImportMenuView menuView;
	LinearLayout qiehuan_ll;
	ExplosionField explosionField;
	/**
	 * The only action MessageReceiver reacts to; registerMessageReceiver filters on the same
	 * constant.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.hnxfsh.shop.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";
	private MessageReceiver mMessageReceiver;
	private RelativeLayout layout_no_data;
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private static final String TAG = "Start";
	/**
	 * True between onResume and onPause, so it reflects whether this screen is in front.
	 */
	public static boolean isForeground = false;

	ListView lv;
	/**
	 * Holds the most recent page parsed by getAllStatusList before it is appended to an adapter.
	 */
	ArrayList<Categorya> Categorya;
	/**
	 * Filled by getcategory; its order matches the grid positions that home()'s click listener
	 * indexes into.
	 */
	private ArrayList<Category> Category;
	Contactus Contactus;
	private GridView gv;
	LinearLayout gv_ll;
	int width;// 屏幕宽度
	int height;// 屏幕高度
	float density;// 屏幕密度
	Display display;
	Resources resources;
	ViewStub viewStub;
	ImageView banner1_iv;// 切换图片
	ImageView qiehuan_iv;// 切换地址
	/**
	 * Static and filled only by getUsPhone in this class; webaddress also serves as the fallback
	 * consult link when no per-city link is known.
	 */
	public static String telphone, webaddress;// 电话,网址
	private ImageView title_mv;
	RelativeLayout title;
	LinearLayout user_head, user_name, user_pwd, user_collect, user_check;// 用户个人信息和修改
	LinearLayout personcenter_activity;// 个人中心页面
	Button personcenter_outapp_btn;// 退出
	LinearLayout aboutme;
	String link;
	// Dialog
	private AlertDialog dialogAdd;// 更改弹窗
	private EditText editTextAdd;
	private EditText editTextAdd1;
	ImageView fouriv;
	private ProgressDialog m_pDialog;
	TextView user_name_tv;
	ImageView user_head_img;
	ImageView oneiv, twoiv, threeiv;
	ImageView login_iv;
	AbsListView.LayoutParams footerParams;
	boolean flag = false;
	ProfessorAdapter adapterp;
	/**
	 * Intent action the location receiver is registered for in registerBroadCastReceiver.
	 */
	public static String LOCATION_BCR = "location_bcr";
	TextView show_tv1;
	/**
	 * Default city, replaced by a location broadcast only when that broadcast carries a non-empty
	 * "city" extra.
	 */
	String city = "北京";
	String address;
	String altitude;
	String longitude;
	/**
	 * Per-city consult link from getcityip; the consult tab treats the empty string as "not known
	 * yet" and opens webaddress instead.
	 */
	String linkip = "";
	/**
	 * Set to the professor title by professor(); the list click listener and callBack1 branch on
	 * this value to choose the adapter and page counter.
	 */
	String typehome;
	String phoneId;
	String pwd;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is hidden because the layout supplies its own title bar (title_tv_center,
		// title).
		this.getActionBar().hide();
		// Must come before initTabIndicator and init, which both look up views in this layout.
		setContentView(R.layout.mian_avtivity);
		registerMessageReceiver();
		initjpush();
		initTabIndicator();
		init();

	}

	/**
	 * Called only from the permission-granted callback in init, so broadcastReceiver stays null
	 * when location permission is refused; onDestroy relies on that. Each broadcast merges the
	 * extras into the fields, reports the device and location through postphone, shows the city
	 * and asks for that city's consult link.
	 */
	private void registerBroadCastReceiver() {
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// getinformation keeps the previous value when an extra is missing or empty, so a
				// broadcast with only "city" leaves province, address and coordinates unchanged.
				province = getinformation(province,
						intent.getStringExtra("province"));

				city = getinformation(city, intent.getStringExtra("city"));
				longitude = getinformation(longitude,
						intent.getStringExtra("longitude"));
				altitude = getinformation(altitude,
						intent.getStringExtra("altitude"));
				address = getinformation(address,
						intent.getStringExtra("address"));

				// ------------上传设备信息
				appContext.setProperty(
						"appid",
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getAppId());
				// province is a public static field, so the value stored here is visible beyond
				// this instance.
				appContext.setProperty("province", province);

				// Arguments are positional against postphone's parameter list: getAppId fills both
				// the imei and AppId slots, and longitude and altitude fill the longitude and
				// Latitude parameters.
				postphone(
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getphone(),// 手机号码
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getAppId(),
						address,// 地址
						province,// 省
						city,// 市

						longitude, altitude,
						ChannelUtil.getChannel(HomeActivity.this.appContext),
						Build.BRAND,
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getScreenHeighInfo(),
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getScreenWidthInfo(),
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getMacAddress(),
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.addHttpHeader(),
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getAppId(),
						DeviceUtil
								.getInstance(appContext, HomeActivity.this)
								.getUserAgentForRequest());
				// ------------上传设备信息
				appContext.setProperty(
						"appid",
						DeviceUtil.getInstance(appContext, HomeActivity.this)
								.getAppId());
				appContext.setProperty("province", province);
				// The label is looked up again and made visible so the located city shows even if
				// it started hidden.
				show_tv1 = (TextView) findViewById(R.id.show_tv1);
				show_tv1.setVisibility(View.VISIBLE);
				show_tv1.setText(city);

				// Passes the merged city, so linkip follows the latest located city; the consult
				// tab reads linkip when it opens.
				getcityip(city);
				show_tv1.setText(city);

			}

		};
		// 注册位置广播
		IntentFilter intentToReceiveFilter = new IntentFilter();
		// Only intents with the LOCATION_BCR action reach the receiver.
		intentToReceiveFilter.addAction(LOCATION_BCR);
		registerReceiver(broadcastReceiver, intentToReceiveFilter);

	}

	/**
	 * Returns the intent value unless it is null or empty, otherwise the old value: ("北京", "上海")
	 * gives "上海", and ("北京", "") or ("北京", null) gives "北京".
	 */
	private String getinformation(String infor, String inforintent) {

		if (inforintent == null || "".equals(inforintent)) {
			return infor;
		} else {
			return inforintent;
		}
	}

	// ------------------------------jpush
	private void initjpush() {
		// Uses the application context, so the push service is not tied to this activity instance.
		JPushInterface.init(getApplicationContext());	
	}

	// -------------------------jpush---------------------------------------------

	protected void onStart() {
		// 先判断是否已经登录
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {// 头像
			// A login id that parses to a non-zero number counts as logged in; the avatar then
			// goes into both the title-bar icon and the personal-center header, otherwise the
			// title icon shows the placeholder.
			ImageLoader.getInstance().displayImage(
					appContext.getLoginInfo().getFace(), login_iv);
			ImageLoader.getInstance().displayImage(
					appContext.getLoginInfo().getFace(), user_head_img);
			// Layout params are in pixels, so the avatar icon becomes 50 by 50 px whatever the
			// screen density.
			login_iv.getLayoutParams().height = 50;
			login_iv.getLayoutParams().width = 50;
		} else {
			login_iv.setImageResource(R.drawable.sale_nopic);
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void onResume() {
		// Paired with onPause so JPush and isForeground follow the visible state of this screen.
		isForeground = true;
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(getApplicationContext());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未获得定位权限时接收器没有注册
		if (broadcastReceiver != null) {
			// broadcastReceiver is null when location permission was never granted, because only
			// the permission callback registers it.
			unregisterReceiver(broadcastReceiver);
		}
		// mMessageReceiver is always registered in onCreate, so it is unregistered without a
		// check.
		unregisterReceiver(mMessageReceiver);
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only orders delivery of ordered broadcasts; it does not change whether normal
		// broadcasts arrive.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Turns a pushed message into text of the form "message : <text>\n", adding "extras :
	 * <json>\n" only when extras is non-empty, and hands it to setCostomMsg.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	/**
	 * The only outlet for received push text is an error-level log entry under the tag "Start".
	 */
	private void setCostomMsg(String msg) {
		Log.e("Start", "MessageReceiver==" + msg);
	}

	/**
	 * Splits a comma-separated tag string, validating every item; one invalid item abandons the
	 * whole set. LinkedHashSet drops duplicates but keeps order, so "a,b,a" becomes [a, b]. The
	 * call goes through mHandler, so it shares the retry path in mTagsCallback.
	 */
	private void setTag() {
		// 检查 tag 的有效性
		String tag = "";
		// ","隔开的多个 转换成 Set
		if (!TextUtils.isEmpty(tag)) {
			String[] sArray = tag.split(",");
			Set<String> tagSet = new LinkedHashSet<String>();
			for (String sTagItme : sArray) {
				if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
					return;
				}
				tagSet.add(sTagItme);
			}
			// 调用JPush API设置Tag
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
		}
	}

	/**
	 * Sends the alias only when it is non-empty and passes validation; the handler makes the
	 * actual JPush call.
	 */
	private void setAlias() {
		String alias = "";
		if (TextUtils.isEmpty(alias)) {

			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}
		// 调用JPush API设置Alias
		mHandler.sendMessage(mHandler
				.obtainMessage(MSG_SET_ALIAS, alias));
	}

	/**
	 * Result of an alias request. Code 0 is success; 6002 is treated as a timeout (per its log
	 * text) and, when the device is online, the same alias is posted again after 60,000 ms.
	 * Because the retry goes through mHandler and ends here again, repeated timeouts retry once a
	 * minute while connected. Other codes are only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = "";
			switch (code) {
			case 0:
				logs = "Set tag and alias successid=" ;
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(
									MSG_SET_ALIAS,
									alias), 1000 * 60);

				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Same handling as mAliasCallback, except a timeout re-posts the tag set instead of the alias.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_TAGS,
									tags), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}

	};

	/**
	 * Funnels all JPush alias and tag calls so retries can be delayed with sendMessageDelayed. The
	 * payload casts must match what was posted: a String for MSG_SET_ALIAS, a Set of String for
	 * MSG_SET_TAGS.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(
						getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;

			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				JPushInterface.setAliasAndTags(
						getApplicationContext(), null, (Set<String>) msg.obj,
						mTagsCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * Two back presses within 3000 ms exit by killing the process. With exitTime at 0 the first
	 * press always shows the toast; a second press 2000 ms later kills the process, one 4000 ms
	 * later only shows the toast again. exitTime is shared with the logout button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - exitTime > 3000) {
				Toast.makeText(this, "再按一次将离开程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
				return false;
			} else {
				// Killing the process ends the app immediately without finishing activities or
				// running onDestroy.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		// Keys other than back, and repeated back events while held down, get the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets every tab icon to its inactive "_red" drawable; each tab switch calls this first and
	 * then sets its own active icon.
	 */
	private void resetOtherTabs() {
		oneiv.setImageResource(R.drawable.home_bottom_red);
		twoiv.setImageResource(R.drawable.professor_bottom_red);
		threeiv.setImageResource(R.drawable.ask_bottom_red);
		fouriv.setImageResource(R.drawable.my_bottom_red);
	}

	/**
	 * Looks up the four tab icons used by resetOtherTabs and the tab switch, and starts with the
	 * home icon active.
	 */
	private void initTabIndicator() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.home_page);
		
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.professor_page);
		
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.ask_page);
		
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.my_page);
		
		oneiv = (ImageView) findViewById(R.id.img_home_page);
		twoiv = (ImageView) findViewById(R.id.img_professor_page);
		threeiv = (ImageView) findViewById(R.id.img_ask_page);
		fouriv = (ImageView) findViewById(R.id.img_my_page);
		oneiv.setImageResource(R.drawable.home_bottom);

	}

	/**
	 * Home tab: shows the banner and category grid, hides the list and the personal center, and
	 * reloads categories. The grid stays empty until getcategory's reply sets its adapter, so
	 * clicks can only index entries that are already in Category.
	 */
	public void home() {
		title_tv_center.setText(R.string.app_name);
		personcenter_activity.setVisibility(View.GONE);
		getcategory();
		banner1_iv.setVisibility(View.VISIBLE);
		lv.setVisibility(View.GONE);
		gv.setVisibility(View.VISIBLE);
		gv_ll.setVisibility(View.VISIBLE);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				stytle(Category.get(position).getSort(),
						Category.get(position).getName());
			}
		});

	}

	/**
	 * Chooses the screen for a category by its sort code: "0" and "1" open the two reason screens,
	 * "2" the professor screen with its name forced to "癫痫专家", "3" the web view with linkip when
	 * it is non-null, and any other code the booking screen. Example: sort "3" opens
	 * WebViewActivity with KEY set to the category name and link set to linkip.
	 */
	private void stytle(String Categorystyle, String Categoryname) {
		Intent intent = null;
		if (Categorystyle.equals("0")) {
			intent = new Intent(this, ReasonActivity.class);

		} else if (Categorystyle.equals("1")) {
			intent = new Intent(this, ReasonActivity1.class);

		} else if (Categorystyle.equals("2")) {// 癫痫专家
			intent = new Intent(this, ProfessorActivity.class);
			Categoryname = "癫痫专家";
		} else if (Categorystyle.equals("3")) {// 在线咨询
			intent = new Intent(this, WebViewActivity.class);
			if (linkip != null) {
				intent.putExtra("link", linkip);
			}
		} else {// 预约

			intent = new Intent(this, BookingActivity.class);
		}
		intent.putExtra("KEY", Categoryname);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Professor tab: sets typehome, which callBack1 and the list click listener check, builds a
	 * fresh ProfessorAdapter for the list and loads page 1 with an empty limit.
	 */
	public void professor() {
		typehome = "癫痫专家";
		title_tv_center.setText(typehome);
		main_ll.setBackgroundColor(Color.WHITE);
		gv.setVisibility(View.GONE);
		gv_ll.setVisibility(View.GONE);
		personcenter_activity.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
		adapterp = new ProfessorAdapter(this);
		banner1_iv.setVisibility(View.GONE);
		lv.setAdapter(adapterp);
		// Resets the page counter so later scroll loads continue at page 2.
		pageNo1 = 1;
		adapterp.clearAdapter();
		getAllStatusList(typehome, pageNo1, pageSize1, "", adapterp);

	}

	/**
	 * Has no body; the ask tab is handled in the explosion callback in init, which opens the
	 * consult web page.
	 */
	public void ask() {

	}

	// 个人中心
	public void knowledge() {
		// Personal-center tab: hides the grid, list and banner, shows the panel and then either
		// fills it for a logged-in user or asks the user to log in.
		title_tv_center.setText("个人中心");
		lv.setVisibility(View.GONE);
		gv.setVisibility(View.GONE);
		gv_ll.setVisibility(View.GONE);
		banner1_iv.setVisibility(View.GONE);
		main_ll.setBackgroundColor(Color.WHITE);
		personcenter_activity.setVisibility(View.VISIBLE);
		// 判断是登录界面还是个人中心界面
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {// 判断是否已经登录
			personcenterloginin();
		} else {// 没有登录
			personcentershowlogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 comes from LoginActivity or GridviewHeadPic; on RESULT_OK the panel is
		// refreshed from the stored login info.
		if (resultCode == RESULT_OK && requestCode == 1) {// 返回到个人中心登录界面
			personcenterloginin();
		}
		// Request 2 is the city picker, which answers with result code 2 and a "city" extra; only
		// the label and linkip change, and the city field keeps its located value.
		if (requestCode == 2 && resultCode == 2) {
			show_tv1.setText(data.getStringExtra("city"));
			getcityip(data.getStringExtra("city"));
		}
	}

	/**
	 * Fills the name and avatar when logged in and rebinds every row's click listener on each
	 * call. Each listener checks the login state again when tapped, because the user may log in or
	 * out after the panel is built.
	 */
	public void personcenterloginin() {
		// 显示昵称
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
			user_name_tv.setText(appContext.getLoginInfo().username);
			ImageLoader.getInstance().displayImage(
					appContext.getLoginInfo().getFace(), user_head_img);
			ImageLoader.getInstance().displayImage(
					appContext.getLoginInfo().getFace(), login_iv);
		}
		// The title icon is sized to 50 by 50 px even when nobody is logged in.
		login_iv.getLayoutParams().height = 50;
		login_iv.getLayoutParams().width = 50;
		// 点击头像
		user_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Avatar change goes through request code 1, so onActivityResult refreshes the
				// panel on return.
				if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
					Intent intent = new Intent(HomeActivity.this,
							GridviewHeadPic.class);
					HomeActivity.this.startActivityForResult(
							intent, 1);
					HomeActivity.this.overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				} else {
					personcentershowlogin();
				}
			}
		});

		// 用户昵称
		user_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
					// The title "修改昵称" is the value onClick later compares against type to send a
					// rename.
					addDialog("修改昵称",
							user_name_tv.getText().toString());
				} else {
					personcentershowlogin();
				}

			}
		});
		// 密码
		user_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {

					// The hint "输入旧密码" is the marker addDialog checks to build the two-field
					// password dialog.
					addDialog("修改密码", "输入旧密码");
				} else {
					personcentershowlogin();
				}

			}
		});

		// 收藏
		user_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						MycollectActivity.class);
				intent.putExtra("KEY", "我的收藏");
				HomeActivity.this.startActivity(intent);
				HomeActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		// 检查更新
		user_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The update check runs only when the application's isCheckUp flag allows it.
				if (appContext.isCheckUp()) {
					UpdateManager.getUpdateManager().checkAppUpdate(
							HomeActivity.this, true);// 检查更新
				}

			}
		});

		aboutme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						WebViewActivity.class);
				intent.putExtra("KEY", "关于我们");
				// In this class webaddress is set only by a successful getUsPhone reply, so until
				// then this page gets whatever the static field holds.
				intent.putExtra("link", webaddress);
				HomeActivity.this.startActivity(intent);
				HomeActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		personcenter_outapp_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same two-taps-within-3000-ms rule as the back key, sharing exitTime; the second
				// tap opens the exit dialog instead of killing the process.
				if (System.currentTimeMillis() - exitTime > 3000) {
					Toast.makeText(HomeActivity.this, "再按一次将离开应用",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					UtanAlertDialog.showExitDialog(HomeActivity.this,
							appContext);
				}
			}
		});

	}

	/**
	 * Builds and shows an edit dialog. The title is saved in type so onClick knows which request
	 * to send; content "输入旧密码" gives two fields (old, then new password), anything else one field
	 * with content as its hint.
	 */
	private Dialog addDialog(String title, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(title);
		// Must be set before the dialog can be answered, because onClick reads type with no null
		// check.
		type = title;
		if (content.equals("输入旧密码")) {
			LinearLayout ll = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setOrientation(LinearLayout.VERTICAL);
			AbsListView.LayoutParams param1 = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			editTextAdd = new EditText(this);
			editTextAdd.setSingleLine(true);
			editTextAdd.setFocusable(true);
			editTextAdd.setSelectAllOnFocus(false);
			editTextAdd.setHint(content);
			// The old-password field is a masked text field.
			editTextAdd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			ll.addView(editTextAdd, param1);
			// The second field exists only in the password dialog; onClick reads it only for the
			// "修改密码" title.
			editTextAdd1 = new EditText(this);
			editTextAdd1.setSingleLine(true);
			editTextAdd1.setFocusable(true);
			editTextAdd1.setSelectAllOnFocus(false);
			editTextAdd1.setHint("请输入新密码");
			editTextAdd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			ll.addView(editTextAdd1, param1);
			builder.setView(ll);
		} else {
			editTextAdd = new EditText(this);
			editTextAdd.setSingleLine(true);
			editTextAdd.setFocusable(true);
			editTextAdd.setSelectAllOnFocus(false);
			editTextAdd.setHint(content);
			builder.setView(editTextAdd);

		}
		builder.setPositiveButton("修改", this);
		builder.setNegativeButton("取消", this);
		// show() creates and displays the dialog in one step; the returned dialog is kept in
		// dialogAdd.
		dialogAdd = builder.show();
		return dialogAdd;

	}

	/**
	 * The positive button sends a rename or a password change depending on type; the negative
	 * button has no action, and the AlertDialog closes itself after either button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (type.equals("修改昵称")) {
				// Appending "" turns the stored phone into a String; the rename request is keyed
				// by phone.
				ChangeUsername(appContext.getLoginInfo().getTelphone() + "",
						editTextAdd.getText().toString());
			}
			// Argument order is old password, phone, new password, matching ChangeUserpwd's
			// parameters.
			if (type.equals("修改密码")) {
				ChangeUserpwd(editTextAdd.getText().toString(),
						appContext.getLoginInfo().getTelphone() + "",
						editTextAdd1.getText().toString());
			}
		case DialogInterface.BUTTON_NEGATIVE:

			break;
		}
	}

	protected void ChangeUsername(String telphone, final String username) {
		// Kept in a field so the success callback can store the new name after the request
		// returns.
		this.username = username;
		asyncHttpClient.get(HttpConstants.rename, HttpConstants
				.ChangeNickname(telphone, username),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// The response bytes are decoded with the platform default charset.
						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);

						if (responseData.getResultcode().equals("200")) {
							// On "200" a new User is built copying id, phone, password and avatar
							// from the stored login and adding the new name, then saved and shown;
							// the server's message is shown whether or not the change succeeded.
							User user = new User();
							user.setId(appContext.getLoginInfo().getId());
							user.setTelphone(appContext.getLoginInfo().getTelphone());
							user.setPwd(appContext.getLoginInfo().getPwd());
							user.setFace(appContext.getLoginInfo().getFace());
							user.setUsername(HomeActivity.this.username);
							appContext.saveLoginInfo(user);
							user_name_tv.setText(appContext.getLoginInfo().getUsername());

							Toast.makeText(HomeActivity.this,
									responseData.getResultmsg(),
									Toast.LENGTH_SHORT).show();
						}
						else
						{
						    Toast.makeText(HomeActivity.this,
							responseData.getResultmsg(), Toast.LENGTH_SHORT)
							.show();	
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(HomeActivity.this, "提交数据失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	protected void ChangeUserpwd(String pwd, String telphone, final String newPwd) {
		// The new password is kept so the success callback can store it; the stored login changes
		// only when the server answers "200".
		this.pwd = newPwd;
		asyncHttpClient.get(HttpConstants.ChangePassword,
				HttpConstants.ChangePassword(pwd, telphone, newPwd),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);

						if (responseData.getResultcode().equals("200")) {
							// Rebuilds the stored user with the new password and the other fields
							// copied, so the saved login stays complete.
							User user = new User();
							user.setId(appContext.getLoginInfo().getId());
							user.setTelphone(appContext.getLoginInfo().getTelphone());
							user.setPwd(HomeActivity.this.pwd);
							user.setFace(appContext.getLoginInfo().getFace());
							user.setUsername(appContext.getLoginInfo().getUsername());
							appContext.saveLoginInfo(user);
							Toast.makeText(HomeActivity.this,
									responseData.getResultmsg(),
									Toast.LENGTH_SHORT).show();
						}
							
						else
						{
							Toast.makeText(HomeActivity.this,
									responseData.getResultmsg(),
									Toast.LENGTH_SHORT).show();	
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(HomeActivity.this, "提交数据失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Loads the contact data; on "200" with a contactus object it fills the static telphone and
	 * webaddress fields, otherwise it shows a failure toast.
	 */
	protected void getUsPhone() {
		asyncHttpClient.get(HttpConstants.contactus,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						// Text that is not valid JSON stops here with a toast, before Gson is
						// reached.
						if (jsonValidator.validate(result) == false) {
							Toast.makeText(HomeActivity.this,
									"服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							Contactus = responseData.getResultvalue()
									.getContactus();
							if (Contactus != null) {
								// Concatenating with "" gives the text "null" when a getter
								// returns null, so both fields are non-null after a successful
								// reply.
								telphone = "" + Contactus.getPhone();
								webaddress = "" + Contactus.getAbout();
							}

						} else {
							Toast.makeText(HomeActivity.this,
									 "获取数据失败", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						 Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
						 .show();
					}

				});
	}

	// 未登录时弹出登录选择框
	public void personcentershowlogin() {
		// UIHelper.myBuilder provides a dialog whose inflated view is in UIHelper.CustomView, so
		// the buttons below can only be found after myBuilder runs. Tapping outside does not close
		// it.
		AlertDialog.Builder builder = UIHelper.myBuilder(this);
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		// Opens LoginActivity with request 1, so onActivityResult refreshes the panel after a
		// successful login.
		Button ortherbtnemil = (Button) UIHelper.CustomView
				.findViewById(R.id.ortherbtnemil);
		ortherbtnemil.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						LoginActivity.class);
				HomeActivity.this.startActivityForResult(intent, 1);
				HomeActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
				dialog.dismiss();
			}
		});
		Button ortherbtnweb = (Button) UIHelper.CustomView
				.findViewById(R.id.ortherbtnweb);
		ortherbtnweb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The other choice and the close button just build the panel without logging in;
				// with no login id it only sizes the icon and binds the row listeners.
				personcenterloginin();
				dialog.dismiss();
			}
		});
		ImageButton customviewtvimgCancel = (ImageButton) UIHelper.CustomView
				.findViewById(R.id.customviewtvimgCancel);
		customviewtvimgCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personcenterloginin();
				dialog.dismiss();
			}
		});
	}

	private void init() {
		// Location is requested first; on grant the application starts location updates and the
		// receiver is registered, on refusal a dialog offers the app settings.
		PermissionAdapter.getInstance(HomeActivity.this)
				.requestLocationPermission(
						new PermissionAdapter.PermissionVerifyCallBack() {

							@Override
							public void onPermissionGet() {
								MyApplication.getInstance()
										.requestLocationInfo();
								registerBroadCastReceiver();
							}

							@Override
							public void onPermissionLost() {
								showMissingPermissionDialog();
							}
						});
		qiehuan_ll = (LinearLayout) findViewById(R.id.qiehuan_ll);
		// 切换
		main_ll = (LinearLayout) findViewById(R.id.main_ll);
		// 爆炸效果
		explosionField = new ExplosionField(this);
		// Taps inside main_ll play the explosion effect; the tab and button actions run in
		// onAnimationEnd, so switching waits for the animation to finish.
		explosionField.addListener(findViewById(R.id.main_ll));
		explosionField
				.setExplodeAnimationListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(
							android.animation.Animator animation) {
					}

					@Override
					public void onAnimationRepeat(
							android.animation.Animator animation) {
					}

					// Routes by the exploded view's id minus one against the tab and button ids:
					// consult opens the web view, the home, professor and personal tabs switch
					// views, the ask tab opens the consult page, and the city icon opens the
					// picker.
					@Override
					public void onAnimationEnd(
							android.animation.Animator animation) {
						// 在这里进行动画结束后的操作

						/* 根据点击的TAG做相应的改变 */
						switch (explosionField.view.getId() - 1) {
						// Consult link choice: empty linkip opens webaddress, any other non-null
						// linkip opens itself, and a null linkip adds no link extra.
						case R.id.more_btn1:
							Intent intent = new Intent(
									HomeActivity.this,
									WebViewActivity.class);
							intent.putExtra("KEY", "在线咨询");
							if (linkip != null) {
								if (linkip.equals("")) {
									intent.putExtra("link", webaddress);
								} else {
									intent.putExtra("link", linkip);

								}
							}
							HomeActivity.this.startActivity(intent);
							HomeActivity.this.overridePendingTransition(
									R.anim.push_left_in,
									R.anim.push_left_out);
							break;
						// Each tab case first resets all icons, then sets its own icon active and
						// shows its view.
						case R.id.home_page:
							/* 初始化，重置所有的标签 */
							resetOtherTabs();
							/* 根据点击的TAG做相应的改变 */
							oneiv.setImageResource(R.drawable.home_bottom);
							home();
							break;
						case R.id.professor_page:
							/* 初始化，重置所有的标签 */
							resetOtherTabs();
							/* 根据点击的TAG做相应的改变 */
							twoiv.setImageResource(R.drawable.professor_bottom);
							professor();
							break;
						case R.id.ask_page:
							/* 初始化，重置所有的标签 */
							resetOtherTabs();
							/* 根据点击的TAG做相应的改变 */
							threeiv.setImageResource(R.drawable.ask_bottom);
							
							intent = new Intent(
									HomeActivity.this,
									WebViewActivity.class);
							intent.putExtra("KEY", "在线咨询");
							// If linkip is null the equals call throws and the empty catch leaves
							// the intent with no link extra; the page still opens.
							try {

								if (linkip.equals("")) {
									intent.putExtra("link", webaddress);
								} else {
									intent.putExtra("link", linkip);

								}
							} catch (Exception e) {
							}
							HomeActivity.this.startActivity(intent);
							HomeActivity.this.overridePendingTransition(
									R.anim.push_left_in,
									R.anim.push_left_out);
							break;
						case R.id.my_page:
							/* 初始化，重置所有的标签 */
							resetOtherTabs();
							/* 根据点击的TAG做相应的改变 */
							fouriv.setImageResource(R.drawable.my_bottom);
							knowledge();
							break;

						// Opens the city picker with request 2; its answer is handled in
						// onActivityResult.
						case R.id.qiehuan_iv:
							intent = new Intent(
									HomeActivity.this,
									CityListActivity.class);
							HomeActivity.this.startActivityForResult(
									intent, 2);
							HomeActivity.this.overridePendingTransition(
									R.anim.push_left_in,
									R.anim.push_left_out);
							break;
						default:
							break;
						}
					}

					@Override
					public void onAnimationCancel(
							android.animation.Animator animation) {
					}
				});

		qiehuan_iv = (ImageView) findViewById(R.id.qiehuan_iv);
		show_tv1 = (TextView) findViewById(R.id.show_tv1);
		qiehuan_iv.setVisibility(View.VISIBLE);
		qiehuan_ll.setVisibility(View.VISIBLE);
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);

		banner1_iv = (ImageView) findViewById(R.id.banner1_iv);// 首页顶部Banner
		gv = (GridView) findViewById(R.id.home_gv);
		gv_ll = (LinearLayout) findViewById(R.id.gv_ll);
		// Screen size in pixels is read once here and stored in width, height and density.
		DisplayMetrics metircs = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metircs);
		width = metircs.widthPixels;
		height = metircs.heightPixels;
		density = metircs.density;
		// On screens at most 854 pixels tall the banner's maximum height is set to 120 pixels.
		if (height <= 854) {
			banner1_iv.setMaxHeight(120);
		}
		layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);

		user_name_tv = (TextView) findViewById(R.id.user_name_tv_id);
		user_head_img = (ImageView) findViewById(R.id.user_head_img_id);

		login_iv = (ImageView) findViewById(R.id.login_iv);
		login_iv.setVisibility(View.VISIBLE);
		// A logged-out tap shows the login prompt; a logged-in tap switches straight to the
		// personal tab without the explosion animation.
		login_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.toInt(appContext.getLoginInfo().getId()) == 0) {
					personcentershowlogin();
				} else {
					/* 初始化，重置所有的标签 */
					resetOtherTabs();
					/* 根据点击的TAG做相应的改变 */
					fouriv.setImageResource(R.drawable.my_bottom);
					knowledge();
				}
			}
		});
		// appContext becomes available only here; the listeners above read it only when tapped,
		// which is after this point.
		appContext = (MyApplication) MyApplication.getContext();

		// Offline: a toast and the Wi-Fi picker; the update check and contact load are skipped, so
		// telphone and webaddress stay unset for this launch.
		if (appContext.isNetworkConnected() == false) {
			Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
			// 打开WiFi设置
			Intent intent = new Intent();      
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");    
			intent.putExtra("extra_prefs_show_button_bar", true);      
			intent.putExtra("wifi_enable_next_on_connect", true);      
			startActivity(intent);
		} else {
			if (appContext.isCheckUp()) {
				UpdateManager.getUpdateManager().checkAppUpdate(this, true);// 检查更新
				getUsPhone();
			}

		}
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setVisibility(View.GONE);
		title = (RelativeLayout) findViewById(R.id.title);
		// Requests the banner image and its link.
		pic1();
		personcenter_outapp_btn = (Button) findViewById(R.id.personcenter_outapp_btn_id);
		lv = (ListView) findViewById(R.id.dynamic_listview);
		// A 150 px loading footer, hidden until callBack1 shows it and hidden again in
		// getAllStatusList's onFinish.
		footView = LayoutInflater.from(this).inflate(R.layout.loading_footer,
				null);
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, 150);
		footView.setLayoutParams(footerParams);
		footView.setVisibility(View.GONE);
		// Added before any adapter is set on the list, which older Android versions require for
		// footers.
		lv.addFooterView(footView);
		// Scrolling to the end of the list calls callBack1, which loads the next page.
		AutoLoadListener autoLoadListener1 = new AutoLoadListener(callBack1,
				title);
		lv.setOnScrollListener(autoLoadListener1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paren, View view,
					int position, long id) {
				// In professor mode the row position is the adapter index directly.
				if (typehome.equals("癫痫专家")) {
					Categorya mCategorya = adapterp.getItem(position);
					Intent intent = new Intent();
					intent.setClass(HomeActivity.this,
							DetailActivity.class);
					intent.putExtra("id", "" + mCategorya.getId());
					intent.putExtra("title", "" + mCategorya.getTitle());
					intent.putExtra("desc", "" + mCategorya.getDescribe());
					intent.putExtra("photo", "" + mCategorya.getImg());
					intent.putExtra("KEY", typehome);
					startActivity(intent);
				} else {
					// In other modes position 0 is ignored and the index is position minus one, so
					// row 1 opens item 0.
					if (position > 0) {
						Categorya mCategorya = adapter.getItem(position - 1);
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this,
								DetailActivity.class);
						intent.putExtra("id", "" + mCategorya.getId());
						intent.putExtra("title", "" + mCategorya.getTitle());
						intent.putExtra("desc", "" + mCategorya.getDescribe());
						intent.putExtra("photo", "" + mCategorya.getImg());
						intent.putExtra("KEY", typehome);
						startActivity(intent);
					}
				}

			}
		});

		personcenter_activity = (LinearLayout) findViewById(R.id.personcenter_activity_id);

		user_head = (LinearLayout) findViewById(R.id.user_head_id);
		user_name = (LinearLayout) findViewById(R.id.user_name_id);
		user_pwd = (LinearLayout) findViewById(R.id.user_pwd_id);
		user_collect = (LinearLayout) findViewById(R.id.user_collect_id);
		aboutme = (LinearLayout) findViewById(R.id.aboutme);
		user_check = (LinearLayout) findViewById(R.id.user_check_id);
		// Runs last because home() uses the grid, list, banner and panel views bound above.
		home();
	}

	protected void getcategory() {
		asyncHttpClient.get(HttpConstants.category,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(result) == false) {
							Toast.makeText(HomeActivity.this,
									"服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						// On "200" the category list replaces Category and a new MainAdapter is
						// set on the grid; failures and other codes leave the grid as it was.
						if (responseData.getResultcode().equals("200")) {
							Category = responseData.getResultvalue()
									.getCategory();
							MainAdapter adapter = new MainAdapter(
									HomeActivity.this, Category);
							gv.setAdapter(adapter);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});

	}

	

	/**
	 * Sends the device and location report; the response is ignored, so nothing on screen depends
	 * on whether it succeeds.
	 */
	protected void postphone(String phone, String imei, String addresss,
			String province, String city, String longitude, String Latitude,
			String channel, String mtyb, String height, String width,
			String mac, String HttpHeader, String AppId,
			String UserAgentForRequest) {
		asyncHttpClient.get(HttpConstants.Add_ClientS,
				HttpConstants.Add_ClientS(phone, imei, addresss, province,
						city, longitude, Latitude, channel, mtyb, height,
						width, mac, HttpHeader, AppId, UserAgentForRequest),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

				});

	}

	protected void pic1() {
		asyncHttpClient.get(HttpConstants.listpic1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(result) == false) {
							Toast.makeText(HomeActivity.this,
									"服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {

							ImageLoader.getInstance().displayImage(
									responseData.getResultvalue()
											.getListpic1().getImgurl(),
									banner1_iv);
							// The banner's link is stored on the application under "link" as well
							// as in the field.
							link = responseData.getResultvalue()
									.getListpic1().getLink();
							appContext.setProperty("link", link);
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

				});

	}

	/**
	 * Asks for the consult link of a city: on "200" linkip becomes the returned value as text, and
	 * on any other code or a network failure it falls back to webaddress. If webaddress is still
	 * null, linkip becomes null and the consult tab opens without a link.
	 */
	protected void getcityip(String city) {
		asyncHttpClient.get(HttpConstants.selswt,
				HttpConstants.indexpic(city), new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(result) == false) {
							Toast.makeText(HomeActivity.this,
									"服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							linkip = ""
									+ responseData.getResultvalue()
											.getSelswt();
						} else {
							linkip = webaddress;
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						linkip = webaddress;
					}

				});

	}

	/**
	 * Loads one page into either adapter and appends it. When the adapter is empty the matching
	 * field counter is set back to 1, so the next scroll load continues from page 2. A page with
	 * no items appends nothing.
	 */
	protected void getAllStatusList(String title, int pageNo, int pageSize,
			String limit, BaseAdapter adapter) {

		if (adapter instanceof DynamicAdapter) {
			if (adapter.getCount() == 0) {
				this.pageNo = 1;
			}
		}
		if (adapter instanceof ProfessorAdapter) {
			if (adapter.getCount() == 0) {
				pageNo1 = 1;
			}
		}

		// The page number and size are sent as text, with limit passed through unchanged.
		asyncHttpClient.get(HttpConstants.articlec,
				HttpConstants.sortsel(title, pageNo + "", pageSize + "", limit),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// lock1 stays true from here until onFinish, so callBack1 ignores scroll
						// events while a page is loading.
						lock1 = true;
						// A new cancelable progress dialog is created for every load; onFinish
						// cancels it.
						m_pDialog = new ProgressDialog(HomeActivity.this);
						m_pDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_pDialog.setMessage("正在加载数据，请稍等……");
						m_pDialog.setIndeterminate(false);
						m_pDialog.setCancelable(true);
						m_pDialog.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(result) == false) {
							Toast.makeText(HomeActivity.this,
									"服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							Categorya = responseData.getResultvalue()
									.getCategorya();
							// A null or empty page adds nothing, so the adapter keeps its earlier
							// rows.
							if (Categorya != null && Categorya.size() > 0) {
								if (adapter instanceof DynamicAdapter) {
									((DynamicAdapter) adapter)
											.addData(Categorya);
								}
								if (adapter instanceof ProfessorAdapter) {
									((ProfessorAdapter) adapter)
											.addData(Categorya);
								}
								// The adapter is set on the list again after every successful
								// page.
								lv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else {
							 Toast.makeText(HomeActivity.this,
							 responseData.getResultmsg(), Toast.LENGTH_SHORT)
							 .show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure: it shows the empty-data
						// layout when the adapter has no rows, unlocks paging, hides the footer
						// and closes the progress dialog.
						if (adapter.getCount() == 0) {
							layout_no_data.setVisibility(View.VISIBLE);
						} else {
							layout_no_data.setVisibility(View.GONE);
						}
						lock1 = false;
						footView.setVisibility(View.GONE);
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(HomeActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT)
								.show();
					}

				});
	}

	/**
	 * Time of the last back press or logout tap, in milliseconds; 0 makes the first press always
	 * count as "first".
	 */
	private long exitTime = 0;

	/**
	 * Page counter and size used when typehome is "健康资讯" with the DynamicAdapter field.
	 */
	private int pageNo = 1;

	private int pageSize = 10;
	/** 加载锁 */
	private boolean lock = false;
	/**
	 * Page counter and size for the professor list; professor() resets it to 1.
	 */
	private int pageNo1 = 1;

	private int pageSize1 = 10;
	/** 加载锁 */
	private boolean lock1 = false;
	/**
	 * Title of the open edit dialog, set by addDialog and read by onClick.
	 */
	private String type;
	/**
	 * Loads the next page when the list is scrolled to the end, unless a load is already running.
	 */
	AutoLoadListener.AutoLoadCallBack callBack1 = new AutoLoadListener.AutoLoadCallBack() {

		@Override
		public void execute() {
			if (lock1) {// 此处是为防止重复加载加上的锁
				return;
			}
			footView.setVisibility(View.VISIBLE);
			// "健康资讯" pages go to the DynamicAdapter field with limit "limit"; every other mode
			// pages the professor adapter. Example: after page 1 of professors, reaching the end
			// loads pageNo1 = 2.
			if (typehome.equals("健康资讯")) {
				pageNo++;
				getAllStatusList(typehome, pageNo, pageSize, "limit",
						adapter);
			} else {
				pageNo1++;
				getAllStatusList(typehome, pageNo1, pageSize1, "", adapterp);
			}
		}

	};
	/**
	 * Null until location permission is granted; onDestroy unregisters it only when set.
	 */
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Public static default province, overwritten by location broadcasts that carry a non-empty
	 * "province" extra.
	 */
	public static String province = "北京";

	/**
	 * Shown when location permission is refused. The cancel button finishes this activity, and the
	 * settings button opens this app's settings page. It cannot be dismissed any other way.
	 */
	private void showMissingPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.system_settings_reminder));
		builder.setMessage(getString(R.string.system_settings_message));
		builder.setNegativeButton(getString(R.string.system_settings_cancle),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						HomeActivity.this.finish();
					}
				});
		builder.setPositiveButton(getString(R.string.system_settings),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAppSettings();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * 启动应用的设置
	 */
	private void startAppSettings() {
		// The "package:" URI points the settings screen at this application's own details page.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);

	}
}
