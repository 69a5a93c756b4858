/*
 * Lists auto-responder accounts, each row showing the email address, the reply subject and a
 * selection checkbox. Selection is stored on each account object; getView copies it to the
 * checkbox, and the helper methods read or set it there. One listener from the caller handles
 * every checkbox, and each checkbox carries its row position as a string tag. Changes from
 * setItems or the selection helpers appear only after the list is refreshed.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondLoader;
import com.talvoza.cpanel.util.FontUtils;

public class EmailAutoResponderAdapter extends BaseAdapter {

 private Context context;

 EmailAutoRespondLoader items;

 LayoutInflater inflater;

 View.OnClickListener listener;

 public EmailAutoResponderAdapter(Context context,
   EmailAutoRespondLoader items,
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
  // getItem returns the email string.
  return ((EmailAutoRespondAcct) items.getItems().get(position)).getEmail();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  EmailAutoResponderHolder holder;

  // Views are found and given fonts only when a row is first inflated; later binds reuse the
  // tagged holder.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_email_auto_responder_accounts, parent,
     false);
   
   holder = new EmailAutoResponderHolder(this);

   holder.emailText = (TextView) convertView
     .findViewById(R.id.txtEmailAutoResponderEmail);  //emailText
   holder.subjectText = (TextView) convertView
     .findViewById(R.id.txtEmailAutoResponderSubject);// subjectText
   holder.checkBox = (CheckBox) convertView
     .findViewById(R.id.cbCheckMark); // checkBox
  

   FontUtils.applyFont(holder.emailText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   FontUtils.applyFont(holder.subjectText, context);


   convertView.setTag(holder);
  } else {
   holder = (EmailAutoResponderHolder) convertView.getTag();
  }

  
  holder.emailText.setText(((EmailAutoRespondAcct) items.getItems().get(position)).getEmail());
  holder.subjectText.setText(((EmailAutoRespondAcct) items.getItems().get(position)).getSubject());
  // The state and the tag are set on every bind because a recycled checkbox keeps the values of
  // the row it showed before.
  holder.checkBox.setChecked(((EmailAutoRespondAcct) items.getItems().get(position)).isSelected());
  holder.checkBox.setTag("" + position);
  holder.checkBox.setOnClickListener(listener);
  

  return convertView;
 }

 /**
  * Returns false at the first unselected account; an empty list gives true.
  */
 public boolean allSelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailAutoRespondAcct) items.getItems().get(i)).isSelected() == false) {
    return false;
   }
  }

  return true;
 }

 /**
  * Returns true at the first selected account; an empty list gives false.
  */
 public boolean anySelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailAutoRespondAcct) items.getItems().get(i)).isSelected()) {
    return true;
   }
  }

  return false;
 }

 /**
  * Only the model flags change; a refresh is needed before the checkboxes follow.
  */
 public void setAllSelected(boolean value) {
  for (int i = 0; i < items.getItems().size(); i++) {
   ((EmailAutoRespondAcct) items.getItems().get(i)).setSelected(value);
  }
 }

 /**
  * The position must index the loader's list, from 0 to getCount() - 1.
  */
 public void setItemSelected(int position, boolean value) {
  ((EmailAutoRespondAcct) items.getItems().get(position)).setSelected(value);
 }

 public void setItems(EmailAutoRespondLoader items) {
  this.items = items;
 }
}
