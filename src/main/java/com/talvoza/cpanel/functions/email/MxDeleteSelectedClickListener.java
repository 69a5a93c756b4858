package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.email.model.MxItem;
import com.talvoza.cpanel.functions.email.model.MxItemList;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class MxDeleteSelectedClickListener implements View.OnClickListener{
	final MxListingFragment parent;
	
	MxDeleteSelectedClickListener(MxListingFragment parent){
		this.parent=parent;
	}

	@Override
	public void onClick(View v) {
		MxItemList items;
		ServiceRequest request;
		DialogState state;
		
		// Selection is read from the filtered list when a filter has results, otherwise from the
		// full list.
		if(parent.filteredItems!=null && parent.filteredItems.getItems().size()>0){
			items=parent.filteredItems;
		}else{
			items=parent.allItems;
		}	
		// Both vectors are rebuilt together, so index i in deleteItems pairs with task i in deleteTasks;
		// the handlers rely on that pairing.
		parent.deleteItems=new Vector<DialogState>();
		parent.deleteTasks=new Vector<DeleteMxTask>();
		for(int i=0;i<items.getItems().size();i++){
			if(((MxItem) items.getItems().get(i)).isSelected()){
				request= new ServiceRequest();
				// The request id is the row index in the chosen list, not the position in deleteItems.
				request.setRequestId(i);
				request.setRawResponse(false);
				request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delmx&cpanel_jsonapi_version=2&domain="+((MxItem) items.getItems().get(i)).getDomain()+"&exchange="+((MxItem) items.getItems().get(i)).getMx()+"&preference="+((MxItem) items.getItems().get(i)).getPriority());
				request.setMethod("POST");
				request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				request.setSecure(true);
				request.setUsername(AppConfig.username);
				request.setPassword(AppConfig.password);
				state=new DialogState();
			
				state.setRequestId(i);
				state.setRequest(request);
				state.setLabel(((MxItem) items.getItems().get(i)).getMx());
				// State 0 before the task starts; MxExecuteDeleteHandler later sets 1, and the
				// result handler treats 2 as deleted.
				state.setStatus(0);
				state.setDialog(null);
				parent.deleteItems.add(state);
				// One fresh task per selected row, since an AsyncTask can only be executed once.
				parent.deleteTasks.add(new DeleteMxTask(parent));
			}
		}
		parent.deleteDialog=new TaskProgressDialog(parent.context, "Delete Mx Entries",parent.deleteItems,parent.deleteCloseHandler,parent.deleteStartHandler);
		parent.deleteDialog.show();			
					
	}
	
}
