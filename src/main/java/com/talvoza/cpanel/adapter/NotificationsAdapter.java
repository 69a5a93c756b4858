/*
 * Shows each NotificationsModel in a NotificationsList as a row with a title, sender, date and
 * description. The list is read through getNotifications on every call, so the adapter reflects
 * whatever that list currently holds. getItem returns the description text rather than the model.
 */
package com.talvoza.cpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.NotificationsList;
import com.talvoza.cpanel.model.NotificationsModel;
import com.talvoza.cpanel.util.FontUtils;

public class NotificationsAdapter extends BaseAdapter {
	NotificationsList notifications;

	LayoutInflater inflater;

	private Context context;

	public NotificationsAdapter(Context context, NotificationsList _Notifications) {
		this.context = context;
		this.notifications = _Notifications;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return notifications.getNotifications().size();
	}

	@Override
	public Object getItem(int position) {
		return ((NotificationsModel) notifications.getNotifications().get(position)).getDescription();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NotificationViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the layout parameters of the row's root in
			// list_notification_listing are not applied.
			convertView = inflater.inflate(R.layout.list_notification_listing, null);
			holder = new NotificationViewHolder(this);
			holder.byView = (TextView) convertView.findViewById(R.id.txtListNotificationBy);
			holder.dateView = (TextView) convertView.findViewById(R.id.txtListNotificationDate);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.txtListNotificationDesc);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtListNotificationTitle);

			// The custom font goes on the sender, date and description only; the title keeps its
			// layout font.
			FontUtils.applyFont(holder.byView, context);
			FontUtils.applyFont(holder.dateView, context);
			FontUtils.applyFont(holder.descriptionView, context);

			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind, so a recycled row never shows a previous
		// notification's text.
		holder.byView.setText(((NotificationsModel) notifications.getNotifications().get(position)).getMessageBy());
		holder.dateView.setText(((NotificationsModel) notifications.getNotifications().get(position)).getDate());
		holder.descriptionView.setText(((NotificationsModel) notifications.getNotifications().get(position)).getDescription());
		holder.titleView.setText(((NotificationsModel) notifications.getNotifications().get(position)).getTitle());
		return convertView;
	}
}
