/*
 * Lists email accounts with a usage bar, a usage caption and a selection checkbox on each row.
 * Selection lives on each account object, not in the views, so the helper methods read and write
 * it there and getView copies it onto the checkbox. One click listener from the caller is attached
 * to every checkbox, and the row position is stored as the checkbox tag. After setItems or any
 * selection change the caller must refresh the list for the views to match.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAcct;
import com.talvoza.cpanel.functions.email.model.EmailAcctLoader;
import com.talvoza.cpanel.util.CustomProgressBar;
import com.talvoza.cpanel.util.FontUtils;

public class EmailAccountAdapter extends BaseAdapter {

 private Context context;

 EmailAcctLoader items;

 LayoutInflater inflater;

 View.OnClickListener listener;

 public EmailAccountAdapter(Context context, EmailAcctLoader items,
   View.OnClickListener listener) {
  this.context = context;
  this.items = items;
  this.listener = listener;
  inflater = LayoutInflater.from(context);
 }

 @Override
 public int getCount() {
  return items.getItems().size();
 }

 @Override
 public Object getItem(int position) {
  return ((EmailAcct) items.getItems().get(position)).getEmail();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  EmailAccountHolder holder;

  // On first inflation the views are looked up, a progress bar is built and added, and fonts are
  // applied; a recycled row takes all of these from its holder tag.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_email_accounts, parent,
     false);
   holder = new EmailAccountHolder(this);

   holder.emailText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountEmail); 
   holder.progressText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountProgress);
   holder.progressContainer = (LinearLayout) convertView
     .findViewById(R.id.llProgressHolder);
   // The bar is created once per inflated row. It is sized from dimension resources, given the
   // progress text view, and added to the container, so a recycled row keeps its existing bar
   // and only its fill is set again below.
   holder.progressBar = new CustomProgressBar(context,
     (int) context.getResources().getDimension(
       R.dimen.custom_progress_width),
     (int) context.getResources().getDimension(
       R.dimen.custom_progress_height),
     holder.progressText);
   holder.progressContainer.addView(holder.progressBar);

   holder.checkBox = (CheckBox) convertView
     .findViewById(R.id.cbCheckMark); 

   FontUtils.applyFont(holder.emailText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   FontUtils.applyFont(holder.progressText, context);

   convertView.setTag(holder);
  } else {
   holder = (EmailAccountHolder) convertView.getTag();
  }
  // The bar gets the account's used percentage and a label made of the allocated size with " MB"
  // appended, so 250 gives "250 MB".
  holder.progressBar.setProgress(((EmailAcct) items.getItems().get(position))
    .getTotalPercentageUsed(), ((EmailAcct) items.getItems().get(position))
    .getTotalDiskAlloated() + " MB");

  
  holder.emailText.setText(((EmailAcct) items.getItems().get(position)).getEmail());
  // The checked state is copied from the account because a recycled checkbox still shows the state
  // of its previous row.
  holder.checkBox.setChecked(((EmailAcct) items.getItems().get(position)).isSelected());
  // The position is stored as a string tag on every bind, since recycling moves a checkbox to a
  // different position.
  holder.checkBox.setTag("" + position);
  holder.checkBox.setOnClickListener(listener);
  // The caption comes from a string resource whose #TOTAL# and #PERCENT# placeholders are
  // replaced; with 250 allocated and 40 percent used they become "250 MB" and "(40%)".
  String progressFormat = context.getString(R.string.custom_progress_text);

  String progressPercent = "("
    + ((EmailAcct) items.getItems().get(position)).getTotalPercentageUsed() + "%)";
  String progressText = progressFormat
    .replace("#TOTAL#", ((EmailAcct) items.getItems().get(position))
      .getTotalDiskAlloated()
      + " MB").replace("#PERCENT#", progressPercent);

  
  holder.progressText.setText(progressText);

  return convertView;
 }

 /**
  * Stops at the first unselected account; an empty list returns true.
  */
 public boolean allSelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailAcct) items.getItems().get(i)).isSelected() == false) {
    return false;
   }
  }

  return true;
 }

 /**
  * Stops at the first selected account; an empty list returns false.
  */
 public boolean anySelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailAcct) items.getItems().get(i)).isSelected()) {
    return true;
   }
  }

  return false;
 }

 /**
  * Changes only the model flags; the checkboxes update on the next refresh.
  */
 public void setAllSelected(boolean value) {
  for (int i = 0; i < items.getItems().size(); i++) {
   ((EmailAcct) items.getItems().get(i)).setSelected(value);
  }
 }

 /**
  * The position indexes the loader's list directly, so it must lie from 0 to getCount() - 1.
  */
 public void setItemSelected(int position, boolean value) {
  ((EmailAcct) items.getItems().get(position)).setSelected(value);
 }

 public void setItems(EmailAcctLoader items) {
  this.items = items;
 }
}
