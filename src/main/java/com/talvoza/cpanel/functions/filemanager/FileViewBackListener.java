/*
 * Leaves the file view on a back-icon click by popping the top transaction from the fragment
 * manager's back stack.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class FileViewBackListener
  implements View.OnClickListener
{
  final FileViewFragment fragment;
  
  FileViewBackListener(FileViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.getFragmentManager().popBackStack();
  }
}
