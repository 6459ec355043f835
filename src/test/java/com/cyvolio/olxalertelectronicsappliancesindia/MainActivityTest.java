/*
 * Drives MainActivity under Robolectric against the local listing-site process, which is started
 * once for the whole class and logs each request it answers to target/listing-site.log. A test
 * fills the region, immo and prix spinners and the mot1 field through add, clicks
 * add_notification, then polls the shadow NotificationManager until notification 1 carries a given
 * listing title as its text. searches reads the site's log to count how often a search path was
 * fetched. After every test, del_notification is clicked.
 */
package com.cyvolio.olxalertelectronicsappliancesindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private NotificationManager notifications;

    /**
     * Relative to the working directory. Redirect.to discards any old contents when the site
     * starts, so counts cover this run only. ListingSite prints one line ending in the request URI
     * for each page it answers.
     */
    private static final Path SITE_LOG = Paths.get("target/listing-site.log");

    @BeforeClass
    public static void startListingSite() throws Exception {
        Start.startListingSite(ProcessBuilder.Redirect.to(SITE_LOG.toFile()));
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopPolling() {
        // The same click that the delete test shows removes notification 1 and empties mot1, so
        // each test starts from no alert.
        activity.findViewById(R.id.del_notification).performClick();
    }

    @Test
    public void spinnersOfferTheirArrays() {
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.region)), items(R.id.region));
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.immo)), items(R.id.immo));
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.prix)), items(R.id.prix));
    }

    @Test
    public void addPostsTheNewestMatchingTitleAndOpensTheSearch() throws Exception {
        add("delhi", "electronics-appliances", "5000", "washing machine");
        // ListingSite lists the newest matches first, taking them from the bottom of listings.tsv
        // upward, so the expected text is the last matching row there.
        Notification posted = awaitNotification("Washing machine Samsung 7 kg");
        // Shows the mapping the app must produce: region delhi becomes stateofdelhi, the space in
        // the keyword becomes %20, and the prix label 5000 becomes the price-cap query.
        assertEquals("https://www.olx.in/stateofdelhi/electronics-appliances/q-washing%20machine/?search[filter_float_price%3Ato]=5000",
                shadowOf(posted.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aTitleWhoseSpanClosesOnALaterLineIsPostedAsItsLine() throws Exception {
        add("kolkata", "cameras-lenses", "Price_to", "canon");
        awaitNotification("Canon EOS 1500D");
    }

    @Test
    public void aSearchThatMatchesNothingPostsNothingAndWaitsItsMinute() throws Exception {
        // Selecting Price_to gives a URL that ends at the keyword, with no cap query, which is why
        // searches can match it with endsWith.
        add("mumbai", "computers-laptops", "Price_to", "laptop");
        // Waits up to 200 × 100 ms = 20 s for the first fetch. The further 2 s sleep then checks
        // that no second fetch follows soon after it.
        for (int i = 0; i < 200 && searches("/mumbai/computers-laptops/q-laptop") == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(2000);
        assertEquals(1, searches("/mumbai/computers-laptops/q-laptop"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void deleteStopsTheAlertAndANewAddPollsTheNewSearch() throws Exception {
        add("delhi", "electronics-appliances", "5000", "washing");
        awaitNotification("Washing machine Samsung 7 kg");
        activity.findViewById(R.id.del_notification).performClick();
        // Notification id 1 is the only id that these tests read.
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals("", ((EditText) activity.findViewById(R.id.mot1)).getText().toString());
        assertEquals("Notification supprimée!", ShadowToast.getTextOfLatestToast());

        add("All India", "tvs-video-audio", "Price_to", "tv");
        awaitNotification("Sony 32 inch LED TV");
    }

    private static long searches(String path) throws IOException {
        // The count includes every request whose logged URI ends with path, so a search that
        // carries a cap query is not counted.
        return Files.readAllLines(SITE_LOG).stream().filter(line -> line.endsWith(path)).count();
    }

    /**
     * Returns the adapter's labels as strings, so that add can pick an entry by its label instead
     * of its position.
     */
    private List<String> items(int spinner) {
        Spinner view = activity.findViewById(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * Each label must be present in its array: indexOf returns -1 for a missing label, and that -1
     * is passed straight to setSelection.
     */
    private void add(String region, String immo, String prix, String mot) {
        ((Spinner) activity.findViewById(R.id.region)).setSelection(items(R.id.region).indexOf(region));
        ((Spinner) activity.findViewById(R.id.immo)).setSelection(items(R.id.immo).indexOf(immo));
        ((Spinner) activity.findViewById(R.id.prix)).setSelection(items(R.id.prix).indexOf(prix));
        ((EditText) activity.findViewById(R.id.mot1)).setText(mot);
        activity.findViewById(R.id.add_notification).performClick();
    }

    private Notification awaitNotification(String title) throws InterruptedException {
        // Polls for up to 200 × 100 ms = 20 s. The notification matches only when its EXTRA_TEXT
        // equals title exactly; a missing text reads as "null" through String.valueOf.
        for (int i = 0; i < 200; i++) {
            Notification posted = shadowOf(notifications).getNotification(1);
            if (posted != null && title.equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return posted;
            }
            Thread.sleep(100);
        }
        fail("no notification with " + title);
        // Never reached, since fail throws, but the method still needs a return.
        return null;
    }
}
