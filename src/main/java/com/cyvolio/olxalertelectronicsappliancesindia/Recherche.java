/*
 * Polls a listing search page on an AsyncTask worker thread and posts a notification whenever the
 * first listing title changes. Each pass builds the URL from the four positional arguments, scans
 * the HTML for a marker span and takes the title from the line after it. It then compares that
 * title with the one last seen and sleeps one minute. The loop runs while MainActivity.not is true
 * and the task has not been cancelled. Network errors are printed and the next pass retries.
 */
package com.cyvolio.olxalertelectronicsappliancesindia;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class Recherche extends AsyncTask<String, Void, Void> {
    private Context mContext;
    NotificationManager notificationManager ;
    Notification.Builder myNotification ;
    /**
     * MainActivity.deleteNotification cancels with this ID, and every alert here is posted under
     * it, so each new title replaces the one before.
     */
    public static final int MY_NOTIFICATION_ID1 = 1;
    /**
     * Used as the channel ID on Android O and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001" ;

    public Recherche(Context c)
    {
        this.mContext=c;
        // The manager is looked up once and reused for the channel and every notification.
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    protected Void doInBackground(String... params) {


            String chemin = null;
            // This holds the last title notified. It starts null, so the first title found always
            // raises a notification, since titre.equals(null) is false.
            String titre1=null;

            while (MainActivity.not && !isCancelled()) {
                try {

                chemin = "https://www.olx.in/" + params[3] + "/" + params[0] + "/q-" + Uri.encode(params[1]) + params[2];


                URL url = new URL(chemin);

                //Ouvre les connexion URL et  lit le contenu de la page web
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine=null;
                // Skip to the verified-icon span; the first listing title is on the next line
                while (((inputLine = in.readLine()) != null)&&!(inputLine.contains("<span class=\"fright icon i2-verified-icon-list\">") )) {
                }

                String titre=null;
                // When the marker never appears, inputLine is null at end of stream and this pass
                // posts nothing.
                if (inputLine != null) {
                        inputLine = in.readLine();



                        if (inputLine!=null) {

                        // The title is the text before the first "</span>" on the line after the
                        // marker, or the whole line when the span closes on a later line.
                        titre = inputLine.contains("</span>") ? inputLine.substring(0, inputLine.indexOf("</span>")) : inputLine;

                        // An unchanged title means no new listing has appeared, so nothing is
                        // posted.
                        if(!titre.equals(titre1)) {

                            titre1=titre;

                            // Tapping the notification opens the search URL itself. FLAG_ONE_SHOT
                            // allows the PendingIntent to be sent only once.
                            final Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(chemin));
                            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                            myNotification = new Notification.Builder(mContext);

                            myNotification.setContentTitle("Notification!").setContentText(titre).setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setSmallIcon(R.drawable.notif);


                            // From Android O on a notification needs a channel. It is created here
                            // on each new title, always with the same ID.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

                                notificationChannel.enableLights(true);
                                notificationChannel.enableVibration(true);
                                myNotification.setChannelId(NOTIFICATION_CHANNEL_ID);

                                notificationManager.createNotificationChannel(notificationChannel);
                            }
                            // Posting under the fixed ID replaces any earlier notification rather
                            // than adding a second one.
                            notificationManager.notify(MY_NOTIFICATION_ID1, myNotification.build());
                        }

                    }
                }
                in.close();
                connection.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // 60000 ms is one minute, waited after every pass; cancel(true) interrupts it.
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    // cancel(true) interrupts the sleep, and the loop condition then sees
                    // isCancelled() and ends the task.
                    e.printStackTrace();
                }
            }

        // No result is produced, and onPostExecute does nothing with it.
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPostExecute(Void aVoid) {
    }

}
