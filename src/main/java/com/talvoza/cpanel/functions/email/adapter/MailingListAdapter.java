/*
 * Lists mailing lists, each row showing the list name, its disk use text, its access type and a
 * selection checkbox. The selection flag belongs to each item; getView copies it onto the
 * checkbox, and the helper methods work on the items. All checkboxes share one listener from the
 * caller and hold their row position as a string tag. The list must be refreshed after setItems or
 * any selection change.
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
import com.talvoza.cpanel.functions.email.model.MailingItem;
import com.talvoza.cpanel.functions.email.model.MailingListLoader;
import com.talvoza.cpanel.util.FontUtils;

public class MailingListAdapter extends BaseAdapter {

 private Context context;

 MailingListLoader items;

 LayoutInflater inflater;

 View.OnClickListener listener;

 public MailingListAdapter(Context context, MailingListLoader items,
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
  // getItem returns the list name.
  return ((MailingItem) items.getItems().get(position)).getList();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  MailingListHolder holder;

  // Views are found and given fonts only on first inflation; recycled rows reuse the tagged
  // holder.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_mail, parent, false);
   holder = new MailingListHolder(this);

   // The row layout's ids name email account fields, but here they hold the list name, the disk
   // text and the access type.
   holder.emailText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountEmail);  // emailText
   holder.diskText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountProgress);// diskText
   holder.accessText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountAccess); // accessText
   holder.checkBox = (CheckBox) convertView
     .findViewById(R.id.cbCheckMark); // checkBox

   FontUtils.applyFont(holder.emailText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   FontUtils.applyFont(holder.diskText, context);
   FontUtils.applyFont(holder.accessText, context);

   convertView.setTag(holder);
  } else {
   holder = (MailingListHolder) convertView.getTag();
  }

  
  holder.emailText.setText(((MailingItem) items.getItems().get(position)).getList());
  // Disk use is shown as the item's ready-made text, with no formatting here.
  holder.diskText.setText(((MailingItem) items.getItems().get(position)).getHumandiskused());
  holder.accessText.setText(((MailingItem) items.getItems().get(position)).getAccesstype());
  holder.checkBox.setChecked(((MailingItem) items.getItems().get(position)).isSelected());
  // Reset on each bind because a recycled checkbox keeps its old position and state.
  holder.checkBox.setTag("" + position);
  holder.checkBox.setOnClickListener(listener);

  return convertView;
 }

 /**
  * An empty list gives true.
  */
 public boolean allSelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((MailingItem) items.getItems().get(i)).isSelected() == false) {
    return false;
   }
  }

  return true;
 }

 /**
  * An empty list gives false.
  */
 public boolean anySelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((MailingItem) items.getItems().get(i)).isSelected()) {
    return true;
   }
  }

  return false;
 }

 public void setAllSelected(boolean value) {
  for (int i = 0; i < items.getItems().size(); i++) {
   ((MailingItem) items.getItems().get(i)).setSelected(value);
  }
 }

 public void setItemSelected(int position, boolean value) {
  ((MailingItem) items.getItems().get(position)).setSelected(value);
 }

 public void setItems(MailingListLoader items) {
  this.items = items;
 }
}
