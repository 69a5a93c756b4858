/*
 * Groups the five text views of one php.ini directive row while populateItems fills it.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.widget.TextView;

class PhpIniInfoViewHolder {
	TextView valueView, directiveView, commentedView, infoView, subsectionView;
	final PhpIniInfoFragment fragment;

	PhpIniInfoViewHolder(final PhpIniInfoFragment frag) {
		fragment = frag;
	}
}
