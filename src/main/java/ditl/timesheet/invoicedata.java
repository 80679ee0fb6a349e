/*
 * Holds one week's timesheet and invoice details in static fields that other modules read and
 * write, with a seven-slot array each for day names, start and finish times, break minutes and
 * hours. _process_globals resets every field to empty or zero and allocates the arrays, so it must
 * run before any array is used; until then the arrays are null.
 */
package ditl.timesheet;

import anywheresoftware.b4a.keywords.Common;

public class invoicedata {
private static invoicedata mostCurrent = new invoicedata();
public static long _iweekstart = 0L;
public static double _itotalmins = 0.0;
public static String[] _idaynames = null;
public static String[] _istarttimes = null;
public static String[] _ifinishtimes = null;
public static String[] _ibreakmins = null;
public static double[] _idayhours = null;
public static String _iempname = "";
public static String _iempaddress = "";
public static String _iconame = "";
public static String _icoaddress = "";
public static double _ihourlyrate = 0.0;
public static String _ibankdetails = "";
public static int _ipaymentdays = 0;
public static int _iinvoicenumber = 0;
public Common __c = null;
public main _main = null;
public starter _starter = null;
public settings _settings = null;
public splash _splash = null;
public settingssplash _settingssplash = null;
public invoice _invoice = null;

public invoicedata() {
}
public static Object getObject() {
		  // Calling this always throws, so no object can be obtained through it.
		  throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
_iweekstart = 0L;
_itotalmins = 0;
_idaynames = new String[(int) (7)];
// Filling with empty strings makes each slot hold "" rather than null, so the day slots can be
// read as text before any value is stored.
java.util.Arrays.fill(_idaynames,"");
_istarttimes = new String[(int) (7)];
java.util.Arrays.fill(_istarttimes,"");
_ifinishtimes = new String[(int) (7)];
java.util.Arrays.fill(_ifinishtimes,"");
_ibreakmins = new String[(int) (7)];
java.util.Arrays.fill(_ibreakmins,"");
// Needs no fill, since a new double array already starts at 0.0 in every slot.
_idayhours = new double[(int) (7)];
_iempname = "";
_iempaddress = "";
_iconame = "";
_icoaddress = "";
_ihourlyrate = 0;
_ibankdetails = "";
_ipaymentdays = 0;
_iinvoicenumber = 0;
return "";
}
}
