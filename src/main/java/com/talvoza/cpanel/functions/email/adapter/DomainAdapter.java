package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

/**
 * Lists plain domain names, reusing the default-email row layout with its status line hidden.
 */
public class DomainAdapter extends BaseAdapter {

 private Context context;

 Vector<String> items;

 LayoutInflater inflater;

 public DomainAdapter(Context context, Vector<String> items) {
  this.context = context;
  this.items = items;
  inflater = LayoutInflater.from(context);
 }

 @Override
 public int getCount() {
  return items.size();
 }

 @Override
 public Object getItem(int position) {
  return items.get(position);
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  SingleTextHolder holder;

  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_default_email, parent,
     false);

   holder = new SingleTextHolder(this);

   holder.textView = (TextView) convertView
     .findViewById(R.id.ttxListBackupFile);
   convertView.findViewById(R.id.ttxListBackupStatus).setVisibility(
     View.GONE);

   FontUtils.applyFont(holder.textView, context,
     "HelveticaNeueLTCom-Lt.ttf");

   convertView.setTag(holder);
  } else {
   holder = (SingleTextHolder) convertView.getTag();
  }

  holder.textView.setText(items.get(position));

  return convertView;
 }

 /**
  * Replaces the backing list but does not notify the list of the change.
  */
 public void setItems(Vector<String> items) {
  this.items = items;
 }
}
