/*
 * Holds the string keys, codes and flags shared by the servlet, request processor, actions and
 * forms, and builds the option lists that forms render as label/value pairs. The instance getters
 * return a fresh ArrayList of Struts LabelValueBean on each call, and most of these lists start
 * with an empty entry so a select box can show no choice. The static getRange helpers generate the
 * numeric sequences behind the year and day lists. The date helpers reformat or parse strings with
 * SimpleDateFormat; when parsing fails they log the error and fall back to a default instead of
 * throwing.
 */
package org.ei.ppd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.LabelValueBean;
import org.ei.ppd.util.Countries;

/**
 * The class is final but keeps a public constructor because the list getters other than getDays
 * are instance methods and need an object to be called on.
 */
public final class Constants {

  /**
   * Used only by the two string-based date helpers, which report a ParseException here before
   * returning their fallback value.
   */
  private static Log log = LogFactory.getLog(Constants.class);

  public static final int INVITE_LIMIT = 5;

  public static final String UTF_8 = "utf-8";

  /**
   * Each of these four names is used twice: PpdBaseActionServlet.init reads the servlet init
   * parameter with that name and copies its value into the JVM-wide system property with the same
   * name.
   */
  public static final String PPD_STORE_HOSTNAME = "ppd.store.hostname";
  public static final String PPD_SESSIONSERVICE_HOSTNAME = "ppd.sessionservice.hostname";
  public static final String PPD_PAYFLOWPRO_URL = "ppd.payflowpro.url";
  public static final String PPD_STORE_PROTOCOL = "ppd.store.protocol";
  /**
   * PpdBaseRequestProcessor stores the session object returned by TinySessionManager under this
   * request attribute.
   */
  public static final String TINY_SESSION_KEY = "TINY_SESSION";
  public static final String TINY_SESSION_LOGOUT = "TINY_SESSION_LOGOUT";
  // the pool name is looked up in the DEFAULT_CONTEXT ('java:comp/env')
  // before getting a connection from the pool
  public static final String DEFAULT_CONTEXT = "java:comp/env";
  public static final String PPD_DBCP_POOL = "jdbc/PPD_DBCP_POOL"; 

  /**
   * Read from the running JVM, so the value differs between platforms, for example "\n" or "\r\n".
   */
  public static final String NEWLINE = System.getProperty("line.separator");

  public static final String EMPTY_STRING = "";
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  public static final String NO = "no";
  public static final String YES = "yes";
  public static final String ON = "on";
  public static final String OFF = "off";
  public static final String N = "N";
  public static final String Y = "Y";

  /**
   * RESET, SUBMIT and CANCEL are also the values PpdValidatorForm.getSelectedButton returns.
   * PpdLookupDispatchAction looks that value up in its key-to-method map, so the map keys must
   * match these strings exactly.
   */
  public static final String SUBMIT = "Submit";
  public static final String RESET = "Reset";
  public static final String CANCEL = "Cancel";
  public static final String SIGNIN = "SignIn";
  public static final String SIGNUP = "SignUp";
  public static final String CHECKOUT = "Checkout";
  public static final String ACCEPT = "Accept";
  public static final String AUTHORIZE = "Authorize";
  public static final String BACK = "Back";

  public static final String AMOUNT = "AMOUNT";
  public static final String INVOICEID = "INVOICEID";
  public static final String RAWRESPONSE = "RAW";
  public static final String RESULT = "RESULT";
  public static final String PNREF = "PNREF";
  public static final String RESPMSG = "RESPMSG";
  public static final String AUTHCODE = "AUTHCODE";
  public static final String AVSADDR = "AVSADDR";
  public static final String AVSZIP = "AVSZIP";
  public static final String IAVS = "IAVS";
  public static final String PREFPSMSG = "PREFPSMSG";
  public static final String POSTFPSMSG = "POSTFPSMSG";
  public static final String CLIENT_IP = "CLIENT_IP";

  public static final String SUCCESS = "success";
  public static final String CANCELLED = "cancelled";
  public static final String INVALID = "invalid";

  public static final String NEW_ADDRESS_CHOICE = "N";
  public static final String SAVED_ADDRESS_CHOICE = "K";

  public static final int ENABLED = 1;
  public static final int DISABLED = 0;

