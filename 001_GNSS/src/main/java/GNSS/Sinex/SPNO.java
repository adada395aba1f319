/*
 * Extends SPN with a one-character observation code, so comparison, keyed access and printing
 * cover site, point, solution and observation, in that order. The set overloads taking two or
 * three parts pass null for the rest to setSPNO. ObservationCode prints its match-all state as
 * "-". DataPattern_ adds a fourth group that accepts only one of the letters in
 * ObservationCodePattern_.
 */
package GNSS.Sinex;

import java.util.regex.Pattern;

public class
SPNO extends SPN
{
  /**
   * Default constructor
   */
  public SPNO()
  throws IllegalArgumentException
  {}

  public SPNO(String input)
  throws IllegalArgumentException
  {
    super(input);
  }

  public SPNO(String site_code, String point_code)
  throws IllegalArgumentException
  {
    super(site_code, point_code);
  }

  public SPNO(String site_code, String point_code
              , String solution_id, String observation_type)
  throws IllegalArgumentException
  {
    super(site_code, point_code, solution_id);
    setObservationCode(observation_type);
  }

  /**
   * True for the match-all state that ObservationCode prints as "-".
   */
  public boolean
  anyObservationType()
  { return Observation_.matchAll(); }

  public int
  compareSPNO(Object input)
  throws ClassCastException
  {
    if (input == this)
      return 0;
    else if (input instanceof SPNO)
      return compareSPN((SPNO)input);
    else
      throw new ClassCastException(input.getClass().getSimpleName());
  }

  public int
  compareSPN(SPNO input)
  {
    if (input == this)
      return 0;
    else {
      // SPN's comparison orders site, point and solution; the observation code only breaks ties.
      int value = super.compareSPN(input);
      if (value == 0)
        return Observation_.compareTo(input.getObservationCode());
      else
        return value;
    }
  }

  public int
  compareTo(Object input)
  throws ClassCastException
  {
    return compareSPNO(input);
  }

  public int
  compareTo(SPN input)
  {
    // Overrides SPN's typed compareTo, so a plain SPN argument reaches compareSPNO's
    // ClassCastException.
    return compareSPNO(input);
  }

  public boolean
  equals(Object input)
  {
    return input instanceof SPNO && compareTo(input) == 0 ;
  }

  public boolean
  equals(SPN input)
  {
    // The instanceof test turns a plain SPN into false rather than letting compareTo throw.
    return input instanceof SPNO && compareTo(input) == 0 ;
  }

  public String
  get()
  { return getSPNO(); }

  public Object
  get(DataInterface.Info info_type)
  {
    switch (info_type)
    {
      case SPNO: return getSPNO();
      case O: return getObservationCode();
      default:
    }

    return super.get(info_type);
  }

  public static Pattern
  getDataPattern()
  { return DataPattern_; };

  public String
  getObservationCode()
  { return Observation_.toString(); }

  protected static Pattern
  getObservationCodePattern()
  { return ObservationCodePattern_; };

  public String
  getSPNO()
  { return getSPN() + " " + getObservationCode(); }

  public boolean
  has(DataInterface.Info info_type)
  {
    switch (info_type)
    {
      case SPNO: case O: return true;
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
      // The SPNO key reparses all four parts, so any trailing parts left out of the string are
      // reset.
      case SPNO: set((String)info_value); break;
      case O: setObservationCode((String)info_value); break;
      default: super.set(info_type, info_value); break;
    }
  }

  public void
  set(String input)
  throws IllegalArgumentException
  {
    // Up to four tokens fill site, point, solution and observation: "ABCD A 0001 P" sets all four,
    // fewer tokens reset the remaining parts through null, and five or more throw.
    String [] tokens = input.trim().split("\\s+");
    switch(tokens.length)
    {
      case 0:
        setSPN((String)null, null, null);
        Observation_.set(null);
        break;
      case 1:
        setSPN(tokens[0], null, null);
        Observation_.set(null);
        break;
      case 2:
        setSPN(tokens[0], tokens[1], null);
        Observation_.set(null);
        break;
      case 3:
        setSPN(tokens[0], tokens[1], tokens[2]);
        Observation_.set(null);
        break;
      case 4:
        setSPN(tokens[0], tokens[1], tokens[2]);
        Observation_.set(tokens[3]);
        break;
      default:
         throw new IllegalArgumentException(
            "SPN station identifier = " + input + "\"");
    }
  }
  public void
  set(String site_code, String point_code)
  throws IllegalArgumentException
  { set(site_code, point_code, null, null); }

  public void
  set(String site_code, String point_code
      , String solution_id)
  throws IllegalArgumentException
  { set(site_code, point_code, solution_id, null); }

  public void
  set(String site_code, String point_code, String solution_id
      , String observation_code)
  throws IllegalArgumentException
  { setSPNO(site_code, point_code, solution_id, observation_code); }

  public void
  setSPNO(String site_code, String point_code, String solution_id
           , String observation_code)
  throws IllegalArgumentException
  {
    try
    {
      // SPN's three-part setter wraps its own errors, and the catch below wraps them again, so the
      // final message lists all four values whichever one failed.
      super.set(site_code, point_code, solution_id);
      setObservationCode(observation_code);
    }
    catch(IllegalArgumentException iaex)
    {
      throw new IllegalArgumentException(
        "SPNO station identifier site code = \"" + site_code + "\"" +
         " point code = \"" + point_code + "\"" +
         " solution id = \"" + solution_id + "\"" +
         " observation type = \"" + observation_code + "\"");
    }

  }

  public void
  setObservationCode(String observation_type)
  throws IllegalArgumentException
  {
    try
    { Observation_.set(observation_type); }
    catch(IllegalArgumentException e)
    {
      throw new IllegalArgumentException(" observation code = \"" +
                                         observation_type + "\"");
    }
  }

  public String
  toString()
  { return getSPN() + " " + getObservationCode(); }

  private class ObservationCode
  extends SinexString
  {
    ObservationCode()
    { super(1, true, true); }

    public String
    toString()
    {
      // The match-all state prints as "-", SINEX's mark for no information, so that it reads and
      // compares back as match-all.
      if (matchAll())
        return "-";
      else
        return super.toString();
    }
  } // End of ObservationCode

  private static final Pattern ObservationCodePattern_;
  private static final Pattern DataPattern_;
  static {
    // ObservationCodePattern_ must be assigned first because DataPattern_ reads its text; the
    // combined pattern has four groups, the fourth being one letter from C, D, L, M, P or R.
    ObservationCodePattern_ = Pattern.compile("([CDLMPR])");
    DataPattern_ = Pattern.compile(
      SPN.getDataPattern().pattern()
      + " " + SPNO.ObservationCodePattern_.pattern());
  }

  /**
   * Assigned only after SPN's constructor returns, so no code reached from the SP or SPN
   * constructors may use it; SPN's three-part constructor calls only setSolutionId, which SPNO
   * does not override.
   */
  private SinexString Observation_ = new ObservationCode();
}
