// Stand-in for the ad service's SDK, which is not served: it keeps the app's calls working and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
