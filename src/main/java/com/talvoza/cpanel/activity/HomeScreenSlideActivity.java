package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.adapter.DrawerAdapter;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.LoadingLoginActivity;
import com.talvoza.cpanel.model.ExternalLinkList;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.CustomViewPager;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenSlideActivity extends FragmentActivity {
	CustomViewPager viewPager;
	HomePagerAdapter pagerAdapter;
	Context context;
	ProgressDialog progressDialog;
	DatabaseHelper databaseHelper;
	Vector fragments;
	FragmentManager fragmentManager;
	DrawerLayout drawerLayout;

	ExternalLinkList linkList;
	private DrawerAdapter drawerAdapter;
	private ListView drawerList;
	final int fileChooserRequestCode = 102;
	JSONArray accounts;
	final String screenName = "Server Listing";
	boolean exitingByBack = false;
	public static boolean skipPin = false;
	boolean pinRequired = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.fragment_activity_home_tablet);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.fragment_activity_home_slide);
		}
		context = this;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);
		databaseHelper = new DatabaseHelper(context);

		fragmentManager = this.getSupportFragmentManager();
		drawerList = (ListView) findViewById(R.id.left_drawer);
		if (!AppConfig.isTablet) {
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		}
		viewPager = (CustomViewPager) findViewById(R.id.vpHomeScreen);
		final ImageView imageView = (ImageView) findViewById(R.id.imgHomeSlideNavigationDrawer);
		pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());

		pagerAdapter.initialize();

		viewPager.removeAllViews();
		viewPager.setAdapter(pagerAdapter);
		viewPager.refreshDrawableState();
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		imageView.setOnClickListener(new HomeDrawerClickListener(this));
		((ImageView) findViewById(R.id.imgHomeSlideNotification)).setOnClickListener(new ShowPageClickListener(this));
		linkList = new ExternalLinkList();
		try {
			linkList.parse(URLDecoder.decode(AppConfig.prefs.getString("links", "{}"), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.logError("## Error  ## " + e.getMessage());
		}
		drawerAdapter = new DrawerAdapter(context, linkList);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		selectPage(0, null);
	}

	public void exportAccounts(String fileName) {
		try {
			JSONObject accountJson;

			databaseHelper.open();
			Cursor cursor = databaseHelper.query("cpanel", 0);
			if (cursor != null) {
				JSONArray jsonArray = new JSONArray();
				while (cursor.moveToNext()) {
					accountJson = new JSONObject();
					accountJson.put("ip", cursor.getString(1));
					accountJson.put("port", cursor.getString(2));
					accountJson.put("username", cursor.getString(3));
					accountJson.put("password", cursor.getString(4));
					accountJson.put("version", cursor.getString(5));
					accountJson.put("domain", cursor.getString(6));
					jsonArray.put(accountJson);
				}
				if (isStorageMounted()) {
					saveAccountsToFile(jsonArray.toString(), fileName);
				} else {
					Toast.makeText(getApplicationContext(), "Storage Card not ready", Toast.LENGTH_LONG).show();
				}
			}
			databaseHelper.close();
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public void saveAccountsToFile(String account, String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			if (dir.mkdir()) {
			} else {
				Toast.makeText(getApplicationContext(), "Unable to create cPanel directory. Please check your SD card.", Toast.LENGTH_LONG).show();
				return;
			}
		}
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy");
		path = path + "cpanelapp_accounts_" + sdf.format(cal.getTime()) + ".txt";

		File old = new File(path);
		if (old.exists()) {
			old.delete();
		}

		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Unable to create file " + e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		BufferedWriter buf;
		try {
			buf = new BufferedWriter(new FileWriter(file, true));
			buf.append(account);
			buf.newLine();
			buf.close();

			Builder dialog = new Builder(this);
			dialog.setTitle("Export Completed");
			dialog.setMessage("Your all cPanel accounts information have been saved to " + path + " successfully.");
			dialog.setPositiveButton("OK", new DialogDismissListener(this));
			dialog.create().show();

		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Unable to write file " + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void importAccounts(File file) {
		try {
			StringBuilder text = new StringBuilder();
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line;

				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				br.close();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Unable to read file " + file.getName(), Toast.LENGTH_LONG).show();
				Logger.logError("" + e.getMessage());
			}
			accounts = new JSONArray(text.toString());
			JSONObject ipToUsername;

			// Each entry maps a server ip to its username
			JSONArray transmit = new JSONArray();
			for (int i = 0; i < accounts.length(); i++) {
				try {
					ipToUsername = new JSONObject();
					ipToUsername = ipToUsername.putOpt(accounts.getJSONObject(i).optString("ip"), Crypto.decrypt("MASTERKEY", accounts.getJSONObject(i).optString("username")));
					transmit.put(ipToUsername);
				} catch (Exception e) {
					Logger.logError("" + e.getMessage());
				}
			}

			ServiceRequest request = new ServiceRequest();
			request.setRequestId(1);
			request.setRawResponse(false);
			request.setPath("");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("action", "cpanelaccount"));
			params.add(new BasicNameValuePair("imei", AppConfig.imei));
			params.add(new BasicNameValuePair("country", AppConfig.country));
			params.add(new BasicNameValuePair("os", "android"));
			params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
			params.add(new BasicNameValuePair("perform", "multipleregister"));
			params.add(new BasicNameValuePair("cpuser", transmit.toString()));
			request.setParams(params);
			request.setMethod("POST");
			request.setBaseUrl("http://cp.hosting.example/api.php?");
			request.setSecure(false);

			new ImportAccountsTask(this).execute(request);
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public void showMessageDialog(String title, String message) {
		Builder dialog = new Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", new DialogNoOpListener(this));
		dialog.create().show();
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File file;
		String path;
		Uri uri;

		switch (requestCode) {
		case fileChooserRequestCode:
			// If the file selection was successful
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					// Get the URI of the selected file
					uri = data.getData();
					if (uri != null) {
						path = FileUtils.getPath(this, uri);
						Logger.logError("" + path);
						if (path != null && FileUtils.isLocal(path)) {
							file = new File(path);
							importAccounts(file);
						}
					}
				}
			}
			pinRequired = false;
			break;
		}
		if (requestCode == 2333 && resultCode == 1) {
			pinRequired = false;
		}
	}

	public void lockPaging() {
		this.viewPager.lockSwipe();
	}

	public void unlockPaging() {
		this.viewPager.unlockSwipe();
	}

	public void toggleDrawer() {
		InputMethodManager imm;
		if (getCurrentFocus() != null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		if (!AppConfig.isTablet) {
			if (this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				this.drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				this.drawerLayout.openDrawer(Gravity.LEFT);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	public void selectPage(int pageNumber, ServiceEntry serviceEntry) {
		viewPager.setCurrentItem(pageNumber);
		if (pageNumber == 1) {
			((AddServerFragment) fragments.get(1)).showAccount(serviceEntry);
		}
		if (pageNumber == 0) {
			((ServerListFragment) fragments.get(0)).reload();
		}
	}

	public void openLoginScreen() {
		Intent lockOpen = new Intent();
		lockOpen.setClass(context, LoadingLoginActivity.class);
		startActivityForResult(lockOpen, 2333);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!exitingByBack) {
			overridePendingTransition(com.talvoza.cpanel.R.animator.enter_from_right, com.talvoza.cpanel.R.animator.exit_to_left);
		}
		pinRequired = true;
	}

	@Override
	public void onBackPressed() {
		exitingByBack = true;
		overridePendingTransition(0, 0);
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (skipPin) {
			pinRequired = false;
			skipPin = false;
		}
		// Ask for the PIN again when coming back from the background
		if (pinRequired) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), PINActivityIntermediate.class);
			startActivityForResult(i, 2333);
		}
	}
}
