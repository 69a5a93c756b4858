/*
 * Queues a pop of the top entry of the given fragment manager's back stack when the footer view is
 * clicked.
 */
package com.talvoza.cpanel.common;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class FooterClickListener implements View.OnClickListener{
	final FragmentManager listener;
	FooterClickListener(FragmentManager slideFooterListener){this.listener = slideFooterListener;}
	@Override
	public void onClick(View v) {
		listener.popBackStack();
		
	}
	
}
