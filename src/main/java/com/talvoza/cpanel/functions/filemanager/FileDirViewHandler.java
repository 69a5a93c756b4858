/*
 * Applies a finished request to FileDirViewFragment. Message 0 shows the loaded text in the view
 * or edit widget chosen by mode, and message 1 closes the screen after a save.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FileDirViewHandler
  extends Handler
{
  final FileDirViewFragment fragment;
  
  FileDirViewHandler(FileDirViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message message)
  {
    // This runs for every message; dismissing a dialog that the load never showed has no effect.
    this.fragment.progressDialog.dismiss();
    switch (message.what)
    {
    case 0:
      this.fragment.flipper.setDisplayedChild(3);
      if (this.fragment.mode.equals("view"))
      {
        this.fragment.contentText.setText(this.fragment.content.detail.getContent());
      }
      else if (this.fragment.mode.equals("edit"))
      {
        this.fragment.editor.setText(this.fragment.content.detail.getContent());
      }
      break;
    case 1:
      this.fragment.getFragmentManager().popBackStack();
      Toast.makeText(this.fragment.context, "File edited successfully!", Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
  }
}
