/*
 * Extends the SP station identifier with a solution id kept in a third SinexString, so the
 * getters, setters and comparisons add the solution after the site and point. Keyed get, has and
 * set answer SPN and N here and hand all other keys to SP. DataPattern_ appends a third
 * four-column group for the solution. match runs such a pattern over a SINEX line and returns the
 * matcher, whose groups the caller reads.
 */
package GNSS.Sinex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class
SPN extends SP
{
  /**
   * Default constructor
   */
  public SPN()
  throws IllegalArgumentException
  {}

  public SPN(String input)
  throws IllegalArgumentException
  {
    super(input);
  }

  public SPN(String site_code, String point_code)
  throws IllegalArgumentException
  {
    super(site_code, point_code);
  }

  public SPN(String site_code, String point_code, String solution_id)
  throws IllegalArgumentException
  {
    super(site_code, point_code);
    setSolutionId(solution_id);
  }

  public boolean
  anySolutionId()
  { return Solution_.matchAll(); }

  public int
  compareSPN(Object input)
  throws ClassCastException
  {
    if (input == this)
      return 0;
    else if (input instanceof SPN)
      return compareSPN((SPN)input);
    else
      throw new ClassCastException(input.getClass().getSimpleName());
  }

  public int
  compareSPN(SPN input)
  {
    if (input == this)
      return 0;
    else {
      // Site and point are ordered first, by SP's comparison; the solution id only breaks ties.
      int value = super.compareSP(input);
      if (value == 0)
        return Solution_.compareTo(input.getSolutionId());
      else
        return value;
    }
  }

  public int
  compareTo(Object input)
  throws ClassCastException
  {
    return compareSPN(input);
  }

  public int
  compareTo(SPN input)
  {
    return compareSPN(input);
  }

  public boolean
  equals(Object input)
  {
    return input instanceof SPN && compareTo(input) == 0 ;
  }

  public boolean
  equals(SPN input)
  {
    return compareTo(input) == 0 ;
  }

  public String
  get()
  { return getSPN(); }

  public Object
  get(DataInterface.Info info_type)
  {
    switch (info_type)
    {
      case SPN: return getSPN();
      case N: return getSolutionId();
      default:
    }

    // Keys SPN does not know go to SP, which returns null for anything beyond S, SP and P.
    return super.get(info_type);
  }

  public static Pattern
  getDataPattern()
  { return DataPattern_; };

  public String
  getSPN()
  { return getSP() + " " + getSolutionId();}

  public String
  getSolutionId()
  { return Solution_.toString(); }

  public boolean
  has(DataInterface.Info info_type)
  {
    switch (info_type)
    {
      case SPN: case N: return true;
      default:
    }

    return super.has(info_type);
  }

  public void
  set(DataInterface.Info info_type, Object info_value)
  throws IllegalArgumentException
  {
    switch (info_type)
    {
      // This reaches the overridable set(String), so the whole identifier is reparsed; on an SPNO
      // the observation code is reset as well.
      case SPN: set((String)info_value); break;
      case N: setSolutionId((String)info_value); break;
      default: super.set(info_type, info_value); break;
    }
  }

  public void
  set(String input)
  throws IllegalArgumentException
  {
    // Tokens fill site, point and solution in order: "ABCD A 0001" sets all three, "ABCD A" clears
    // the solution, and four or more tokens throw.
    String [] tokens = input.trim().split("\\s+");
    switch(tokens.length)
    {
      case 0:
        setSP((String)null, null);
        Solution_.set(null);
        break;
      case 1:
        setSP(tokens[0], null);
        Solution_.set(null);
        break;
      case 2:
        setSP(tokens[0], tokens[1]);
        Solution_.set(null);
        break;
      case 3:
        setSP(tokens[0], tokens[1]);
        Solution_.set(tokens[2]);
        break;
      default:
         throw new IllegalArgumentException(
            "SPN station identifier = " + input + "\"");
    }
  }

  public void
  set(String site_code, String point_code)
  throws IllegalArgumentException
  { setSPN(site_code, point_code, null); }

  public void
  set(String site_code, String point_code, String solution_id)
  throws IllegalArgumentException
  { setSPN(site_code, point_code, solution_id); }

  public void
  setSPN(String site_code, String point_code
         , String solution_id)
  throws IllegalArgumentException
  {
    try
    {
      // super.set binds statically to SP's pair setter and not to the override above, so this does
      // not recurse back into setSPN.
      super.set(site_code, point_code);
      Solution_.set(solution_id);
}
    catch(IllegalArgumentException iaex)
    {
      throw new IllegalArgumentException(
        "SPN station identifier site code = \"" + site_code + "\"" +
         " point code = \"" + point_code + "\"" +
         " solution id = \"" + solution_id + "\"");
    }

  }

  public void
  setSolutionId(String solution_id)
  throws IllegalArgumentException
  {
    try
    { Solution_.set(solution_id); }
    catch(IllegalArgumentException iaex)
    {
      throw new IllegalArgumentException(
        " solution id = \"" + solution_id + "\"");
    }
  }

  public String
  toString()
  { return getSP() + " " + getSolutionId(); }

  /**
   * Runs a record's data pattern over one SINEX line, as the block readers do before building a
   * record from the match.
   */
  protected static Matcher
  match(Pattern data_pattern, String input)
  throws IllegalArgumentException
  {
    Matcher matcher = data_pattern.matcher(input);
    // find(0) resets the matcher and searches from the first character, so the pattern need not
    // span the whole line. For "ABCD  A 0001" with SPN's pattern, groups 1 to 3 read "ABCD", " A"
    // and "0001".
    if (!matcher.find(0))
      throw new IllegalArgumentException("incorrect record = \"" + input + "\"");
    return matcher;
  }

  /**
   * SP's site and point groups, then a space and four solution columns, for three groups in all;
   * SPNO appends its fourth group to this text.
   */
  private static final Pattern DataPattern_ = Pattern.compile(
    SP.getDataPattern().pattern() + " (.{4})");

  /**
   * Field initializers run only after SP's constructor returns, so this field is still null while
   * SP's constructors call setSP, and no code reached from there may use it.
   */
  private SinexString Solution_ = new SinexString(4, false, true);
}
