package com.talvoza.cpanel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoza.cpanel.R;

import java.io.File;

/**
 * Downloads one file of the cPanel account into the device's Download folder. The download starts
 * with the Download button (DownloadClickListener); the other button asks before cancelling, or
 * closes the dialog once the file is stored.
 */
public class DownloadDialog extends Dialog {
    String remotePath;
    String localFilePath;
    Context context;
    Activity parent;
    DownloadTask downloadTask;
    TextView statusText;
    TextView percentText;
    TextView sizeText;
    ProgressBar progressBar;
    int progress;
    Button actionButton;

    public DownloadDialog(Context context, String remotePath, Activity parent) {
        super(context);
        this.context = context;
        this.remotePath = remotePath;
        this.parent = parent;
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        this.localFilePath = new File(folder, new File(remotePath).getName()).getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_download);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((TextView) findViewById(R.id.txtDownloadFileName)).setText(remotePath);
        statusText = (TextView) findViewById(R.id.txtDownloadStatus);
        percentText = (TextView) findViewById(R.id.txtDownloadPercent);
        sizeText = (TextView) findViewById(R.id.txtDownloadSize);
        progressBar = (ProgressBar) findViewById(R.id.pbDownload);
        actionButton = (Button) findViewById(R.id.btnDownloadCancel);

        ((Button) findViewById(R.id.btnDownloadStart)).setOnClickListener(new DownloadClickListener(this));
        actionButton.setOnClickListener(new DownloadCloseClickListener(this));
    }
}
