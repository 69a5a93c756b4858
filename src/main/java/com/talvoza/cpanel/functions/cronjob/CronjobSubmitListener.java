/*
 * Validates the cron form when submit is clicked, checking minute, hour, day, month, weekday and
 * then command in that order. The first field that is empty after trimming gets an error message
 * and focus, and nothing is sent. Only when all six hold text does it call the fragment's
 * submitCronjob.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

class CronjobSubmitListener implements View.OnClickListener {
	final CronjobCreateFragment cronjobFragment;
	
	CronjobSubmitListener(CronjobCreateFragment f) {
		this.cronjobFragment = f;
	}

	@Override
	public void onClick(View view) {
		// Because of the trim, a field holding only spaces, such as "  ", counts as empty. Each
		// failure ends the chain, so at most one field is flagged per click.
		if (TextUtils.isEmpty(cronjobFragment.minuteField.getText().toString()
				.trim())) {
			cronjobFragment.minuteField.setError(cronjobFragment.getActivity().getString(
					R.string.minutes_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.minuteField);
		} else if (TextUtils.isEmpty(cronjobFragment.hourField.getText().toString()
				.trim())) {
			cronjobFragment.hourField.setError(cronjobFragment.getActivity().getString(
					R.string.hour_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.hourField);
		} else if (TextUtils.isEmpty(cronjobFragment.dayField.getText().toString()
				.trim())) {
			cronjobFragment.dayField.setError(cronjobFragment.getActivity().getString(
					R.string.day_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.dayField);
		} else if (TextUtils.isEmpty(cronjobFragment.monthField.getText().toString()
				.trim())) {
			cronjobFragment.monthField.setError(cronjobFragment.getActivity().getString(
					R.string.month_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.monthField);
		} else if (TextUtils.isEmpty(cronjobFragment.weekdayField.getText().toString()
				.trim())) {
			cronjobFragment.weekdayField.setError(cronjobFragment.getActivity().getString(
					R.string.weekday_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.weekdayField);
		} else if (TextUtils.isEmpty(cronjobFragment.commandField.getText().toString()
				.trim())) {
			cronjobFragment.commandField.setError(cronjobFragment.getActivity().getString(
					R.string.command_cannot_be_empty));
			cronjobFragment.requestFieldFocus(cronjobFragment.commandField);
		} else {
			// Reached only when every field is non-empty; the values themselves are not checked
			// against cron syntax.
			cronjobFragment.submitCronjob();
		}
	}

}
