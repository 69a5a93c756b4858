package com.talvoza.cpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.activity.HomeScreenSlideActivity;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.LoadingLoginActivity;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.maker.MakerServer;
import stubs.panel.Panel;
import stubs.panel.PanelServer;

/**
 * Base of the function-screen tests: both stand-ins running, the stand-in's account stored on the
 * phone (domain localhost, password saved), and steps to log in through the account list, open a
 * drawer key and work the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	protected MakerServer maker;
	protected Panel panel;
	protected PanelServer server;
	protected HomeScreenActivity home;

	@Before
	public void startStandIns() throws Exception {
		maker = TestSupport.startStandIns();
		panel = new Panel();
		server = new PanelServer(panel).start();
		AppConfig.prefs.edit().putString("isCrypt", Crypto.encrypt("1234")).commit();
	}

	@After
	public void stopStandIns() {
		server.stop();
	}

	/** Stores an account as the add form does (ip 127.0.0.1); the password is stored when given. */
	protected static void storeAccount(String user, String password, String domain) {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.open();
		db.insert("cpanel", 0, new String[] { "127.0.0.1", "", Crypto.encrypt("MASTERKEY", user),
				password == null ? "" : Crypto.encrypt("MASTERKEY", password), "", domain });
		db.close();
	}

	/** The account list, as the PIN screen opens it. */
	protected HomeScreenSlideActivity accountList() {
		return Robolectric.buildActivity(HomeScreenSlideActivity.class).setup().get();
	}

	/** Stores the stand-in's account, taps it in the list and waits for the function home. */
	protected HomeScreenActivity login() throws Exception {
		storeAccount(panel.user, panel.password, "localhost");
		HomeScreenSlideActivity list = accountList();
		clickRow((ListView) list.findViewById(R.id.lvServerListing), 0);
		LoadingLoginActivity loading = TestSupport.next(list, LoadingLoginActivity.class);
		TestSupport.waitUntil("the function home", () -> shadowOf(loading).peekNextStartedActivity() != null);
		home = TestSupport.next(loading, HomeScreenActivity.class);
		idle();
		return home;
	}

	/** Logs in and opens a drawer key as the drawer's entries do. */
	protected View open(String key) throws Exception {
		if (home == null)
			login();
		home.loadFunction(key);
		idle();
		return content();
	}

	/** The list of the screen on top (the id most list screens share). */
	protected ListView list() {
		return (ListView) content().findViewById(R.id.lvAccountListing);
	}

	/** The view of the screen on top of the function home's content frame. */
	protected View content() {
		Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertNotNull("no screen in the content frame", f);
		return f.getView();
	}

	/** Idles until every task the screen on top keeps in a field has finished. */
	protected void waitForTasks() {
		final Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		TestSupport.waitUntil("the screen's tasks", () -> {
			for (java.lang.reflect.Field field : f.getClass().getDeclaredFields())
				if (android.os.AsyncTask.class.isAssignableFrom(field.getType()))
					try {
						field.setAccessible(true);
						android.os.AsyncTask<?, ?, ?> task = (android.os.AsyncTask<?, ?, ?>) field.get(f);
						if (task != null && task.getStatus() != android.os.AsyncTask.Status.FINISHED)
							return false;
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
			return true;
		});
	}

	protected static void idle() {
		TestSupport.idle();
	}

	protected static void waitFor(String what, java.util.function.BooleanSupplier condition) {
		TestSupport.waitUntil(what, condition);
	}

	protected static void waitForToast(final String text) {
		waitFor("toast '" + text + "'", () -> text.equals(toast()));
	}

	/** Idles until a text shows under the current screen (background calls run on real threads). */
	protected void waitForText(final String text) {
		TestSupport.waitUntil("'" + text + "' on screen", () -> joined(content()).contains(text));
	}

	protected static String joined(View v) {
		return String.join("\n", texts(v));
	}

	/** The texts of the visible views under v (attached or not). */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	protected void type(int id, String text) {
		((TextView) content().findViewById(id)).setText(text);
	}

	protected void click(int id) {
		content().findViewById(id).performClick();
		idle();
	}

	/** Clicks the first shown view under root whose text is exactly the given text. */
	protected static void clickText(View root, String text) {
		View v = find(root, text);
		if (v == null)
			fail("no view shows '" + text + "'");
		v.performClick();
		idle();
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts of each row of a list, as its adapter draws them. */
	protected static List<String> rows(android.widget.AbsListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	protected static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Swipes a row left and taps its menu item (index in the menu). */
	protected static void swipeMenu(ListView list, int position, int index) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row == null ? 10 : row.getTop() + row.getHeight() / 2f, x = Math.max(list.getWidth() - 20, 200);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 150, y, 0));
		ViewGroup opened = (ViewGroup) list.getAdapter().getView(position, null, list);
		if (opened.getChildCount() <= 1 + index)
			fail("row " + position + " did not open its menu");
		opened.getChildAt(1 + index).performClick();
		idle();
	}

	protected static AlertDialog alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no alert dialog", d);
		return d;
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE / NEGATIVE / NEUTRAL) of the latest alert. */
	protected static void press(int which) {
		alert().getButton(which).performClick();
		idle();
	}

	protected static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
