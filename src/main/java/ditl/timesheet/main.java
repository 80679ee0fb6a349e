/*
 * Runs the process globals of invoicedata and then invoice behind one static flag, so that only
 * the first call in a process resets those modules' fields.
 */
package ditl.timesheet;

/**
 * The app's first module. Only its process globals are part of this project: the screen that
 * fills invoicedata and opens the invoice is not.
 */
public class main {
private static boolean processGlobalsRun = false;

    /**
     * Runs the process globals of each module once per process. Later calls, which every invoice
     * create makes, keep what the calling screen has put into invoicedata.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            // The flag is set before the calls, so a global that throws is never run again on a
            // later call.
            processGlobalsRun = true;
            try {
                invoicedata._process_globals();
                invoice._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
