/*
 * Lists mail filters, each row showing the filter name, an enabled line and a selection checkbox.
 * The selected flag is held on each filter item; getView mirrors it on the checkbox, and the
 * helper methods read or write it. Every checkbox shares the caller's listener and carries its row
 * position as a string tag. The views follow data changes only after the caller refreshes the
 * list.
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
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;
import com.talvoza.cpanel.functions.email.model.EmailFilterLoader;
import com.talvoza.cpanel.util.FontUtils;

public class EmailFilterAdapter extends BaseAdapter {

 private Context context;

 EmailFilterLoader items;

 LayoutInflater inflater;

 View.OnClickListener listener;

 public EmailFilterAdapter(Context context, EmailFilterLoader items,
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
  // getItem gives the filter name string.
  return ((EmailFilterItem) items.getItems().get(position)).getFiltername();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  EmailFilterHolder holder;

  // First inflation looks up the views and sets fonts; recycled rows reuse the tagged holder.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_email_filter, parent,
     false);

   holder = new EmailFilterHolder(this);

   holder.nameText = (TextView) convertView
     .findViewById(R.id.txtFilterName);
   holder.enabledText = (TextView) convertView
     .findViewById(R.id.txtFilterEnabled);
   holder.checkBox = (CheckBox) convertView
     .findViewById(R.id.cbCheckMark);

   FontUtils.applyFont(holder.nameText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   FontUtils.applyFont(holder.enabledText, context);

   convertView.setTag(holder);
  } else {
   holder = (EmailFilterHolder) convertView.getTag();
  }

  
  holder.nameText.setText(((EmailFilterItem) items.getItems().get(position)).getFiltername());
  // Only the exact string "0" shows false; "1" or any other value shows true, and a null value
  // would throw here.
  if (((EmailFilterItem) items.getItems().get(position)).getEnabled().equals("0")) {
  holder.enabledText.setText("Enabled: false");
  } else {
      holder.enabledText.setText("Enabled: true");
  }
  holder.checkBox.setChecked(((EmailFilterItem) items.getItems().get(position)).isSelected());
  // The tag and state are reset on each bind because recycled rows change position.
  holder.checkBox.setTag("" + position);
  holder.checkBox.setOnClickListener(listener);

  return convertView;
 }

 /**
  * An empty list counts as all selected.
  */
 public boolean allSelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailFilterItem) items.getItems().get(i)).isSelected() == false) {
    return false;
   }
  }

  return true;
 }

 /**
  * An empty list counts as none selected.
  */
 public boolean anySelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((EmailFilterItem) items.getItems().get(i)).isSelected()) {
    return true;
   }
  }

  return false;
 }

 public void setAllSelected(boolean value) {
  for (int i = 0; i < items.getItems().size(); i++) {
   ((EmailFilterItem) items.getItems().get(i)).setSelected(value);
  }
 }

 /**
  * The position must lie from 0 to getCount() - 1.
  */
 public void setItemSelected(int position, boolean value) {
  ((EmailFilterItem) items.getItems().get(position)).setSelected(value);
 }

 public void setItems(EmailFilterLoader items) {
  this.items = items;
 }
}
