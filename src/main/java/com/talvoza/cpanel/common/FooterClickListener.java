package com.talvoza.cpanel.common;

import android.support.v4.app.x;
import android.view.View;

/**
 * Forwards every footer click to the given listener, which must not be null.
 */
final class FooterClickListener implements View.OnClickListener{
	final x listener;
	FooterClickListener(x slideFooterListener){this.listener = slideFooterListener;}
	@Override
	public void onClick(View arg0) {
		listener.c();
		
	}
	
}
