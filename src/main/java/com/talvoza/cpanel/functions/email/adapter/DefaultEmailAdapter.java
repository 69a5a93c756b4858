/*
 * Lists default email entries, each row showing a domain above its default address. Rows are
 * inflated from a layout whose view ids carry backup names, and the MX domain list uses the same
 * layout. The loader is read on every call, so data swapped in by setItems shows only after the
 * list is refreshed.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.DefaultEmailItem;
import com.talvoza.cpanel.functions.email.model.DefaultEmailLoader;
import com.talvoza.cpanel.util.FontUtils;

public class DefaultEmailAdapter extends BaseAdapter {

 private Context context;

 DefaultEmailLoader items;

 LayoutInflater inflater;

 public DefaultEmailAdapter(Context context,
   DefaultEmailLoader items) {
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
  // getItem gives the domain string, not the entry.
  return ((DefaultEmailItem) items.getItems().get(position)).getDomain();
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  DefaultEmailHolder holder;

  // Lookups and fonts happen only when a row is first inflated; after that the holder in the tag
  // is reused.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_default_email, parent,
     false);

   holder = new DefaultEmailHolder(this);

   holder.domainText = (TextView) convertView
     .findViewById(R.id.ttxListBackupFile); // domainText
   holder.statusText = (TextView) convertView
     .findViewById(R.id.ttxListBackupStatus); // statusText

   FontUtils.applyFont(holder.domainText, context,
     "HelveticaNeueLTCom-Lt.ttf");
   // The status text gets the call without a font file name, unlike the domain text.
   FontUtils.applyFont(holder.statusText, context);

   convertView.setTag(holder);
  } else {
   holder = (DefaultEmailHolder) convertView.getTag();
  }

  
  // Both texts are reset on each bind because recycled rows keep their old values.
  holder.domainText.setText(((DefaultEmailItem) items.getItems().get(position)).getDomain());
  holder.statusText.setText(((DefaultEmailItem) items.getItems().get(position)).getDefaultaddress());
  

  return convertView;
 }

 public void setItems(DefaultEmailLoader items) {
  // Only the reference changes; the list must be refreshed by the caller.
  this.items = items;
 }
 
 
}
