/*
 * Downloads a notification image off the main thread and then shows the notification through the
 * service. execute takes the message, image URL and title in that order. The background step
 * stores the message and title in fields and decodes the image. onPostExecute then passes them
 * with the bitmap to showNotification on the main thread.
 */
package com.galtenex.pricedekho;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
	private Context context;
	private String message;
	private String title;
	private PendingIntent contentIntent;
	private GCMIntentService service;
    @Override
	protected final Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }
    @Override
	protected final void onPostExecute(Bitmap result) {
    	try {
		        service.showNotification(context, message, contentIntent, true, result, title);
        } catch (Exception e) {
	        e.printStackTrace();
        }
        super.onPostExecute(result);
    }
    public NotificationImageTask(GCMIntentService service, Context context, PendingIntent contentIntent) {
    	this.service = service;
    	this.context = context;
    	this.contentIntent = contentIntent;
    }

    private Bitmap loadBitmap(String[] params) {
        Bitmap bitmap = null;
        message = params[0];
        // params[1] is the image URL and params[2] the title, matching the order used in
        // onMessage.
        title = params[2];
		try {
			URL url = new URL(params[1]);
	        InputStream inputStream = url.openStream();
	        try {
	        	bitmap = BitmapFactory.decodeStream(inputStream);
	        } finally {
	        	inputStream.close();
	        }
        } catch (MalformedURLException e) {
	        e.printStackTrace();
        } catch (IOException e) {
	        e.printStackTrace();
        }
        return bitmap;
    }

}
