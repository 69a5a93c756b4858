/*
 * Shows one stats entry passed in the fragment arguments. onCreateView reads the serialized
 * StatsAcct under "item", a title and a calltype, then fills the domain and text fields. It then
 * reveals extra rows chosen by calltype. onStart reports the screen under the title taken from the
 * arguments.
 */
package com.talvoza.cpanel.functions.stats;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.stats.model.StatsAcct;

/**
 * The Class StatsDetailFragment.
 *
 */
public class StatsDetailFragment extends Fragment {

	/** The context. */
	Context context;
	
	/** The root view. */
	View rootView;

	/** The account. */
	StatsAcct account;

	/** The title. */
	String title = "Server Stats Detail Info";

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_stats_infor, container,
				false);
		context = getActivity();

		// The arguments must hold "item" as a StatsAcct; without it, account is null and the
		// getDomain call below throws.
		account = (StatsAcct) getArguments().getSerializable("item");
		// The argument overwrites the default title, so a missing "title" leaves it null for both
		// the layout title and trackScreen.
		title = getArguments().getString("title");
		// getInt returns 0 when "calltype" is absent; 0 matches no case below, so only the domain
		// and text rows are shown.
		int calltype = getArguments().getInt("calltype");
		CommonUtils.setLayoutTitle(rootView, title);
		((TextView)rootView.findViewById(R.id.txtStatsDomain)).setText(account.getDomain());
		((TextView)rootView.findViewById(R.id.txtStatsTXT)).setText(account.getTxt());
		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		// Type 1 adds the user and directory rows, type 2 adds language and SSL, and types 3 and 5
		// add SSL only. Type 4 and any other value add nothing.
		switch (calltype) {
		case 1:
			rootView.findViewById(R.id.llStatsUser).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.llStatsDir).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.txtStatsUser)).setText(account.getUser());
			((TextView)rootView.findViewById(R.id.txtStatsDir)).setText(account.getDir());
			break;

		case 2:
			rootView.findViewById(R.id.llStatsLang).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.llStatsSSL).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.txtStatsLang)).setText(account.getLang());
			((TextView)rootView.findViewById(R.id.txtStatsSSL)).setText(account.getSsl());
			break;

		case 3:
		case 5:
			rootView.findViewById(R.id.llStatsSSL).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.txtStatsSSL)).setText(account.getSsl());
			break;
		}
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}

}
