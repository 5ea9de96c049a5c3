/*
 * Collects a phone number and password and sends them as a GET to the login endpoint. A resultcode
 * of "200" stores the returned user through MyApplication and finishes with RESULT_OK. Any other
 * code shows the server's message, and a transport failure shows a fixed error toast.
 */
package com.sollevik.dianxiangypt.activity;

import org.apache.http.Header;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dianxiangypt.app.constans.HttpConstants;
import com.sollevik.dianxiangypt.application.MyApplication;
import com.sollevik.dianxiangypt.bean.ResponseData;
import com.sollevik.dianxiangypt.util.GsonUtil;
import com.sollevik.dianxiangypt.util.JsonValidator;

/** 手机号登录, 成功后保存用户并返回 RESULT_OK */
public class LoginActivity extends Activity {
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	EditText phone_et, pwd_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("登录");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		phone_et = new EditText(this);
		phone_et.setHint("手机号");
		phone_et.setInputType(InputType.TYPE_CLASS_PHONE);
		layout.addView(phone_et);
		pwd_et = new EditText(this);
		pwd_et.setHint("密码");
		pwd_et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(pwd_et);
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is passed on as typed; empty fields are not checked here and go to the
				// server as empty parameters.
				login(phone_et.getText().toString(), pwd_et.getText().toString());
			}
		});
		layout.addView(login);
		setContentView(layout);
	}

	protected void login(String telphone, String pwd) {
		asyncHttpClient.get(HttpConstants.login, HttpConstants.Login(telphone, pwd),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The body is decoded with the platform default charset and checked as
						// JSON before parsing, so a malformed body stops at a toast instead of
						// reaching Gson.
						String result = new String(responseBody);
						if (new JsonValidator().validate(result) == false) {
							Toast.makeText(LoginActivity.this, "服务器json格式错误,正在抢修", 3000).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
						// This is the JSON resultcode string, not the HTTP status, so an HTTP 200
						// reply with any other resultcode counts as a failed login.
						if (responseData.getResultcode().equals("200")) {
							MyApplication.getInstance().saveLoginInfo(
									responseData.getResultvalue().getUser());
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(LoginActivity.this, responseData.getResultmsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
