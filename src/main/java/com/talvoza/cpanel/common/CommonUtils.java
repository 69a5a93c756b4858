/*
 * Static helpers shared by screens: parsing text to numbers with a fallback default, sending
 * analytics screen hits, building error dialogs whose buttons hand off to the click listener
 * classes in this package, and building rounded drawables and swipe menu items. Both error dialogs
 * put the response's status code in the title and the screen name plus response content in the
 * message. Their Submit button composes an error report email from the same response.
 */
package com.talvoza.cpanel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

public class CommonUtils {
	/**
	 * Does nothing when the application has no tracker; the application object is cast to
	 * ApplicationClass, so any other Application type throws ClassCastException here.
	 */
	public static void trackScreen(Activity activity, String screenName) {
		if (((ApplicationClass) activity.getApplication()).getTracker() != null) {
			Tracker t = ((ApplicationClass) activity.getApplication())
					.getTracker();
			t.setScreenName(screenName);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	/**
	 * Returns defaultValue and logs when the text is not an integer; Integer.parseInt throws
	 * NumberFormatException for null and does not trim, so parseInteger(" 7", 0) and
	 * parseInteger(null, 0) both give 0.
	 */
	public static int parseInteger(String intrger, int defaultValue) {
		int answer = defaultValue;

		try {
			answer = Integer.parseInt(intrger);
		} catch (NumberFormatException e) {
			Logger.logError("ParseInteger error " + e.getMessage());
		}

		return answer;
	}

	/**
	 * Unlike the integer parser, Double.parseDouble trims whitespace, so parseDouble(" 7", 0)
	 * gives 7.0, but null raises NullPointerException, which is not caught here; the int default
	 * is widened to double.
	 */
	public static double parseDouble(String dble, int defaultValue) {
		double answer = defaultValue;

		try {
			answer = Double.parseDouble(dble);
		} catch (NumberFormatException e) {
			Logger.logError("ParseDouble error " + e.getMessage());
		}

		return answer;
	}

	/**
	 * Same rules as parseDouble, through Float.parseFloat: surrounding whitespace is trimmed and
	 * null is not caught.
	 */
	public static float parseFloat(String dble, int defaultValue) {
		float answer = defaultValue;

		try {
			answer = Float.parseFloat(dble);
		} catch (NumberFormatException e) {
			Logger.logError("ParseDouble error " + e.getMessage());
		}

		return answer;
	}

	/**
	 * Long.parseLong, like Integer.parseInt, rejects null and untrimmed text with
	 * NumberFormatException, so both yield the default.
	 */
	public static long parseLong(String lng, int defaultValue) {
		long answer = defaultValue;

		try {
			answer = Long.parseLong(lng);
		} catch (NumberFormatException e) {
			Logger.logError("ParseLong error " + e.getMessage());
		}

		return answer;
	}

	/**
	 * Shows the dialog at once. Cancel posts to handler and Submit posts to backHandler; either
	 * may be null. Nothing is shown once the screen has been left (no activity).
	 */
	public static void showErrorDialog(final Activity activity,
			final ServiceResponse response, final String screenName,
			final Handler handler, final Handler backHandler) {
		// The response is dereferenced right after this check, so it must be non-null even though
		// a null activity is tolerated.
		if (activity == null)
			return;
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Error Code: " + response.getStatusCode());
		alert.setMessage("Screen Name: " + screenName + "\n"
				+ response.getContent());
		alert.setNegativeButton("Cancel", new ErrorCancelClickListener(handler));
		alert.setPositiveButton("Submit Message", new SubmitErrorClickListener(screenName, response, activity, backHandler));
		alert.create().show();
	}

	public static Drawable createBorderedDrawable(int radius) {
		// Layer 0 becomes a rounded #ADADAF backing and layer 1 a rounded white face drawn over
		// it; with inset top 1 on the backing and bottom 2 on the face, on 100 px bounds the
		// backing spans 1 to 100 and the face 0 to 98, so only a 2 px band of backing shows at the
		// bottom.
		LayerDrawable ld = new LayerDrawable(new Drawable[] { new GradientDrawable(), createRoundedWhiteDrawable(radius) });

		GradientDrawable shape;

		shape = (GradientDrawable) ((ld).getDrawable(0));
		shape.setCornerRadius(radius);
		shape.setColor(Color.parseColor("#ADADAF"));

		ld.setLayerInset(0, 0, 1, 0, 0);
		ld.setLayerInset(1, 0, 0, 0, 2);
		return ld;
	}
	public static Drawable createRoundedWhiteDrawable(int radius) {
		GradientDrawable defaultSD = new GradientDrawable();
		defaultSD.setCornerRadius(radius);
		defaultSD.setColor(Color.parseColor("#ffffff"));
		return defaultSD;
	}
		
	
	/**
	 * Unlike showErrorDialog, returns the dialog unshown for the caller to show, has no null
	 * check, and its buttons notify no handler: Cancel only closes and Submit starts the email
	 * chooser.
	 */
	public static AlertDialog buildErrorDialog(final ServiceResponse response,final Context context, final String screenName){
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 	builder.setTitle("Error Code: " + response.getStatusCode());
			builder.setMessage("Screen Name: " + screenName + "\n"
					+ response.getContent());
			builder.setNegativeButton("Cancel", new NoOpClickListener());
			builder.setPositiveButton("Submit Message", new EmailErrorClickListener(screenName, response, context));
		return	builder.create();
	}
	
	public static void setLayoutTitle(View parentView, String title) {
		((TextView) parentView.findViewById(R.id.txtLayoutTitle)).setText(title);
	}
	
	public static void setFooterClickListener(View parentView, FragmentManager slideFooterListener){
		((ImageView) parentView.findViewById(R.id.imgFooterList)).setOnClickListener(new FooterClickListener(slideFooterListener));
	}
	
	public static SwipeMenuItem createSwipeItem(Context context, int iconRef, int backgroundRef){
		SwipeMenuItem  item    = new SwipeMenuItem(context);
		// set item background
                item.setBackground(backgroundRef);
                // set item width
                item.setWidth((int)context.getResources().getDimension(R.dimen.listoption_button_width));
                // set a icon
                item.setIcon(iconRef);
		return item;
	}
	
	public static SwipeMenuItem createDeleteSwipeItem(Context context){
		SwipeMenuItem  item    = new SwipeMenuItem(context);
		// set item background
                item.setBackground(R.color.backgoround_red);
                // set item width
                item.setWidth((int)context.getResources().getDimension(R.dimen.listoption_button_width));
                // set a icon
                item.setIcon(R.drawable.icn_delete_cpanel);
		return item;
	}
	
	
}
