package com.belvonia.nir.classes;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Hands the URL to the system DownloadManager and also streams the same URL into a file under the
 * app's external cache folder.
 */
public class Download extends AsyncTask<String, Void, String> {
    String urlDownload,songname;
    Context context;
    ProgressDialog mProgressDialog;
    /**
     * Only these constructor values are used. doInBackground ignores its varargs.
     */
    public Download(Context context,String url,String songName){
        this.context=context;
        this.urlDownload= url;
        this.songname=songName;
    }
    @Override
    protected void onPreExecute() {
        // The dialog does not follow the download; it closes on its timer whatever the outcome.
        mProgressDialog = ProgressDialog.show(context, "", "Downloading Started...");
        mProgressDialog.setCancelable(true);

        // hide the dialog again after two seconds
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2*1000);
                    mProgressDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        t.start();
    }

    @Override
    protected String doInBackground(String... f_url) {

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(urlDownload);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        Log.e("urlDownload",urlDownload);
        // enqueue returns at once, and the system download proceeds independently of the stream
        // copy below.
        dm.enqueue(request);

        File file = null;
        try {
            URL url = new URL(urlDownload);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);

            // connect
            urlConnection.connect();

            // set the path where we want to save the file
            File myDirectory = new File(Environment.getExternalStorageDirectory(), "/Android/data/"+context.getPackageName()+"/cache/nir");
            if(!myDirectory.exists()){
                myDirectory.mkdirs();
            }
            // create a new file, to save the downloaded file
            file = new File(myDirectory,songname+".mp34");

            FileOutputStream fileOutput = new FileOutputStream(file);

            // Stream used for reading the data from the internet
            InputStream inputStream = urlConnection.getInputStream();

            // this is the total size of the file which we are downloading
            int totalSize = urlConnection.getContentLength();

            // variable to store total downloaded bytes
            int downloadedSize = 0;

            // create a buffer...
            byte[] buffer = new byte[1024];
            int bufferLength = 0; // used to store a temporary size of the
            // buffer

            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                Log.w("DOWNLOAD", "progress " + downloadedSize + " / "
                        + totalSize);

            }
            // close the output stream when complete //
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();

            return "done";

        } catch (final MalformedURLException e) {
            Log.e("DOWNLOAD", "ERROR : " + e);
        } catch (final IOException e) {
            Log.e("DOWNLOAD", "ERROR : " + e);
        }
        // a failed copy leaves no partial file among the saved shabad
        if (file != null) {
            file.delete();
        }
        return "failed";

    }

    @Override
    protected void onPostExecute(String unused) {
        Toast.makeText(context, "done".equals(unused) ? "Download Complete Check in MyShabad" : "Download Failed, check the Internet connection", Toast.LENGTH_LONG).show();
    }
}
