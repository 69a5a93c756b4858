/*
 * Shows a plain list of usernames from a Vector of user objects. It reuses the user-account row
 * layout but hides its checkbox, so each row shows only a name. Rows are recycled through a holder
 * kept in the view tag, and only the name is rebound on each call.
 */
package com.talvoza.cpanel.functions.postrges.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;
import com.talvoza.cpanel.util.FontUtils;

import java.util.Vector;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	Vector<PostgresUserAcct> users;
	public UserListAdapter(Context ctx,Vector<PostgresUserAcct> usersList,View.OnClickListener clListener) {
		this.context = ctx;
		this.users = usersList;
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return users.size();
	}
	@Override
	public Object getItem(int i) {
		// Returns the username at that index rather than the user object.
		return users.get(i).getUsername();
	}
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserListViewHolder holder;
		
		if(convertView==null){
			
			// Shares its layout with the user-account list, so the hidden checkbox below is what
			// keeps these rows free of a checkbox.
			convertView = inflater.inflate(R.layout.list_postgres_user_accounts, parent, false);
			holder = new UserListViewHolder(this);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.txtPostgreUserName);
			
			FontUtils.applyFont(holder.nameView, context, "HelveticaNeueLTCom-Lt.ttf");
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheckMark);
			// The checkbox is hidden once at inflation, and recycled rows keep that state because
			// they only ever come from this adapter.
			holder.checkBox.setVisibility(View.GONE);
			convertView.setTag(holder);
			
		  }else {
            holder = (UserListViewHolder) convertView.getTag();
          }
		// Only the name needs rebinding, since nothing else in the row is visible.
		holder.nameView.setText(users.get(position).getUsername());
		
		return convertView;
	}

	/**
	 * Replaces the backing Vector; callers must refresh the view to see the change.
	 */
	public void setUsers(Vector<PostgresUserAcct> users) {
		this.users = users;
	}
	
}
