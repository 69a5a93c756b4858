/*
 * Lists MX records, each row showing a priority line, a destination line and a selection checkbox.
 * Each record holds its own selected flag, which getView copies to the checkbox and the helper
 * methods read or set. One listener from the caller serves every checkbox, and each checkbox is
 * tagged with its row position as a string. Refresh the list after setItems or any selection
 * change.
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
import com.talvoza.cpanel.functions.email.model.MxItem;
import com.talvoza.cpanel.functions.email.model.MxItemList;
import com.talvoza.cpanel.util.FontUtils;

public class MxAdapter extends BaseAdapter {

 private Context context;

 MxItemList items;

 LayoutInflater inflater;

 View.OnClickListener listener;

 public MxAdapter(Context context, MxItemList items,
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
  // getItem returns the destination host.
  return ((MxItem) items.getItems().get(position)).getMx();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  MxHolder holder;

  // Inflation, lookups and fonts happen once per row; later binds reuse the tagged holder.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_mx, parent, false);
   holder = new MxHolder(this);

   holder.priorityText = (TextView) convertView
     .findViewById(R.id.txtMxPriority);  // priorityText
   holder.destinationText = (TextView) convertView
     .findViewById(R.id.txtMxDestination); // destinationText
   holder.checkBox = (CheckBox) convertView
     .findViewById(R.id.cbCheckMark); // checkBox

   FontUtils.applyFont(holder.priorityText, context);
   FontUtils.applyFont(holder.destinationText, context,
     "HelveticaNeueLTCom-Lt.ttf");

   convertView.setTag(holder);
  } else {
   holder = (MxHolder) convertView.getTag();
  }

  // Labels are joined with no space, so priority 10 gives "Priority:10".
  holder.destinationText.setText("Destination:"+((MxItem) items.getItems().get(position)).getMx());
  holder.priorityText.setText("Priority:"+((MxItem) items.getItems().get(position)).getPriority());
  holder.checkBox.setChecked(((MxItem) items.getItems().get(position)).isSelected());
  // Reset on each bind because recycling moves checkboxes between positions.
  holder.checkBox.setTag("" + position);
  holder.checkBox.setOnClickListener(listener);

  return convertView;
 }

 /**
  * An empty list gives true.
  */
 public boolean allSelected() {
  for (int i = 0; i < items.getItems().size(); i++) {
   if (((MxItem) items.getItems().get(i)).isSelected() == false) {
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
   if (((MxItem) items.getItems().get(i)).isSelected()) {
    return true;
   }
  }

  return false;
 }

 public void setAllSelected(boolean value) {
  for (int i = 0; i < items.getItems().size(); i++) {
   ((MxItem) items.getItems().get(i)).setSelected(value);
  }
 }

 /**
  * The position must be from 0 to getCount() - 1.
  */
 public void setItemSelected(int position, boolean value) {
  ((MxItem) items.getItems().get(position)).setSelected(value);
 }

 public void setItems(MxItemList items) {
  this.items = items;
 }
}
