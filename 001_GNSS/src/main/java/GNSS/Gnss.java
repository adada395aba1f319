package GNSS;

public class Gnss
{
  /**
   * Each coordinate frame carries its reference ellipsoid. toString gives the display name, not
   * the constant name.
   */
  public static enum COORDINATE
  {
    ITS97       ("IGS97"            , ELLIPSOID.IERS1996), // International GNSS Service
    IGS00       ("IGS00"            , ELLIPSOID.IERS1996), // International GNSS Service
    IGS05       ("IGS05"            , ELLIPSOID.IERS2003), // International GNSS Service
    IGb00       ("IGb00"            , ELLIPSOID.IERS1996), // International GNSS Service
    NAD83       ("NAD-83(CORS96)"   , ELLIPSOID.GRS80),    // North American Datum; Continuously Operating Reference Stations
    ITRF88      ("ITRF88"           , ELLIPSOID.IERS1989),
    ITRF89      ("ITRF89"           , ELLIPSOID.IERS1989),
    ITRF90      ("ITRF90"           , ELLIPSOID.IERS1989),
    ITRF91      ("ITRF91"           , ELLIPSOID.IERS1989),
    ITRF92      ("ITRF92"           , ELLIPSOID.IERS1989),
    ITRF93      ("ITRF93"           , ELLIPSOID.IERS1989),
    ITRF94      ("ITRF94"           , ELLIPSOID.IERS1989),
    ITRF96      ("ITRF96"           , ELLIPSOID.IERS1989),
    ITRF97      ("ITRF97"           , ELLIPSOID.IERS1996),
    ITRF00      ("ITRF2000"         , ELLIPSOID.IERS1996),
    ITRF05      ("ITRF2005"         , ELLIPSOID.IERS2003),
    PZ90        ("PZ-90"            , ELLIPSOID.PZ90),
    WGS72       ("WGS-72"           , ELLIPSOID.WGS72),    // World Geodetic System
    WGS84       ("WGS-84(original)" , ELLIPSOID.WGS84),    // World Geodetic System
    WGS84G730   ("WGS-84(G730)"     , ELLIPSOID.WGS84),    // GPS Week 730
    WGS84G873   ("WGS-84(G873)"     , ELLIPSOID.WGS84),    // GPS Week 873
    WGS84G1150  ("WGS-84(G1150)"    , ELLIPSOID.WGS84);    // GPS Week 1150
    private final String      Name_;
    private final ELLIPSOID   Ellipsoid_;
    /*==========================================================================
     * Constructor
     */
    private COORDINATE(String name, ELLIPSOID ellipsoid)
    {
      Name_ = name;
      Ellipsoid_ = ellipsoid;
    }
    /*==========================================================================
     * Utility Methods
     */
    public static COORDINATE fromString(String input)
    {
      // Matches the display name ignoring case, so "itrf2000" finds ITRF00 but "ITRF00" finds
      // nothing. Returns null when nothing matches or the input is null.
      COORDINATE result = null;
      for (COORDINATE crd : values())
        if (crd.toString().equalsIgnoreCase(input))
        {
          result = crd;
          break;
        }
      return result;
    }
    /* Get Ellipsoid constants
     * @return Ellipsoid */
    public ELLIPSOID getEllipsoid() { return Ellipsoid_; }
    /* Return string representation of the enum
     * @return String */
    @Override
    public String toString() { return Name_; }
  };

  public static enum ELLIPSOID
  {
    GPS       ("GPS"       ),
    GRS80     ("GRS-80"    ),
    IERS1989  ("IERS(1989)"),
    IERS1996  ("IERS(1996)"),
    IERS2003  ("IERS(2003)"),
    PZ90      ("PZ-90"     ),
    WGS72     ("WGS-72"    ),
    WGS84     ("WGS-84"    );
    /*==========================================================================
     * Members
     */
    private final String Name_;
    /*==========================================================================
     * Constructor
     */
    private ELLIPSOID(String name)
    {
      Name_ = name;
    }
    /*==========================================================================
     * Methods
     */
    /* Get the associated Ellipsoid class
     * @return Ellipsoid */
    public Ellipsoid get()
    {
      // Builds a new instance on every call. A constant added to the enum without a branch here
      // makes get() return null.
      if (equals(GPS      )) return new GPS();
      if (equals(GRS80    )) return new GRS80();
      if (equals(IERS1989 )) return new IERS1989();
      if (equals(IERS1996 )) return new IERS1996();
      if (equals(IERS2003 )) return new IERS2003();
      if (equals(PZ90     )) return new PZ90();
      if (equals(WGS72    )) return new WGS72();
      if (equals(WGS84    )) return new WGS84();
      return null;
    }
    /**
     * Utility method
     * @param input
     * @return {@link ELLIPSOID}
     */
    public static ELLIPSOID fromString(String input)
    {
      ELLIPSOID result = null;
      // Compares display names such as "IERS(1996)", not constant names like IERS1996. Returns
      // null when nothing matches.
      for (ELLIPSOID crd : values())
        if (crd.toString().equalsIgnoreCase(input))
        {
          result = crd;
          break;
        }
      return result;
    }
    /* Return the string representation of this enum
     * @return String */
    @Override
    public String toString()
    {
      return Name_;
    }
  };