  /**
   * getAcceptedCards writes these same codes and labels as literals, so a change here must also be
   * made there or the two will drift apart.
   */
  public static final String VISA = "VA";
  public static final String MASTERCARD  = "MC";
  public static final String AMERICANEXPRESS  = "AX";
  public static final String VISA_LABEL = "VISA";
  public static final String MASTERCARD_LABEL  = "MasterCard";
  public static final String AMERICANEXPRESS_LABEL  = "American Express";

  public static final String ACTION_ADD = "Add";
  public static final String ACTION_CONVERT = "Convert";
  public static final String ACTION_RENEW = "Renew";
  public static final String ACTION_REMOVE = "Remove";
  public static final String ACTION_CREATE = "Create";
  public static final String ACTION_CONFIRM = "Confirm";
  public static final String ACTION_EDIT = "Edit";
  public static final String ACTION_LIST = "List";
  public static final String ACTION_DELETE = "Delete";
  public static final String ACTION_ENABLE = "Enable";
  public static final String ACTION_DISABLE = "Disable";
  public static final String ACTION_REGISTER = "register";

  /**
   * Servlet context attribute for the Long millisecond timestamp that PpdBaseActionServlet.init
   * sets as its last step.
   */
  public static final String SERVLET_STARTTIME_KEY = "starttime";
  /**
   * Request attribute that holds the signed-in user's ID, set by PpdBaseRequestProcessor.
   */
  public static final String USER_KEY = "signedinuser";
  public static final String TRANSACTION_RESULT_KEY = "tresult";
  public static final String AUTHTOKEN_RESULT_KEY = "auth";
  public static final String CART_KEY = "cart";
  public static final String CART_TOTAL = "TOTAL";
  public static final String CATALOG_KEY = "catalog";
  public static final String PAYMENT_KEY = "pmt";
  /**
   * PpdValidatorForm.validate copies the form's next action onto the request under this attribute.
   */
  public static final String NEXT_ACTION_KEY = "process";
  public static final String CVV2MATCH = "CVV2MATCH";

  public static final int RESULTCODE_SUCCESS = 0;

  public Constants() {}

  /**
   * Returns three entries in a fixed order, with the label as text and the two-letter code as
   * value, so a select box shows the label and submits the code.
   */
  public Collection getAcceptedCards() {
    Collection cards = new ArrayList();
    cards.add(new LabelValueBean("VISA", "VA"));
    cards.add(new LabelValueBean("MasterCard", "MC"));
    cards.add(new LabelValueBean("American Express", "AX"));
    return cards;
  }

  /**
   * The empty first entry lets a form start with nothing selected. Every other entry uses the same
   * text for label and value, so the submitted value is the displayed name.
   */
  public Collection getIndustries() {
    Collection inds = new ArrayList();
    inds.add(new LabelValueBean("",""));
    inds.add(new LabelValueBean("Business Products and Services","Business Products and Services"));
    inds.add(new LabelValueBean("Computing","Computing"));
    inds.add(new LabelValueBean("Construction","Construction"));
    inds.add(new LabelValueBean("Electrical","Electrical"));
    inds.add(new LabelValueBean("Energy and Environment","Energy and Environment"));
    inds.add(new LabelValueBean("Engineering","Engineering"));
    inds.add(new LabelValueBean("Food and Agriculture","Food and Agriculture"));
    inds.add(new LabelValueBean("Furniture or Textiles","Furniture or Textiles"));
    inds.add(new LabelValueBean("Health, Safety and Security","Health, Safety and Security"));
    inds.add(new LabelValueBean("Instrumentation Products","Instrumentation Products"));
    inds.add(new LabelValueBean("Leisure and Hospitality","Leisure and Hospitality"));
    inds.add(new LabelValueBean("Manufacturing Materials","Manufacturing Materials"));
    inds.add(new LabelValueBean("Paper, Packaging and Print","Paper, Packaging and Print"));
    inds.add(new LabelValueBean("Transport and Defence","Transport and Defence"));
    return inds;
  }

