/*
 * Holds one parsed data line of a SINEX SOLUTION/EPOCHS block together with a sorted set of
 * SolutionEstimate records for the same site, and answers estimate and sigma queries, optionally
 * propagated to another epoch. A line is parsed with the base class pattern extended by a trailing
 * mean-epoch field: set(Matcher) checks the pattern, then setNoCheck lets SiteData fill its fields
 * before the mean epoch is read. Estimates are attached with add, which rejects any whose SPN
 * differs from this object's. Lookups by Info go first to the mean epoch, then to the base class,
 * then to the first matching stored estimate in set order, while the setters update every matching
 * estimate. Many methods are plain aliases: Time for Epoch, Est for Estimate, StdDev for
 * StandardDeviation, and Start/End for the base first/last epoch.
 */
package GNSS.Sinex;

import GNSS.UtcTime;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ordering and equality come from the base comparison with the mean epoch as tie-break; the stored
 * estimates play no part in either.
 */
public class SolutionEpochs extends SiteData
{
  public SolutionEpochs()
  {
    super();
  }

  public SolutionEpochs(Calendar earliest, Calendar latest)
  {
    super(earliest, latest);
  }

  /**
   * The epoch range is set by the base constructor first, then the matcher fills the line fields
   * and mean epoch; a matcher built from any other pattern throws IllegalArgumentException.
   */
  public SolutionEpochs(Calendar earliest, Calendar latest, Matcher matcher) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(matcher);
  }

  /**
   * The text goes through the inherited set(String) after the epoch range has been set.
   */
  public SolutionEpochs(Calendar earliest, Calendar latest, String input) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(input);
  }

  public SolutionEpochs(Date earliest, Date latest)
  {
    super(earliest, latest);
  }

  public SolutionEpochs(Date earliest, Date latest, Matcher matcher) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(matcher);
  }

  public SolutionEpochs(Date earliest, Date latest, String input) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(input);
  }

  public SolutionEpochs(Object earliest, Object latest) throws IllegalArgumentException
  {
    super(earliest, latest);
  }

  public SolutionEpochs(Object earliest, Object latest, Matcher matcher) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(matcher);
  }

  public SolutionEpochs(Object earliest, Object latest, String input) throws IllegalArgumentException
  {
    super(earliest, latest);
    set(input);
  }

  public SolutionEpochs(Matcher matcher) throws IllegalArgumentException
  {
    super();
    set(matcher);
  }

  /**
   * The matcher is requested for this class's own data pattern, which set(Matcher) requires by
   * reference.
   */
  public SolutionEpochs(String input) throws IllegalArgumentException
  {
    super();
    set(match(getDataPattern(), input));
  }

  /**
   * Builds a SolutionEstimate from the matcher and stores it through add(SolutionEstimate), so the
   * same SPN check applies; the String overload below does the same from text.
   */
  public void add(Matcher matcher) throws IllegalArgumentException
  {
    add(new SolutionEstimate(matcher));
  }

  public void add(String input) throws IllegalArgumentException
  {
    add(new SolutionEstimate(input));
  }

  /**
   * Only SolutionEstimate instances are accepted; anything else throws ClassCastException with the
   * class's simple name, and null throws NullPointerException from getClass.
   */
  public void add(Object input) throws ClassCastException, IllegalArgumentException
  {
    if (input instanceof SolutionEstimate)
      add(((SolutionEstimate) input));
    else
      throw new ClassCastException(input.getClass().getSimpleName());
  }

  /**
   * The estimate must have the same SPN as this object, shown by compareSPN returning 0; a
   * mismatch throws with both values in the message. Because the store is a TreeSet, an estimate
   * that compares equal to one already present is not added and no error is raised.
   */
  public void add(SolutionEstimate input) throws IllegalArgumentException
  {
    if (compareSPN(input) == 0)
      Storage_.add(input);
    else
      throw new IllegalArgumentException(getSPN()+" != "+input.getSPN());
  }

  public int compareTo(Object input) throws ClassCastException
  {
    if (input instanceof SolutionEpochs)
      return compareTo((SolutionEpochs) input);
    else
      throw new ClassCastException(input.getClass().getSimpleName());
  }

  /**
   * The base-class comparison decides first; only when it returns 0 do the mean epochs decide, so
   * two lines with equal base fields are ordered by mean epoch.
   */
  public int compareTo(SolutionEpochs input)
  {
    int value = super.compareTo(input);
    if (value == 0)
      return MeanEpoch_.compareTo(input.getMeanEpoch());
    else
      return value;
  }

  /**
   * Converts the millisecond gap epoch minus ref_epoch into days; the long difference is divided
   * by a double, so fractions survive, e.g. 129,600,000 ms gives 1.5. A later epoch gives a
   * positive value, an earlier one a negative value.
   */
  private double deltaPerDay(Calendar epoch, Calendar ref_epoch)
  {
    return (epoch.getTimeInMillis()-ref_epoch.getTimeInMillis())/MillisPerDay_;
  }

  /**
   * Same gap in seconds, e.g. 2,500 ms gives 2.5.
   */
  private double deltaPerSecond(Calendar epoch, Calendar ref_epoch)
  {
    return (epoch.getTimeInMillis()-ref_epoch.getTimeInMillis())/MillisPerSecond_;
  }

  /**
   * Same gap in Julian years of 31,557,600,000 ms each, so exactly two such years give 2.0.
   */
  private double deltaPerYear(Calendar epoch, Calendar ref_epoch)
  {
    return (epoch.getTimeInMillis()-ref_epoch.getTimeInMillis())/MillisPerYear_;
  }

  /**
   * The Date overloads repeat the three conversions, taking the Date's millisecond time as the
   * later operand.
   */
  private double deltaPerDay(Date epoch, Calendar ref_epoch)
  {
    return (epoch.getTime()-ref_epoch.getTimeInMillis())/MillisPerDay_;
  }

  private double deltaPerSecond(Date epoch, Calendar ref_epoch)
  {
    return (epoch.getTime()-ref_epoch.getTimeInMillis())/MillisPerSecond_;
  }

  private double deltaPerYear(Date epoch, Calendar ref_epoch)
  {
    return (epoch.getTime()-ref_epoch.getTimeInMillis())/MillisPerYear_;
  }

  /**
   * Null and non-SolutionEpochs inputs return false; otherwise equality means compareTo returns 0,
   * so it agrees with the ordering used by sorted collections.
   */
  public boolean equals(Object input)
  {
    if (input instanceof SolutionEpochs)
      return equals((SolutionEpochs) input);
    else
      return false;
  }

  public boolean equals(SolutionEpochs input)
  {
    return compareTo(input) == 0;
  }

  /**
   * Resolution order is the mean epoch for MN_EP, then any type the base class holds, then the
   * estimate of the first stored record, in set order, whose has() accepts the type. Returns null
   * when none applies.
   */
  public Object get(Info info_type)
  {
    if (info_type == Info.MN_EP)
      return getMeanEpoch();
    else if (super.has(info_type))
      return super.get(info_type);
    else
    {
      Iterator<SolutionEstimate> itr = Storage_.iterator();
      SolutionEstimate tmp;
      while (itr.hasNext())
       if ((tmp = itr.next()).has(info_type))
        return tmp.getEstimate();
      return null;
    }
  }

  /**
   * Linear search for the first stored record whose index equals input; null if none.
   */
  public SolutionEstimate get(Integer input)
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).getIndex().equals(input))
        return tmp;
    return null;
  }

  /**
   * Delegates to the epoch-propagating getEstimate, not to the unpropagated get(Info).
   */
  public Double get(Info info_type, Calendar epoch)
  {
    return getEstimate(info_type, epoch.getTime());
  }

  public Double get(Info info_type, Date epoch)
  {
    return getEstimate(info_type, epoch);
  }

  public static String getBlock()
  {
    return Block_;
  }

  public static Pattern getBlockPattern()
  {
    return BlockPattern_;
  }

  public static Pattern getDataPattern()
  {
    return DataPattern_;
  }

  /**
   * Start and end epochs are the base class's first and last epochs under other names.
   */
  public UtcTime getEndEpoch()
  {
    return super.getLastEpoch();
  }

  public UtcTime getEndTime()
  {
    return getEndEpoch();
  }

  /**
   * Matches on the record's type text, trimmed and compared case-insensitively to the enum
   * constant's name, which is a different test from the has() check used by getEstimate(Info).
   */
  public UtcTime getEpoch(Info info_type)
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).getType().trim().equalsIgnoreCase(info_type.name()))
        return tmp.getEpoch();
    return null;
  }

  public Double getEst(Info info_type)
  {
    return getEstimate(info_type);
  }

  public Double getEst(Info info_type, Calendar epoch)
  {
    return getEstimate(info_type, epoch.getTime());
  }

  public Double getEst(Info info_type, Date epoch)
  {
    return getEstimate(info_type, epoch);
  }

  /**
   * Returns the unpropagated estimate of the first record in set order that accepts the type, or
   * null.
   */
  public Double getEstimate(Info info_type)
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).has(info_type))
        return tmp.getEstimate();
    return null;
  }

  public Double getEstimate(Info info_type, Calendar epoch)
  {
    return getEstimate(info_type, epoch.getTime());
  }

  /**
   * Propagates a reference estimate linearly to epoch: the value at the record's epoch plus rate
   * times elapsed time. The rate type and time unit follow the estimated type: station and source
   * coordinates use per-year rates, pole and nutation terms per-day rates, satellite positions
   * per-second rates. A missing rate leaves the reference value, other types are returned
   * unchanged, and a null type, a null epoch or no record gives null.
   */
  public Double getEstimate(Info info_type, Date epoch)
  {
    Double value = null;
    SolutionEstimate record;
    // The record is found by name through getSolutionEstimate, while rates are read through
    // get(Info), so a rate held by the base class is used before a stored estimate.
    if (info_type != null && epoch != null && (record = getSolutionEstimate(info_type)) != null)
    {
      value = record.getEstimate();
      Double rate;
      switch (info_type)
      {
        case STAX:
          // Example: STAX 1000.0 at the record epoch with VELX 0.02 and an epoch two Julian years
          // later gives 1000.0 + 0.02 * 2.0 = 1000.04; an earlier epoch gives a negative delta and
          // subtracts.
          if ((rate = (Double) get(Info.VELX)) != null)
            value += rate*deltaPerYear(epoch, record.getEpoch());
          break;
        case STAY:
          if ((rate = (Double) get(Info.VELY)) != null)
            value += rate*deltaPerYear(epoch, record.getEpoch());
          break;
        case STAZ:
          if ((rate = (Double) get(Info.VELZ)) != null)
            value += rate*deltaPerYear(epoch, record.getEpoch());
          break;
        case RS_RA:
          if ((rate = (Double) get(Info.RS_RAR)) != null)
            value += rate*deltaPerYear(epoch, record.getEpoch());
          break;
        case RS_DE:
          if ((rate = (Double) get(Info.RS_DER)) != null)
            value += rate*deltaPerYear(epoch, record.getEpoch());
          break;
        // From here the gap is in days, so XPO 0.1 with XPOR 0.002 and an epoch half a day later
        // becomes 0.101.
        case XPO:
          if ((rate = (Double) get(Info.XPOR)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        case YPO:
          if ((rate = (Double) get(Info.YPOR)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        case NUT_LN:
          if ((rate = (Double) get(Info.NUTRLN)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        case NUT_OB:
          if ((rate = (Double) get(Info.NUTROB)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        case NUT_X:
          if ((rate = (Double) get(Info.NUTR_X)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        case NUT_Y:
          if ((rate = (Double) get(Info.NUTR_Y)) != null)
            value += rate*deltaPerDay(epoch, record.getEpoch());
          break;
        // Satellite positions use seconds: SAT__X 7000.0 with SAT_VX 3.5 and an epoch ten seconds
        // later gives 7035.0.
        case SAT__X:
          if ((rate = (Double) get(Info.SAT_VX)) != null)
            value += rate*deltaPerSecond(epoch, record.getEpoch());
          break;
        case SAT__Y:
          if ((rate = (Double) get(Info.SAT_VY)) != null)
            value += rate*deltaPerSecond(epoch, record.getEpoch());
          break;
        case SAT__Z:
          if ((rate = (Double) get(Info.SAT_VZ)) != null)
            value += rate*deltaPerSecond(epoch, record.getEpoch());
          break;
        default:
          break;
      }
    }
    return value;
  }

  /**
   * Returns the whole first record whose trimmed type equals the enum name ignoring case, or null.
   */
  public SolutionEstimate getSolutionEstimate(Info info_type)
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).getType().trim().equalsIgnoreCase(info_type.name()))
        return tmp;
    return null;
  }

  public UtcTime getMeanEpoch()
  {
    return MeanEpoch_;
  }

  public UtcTime getMeanTime()
  {
    return getMeanEpoch();
  }

  public UtcTime getStartEpoch()
  {
    return super.getFirstEpoch();
  }

  /**
   * Unpropagated sigma of the first record that accepts the type, or null.
   */
  public Double getStandardDeviation(Info info_type)
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).has(info_type))
        return tmp.getStandardDeviation();
    return null;
  }

  public Double getStandardDeviation(Info info_type, Calendar epoch)
  {
    return getStandardDeviation(info_type, epoch.getTime());
  }

  /**
   * Propagates the sigma by adding the rate sigma times elapsed time in quadrature, sqrt(s*s +
   * (r*dt)*(r*dt)), with the same rate types and time units as getEstimate. Both sigmas come from
   * the has() search, while the reference epoch comes from the name search in getEpoch.
   */
  public Double getStandardDeviation(Info info_type, Date epoch)
  {
    Double value = null;
    // The starting value is the type's own standard deviation. A null type or epoch, or no value,
    // gives null.
    if (info_type != null && epoch != null && (value = getStandardDeviation(info_type)) != null)
    {
      Double rate;
      switch (info_type)
      {
        case STAX:
          if ((rate = getStandardDeviation(Info.VELX)) != null)
          {
            // Example: sigma 0.003 with a VELX sigma of 0.002 per year and an epoch two years away
            // gives a rate term of 0.004 and sqrt(0.000009 + 0.000016) = 0.005. Squaring removes
            // the sign, so earlier and later epochs give the same result.
            rate *= deltaPerYear(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case STAY:
          if ((rate = getStandardDeviation(Info.VELY)) != null)
          {
            rate *= deltaPerYear(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case STAZ:
          if ((rate = getStandardDeviation(Info.VELZ)) != null)
          {
            rate *= deltaPerYear(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case RS_RA:
          if ((rate = getStandardDeviation(Info.RS_RAR)) != null)
          {
            rate *= deltaPerYear(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case RS_DE:
          if ((rate = getStandardDeviation(Info.RS_DER)) != null)
          {
            rate *= deltaPerYear(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case XPO:
          if ((rate = getStandardDeviation(Info.XPOR)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case YPO:
          if ((rate = getStandardDeviation(Info.YPOR)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case NUT_LN:
          if ((rate = getStandardDeviation(Info.NUTRLN)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case NUT_OB:
          if ((rate = getStandardDeviation(Info.NUTROB)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case NUT_X:
          if ((rate = getStandardDeviation(Info.NUTR_X)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case NUT_Y:
          if ((rate = getStandardDeviation(Info.NUTR_Y)) != null)
          {
            rate *= deltaPerDay(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case SAT__X:
          if ((rate = getStandardDeviation(Info.SAT_VX)) != null)
          {
            rate *= deltaPerSecond(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case SAT__Y:
          if ((rate = getStandardDeviation(Info.SAT_VY)) != null)
          {
            rate *= deltaPerSecond(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        case SAT__Z:
          if ((rate = getStandardDeviation(Info.SAT_VZ)) != null)
          {
            rate *= deltaPerSecond(epoch, getEpoch(info_type));
            value = StrictMath.sqrt(value*value+rate*rate);
          }
          break;
        default:
          break;
      }
    }
    return value;
  }

  public UtcTime getStartTime()
  {
    return getStartEpoch();
  }

  public Double getStdDev(Info info_type)
  {
    return getStandardDeviation(info_type);
  }

  public Double getStdDev(Info info_type, Calendar epoch)
  {
    return getStandardDeviation(info_type, epoch.getTime());
  }

  public Double getStdDev(Info info_type, Date epoch)
  {
    return getStandardDeviation(info_type, epoch);
  }

  /**
   * MN_EP is always reported present; otherwise the result is true if the base class or any stored
   * record accepts the type.
   */
  public boolean has(Info info_type)
  {
    if (info_type == Info.MN_EP)
      return true;
    else if (super.has(info_type))
      return true;
    else
    {
      Iterator<SolutionEstimate> itr = Storage_.iterator();
      SolutionEstimate tmp;
      while (itr.hasNext())
       if ((tmp = itr.next()).has(info_type))
        return true;
      return false;
    }
  }

  /**
   * Iterates the live set in SolutionEstimate order, so removal through the iterator changes this
   * object.
   */
  public Iterator<SolutionEstimate> iterator()
  {
    return Storage_.iterator();
  }

  /**
   * Unlike the getters, which stop at the first match, this writes info_value to every stored
   * record that accepts the type. MN_EP goes to setMeanEpoch(Object), so for it the value must be
   * a Calendar, Date or String.
   */
  public void set(Info info_type, Object info_value) throws IllegalArgumentException
  {
    if (info_type == Info.MN_EP)
      setMeanEpoch(info_value);
    else if (super.has(info_type))
      super.set(info_type, info_value);
    else
    {
      Iterator<SolutionEstimate> itr = Storage_.iterator();
      SolutionEstimate tmp;
      while (itr.hasNext())
        if ((tmp = itr.next()).has(info_type))
          tmp.set(info_type, info_value);
    }
  }

  /**
   * The pattern check is by reference, so the matcher must come from getDataPattern() itself; an
   * equal pattern compiled elsewhere is rejected.
   */
  public void set(Matcher matcher) throws IllegalArgumentException
  {
    if (matcher == null)
      throw new IllegalArgumentException("null input");
    else if (matcher.pattern() != getDataPattern())
      throw new IllegalArgumentException("incorrect match");
    else
      setNoCheck(matcher);
  }

  public void setEndEpoch(Calendar epoch)
  {
    super.setLastEpoch(epoch);
  }

  public void setEndEpoch(Date date)
  {
    super.setLastEpoch(date);
  }

  public void setEndEpoch(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    super.setLastEpoch(year, day_of_year, seconds_of_day);
  }

  public void setEndEpoch(Object input) throws IllegalArgumentException
  {
    super.setLastEpoch(input);
  }

  public void setEndEpoch(String input) throws IllegalArgumentException
  {
    super.setLastEpoch(input);
  }

  public void setEndEpoch(int year, int day_of_year, int seconds_of_day)
  {
    super.setLastEpoch(year, day_of_year, seconds_of_day);
  }

  public void setEndTime(Calendar epoch)
  {
    setEndEpoch(epoch);
  }

  public void setEndTime(Date date)
  {
    setEndEpoch(date);
  }

  public void setEndTime(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    setEndEpoch(year, day_of_year, seconds_of_day);
  }

  public void setEndTime(Object input) throws IllegalArgumentException
  {
    setEndEpoch(input);
  }

  public void setEndTime(String input) throws IllegalArgumentException
  {
    setEndEpoch(input);
  }

  public void setEndTime(int year, int day_of_year, int seconds_of_day)
  {
    setEndEpoch(year, day_of_year, seconds_of_day);
  }

  public void setEst(Info info_type, Double info_value) throws IllegalArgumentException
  {
    setEstimate(info_type, info_value);
  }

  /**
   * Writes to every record that accepts the type; with no match nothing changes and no error is
   * raised.
   */
  public void setEstimate(Info info_type, Double info_value) throws IllegalArgumentException
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).has(info_type))
        tmp.setEstimate(info_type, info_value);
  }

  /**
   * Copies the instant into the existing MeanEpoch_ through the fresh Date returned by getTime, so
   * the caller's Calendar is not kept.
   */
  public void setMeanEpoch(Calendar epoch)
  {
    MeanEpoch_.setTime(epoch.getTime());
  }

  public void setMeanEpoch(Date date)
  {
    MeanEpoch_.setTime(date);
  }

  /**
   * The year passes through rectifyYear before the fields are set in year, day, second order.
   */
  public void setMeanEpoch(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    MeanEpoch_.set(UtcTime.YEAR, rectifyYear(year));
    MeanEpoch_.set(UtcTime.DAY_OF_YEAR, day_of_year);
    MeanEpoch_.set(UtcTime.SECOND_OF_DAY, seconds_of_day);
  }

  /**
   * Dispatches on runtime type; anything other than Calendar, Date or String, null included,
   * throws IllegalArgumentException naming the type or null.
   */
  public void setMeanEpoch(Object epoch) throws IllegalArgumentException
  {
    if (epoch instanceof Calendar)
      setMeanEpoch((Calendar) epoch);
    else if (epoch instanceof Date)
      setMeanEpoch((Date) epoch);
    else if (epoch instanceof String)
      setMeanEpoch((String) epoch);
    else
      throw new IllegalArgumentException("input = "+(epoch == null ? "null" : epoch.getClass().getSimpleName()));
  }

  /**
   * Parses SINEX epoch text; a ParseException becomes an IllegalArgumentException that quotes the
   * input but does not keep the cause.
   */
  public void setMeanEpoch(String input) throws IllegalArgumentException
  {
    try
    {
      MeanEpoch_.fromSinexString(input);
    }
    catch (ParseException pex)
    {
      throw new IllegalArgumentException("mean epoch input = "+'"'+input+'"');
    }
  }

  public void setMeanEpoch(int year, int day_of_year, int seconds_of_day)
  {
    MeanEpoch_.set(UtcTime.YEAR, rectifyYear(year));
    MeanEpoch_.set(UtcTime.DAY_OF_YEAR, day_of_year);
    MeanEpoch_.set(UtcTime.SECOND_OF_DAY, seconds_of_day);
  }

  public void setMeanTime(Calendar epoch)
  {
    setMeanEpoch(epoch);
  }

  public void setMeanTime(Date date)
  {
    setMeanEpoch(date);
  }

  public void setMeanTime(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    setMeanEpoch(year, day_of_year, seconds_of_day);
  }

  public void setMeanTime(Object input) throws IllegalArgumentException
  {
    setMeanEpoch(input);
  }

  public void setMeanTime(String input) throws IllegalArgumentException
  {
    setMeanEpoch(input);
  }

  public void setMeanTime(int year, int day_of_year, int seconds_of_day)
  {
    setMeanEpoch(year, day_of_year, seconds_of_day);
  }

  /**
   * Base fields are filled first, then capture group 7 is parsed as the mean epoch; a bad epoch
   * there throws IllegalArgumentException after the base fields have already changed.
   */
  protected void setNoCheck(Matcher matcher) throws IllegalArgumentException
  {
    super.setNoCheck(matcher);
    setMeanEpoch(matcher.group(7));
  }

  /**
   * Writes the sigma to every record that accepts the type; with no match nothing changes.
   */
  public void setStandardDeviation(Info info_type, Double info_value) throws IllegalArgumentException
  {
    Iterator<SolutionEstimate> itr = Storage_.iterator();
    SolutionEstimate tmp;
    while (itr.hasNext())
      if ((tmp = itr.next()).has(info_type))
        tmp.setStandardDeviation(info_type, info_value);
  }

  /**
   * The no-argument form defers to the base setFirstEpoch().
   */
  public void setStartEpoch()
  {
    super.setFirstEpoch();
  }

  public void setStartEpoch(Calendar epoch)
  {
    super.setFirstEpoch(epoch);
  }

  public void setStartEpoch(Date date)
  {
    super.setFirstEpoch(date);
  }

  public void setStartEpoch(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    super.setFirstEpoch(year, day_of_year, seconds_of_day);
  }

  public void setStartEpoch(Object input) throws IllegalArgumentException
  {
    super.setFirstEpoch(input);
  }

  public void setStartEpoch(String input) throws IllegalArgumentException
  {
    super.setFirstEpoch(input);
  }

  public void setStartEpoch(int year, int day_of_year, int seconds_of_day)
  {
    super.setFirstEpoch(year, day_of_year, seconds_of_day);
  }

  public void setStartTime(Calendar epoch)
  {
    setStartEpoch(epoch);
  }

  public void setStartTime(Date date)
  {
    setStartEpoch(date);
  }

  public void setStartTime(Integer year, Integer day_of_year, Integer seconds_of_day)
  {
    setStartEpoch(year, day_of_year, seconds_of_day);
  }

  public void setStartTime(Object input) throws IllegalArgumentException
  {
    setStartEpoch(input);
  }

  public void setStartTime(String input) throws IllegalArgumentException
  {
    setStartEpoch(input);
  }

  public void setStartTime(int year, int day_of_year, int seconds_of_day)
  {
    setStartEpoch(year, day_of_year, seconds_of_day);
  }

  public void setStdDev(Info info_type, Double info_value) throws IllegalArgumentException
  {
    setStandardDeviation(info_type, info_value);
  }

  /**
   * Appends the mean epoch in SINEX form after the base text, separated by one space.
   */
  public String toString()
  {
    return super.toString()+" "+MeanEpoch_.toSinexString();
  }

  /**
   * Kept sorted by SolutionEstimate's own ordering, which decides which record the first-match
   * lookups return and which duplicates are dropped.
   */
  private SortedSet<SolutionEstimate> Storage_ = new TreeSet<SolutionEstimate>();
  private static final String Block_ = "SOLUTION/EPOCHS";
  /**
   * Matches both the opening +SOLUTION/EPOCHS and closing -SOLUTION/EPOCHS lines, with anything
   * after the name.
   */
  private static final Pattern BlockPattern_ = Pattern.compile("^[\\+\\-]"+Block_+".*$");
  /**
   * Extends the base data pattern with one space and a mean-epoch field of 2, 3 and 5 characters
   * separated by colons, where leading positions may be blanks, then optional trailing spaces; for
   * example 05:123:43200 or 5: 12:  300 with a leading blank.
   */
  private static final Pattern DataPattern_ = Pattern.compile(SiteData.getDataPattern().pattern()+" ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d) *$");
  /**
   * Each instance owns its mean epoch object, which the setters change in place rather than
   * replace.
   */
  private UtcTime MeanEpoch_ = new UtcTime();
  private static final double MillisPerSecond_ = 1000.0;
  /**
   * 86,400,000 ms per day.
   */
  private static final double MillisPerDay_ = 1000.0*60.0*60.0*24.0;
  // Julian year of 365.25 days
  private static final double MillisPerYear_ = 1000.0*60.0*60.0*24.0*365.25;
}
