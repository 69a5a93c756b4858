/*
 * Lists domains for MX management, one domain per row. It reuses the default email row layout and
 * hides that layout's second text line. The loader is read on each call, so data from setItems
 * shows only after the list refreshes.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MxDomainItem;
import com.talvoza.cpanel.functions.email.model.MxDomainLoader;
import com.talvoza.cpanel.util.FontUtils;

public class MxDomainAdapter extends BaseAdapter {

 private Context context;

 MxDomainLoader items;

 LayoutInflater inflater;

 public MxDomainAdapter(Context context, MxDomainLoader items) {
  this.context = context;
  this.items = items;
  inflater = LayoutInflater.from(context);
 }

 @Override
 public int getCount() {
  return items.getItems().size();
 }

 @Override
 public Object getItem(int position) {
  // getItem returns the domain string.
  return ((MxDomainItem) items.getItems().get(position)).getDomain();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  MxDomainHolder holder;

  // Lookups and fonts run only for a new row; recycled rows reuse the tagged holder.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_default_email, parent,
     false);

   holder = new MxDomainHolder(this);

   holder.domainText = (TextView) convertView
     .findViewById(R.id.ttxListBackupFile); // domainText
   holder.statusText = (TextView) convertView
     .findViewById(R.id.ttxListBackupStatus); // statusText

   FontUtils.applyFont(holder.domainText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   FontUtils.applyFont(holder.statusText, context);

   convertView.setTag(holder);
  } else {
   holder = (MxDomainHolder) convertView.getTag();
  }

  
  holder.domainText.setText(((MxDomainItem) items.getItems().get(position)).getDomain());
  // Hidden on every bind, so the status line from the shared layout never shows in this list.
  holder.statusText.setVisibility(View.GONE);
  

  return convertView;
 }

 public void setItems(MxDomainLoader items) {
  // Only the reference changes; the caller must refresh the list.
  this.items = items;
 }
 
 
}
