/*
 * Detail screen for one php.ini section, which arrives as a serialized PhpiniItem under the "item"
 * argument. onCreateView inflates the layout, sets the header title, shows the footer list icon,
 * reads the item, puts its section name in the title view and then calls populateItems.
 * populateItems inflates one row per PhpiniInfoItem of that item and fills the row's value,
 * directive, commented, info and subsection texts. It then appends the row to the items container.
 * onStart reports the screen name through CommonUtils.trackScreen.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniInfoItem;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItem;
import com.talvoza.cpanel.util.Logger;

import java.util.ArrayList;

public class PhpIniInfoFragment extends Fragment {
	View rootView;
	Context context;
	ProgressDialog loadingDialog;
	PhpiniItem item;
	TextView titleView;
	LinearLayout itemsContainer;
	PhpIniInfoViewHolder rowHolder;
	LayoutInflater inflater;
	/**
	 * Holds each inflated row view in item order; populateItems rebuilds it on every call.
	 */
	ArrayList rowViews = null;

	/**
	 * Screen name passed to trackScreen in onStart.
	 */
	String title = "PHP.INI Configuration";

	public PhpIniInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_php_ini_info,
				container, false);
		// populateItems inflates from this context, so it must be set before that call.
		context = getActivity();
		CommonUtils.setLayoutTitle(rootView,
				getString(R.string.php_configuration_title));

		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getString(R.string.loading_));
		loadingDialog.setCanceledOnTouchOutside(false);

		setHasOptionsMenu(true);
		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		titleView = (TextView) rootView
				.findViewById(R.id.txtDefaultEmailCreateDomain);
		itemsContainer = (LinearLayout) rootView
				.findViewById(R.id.llPhpInfoItem);
		// A missing argument bundle or a value of the wrong type lands in the empty catch and
		// leaves item unchanged.
		try {
			item = (PhpiniItem) getArguments().getSerializable(
					"item");
			if (item != null) {
				titleView.setText(item.getSection().toString());
			}
		} catch (Exception ex) {
		}
		// Runs after itemsContainer is found, because the rows are added to it.
		populateItems();
		return rootView;
	}
	/**
	 * Nothing clears earlier rows, so each call appends a full new set to the container.
	 */
	public void populateItems() {
		inflater = LayoutInflater.from(context);
		rowViews = new ArrayList();
		for (int i = 0; i < item.getvPhpInfoItem().size(); i++) {
			Logger.logError("directive"+ ((PhpiniInfoItem) item.getvPhpInfoItem().get(i)).getDirective());
			// Inflated without a parent, so the LinearLayout params are set by hand on the next
			// line.
			View rowView = inflater.inflate(R.layout.item_php_ini_config,
					null);
			rowView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// One holder per row; the field keeps only the latest one, since the next row replaces
			// it.
			rowHolder = new PhpIniInfoViewHolder(this);

			rowHolder.valueView = (TextView) rowView
						.findViewById(R.id.txtPhpInivalue);
			rowHolder.directiveView = (TextView) rowView
					.findViewById(R.id.txtPhpInidirective);
			rowHolder.commentedView = (TextView) rowView
					.findViewById(R.id.txtPhpInicommented);
			rowHolder.infoView = (TextView) rowView
					.findViewById(R.id.txtPhpIniinfo);
			rowHolder.subsectionView = (TextView) rowView
					.findViewById(R.id.txtPhpInisubsection);
			rowHolder.valueView.setText(((PhpiniInfoItem) item.getvPhpInfoItem().get(i))
					.getValue());
			rowHolder.directiveView.setText(((PhpiniInfoItem) item.getvPhpInfoItem().get(i))
					.getDirective());
			rowHolder.commentedView.setText(((PhpiniInfoItem) item.getvPhpInfoItem().get(i))
					.getCommented());
			rowHolder.infoView.setText(((PhpiniInfoItem) item.getvPhpInfoItem().get(i))
					.getInfo());
			rowHolder.subsectionView.setText(((PhpiniInfoItem) item.getvPhpInfoItem().get(i))
					.getSubsection());
			rowViews.add(rowView);
			itemsContainer.addView(rowView);
		}

	}
	@Override
	public void onStart() {
		super.onStart();
		// Reported each time the fragment starts, not only when it is created.
		CommonUtils.trackScreen(getActivity(), title);
	}
}
