/*
 * Lets the user pick a region, a category and a price limit, type a search word, and start or stop
 * a background watch for new listings. The add button turns the region and price choices into URL
 * fragments and starts a new Recherche with four positional strings, cancelling any task still
 * running. The delete button clears the shared flag `not`, cancels the task and removes its
 * notification. Banner ads and two interstitials load along the way, and the lifecycle callbacks
 * forward to the first banner.
 */
package com.cyvolio.olxalertelectronicsappliancesindia;

import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements LocationListener{

    Spinner km;
    Spinner immo;
    Spinner an;
    Spinner prix;
    Spinner region;
    EditText mot = null;
    private AdView adView;
    private AdView adView2;
    private AdView adView3;
    private AdView adView4;



    /**
     * Shared with Recherche: its loop keeps polling while this is true. deleteNotification sets it
     * to false and cancels the running task, which then stops at once.
     */
    public static boolean not=true;

    /** The task that polls now; a new add or a delete cancels it. */
    static Recherche recherche;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The permissive thread policy turns off StrictMode's checks on this thread, such as those
        // for disk and network access.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        final Button notification = findViewById(R.id.add_notification);
        final Button delnotification = findViewById(R.id.del_notification);


        region = findViewById(R.id.region);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.region, R.layout.spinner_item);
        region.setAdapter(adapter1);


        immo= findViewById(R.id.immo);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.immo, R.layout.spinner_item);
        immo.setAdapter(adapter2);




        prix= findViewById(R.id.prix);

        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this,
                R.array.prix, R.layout.spinner_item);
        prix.setAdapter(adapter5);



        mot= findViewById(R.id.mot1);


        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {

                String reg = region.getSelectedItem().toString();
                // "All India" becomes the empty string and "delhi" becomes "stateofdelhi". Every
                // other label is passed on unchanged as the region part of the URL.
                if (reg.equals("All India"))
                    reg="";
                else if (reg.equals("delhi"))
                    reg="stateofdelhi";

                String prx = prix.getSelectedItem().toString();
                // Choosing "Price_to" adds no filter. Any other value, say 5000, gives
                // "/?search[filter_float_price%3Ato]=5000", where %3A is an encoded colon.
                if (prx.equals("Price_to"))
                    prx="";
                else
                    prx="/?search[filter_float_price%3Ato]="+prx;
                // The word is passed raw here; Recherche encodes it with Uri.encode when it builds
                // the URL.
                String ch1 = mot.getText().toString();
                String imo = immo.getSelectedItem().toString();
                // This must be reset before the new task starts, or a task started after a delete
                // would find the flag false and leave its loop at once.
                not = true;

                // A fresh interstitial is made on each click, and the listener shows it as soon as
                // it has loaded.
                final InterstitialAd interstitialAd1 = new InterstitialAd(MainActivity.this);
                interstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd1.show();
                    }
                });
                interstitialAd1.loadAd(new AdRequest.Builder().build());


                // Recherche reads the arguments by position: [0] category, [1] word, [2] price
                // suffix, [3] region. Each click cancels the task it replaces, so that the new
                // one, queued behind it, runs at once.
                if (recherche != null) recherche.cancel(true);
                // The activity serves as the context, from which Recherche gets its
                // NotificationManager and builds its PendingIntent.
                recherche = new Recherche(MainActivity.this);
                recherche.execute(imo,ch1,prx,reg);

            }
        });

        delnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                // The task is stopped and its notification removed before the search word is
                // cleared.
                deleteNotification ();
                mot.setText("");
                Toast.makeText(getBaseContext(),"Notification supprimée!", Toast.LENGTH_SHORT).show();
            }
        });




        // The ads SDK is initialised with the app ID before any banner request is built.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.banner);
        adView2 = findViewById(R.id.banner2);
        adView3 = findViewById(R.id.banner3);
        adView4 = findViewById(R.id.banner4);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdRequest.Builder adRequest2 = new AdRequest.Builder();
        AdRequest.Builder adRequest3 = new AdRequest.Builder();
        AdRequest.Builder adRequest4 = new AdRequest.Builder();

        // Only the first banner's request marks the emulator as a test device; the other three go
        // out unchanged.
        adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        adView.loadAd(adRequest.build());
        adView2.loadAd(adRequest2.build());
        adView3.loadAd(adRequest3.build());
        adView4.loadAd(adRequest4.build());

        // A second interstitial is requested at start-up and shown when it loads, apart from the
        // one made on each click.
        final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }


    /**
     * All four LocationListener callbacks are empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * The flag is cleared before the cancel, so the loop condition fails even if the interrupt
     * lands between checks. The notification ID is the one Recherche posts under, so this removes
     * the alert left by the last poll.
     */
    private void deleteNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        not=false;
        if (recherche != null) recherche.cancel(true);
        notificationManager.cancel(Recherche.MY_NOTIFICATION_ID1);
    }



    /**
     * Resumes only the first banner's ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }



}
