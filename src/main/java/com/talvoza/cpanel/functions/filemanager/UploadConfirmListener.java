/*
 * On confirmation, uploads one local file to the server through FileOperationTask and shows the
 * owner's progress dialog. The target folder is the last entry of the owner's dirPaths; with no
 * history, the dir parameter is left out.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.AppUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.File;

class UploadConfirmListener implements DialogInterface.OnClickListener {

    final FileManagerListingFragment owner;
    final String fileName;
    final File file;

    UploadConfirmListener(final FileManagerListingFragment owner, String fileName, File file) {
        this.owner = owner;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String dir = "";
        ServiceRequest request = new ServiceRequest();
        // The fixed request id 5 identifies this request when its result comes back.
        request.setRequestId(5);
        request.setRawResponse(false);

        // upload into the directory currently shown
        if(owner.dirPaths != null && owner.dirPaths.size() > 0) {
            dir = "&dir=" + FileManagerListingFragment.encode((String) owner.dirPaths.get(owner.dirPaths.size()-1));
            Logger.logError("dir List" + owner.dirPaths.get(owner.dirPaths.size()-1));
        }

        request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=uploadfiles&cpanel_jsonapi_apiversion=1" + dir);
        request.setMethod("POST");
        request.setFileName(fileName);
        // The multipart field name is "file-" plus the file name, so "notes.txt" gives
        // "file-notes.txt".
        request.setFieldName("file-" + fileName);
        request.setBody(AppUtils.readFileBytes(file));
        request.setMultipart(true);
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new FileOperationTask(owner).execute(request);

        owner.progressDialog.setMessage("Upload File Please wait..");
        owner.progressDialog.show();
    }
}
