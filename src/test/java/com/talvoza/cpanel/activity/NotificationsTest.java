package com.talvoza.cpanel.activity;

import static com.talvoza.cpanel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.TestSupport;
import com.talvoza.cpanel.common.pushnotification.GcmIntentService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Announcements (page 2 and push) and the PIN asked again after a pause. */
public class NotificationsTest extends AccountScreens {

	@Test
	public void theBellListsTheAnnouncementsAndATapOpensOne() {
		openList();
		slide.findViewById(R.id.imgHomeSlideNotification).performClick();
		idle();
		assertEquals(2, slide.viewPager.getCurrentItem());
		final ListView list = (ListView) page(2).findViewById(R.id.lvNotificationListing);
		waitUntil("the announcements", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		String first = String.join(" ", texts(list.getAdapter().getView(0, null, list)));
		for (String part : new String[] { "Scheduled maintenance", "Support Team", "2016-03-01" })
			assertTrue(first, first.contains(part));

		clickRow(list, 0);
		NotificationDetailActivity detail = TestSupport.next(slide, NotificationDetailActivity.class);
		assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("Servers restart on Sunday 02:00 UTC."));
	}

	@Test
	public void aPushMessagePostsANotificationThatOpensItsDetail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String message = new JSONObject().put("id", "7").put("title", "Backup window").put("content", "Backups run tonight.")
				.put("submitted_by", "Operations").put("date", "2016-04-01").put("location", "").put("status", "1").toString();
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.talvoza.cpanel")
				.putExtra("message_type", "gcm").putExtra("vibrate", "1").putExtra("sound", "1")
				.putExtra("type", "announcement").putExtra("message", message), null);
		idle();
		Intent work = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, work).create().handleIntent();

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Backup window", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertNotNull(posted.get(0).vibrate);
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
		List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Backup window", "Operations", "Backups run tonight.")));
	}

	@Test
	public void comingBackAfterAPauseAsksThePinAndTheRightPinReturns() {
		ActivityController<HomeScreenSlideActivity> controller = Robolectric.buildActivity(HomeScreenSlideActivity.class).setup();
		slide = controller.get();
		controller.pause().stop().restart().resume();
		Intent ask = shadowOf(slide).getNextStartedActivity();
		assertEquals(PINActivityIntermediate.class.getName(), ask.getComponent().getClassName());
		PINActivityIntermediate pin = Robolectric.buildActivity(PINActivityIntermediate.class, ask).setup().get();
		TestSupport.type(pin, R.id.edPin, "1234");
		TestSupport.click(pin, R.id.btn);
		assertTrue(pin.isFinishing());

		controller.pause();
		shadowOf(slide).receiveResult(ask, shadowOf(pin).getResultCode(), null);
		controller.resume();
		assertNull(shadowOf(slide).getNextStartedActivity());
	}
}
