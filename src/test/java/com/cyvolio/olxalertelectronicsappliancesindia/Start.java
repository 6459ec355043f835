/*
 * Runs the app interactively under Robolectric: main runs the single run test through JUnitCore
 * and exits with 0 or 1 by its result. run starts the listing site with its output on this
 * terminal and builds MainActivity from a launcher intent. It then reads commands from stdin, acts
 * on the view named by the first word, idles the main looper, and prints the screen, any new toast
 * and every posted notification. startListingSite is shared with MainActivityTest, which sends the
 * site's output to a log file instead.
 */
package com.cyvolio.olxalertelectronicsappliancesindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here: starts the listing site's stand-in, creates
 * MainActivity as the launcher does, and lets a user work its screen from the terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Each toast is printed once: it is compared by identity with the latest shadow toast.
     */
    private Toast shownToast;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    /** Runs stubs/site/ListingSite.java as a server of its own and waits until it takes connections. */
    static void startListingSite(ProcessBuilder.Redirect output) throws Exception {
        // Source-file launch with the running JVM's java binary. Both the launch and ListingSite's
        // own paths are relative, so this must run from the project root.
        Process site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/site/ListingSite.java")
                .redirectErrorStream(true).redirectOutput(output).start();
        // Ends the site process when this JVM exits, including through System.exit in main.
        Runtime.getRuntime().addShutdownHook(new Thread(site::destroy));
        // A successful connect proves the server listens. The socket closes at once, and polling
        // stops after 300 × 100 ms ≈ 30 s.
        for (int i = 0; i < 300; i++) {
            try (Socket connection = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IOException("the listing site did not start");
    }

    @Test
    public void run() throws Exception {
        startListingSite(ProcessBuilder.Redirect.INHERIT);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Starting with "" makes the first pass print the screen before any input is read. The
        // loop ends on quit or at end of input, when readLine returns null.
        for (String line = ""; line != null && !line.trim().equals("quit"); line = input.readLine()) {
            // The limit of 2 keeps the spaces in a keyword: "mot1 washing machine" gives ["mot1",
            // "washing machine"].
            String[] words = line.trim().split(" ", 2);
            // A blank or unknown word makes getIdentifier return 0, and nothing below acts unless
            // the view found is a Spinner, EditText or Button. A spinner command with a missing or
            // non-numeric index throws and ends the run.
            View view = activity.findViewById(activity.getResources().getIdentifier(words[0], "id", activity.getPackageName()));
            if (view instanceof Spinner) {
                ((Spinner) view).setSelection(Integer.parseInt(words[1]));
            } else if (view instanceof EditText) {
                ((EditText) view).setText(words.length > 1 ? words[1] : "");
            } else if (view instanceof Button) {
                view.performClick();
            }
            // Runs tasks queued on the main thread, so a click's effects are visible before the
            // screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity.findViewById(android.R.id.content));
            if (ShadowToast.getLatestToast() != shownToast) {
                shownToast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Prints every current notification on every pass, not only the new ones.
            for (Notification posted : shadowOf(notifications).getAllNotifications()) {
                System.out.println("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                        + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + " (tap opens "
                        + shadowOf(posted.contentIntent).getSavedIntent().getDataString() + ")");
            }
            System.out.println("> <spinner id> <number> | mot1 <keyword> | add_notification | del_notification | Enter to look again | quit");
        }
    }

    private static void show(View view) {
        // Spinners are ViewGroups but are printed as one leaf, so recursion stops at them.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        // Every leaf needs a resource id, because getResourceEntryName throws for a view without
        // one.
        String line = view.getResources().getResourceEntryName(view.getId()) + ":";
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                String item = i + " " + spinner.getItemAtPosition(i);
                // A spinner holding a and b with b selected prints "region:  0 a [1 b]".
                line += i == spinner.getSelectedItemPosition() ? " [" + item + "]" : "  " + item;
            }
        } else {
            // Any non-text leaf is labelled as the ad banner, which in the stub SDK is a plain
            // View.
            line += view instanceof TextView ? " " + ((TextView) view).getText() : " (ad banner)";
        }
        System.out.println(line);
    }
}
