package com.talvoza.cpanel.functions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;
import com.talvoza.cpanel.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import stubs.panel.StatsModule;

/** Steps shared by the greylisting and ModSecurity tests: the same screen of domains, each with a switch. */
public abstract class DomainSwitchScreens extends Screens {

	/** The stand-in's switch that this screen sets. */
	protected abstract StatsModule.Switch state();

	/** Whether an alert's message is the app's confirmation on this screen. */
	protected abstract boolean asks(String message);

	protected ExpandableListView list() {
		return (ExpandableListView) content().findViewById(R.id.lvAccounts);
	}

	protected ImageView toggle(int group) {
		return (ImageView) list().getExpandableListAdapter().getGroupView(group, false, null, list()).findViewById(R.id.imgModSecurityToggle);
	}

	/** Each domain as shown, with "on" for the ticked box. */
	protected List<String> shown() {
		List<String> out = new ArrayList<>();
		for (int i = 0; list().getExpandableListAdapter() != null && i < list().getExpandableListAdapter().getGroupCount(); i++) {
			View row = list().getExpandableListAdapter().getGroupView(i, false, null, list());
			boolean on = shadowOf(toggle(i).getDrawable()).getCreatedFromResId() == R.drawable.checkbox_clicked;
			out.add(texts(row).get(0) + (on ? " on" : " off"));
		}
		return out;
	}

	/** The stand-in's state, in the same form. */
	List<String> standIn() {
		List<String> out = new ArrayList<>();
		for (String d : StatsModule.of(panel).domains)
			out.add(d + (state().on.contains(d) ? " on" : " off"));
		return out;
	}

	/** How many times the app asked to confirm. */
	protected int asked() {
		int n = 0;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && asks(shadowOf((AlertDialog) d).getMessage() + ""))
				n++;
		return n;
	}

	protected void waitForState(String... expected) {
		TestSupport.waitUntil(Arrays.toString(expected), () -> shown().equals(Arrays.asList(expected))
				&& ((ViewFlipper) content().findViewById(R.id.vf)).getDisplayedChild() == 3);
		assertEquals(standIn(), shown());
	}
}