  /**
   * Each entry pairs a label with a two-letter code. The empty entry comes first and "ZZ" second,
   * ahead of the named entries, and a few codes use the code itself as their label.
   */
  public Collection getStates() {
    Collection states = new ArrayList();
    states.add(new LabelValueBean("",""));
    //for other nations no state information is supplied - uses label "Non-USA"
    states.add(new LabelValueBean("Non-USA", "ZZ"));
    states.add(new LabelValueBean("Alabama", "AL"));
    states.add(new LabelValueBean("Alaska", "AK"));
    states.add(new LabelValueBean("AS", "AS"));
    states.add(new LabelValueBean("Arizona", "AZ"));
    states.add(new LabelValueBean("Arkansas", "AR"));
    states.add(new LabelValueBean("California", "CA"));
    states.add(new LabelValueBean("Colorado", "CO"));
    states.add(new LabelValueBean("Connecticut", "CT"));
    states.add(new LabelValueBean("Delaware", "DE"));
    states.add(new LabelValueBean("District of Columbia", "DC"));
    states.add(new LabelValueBean("FM", "FM"));
    states.add(new LabelValueBean("Florida", "FL"));
    states.add(new LabelValueBean("Georgia", "GA"));
    states.add(new LabelValueBean("GU", "GU"));
    states.add(new LabelValueBean("Hawaii", "HI"));
    states.add(new LabelValueBean("Idaho", "ID"));
    states.add(new LabelValueBean("Illinois", "IL"));
    states.add(new LabelValueBean("Indiana", "IN"));
    states.add(new LabelValueBean("Iowa", "IA"));
    states.add(new LabelValueBean("Kansas", "KS"));
    states.add(new LabelValueBean("Kentucky", "KY"));
    states.add(new LabelValueBean("Louisiana", "LA"));
    states.add(new LabelValueBean("Maine", "ME"));
    states.add(new LabelValueBean("MH", "MH"));
    states.add(new LabelValueBean("Maryland", "MD"));
    states.add(new LabelValueBean("Massachusetts", "MA"));
    states.add(new LabelValueBean("Michigan", "MI"));
    states.add(new LabelValueBean("Minnesota", "MN"));
    states.add(new LabelValueBean("Mississippi", "MS"));
    states.add(new LabelValueBean("Missouri", "MO"));
    states.add(new LabelValueBean("Montana", "MT"));
    states.add(new LabelValueBean("Nebraska", "NE"));
    states.add(new LabelValueBean("Nevada", "NV"));
    states.add(new LabelValueBean("New Hampshire", "NH"));
    states.add(new LabelValueBean("New Jersey", "NJ"));
    states.add(new LabelValueBean("New Mexico", "NM"));
    states.add(new LabelValueBean("New York", "NY"));
    states.add(new LabelValueBean("North Carolina", "NC"));      
    states.add(new LabelValueBean("North Dakota", "ND"));
    states.add(new LabelValueBean("MP", "MP"));
    states.add(new LabelValueBean("Ohio", "OH"));
    states.add(new LabelValueBean("Oklahoma", "OK"));
    states.add(new LabelValueBean("Oregon", "OR"));
    states.add(new LabelValueBean("PW", "PW"));
    states.add(new LabelValueBean("Pennsylvania", "PA"));
    states.add(new LabelValueBean("PR", "PR"));
    states.add(new LabelValueBean("Rhode Island", "RI"));
    states.add(new LabelValueBean("South Carolina", "SC"));
    states.add(new LabelValueBean("South Dakota", "SD"));
    states.add(new LabelValueBean("Tennessee", "TN"));
    states.add(new LabelValueBean("Texas", "TX"));
    states.add(new LabelValueBean("Utah", "UT"));
    states.add(new LabelValueBean("Vermont", "VT"));
    states.add(new LabelValueBean("VI", "VI"));
    states.add(new LabelValueBean("Virginia", "VA"));
    states.add(new LabelValueBean("Washington", "WA"));
    states.add(new LabelValueBean("West Virginia", "WV"));
    states.add(new LabelValueBean("Wisconsin", "WI"));
    states.add(new LabelValueBean("Wyoming", "WY"));

    states.add(new LabelValueBean("AE","AE"));
    states.add(new LabelValueBean("AA","AA"));
     states.add(new LabelValueBean("AP","AP"));

    return states;
  }

  /**
   * Delegates to the Countries singleton, so the contents and order of this list are set by that
   * class.
   */
  public Collection getCountries() {
    return Countries.getInstance().getOptionsCollection();
  }


