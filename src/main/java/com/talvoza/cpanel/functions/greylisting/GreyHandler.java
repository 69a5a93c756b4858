package com.talvoza.cpanel.functions.greylisting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.ui.GreyListAdapter;

class GreyHandler extends Handler {
	final GreyListFragment dialogListener;

	GreyHandler(GreyListFragment dialogListener) {
		this.dialogListener = dialogListener;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Expects LoadListTask to have set allAccounts and res before sending this message.
		case 0: // Account list loaded
			dialogListener.ad = new GreyListAdapter(
					dialogListener.context, dialogListener.allAccounts,
					dialogListener);
			if (dialogListener.ad != null) {
				dialogListener.flipper
						.setDisplayedChild(dialogListener.stateList);
				dialogListener.ad.notifyDataSetChanged();
				dialogListener.accountList
						.setAdapter(dialogListener.ad);
				// An empty list uses stateEmptyList, which shares index 1 with stateEmpty.
				if (dialogListener.ad.getGroupCount() == 0) {
					dialogListener.flipper
							.setDisplayedChild(dialogListener.stateEmptyList);
					dialogListener.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.VISIBLE);
					dialogListener.accountList
							.setVisibility(View.GONE);
				} else {
					dialogListener.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.GONE);
					dialogListener.accountList
							.setVisibility(View.VISIBLE);

					// The metadata counts choose the bulk buttons. If total_disabled is "0", only
					// Disable all shows; if total_enabled is "0", only Enable all shows; otherwise
					// both show. INVISIBLE keeps their layout space.
					if (dialogListener.res.optJSONObject("metadata")
							.optJSONObject("cPGreyList")
							.optString("total_disabled").equals("0")) {
						dialogListener.enableAllButton
								.setVisibility(View.INVISIBLE);
						dialogListener.disableAllButton
								.setVisibility(View.VISIBLE);
					} else if (dialogListener.res.optJSONObject("metadata")
							.optJSONObject("cPGreyList")
							.optString("total_enabled").equals("0")) {
						dialogListener.enableAllButton
								.setVisibility(View.VISIBLE);
						dialogListener.disableAllButton
								.setVisibility(View.INVISIBLE);
					} else {
						dialogListener.enableAllButton
								.setVisibility(View.VISIBLE);
						dialogListener.disableAllButton
								.setVisibility(View.VISIBLE);
					}

				}
			} else {
				dialogListener.flipper
						.setDisplayedChild(dialogListener.stateError);
				dialogListener.rootView.findViewById(
						R.id.txtErrorNoAccountFound).setVisibility(
						View.VISIBLE);
				dialogListener.accountList
						.setVisibility(View.GONE);
			}
			break;
		case 1: // Reload the status
			// Starts a fresh status request, which shows the loading view again.
			dialogListener.loadStatus();
			break;
		}
	}
}