  public static enum OFFSET
  {
    HEN ("<html>MON \u2193 ARP</html>"  ),  // Monument to ARP
    XYZ ("<html>POINT \u2193 ARP</html>");  // Point below ARP
    /*==========================================================================
     * Members
     */
    private final String Name_;
    /*==========================================================================
     * Constructor
     */
    private OFFSET(String name)
    {
      Name_ = name;
    }
    /*==========================================================================
     * Methods
     */
    /* Utility method
     * @param input
     * @return {@link OFFSET} */
    public static OFFSET fromString(String input)
    {
      OFFSET result = null;
      // The labels contain HTML markup, so the input must include the tags to match.
      for (OFFSET crd : values())
        if (crd.toString().equalsIgnoreCase(input))
        {
          result = crd;
          break;
        }
      return result;
    }
    /* Return string representation of this enum
     * @return String */
    @Override
    public String toString()
    {
      return Name_;
    }
  };

  public static enum SYSTEM
  {
    GALILEO ("E"),
    GLONASS ("R"),
    GPS     ("G"),
    LEO     ("L"),
    MIXED   ("M"),
    SBAS    ("S");
    /*==========================================================================
     * Members
     */
    private final String Abbreviation_;
    /*==========================================================================
     * Constructor
     */
    private SYSTEM(String name)
    {
      Abbreviation_ = name;
    }
    /*==========================================================================
     * Methods
     */
    /* Utility Method
     * @param input
     * @return {@link SYSTEM} */
    public static SYSTEM fromString(String input)
    {
      SYSTEM result = null;
      // A single blank maps to GPS. A null input throws NullPointerException here, and an empty
      // string matches nothing and yields null.
      if ((input.length() == 1) && input.equals(" "))
        result = GPS;
      else
        for (SYSTEM ab : SYSTEM.values())
          if (ab.equalsIgnoreCase(input))
          {
            result = ab;
            break;
          }
      return result;
    }
    /* Determine if the name matches this enum
     * @param input possibly the system name
     * @return boolean */
    public boolean equalsIgnoreCase(String input)
    {
      // SYSTEM keeps the default toString, so both the constant name and its one-letter
      // abbreviation match, e.g. "galileo" or "e".
      return toString().equalsIgnoreCase(input) || (Abbreviation_.equalsIgnoreCase(input));
    }
    /* Return the abbreviation
     * @return String */
    public String getAbbreviation() { return Abbreviation_; }
  };
  /*****************************************************************************
   * Constants
   */
  public static final double EDIT = -9999.0;
  /**
   * isDeleted treats a value as the EDIT marker only when it lies strictly within EPS of −9999.0.
   * So −9999.0003 counts and −9999.001 does not, and a null Double throws on unboxing.
   */
  public static final double EPS = 0.0005;
  /*****************************************************************************
   * Static Methods
   */
  /* GPS Year format (80 = 1980, etc.) @param input
   * @return int */
  public static int gpsYear(final Integer input) { return gpsYear(input.intValue()); }
  /**
   * Text that is not an integer throws NumberFormatException.
   */
  public static int gpsYear(final String  input) { return gpsYear(Integer.parseInt(input)); }
  public static int gpsYear(      int     input)
  {
    // Two-digit years pivot at 80: 0–79 become 2000–2079 and 80–99 become 1980–1999. Values of 100
    // and above pass through unchanged, and negative values still get 2000 added.
    if      (input < 80 ) input += 2000;
    else if (input < 100) input += 1900;
    return input;
  }
  /**
   * @param input
   * @return {@link Boolean}
   */
  public static boolean isDeleted(final Double input) { return isDeleted(input.doubleValue()); }
  /**
   * @param input
   * @return {@link Boolean}
   */
  public static boolean isDeleted(final double input) { return isDeleted(input, EPS); }
  /**
   * @param input
   * @return {@link Boolean}
   */
  public static boolean isDeleted(final double input, final double eps) { return StrictMath.abs(input - EDIT) < eps; }

}