  /**
   * Yields the empty entry followed by "01" through "12", thirteen entries in all, with each label
   * equal to its value.
   */
  public Collection getMonths() {
    Collection months = new ArrayList();
    months.add(new LabelValueBean("",""));
    // Calendar months are zero-based, so 0 through 11 give the twelve months, which format as "01"
    // to "12".
    int aryMonths[] = {0,1,2,3,4,5,6,7,8,9,10,11};
    SimpleDateFormat formatter = new SimpleDateFormat("MM");
    Calendar calendar = Calendar.getInstance();
    for (int idx = 0; idx < aryMonths.length; idx++) {
      calendar.set(Calendar.MONTH, aryMonths[idx]);
      // Sets the day to 1 for a reason. If today is late in a month, such as the 31st, a shorter
      // month would let the lenient calendar roll into the next month and repeat or skip a label.
      calendar.set(Calendar.DATE, 1);
      months.add(new LabelValueBean(formatter.format(calendar.getTime()),formatter.format(calendar.getTime())));
    }
    return months;
  }

  /**
   * Centred on the current year. With current year Y, the list is the empty entry and then Y-10 up
   * to Y+10 in ascending order, 22 entries in all.
   */
  public Collection getYears() {
    Calendar calendar = Calendar.getInstance();
    return getRange(
        calendar.get(Calendar.YEAR) - 10,
        calendar.get(Calendar.YEAR) + 10);
  }

  /**
   * With current year Y, gives the empty entry and then Y through Y+10 in ascending order, twelve
   * entries.
   */
  public Collection getNextTenYears() {
    Calendar calendar = Calendar.getInstance();
    return getRange(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.YEAR) + 10);
  }

  /**
   * Always adds an empty entry first, then every integer between the bounds inclusive. It counts
   * down when beg is above end and up when beg is below end. Equal bounds give only the empty
   * entry. Example: getRange(3, 1) yields "", "3", "2", "1".
   */
  private static Collection getRange(int beg, int end) {
    Collection range = new ArrayList();
    range.add(new LabelValueBean("",""));
    if (beg > end) {
      for (int idx = beg; idx >= end; idx--) {
        range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
      }
    }
    if (beg < end) {
      for (int idx = beg; idx <= end; idx++) {
        range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
      }
    }
    return range;
  }

  /**
   * Adds no empty entry, and the sign of increment, not the order of the bounds, decides the
   * direction. A positive step walks up from the lower bound, so getRange(10, 0, 5) and
   * getRange(0, 10, 5) both give 0, 5, 10. A negative step walks down from the upper bound, so
   * getRange(0, 10, -5) gives 10, 5, 0. The far bound is included only if a step lands on it:
   * getRange(0, 10, 4) gives 0, 4, 8. Equal bounds give an empty collection.
   */
  public static Collection getRange(int beg, int end, int increment) {
    Collection range = new ArrayList();
    if (increment > 0) {
      if (beg > end) {
        for (int idx = end; idx <= beg; idx += increment) {
          range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
        }
      }
      if (beg < end) {
        for (int idx = beg; idx <= end; idx += increment) {
          range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
        }
      }
    }
    else {
      if (beg > end) {
        for (int idx = beg; idx >= end; idx += increment) {
          range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
        }
      }
      if (beg < end) {
        for (int idx = end; idx >= beg; idx += increment) {
          range.add(new LabelValueBean(String.valueOf(idx),String.valueOf(idx)));
        }
      }
    }
    return range;
  }

  /**
   * Gives the empty entry followed by "1" to "31", 32 entries, without checking the real length of
   * any month.
   */
  public static Collection getDays() {
    return getRange(1,31);
  }

  /**
   * Takes milliseconds since the epoch and formats them in the JVM default time zone as a
   * two-digit month, day and year.
   */
  public static String formatDate(long lngDate) {
    Date dateTime = new Date(lngDate);
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
    return formatter.format(dateTime);
  }

  /**
   * Converts text in the form yyyy-MM-dd HH:mm:ss.S to MM/dd/yy. If parsing fails, it logs the
   * error and returns the input unchanged, so callers may receive either format.
   */
  public static String formatDate(String strDate) {
    String strFormattedDate = strDate;
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
      Date dateTime = formatter.parse(strDate);
      formatter = new SimpleDateFormat("MM/dd/yy");
      strFormattedDate = formatter.format(dateTime);
    }
    catch (ParseException pe)
    {
      log.error("ParseException ",pe);
    }
    return strFormattedDate;
  }

  /**
   * Parses yyyy-MM-dd to a Date at midnight in the default time zone. The current time is loaded
   * first, so unparseable text yields "now" rather than null, and the error is only logged.
   */
  public static Date createDate(String strDate) {
    Date dateTime = Calendar.getInstance().getTime();
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      dateTime = formatter.parse(strDate);
    }
    catch (ParseException pe)
    {
      log.error("ParseException ",pe);
    }
    return dateTime;
  }

}
