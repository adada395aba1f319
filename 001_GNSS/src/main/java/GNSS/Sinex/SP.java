/*
 * Holds a SINEX station identifier made of a site code and a point code, each kept in a
 * SinexString, and orders identifiers by site code and then point code. Values come in through the
 * constructors, the string and pair setters or the Info-keyed set, and leave through the getters,
 * toString and get. SPN and SPNO extend each of these by chaining to the methods here.
 * DataPattern_ is the regex for the identifier's columns in a data line, and the subclasses build
 * theirs from its text.
 */
package GNSS.Sinex;

import java.util.regex.Pattern;

public class
SP implements DataInterface
{
  /**
   * Default constructor
   */
  public SP()
  throws IllegalArgumentException
  {}

  public SP(String input)
  throws IllegalArgumentException
  {
    // Split here, for set(String) is overridable: "ABCD A" gives the site and the point code.
    String [] tokens = input.trim().split("\\s+", 2);
    setSP(tokens[0], tokens.length > 1 ? tokens[1] : null);
  }
  public SP(String site_code, String point_code)
  throws IllegalArgumentException
  {
    // Non-overridable setter: subclass fields are not yet initialised here
    setSP(site_code, point_code);
  }

  public boolean
  anyPointCode()
  { return Point_.matchAll(); }

  public int
  compareSP(Object input)
  throws ClassCastException
  {
    // A null input throws NullPointerException from getClass. A non-SP input throws
    // ClassCastException; equals(Object) returns false for both.
    if (input == this)
      return 0;
    else if (input instanceof SP)
      return compareSP((SP)input);
    else
      throw new ClassCastException(input.getClass().getSimpleName());
  }

  public int
  compareSP(SP input)
  {
    if (input == this)
      return 0;
    else {
      // The site code decides the order, and the point code counts only on a tie; SPN and SPNO use
      // this as the first stage of their own orderings.
      int value=Site_.compareTo(input.getSiteCode());
      if (value == 0)
        return Point_.compareTo(input.getPointCode());
      else
        return value;
    }
  }

  public int
  compareTo(Object input)
  throws ClassCastException
  {
    // SPN and SPNO override this, so an SPN receiving a plain SP reaches compareSPN's
    // ClassCastException.
    return compareSP(input);
  }

  public int
  compareTo(SP input)
  {
    return compareSP(input);
  }

  public boolean
  equals(Object input)
  {
    return input instanceof SP && compareTo(input) == 0 ;
  }

  public boolean
  equals(SP input)
  {
    return compareTo(input) == 0 ;
  }

  public String
  get()
  { return getSP(); }

  public Object
  get(DataInterface.Info info_type)
  {
    // Keys other than S, SP and P fall through to null; the subclasses answer their own keys
    // before delegating here.
    switch (info_type)
    {
      case S: return getSiteCode();
      case SP: return getSP();
      case P: return getPointCode();
      default:
    }

    return null;
  }

  public static Pattern
  getDataPattern()
  { return DataPattern_; };

  public String
  getSP()
  { return getSiteCode() + " " + getPointCode();}

  public String
  getSiteCode()
  { return Site_.toString(); }

  public String
  getPointCode()
  { return Point_.toString(); }

  public int
  hashCode()
  {
    // The site code alone, for identifiers that compare equal share it whatever their match-all
    // fields.
    return getSiteCode().hashCode();
  }

  public boolean
  has(DataInterface.Info info_type)
  {
    switch (info_type)
    {
      case S: case SP: case P: return true;
      default:
    }

    return false;
  }

  public void
  set(DataInterface.Info info_type, Object info_value)
  throws IllegalArgumentException
  {
    // Other keys are ignored without error, and a non-String value throws ClassCastException. The
    // SP key goes through the overridable set(String), so on an SPN or SPNO it also resets the
    // solution id and observation code.
    switch (info_type)
    {
      case S: setSiteCode((String)info_value); break;
      case SP: set((String)info_value); break;
      case P: setPointCode((String)info_value); break;
      default:
    }
  }

  public void
  set(String input)
  throws IllegalArgumentException
  {
    // Runs of whitespace separate tokens after trimming, so "ABCD   A" gives site "ABCD" and point
    // "A"; a single token clears the point code by passing null, and three or more tokens are
    // rejected.
    String [] tokens = input.trim().split("\\s+");
    switch(tokens.length)
    {
      case 0:
        Site_.set(SP.UnknownSiteCode_);
        Point_.set(null);
        break;
      case 1:
        Site_.set(tokens[0]);
        Point_.set(null);
        break;
      case 2:
        Site_.set(tokens[0]);
        Point_.set(tokens[1]);
        break;
      default:
         throw new IllegalArgumentException(
            "SP station identifier = " + input + "\"");
    }
  }

  public void
  set(String site_code, String point_code)
  throws IllegalArgumentException
  { setSP(site_code, point_code); }

  public void
  setPointCode(String point_code)
  throws IllegalArgumentException
  {
    try
    { Point_.set(point_code); }
    catch(IllegalArgumentException iaex)
    {
      throw new IllegalArgumentException(" point code = \"" +
                                         point_code + "\"");
    }
  }

  public void
  setSP(String site_code, String point_code)
  throws IllegalArgumentException
  {
    // The site is set before the point, so when only the point code is rejected the site code has
    // already changed.
    try
    {
      Site_.set(site_code);
      Point_.set(point_code);
    }
    catch(IllegalArgumentException iaex)
    {
      throw new IllegalArgumentException("station identifier site code = \"" +
                                         site_code + "\"" +
                                         " point code = \"" + point_code + "\"");
    }
  }

  public void
  setSiteCode(String site_code)
  throws IllegalArgumentException
  {
    try
    { Site_.set(site_code); }
    catch(IllegalArgumentException e)
    {
      throw new IllegalArgumentException(" site code = \"" +
                                         site_code + "\"");
    }
  }

  public String
  toString()
  { return getSiteCode() + " " + getPointCode(); }

  private static final Pattern DataPattern_;
  private static final String UnknownSiteCode_;

  private PointCode Point_;
  private SinexString Site_;

  static {
    // Group 1 is four site columns and group 2 is two point columns after one space; SPN and SPNO
    // append to this text, so their group numbers follow on from these two.
    DataPattern_ = Pattern.compile("(.{4}) (.{2})");
    UnknownSiteCode_ = "UNKN";
  }

  {
    // The initializer runs before any SP constructor body, so the setSP calls in the constructors
    // find both fields already built.
    Point_ = new PointCode();
    Site_ = new SinexString(SP.UnknownSiteCode_, 4, 4, false, true);
  }

  private class PointCode
  extends SinexString
  {
    PointCode()
    { super(2, false, true); }

    public String
    toString()
    {
      if (matchAll())
        return " A";
      else
        return super.toString();
    }
  } // End of PointCode
}
