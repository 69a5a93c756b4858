/*
 * Validates and submits the rule form. A blank value puts an error on the field and focuses it.
 * Otherwise a new EmailFilterRule is built from the field and spinners, the fragment is marked
 * submitted, and the back stack is popped. Removing the fragment that way triggers its onDetach,
 * which delivers the rule.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailFilterRule;

class SubmitRuleClickListener implements View.OnClickListener {

  final EmailFilterRuleFragment fragment;

  SubmitRuleClickListener(EmailFilterRuleFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void onClick(View view) {
    // Input made only of whitespace counts as empty, but a valid value is stored without trimming.
    if (TextUtils.isEmpty(fragment.ruleValueField.getText().toString().trim())) {

      fragment.ruleValueField.setError(fragment.getActivity().getString(R.string.please_provide_a_value));
      fragment.focusView(fragment.ruleValueField);
    }
    else {
      // A new object replaces any rule being edited. The fragment's position still decides which
      // entry the host overwrites.
      fragment.rule = new EmailFilterRule();
      fragment.rule.setValue(fragment.ruleValueField.getText().toString());
      // Condition and header store the id at the spinner's index in their _id arrays, plus their
      // displayed names separately. The option stores only its displayed text.
      fragment.rule.setCondition(fragment.getResources().getStringArray(R.array.email_filter_rule_condition_id)[fragment.conditionSpinner.getSelectedItemPosition()]);
      fragment.rule.setHeader(fragment.getResources().getStringArray(R.array.email_filter_rule_header_id)[fragment.headerSpinner.getSelectedItemPosition()]);
      fragment.rule.setConditionName(fragment.conditionSpinner.getSelectedItem() + "");
      fragment.rule.setHeaderName(fragment.headerSpinner.getSelectedItem() + "");
      fragment.rule.setOption(fragment.optionSpinner.getSelectedItem() + "");
      fragment.submitted = true;
      fragment.getFragmentManager().popBackStack();
    }
  }
}
