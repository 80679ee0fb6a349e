/*
 * Drives the invoice screen in one JUnit test. putWeek fills the static fields of invoicedata,
 * writeSettings saves settings.cfg, and open builds the activity and idles the main looper. The
 * test then clicks share, email and close, and reads each result back through Robolectric's
 * shadows: the next started Intent, the latest toast and whether the activity is finishing. The
 * globals and the settings file must be in place before open, because the activity is built from
 * them.
 */
package ditl.timesheet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part as Android does it for a user, under Robolectric. The calling
 * screen puts a week into invoicedata and settings.cfg is saved, then the invoice screen is opened
 * and its three buttons are pressed. Run it with mvn -q test -Dtest=RunInvoice.
 */
@RunWith(RobolectricTestRunner.class)
public class RunInvoice {
    /** The week of Monday 7 December 2026 as the calling screen puts it into invoicedata. */
    static long putWeek() throws Exception {
        // This has to run before the fields are set: the call resets the module globals only once,
        // so the invoice screen's own call made later leaves these values in place.
        main.initializeProcessGlobals();
        Calendar monday = Calendar.getInstance();
        // clear() drops the current time of day along with every other field, so the ticks come
        // out as local midnight at the start of 7 December.
        monday.clear();
        // Calendar months count from zero, which is why the constant is used instead of 12.
        monday.set(2026, Calendar.DECEMBER, 7);
        invoicedata._iweekstart = monday.getTimeInMillis();
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        for (int i = 0; i < 7; i++) {
            boolean weekday = i < 5, sunday = i == 6;
            invoicedata._idaynames[i] = days[i];
            // Weekdays run from 08:00 to 16:30 with a 30 minute break, which is 510 - 30 = 480
            // minutes. Saturday runs from 09:00 to 12:15 with no break, which is 195 minutes.
            // Sunday is empty text and 0 minutes.
            invoicedata._istarttimes[i] = sunday ? "" : weekday ? "08:00" : "09:00";
            invoicedata._ifinishtimes[i] = sunday ? "" : weekday ? "16:30" : "12:15";
            invoicedata._ibreakmins[i] = sunday ? "" : weekday ? "30" : "0";
            invoicedata._idayhours[i] = sunday ? 0 : weekday ? 480 : 195;
        }
        // 5 × 480 + 195 = 2595 minutes, which is 43.25 hours. This must agree with the _idayhours
        // values above.
        invoicedata._itotalmins = 5 * 480 + 195;
        invoicedata._iempname = "Alex Carter";
        invoicedata._iempaddress = "12 Mill Lane|Leeds|LS1 4AB";
        invoicedata._iconame = "Northern Build Ltd";
        invoicedata._icoaddress = "Unit 3, Dock Road|Hull|HU1 2CD";
        invoicedata._ihourlyrate = 15.5;
        invoicedata._ibankdetails = "Bank: Example Bank|Sort code: 00-11-22|Account: 12345678";
        invoicedata._ipaymentdays = 14;
        invoicedata._iinvoicenumber = 7;
        return invoicedata._iweekstart;
    }

    static File settings() {
        // This is the same getFilesDir folder that File.getDirInternal returns in the runtime, so
        // the app reads this file.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.cfg");
    }

    static void writeSettings(String text) throws Exception {
        // Files.write with no options creates the file or truncates it, so any earlier text is
        // replaced.
        Files.write(settings().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String readSettings() throws Exception {
        return new String(Files.readAllBytes(settings().toPath()), StandardCharsets.UTF_8);
    }

    /** Opens the invoice screen as Android does, then lets the main looper run past the layout wait. */
    static invoice open() {
        // setup() takes the activity through create, start, postCreate, resume and visible, in
        // that order.
        invoice activity = Robolectric.buildActivity(invoice.class).setup().get();
        waitForLayout();
        return activity;
    }

    /** Lets the main looper run past the layout wait of a screen that was just created. */
    static void waitForLayout() {
        // The looper is paused, so posted tasks run only while its clock is advanced. This
        // includes events that BA queues through its handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String describe(Intent intent) {
        StringBuilder s = new StringBuilder("action=" + intent.getAction() + " type=" + intent.getType() + " data=" + intent.getData());
        Bundle extras = intent.getExtras();
        // A TreeSet sorts the keys so the printout keeps one order. When there are no extras, the
        // loop sees an empty set.
        for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            // Array extras such as a list of email addresses are printed element by element
            // instead of as an object reference.
            s.append("\n    ").append(key).append(" = ").append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return s.toString();
    }

    static void printChooser(invoice activity) {
        // This takes the next recorded started Intent off the queue, so each call reads the one
        // started by the click just made. It is null when that click started nothing.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // If the click showed no toast, this still prints the previous toast, or null when none
        // was shown.
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        if (chooser != null) {
            // A chooser carries the Intent it offers inside EXTRA_INTENT, and describe prints that
            // inner Intent.
            System.out.println("  chooser \"" + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" holds "
                    + describe(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)));
        }
    }

    @Test
    public void run() throws Exception {
        putWeek();
        writeSettings("CompanyName=Northern Build Ltd\nEmailRecipient=accounts@northernbuild.example\nInvoiceNumber=7\n");
        invoice activity = open();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Status: " + activity._lblstatus.getObject().getText());
        // _lastpdfpath is read only after open(), once the screen's create has had its chance to
        // set it.
        File pdf = new File(invoice._lastpdfpath);
        System.out.println("PDF: " + pdf + " (" + pdf.length() + " bytes)");
        System.out.println("Share / Open PDF:");
        activity._btnshare.getObject().performClick();
        printChooser(activity);
        System.out.println("Email Invoice to Company:");
        activity._btnemail.getObject().performClick();
        printChooser(activity);
        activity._btnclose.getObject().performClick();
        System.out.println("Close: finishing = " + activity.isFinishing());
        System.out.println("settings.cfg:\n" + readSettings());
        // The copy goes under target, relative to the working directory, so the PDF can still be
        // opened after the run.
        File copy = Paths.get("target", pdf.getName()).toFile();
        Files.copy(pdf.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("Copied to " + copy);
    }
}
