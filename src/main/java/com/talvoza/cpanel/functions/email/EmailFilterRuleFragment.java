/*
 * Creates or edits one filter rule through a value field and three spinners: condition, header and
 * option. When the arguments carry an EmailFilterRule under "item" together with a "position", the
 * form opens in edit mode and fillFields preselects the matching spinner entries.
 * SubmitRuleClickListener builds a new rule, sets submitted and pops the back stack. onDetach then
 * hands the rule to HomeScreenActivity, replacing the entry at position when editing and adding it
 * otherwise.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.EmailFilterRule;

public class EmailFilterRuleFragment extends Fragment {
  View view;
  Context context;

  EditText ruleValueField;
  Spinner conditionSpinner, headerSpinner, optionSpinner;

  /**
   * True only when the arguments carried an existing rule.
   */
  boolean editing = false;

  /**
   * Set by SubmitRuleClickListener just before it pops the back stack, then read and cleared in
   * onDetach.
   */
  boolean submitted = false;

  EmailFilterRule rule;
  /**
   * Index of the edited rule in the host's list. It is only meaningful when editing.
   */
  int position;


  @Override
  public View onCreateView(final LayoutInflater pInflater,
                           final ViewGroup pContainer,
                           final Bundle pSavedInstanceState) {
    view = pInflater.inflate(R.layout.fragment_email_filter_create_rules, pContainer, false);

    CommonUtils.setLayoutTitle(view, getString(R.string.add_rules));
    context = getActivity();

    if (getArguments() != null && getArguments().containsKey("item")) {
      rule = (EmailFilterRule) getArguments().getSerializable("item");
      position = getArguments().getInt("position");
      editing = true;
    }

    ruleValueField = (EditText) view.findViewById(R.id.edEmailFilterRuleValue);
    conditionSpinner = (Spinner) view.findViewById(R.id.spnEmailFilterRuleCondition);
    headerSpinner = (Spinner) view.findViewById(R.id.spnEmailFilterRuleHeader);
    optionSpinner = (Spinner) view.findViewById(R.id.spnEmailFilterRuleOption);

    ((ImageView) view.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
    CommonUtils.setFooterClickListener(view, getFragmentManager());

    Button submitButton = (Button) view.findViewById(R.id.btnSubmit);
    submitButton.setOnClickListener(new SubmitRuleClickListener(this));

    if (editing) {
      fillFields();
    }

    setHasOptionsMenu(true);
    return view;
  }

  /**
   * Each spinner is matched by position, so its entries must line up with the matching _id string
   * array: index i in the array is item i in the spinner. An id with no match leaves that spinner
   * at its default selection.
   */
  void fillFields() {
    for (int i = 0; i < getResources().getStringArray(R.array.email_filter_rule_condition_id).length; i++) {
      if (getResources().getStringArray(R.array.email_filter_rule_condition_id)[i].equals(rule.getCondition())) {
        conditionSpinner.setSelection(i);
        break;
      }
    }
    for (int i = 0; i < getResources().getStringArray(R.array.email_filter_rule_header_id).length; i++) {
      if (getResources().getStringArray(R.array.email_filter_rule_header_id)[i].equals(rule.getHeader())) {
        headerSpinner.setSelection(i);
        break;
      }
    }
    // A submitted rule stores the option spinner's displayed text. Such a rule is found here only
    // if that same text appears in email_filter_rule_opt_id.
    for (int i = 0; i < getResources().getStringArray(R.array.email_filter_rule_opt_id).length; i++) {
      if (getResources().getStringArray(R.array.email_filter_rule_opt_id)[i].equals(rule.getOption())) {
        optionSpinner.setSelection(i);
        break;
      }
    }

    ruleValueField.setText(rule.getValue());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The rule is delivered on detach rather than on click, so the host gets it once this fragment
    // is removed, and the host must be a HomeScreenActivity. Clearing submitted stops a later
    // detach from delivering the same rule again.
    if (submitted) {
      if (editing) {
        ((HomeScreenActivity)getActivity()).setFilterRuleAt(rule, position);
      }
      else {
        ((HomeScreenActivity)getActivity()).setFilterRule(rule);
      }
      submitted = false;
    }
  }

  public void focusView(View pView) {
    pView.requestFocus();
  }
}
