/*
 * Feeds a list view with one text row per archive mailing entry, showing each entry's domain. Row
 * count and content are read from the loader on every call, so after setItems the caller must
 * refresh the list before the new data shows. Rows are reused through a holder stored as the view
 * tag.
 */
package com.talvoza.cpanel.functions.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingItem;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingLoader;
import com.talvoza.cpanel.util.FontUtils;

public class ArchiveMailingAdapter extends BaseAdapter {

 private Context context;

 ArchiveMailingLoader items;

 LayoutInflater inflater;

 public ArchiveMailingAdapter(Context context,
   ArchiveMailingLoader items) {
  this.context = context;
  this.items = items;
  inflater = LayoutInflater.from(context);
 }

 @Override
 public int getCount() {
  // The count follows the loader's current list; an empty list shows no rows.
  return items.getItems().size();
 }

 @Override
 public Object getItem(int position) {
  // Returns the domain string rather than the item object, so callers of getItem get text.
  return ((ArchiveMailingItem) items.getItems().get(position)).getDomain();
 }

 @Override
 public long getItemId(int position) {
  // The position doubles as the id, so ids do not stay with an entry when the data changes.
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ArchiveMailingHolder holder;

  // Only a freshly inflated row looks up its text view and sets the font; a recycled row reuses
  // the holder in its tag.
  if (convertView == null) {
   convertView = inflater.inflate(R.layout.list_archive_mail,
     parent, false);
   holder = new ArchiveMailingHolder(this);

   holder.emailText = (TextView) convertView
     .findViewById(R.id.txtEmailAccountEmail);

   FontUtils.applyFont(holder.emailText, context,
     "HelveticaNeueLTCom-Lt.ttf");

   convertView.setTag(holder);
  } else {
   holder = (ArchiveMailingHolder) convertView.getTag();
  }

  // The text is set on every call because a recycled row still shows the domain of its previous
  // position.
  holder.emailText.setText(((ArchiveMailingItem) items.getItems().get(position)).getDomain());

  return convertView;
 }

 public void setItems(ArchiveMailingLoader items) {
  // Only swaps the reference; the list is not notified here.
  this.items = items;
 }
}
