package GNSS.Sinex;

import GNSS.UtcTime;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    Basic SPNO fields of SITE/xxxx records with epoch limit information. A
 * default epoch string for first and last epochs is defined to indicate that
 * there isn't a defined quantity and to facilitate input.
 */
public class SiteData extends SPNO
{  
   /**
    *    Create an instance of an SiteData object.  The constructor does nothing
    * more than invoke 'super()'; the epoch defaults keep their initial values.
    */
   public SiteData()
   {
      // The epoch defaults stay at the 1980 and 2050 values initialized below.
      super();
   }
   
   /**
    *    Create an instance of an SiteData object and set the defaults to the
    * input.
    *
    * @param earliest    First possible Epoch
    * @param latest     Last possible Epoch
    */
   public SiteData(Calendar earliest,
                   Calendar latest)
   {
      super();

      // DefaultFirstEpoch_ and DefaultLastEpoch_ change here, and unset epochs follow them. They
      // are used when an epoch is reset, or is given as null, empty or the default string.
      setEpochLimits(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the match and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest    First possible Epoch
    * @param latest     Last possible Epoch
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Calendar earliest,
                   Calendar latest,
                   Matcher match)
      throws IllegalArgumentException
   {
      super();

      // Limits go first so that a default epoch string in the match resets the epoch to these
      // limits, not to the built-in 1980 and 2050 defaults.
      setEpochLimits(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the string and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest    First possible Epoch
    * @param latest     Last possible Epoch
    * @param input Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Calendar earliest,
                   Calendar latest,
                   String input)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteData object and set the defaults to the
    * input.
    *
    * @param earliest    First possible Epoch
    * @param latest     Last possible Epoch
    */
   public SiteData(Date earliest,
                   Date latest)
   {
      super();

      setEpochLimits(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the match and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest First possible Epoch
    * @param latest  Last possible Epoch
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Date earliest,
                   Date latest,
                   Matcher match)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the string and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest First possible Epoch
    * @param latest  Last possible Epoch
    * @param input       Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Date earliest,
                   Date latest,
                   String input)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteData object and set the defaults to the
    * input.
    *
    * @param earliest    First possible Epoch
    * @param latest     Last possible Epoch
    *
    * @exception IllegalArgumentException Neither Calendar nor Date.
    */
   public SiteData(Object earliest,
                   Object latest)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the match and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest First possible Epoch
    * @param latest  Last possible Epoch
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Object earliest,
                   Object latest,
                   Matcher match)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the string and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param earliest First possible Epoch
    * @param latest  Last possible Epoch
    * @param input       Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Object earliest,
                   Object latest,
                   String input)
      throws IllegalArgumentException
   {
      super();

      setEpochLimits(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the match and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(Matcher match)
      throws IllegalArgumentException
   {
      // No limits are passed, so blank epochs in the match fall back to the built-in defaults.
      super();

      set(match);
   }
   
   /**
    *    Create an instance of an SiteData object by validating the string and
    * then creating the object. The defaults are overridden by epochs defined
    * in the input.
    * 
    * @param input Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteData(String input)
      throws IllegalArgumentException
   {
      super();

      set(input);
   }
   
   /**
    *    Compare to an object. The objects must be of the same class; see
    * compareTo(SiteData).
    *
    * @param input       Object to compare with
    *
    * @exception ClassCastException Input not of this class
    * @exception NullPointerException Input null
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(Object input)
      throws ClassCastException
   {
      if (input instanceof SiteData)
      {
         return compareTo((SiteData) input);
      }
      else
      {
         // A null input reaches this line and throws NullPointerException from getClass().
         throw new ClassCastException(input.getClass().getSimpleName());
      }
   }
   
   /**
    *    Compare to another SiteData. If the SPNO fields differ, that result is
    * returned. Otherwise this is less than input if it starts earlier and does
    * not end later, greater if it does not start earlier and ends later, and
    * equal in all other cases.
    *
    * @param input       SiteData to compare with
    *
    * @exception NullPointerException
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(SiteData input)
   {
      int value = super.compareTo(input);
      if (value == 0)
      {
         int v_i_i = FirstEpoch_.compareTo(input.getFirstEpoch());
         int v_r_r = LastEpoch_.compareTo(input.getLastEpoch());

         if (v_i_i < 0)
         {
            if (v_r_r <= 0)
            {
               return -1;
            }
            else
            {
               return 0;
            }
         }
         else
         {
            // When the first epoch is not earlier, only a later last epoch makes this greater.
            if (v_r_r > 0)
            {
               return 1;
            }
            else
            {
               return 0;
            }
         }
      }
      else
      {
         return value;
      }
   }
   
   /**
    *    Does input have equal information to this? Input must be of the exact
    * same class.
    */
   public boolean equals(Object input)
   {
      // A null or foreign object returns false instead of throwing.
      if (input instanceof SiteData)
      {
         return equals((SiteData) input);
      }
      else
      {
         return false;
      }
   }
   
   /**
    *    Does input have equal information to this?
    */
   public boolean equals(SiteData input)
   {
      return compareTo(input) == 0;
   }
   
   /**
    *  Get data from SiteData.
    */
   public Object get(Info info_type)
   {
      switch (info_type)
      {
         // Returns the UtcTime fields themselves. Changes made through them alter this record
         // without touching the IsSet flags.
         case FST_EP   : return                      getFirstEpoch();
         case LST_EP   : return                       getLastEpoch();
         default       : return super.get(info_type);
      }
   }
   
   /**
    * Data pattern match for a Site Data record
    */
   public static Pattern getDataPattern()
   {
      return DataPattern_;
   }
   
   /**
    *    Get the default epoch placeholder string as "00:000:00000" indicating
    * that there is no defined quantity.
    */
   public String getDefaultEpochString()
   {
      return DefaultEpochString_;
   }
   
   /**
    *    First epoch. Equals the default first epoch if it isn't set.
    */
   public UtcTime getFirstEpoch()
   {
      return FirstEpoch_;
   }
   
   /**
    *    Last epoch. Equals the default last epoch if it isn't set.
    */
   public UtcTime getLastEpoch()
   {
      return LastEpoch_;
   }
   
   /**
    *  Does invoking object have this data?
    */
   public boolean has(Info info_type)
   {
      switch (info_type)
      {
         case FST_EP    :
         // Both epoch keys share this case.
         case LST_EP    : return                                       true;
         default        : return                       super.has(info_type);
      }
   }
   
   /**
    *    Is the first epoch defined?
    */
   public boolean isFirstEpochSet()
   {
      return IsFirstEpochSet_;
   }
   
   /**
    *    Is the last epoch defined?
    */
   public boolean isLastEpochSet()
   {
      return IsLastEpochSet_;
   }
   
   /**
    *    Expand a two digit SINEX year: 0..50 become 2000..2050 and 51..99
    * become 1951..1999. Other years are returned unchanged.
    *
    * @param year Input Year to correct
    */
   public int rectifyYear(Integer year)
   {
      // A null year throws NullPointerException on unboxing.
      return rectifyYear(year.intValue());
   }
   
   /**
    *    Expand a two digit SINEX year: 0..50 become 2000..2050 and 51..99
    * become 1951..1999. Other years are returned unchanged.
    *
    * @param year Input Year to correct
    */
   public int rectifyYear(int year)
   {
      // 0 gives 2000, 50 gives 2050, 51 gives 1951, 99 gives 1999 and 2003 stays 2003. Any year up
      // to 50 gains 2000, so -1 gives 1999.
      return (year <= 50) ?  year + 2000
                          : (year <  100) ? year + 1900
                                          : year; 
   }
   
   /**
    *  General method to set data.
    */
   public void set(Info info_type,
                   Object info_value)
      throws IllegalArgumentException
   {
      switch (info_type)
      {
         // The cast selects the Object overload, which takes a Calendar, a Date or a SINEX epoch
         // string.
         case FST_EP       : setFirstEpoch((Object) info_value);
                             break;
         case LST_EP       : setLastEpoch((Object) info_value);
                             break;
         default           : super.set(info_type, info_value);
      }
   }
   
   /**
    *    Set object from a matcher after checking that it is not null and
    * comes from the data pattern. The defaults are overridden by epochs
    * defined in the input.
    * 
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public void set(Matcher match)
      throws IllegalArgumentException
   {
      // Exception check
      if (match == null)
      {
         throw new IllegalArgumentException("null input");
      }

      // Correct return results.       
      else if (match.pattern() != getDataPattern())
      {
         // The pattern is compared by identity, so only a Matcher built from DataPattern_ passes.
         throw new IllegalArgumentException("incorrect match");
      }

      // All seems well, so set
      else
      {
         // The match must already have succeeded, because Matcher.group throws
         // IllegalStateException otherwise.
         setNoCheck(match);
      }      
   }
   
   /**
    *  Set SiteData by validating the match.
    *  
    *  @param input Trial input string.
    *  
    *  @exception IllegalArgumentException Invalid input
    */
   public void set(String input)
      throws IllegalArgumentException
   {
      set(match(getDataPattern(), input));
   }
   
   /**
    *    Set the default first and last epochs to 'earliest' and 'latest'.
    * 
    * @param earliest First possible Epoch in SINEX Site Data record.
    * @param latest  Last possible Epoch in SINEX Site Data record.
    */
   private void setEpochLimits(Calendar earliest,
                               Calendar latest)
   {
      setEpochLimits(earliest.getTime(), latest.getTime());
   }
   
   /**
    *    Set the default first and last epochs to 'earliest' and 'latest'.
    * 
    * @param earliest First possible Epoch in SINEX Site Data record.
    * @param latest  Last possible Epoch in SINEX Site Data record.
    */
   private void setEpochLimits(Date earliest,
                               Date latest)
   {
      DefaultFirstEpoch_.setTime(earliest);
      DefaultLastEpoch_.setTime(latest);
      if (!IsFirstEpochSet_) setFirstEpoch();
      if (!IsLastEpochSet_) setLastEpoch();
   }
   
   /**
    *    Set the default first and last epochs to 'earliest' and 'latest',
    * which are both Calendars or both Dates depending on 'earliest'.
    * 
    * @param earliest First possible Epoch in SINEX Site Data record.
    * @param latest  Last possible Epoch in SINEX Site Data record.
    *
    * @exception IllegalArgumentException
    */
   private void setEpochLimits(Object earliest,
                               Object latest)
      throws IllegalArgumentException
   {
      // The type is chosen from earliest alone and latest is cast to match. A Date paired with a
      // Calendar throws ClassCastException, and a null earliest throws NullPointerException while
      // the message is built.
      if (earliest instanceof Calendar)
      {
         setEpochLimits((Calendar) earliest, (Calendar) latest);
      }
      else if (earliest instanceof Date)
      {
         setEpochLimits((Date) earliest, (Date) latest);
      }
      else
      {
         throw new IllegalArgumentException("earliest = "
                                            + earliest.getClass().getSimpleName()
                                            + " and latest = "
                                            + latest.getClass().getSimpleName());
      }
   }
   
   /**
    *    Reset the FirstEpoch value to the default and set a status to false.
    */
   public void setFirstEpoch()
   {
      FirstEpoch_.setTime(DefaultFirstEpoch_.getTime());
      // With the flag false, toString() writes DefaultEpochString_ instead of this value.
      IsFirstEpochSet_ = false;
   }
   
   /**
    * Set first epoch directly.
    */
   public void setFirstEpoch(Calendar epoch)
   {
      FirstEpoch_.setTime(epoch.getTime());
      IsFirstEpochSet_ = true;
   }
   
   /**
    * Set first epoch directly.
    */
   public void setFirstEpoch(Date date)
   {
      FirstEpoch_.setTime(date);
      IsFirstEpochSet_ = true;
   }
   
   /**
    * Set first epoch directly.
    */
   public void setFirstEpoch(Integer year,
                             Integer day_of_year,
                             Integer seconds_of_day)
   {
      // The year is expanded first, so 3 gives 2003 and 99 gives 1999. A null argument throws
      // NullPointerException on unboxing.
      FirstEpoch_.set(Calendar.YEAR,
                      rectifyYear(year.intValue()));

      FirstEpoch_.set(Calendar.DAY_OF_YEAR,
                      day_of_year.intValue());

      FirstEpoch_.set(UtcTime.SECOND_OF_DAY,
                      seconds_of_day.intValue());

      IsFirstEpochSet_ = true;
   }
   
   /**
    * Set first epoch directly.
    *
    * @exception IllegalArgumentException Object is of the wrong class.
    */
   public void setFirstEpoch(Object epoch)
      throws IllegalArgumentException
   {
      if (epoch instanceof Calendar)
      {
         setFirstEpoch((Calendar) epoch);
      }
      else if (epoch instanceof Date)
      {
         setFirstEpoch((Date) epoch);
      }
      else if (epoch instanceof String)
      {
         setFirstEpoch((String) epoch);
      }
      else
      {
         throw new IllegalArgumentException("input = "
                                            + epoch.getClass().getSimpleName());
      }
   }
   
   /**
    *    Set first epoch from a SINEX epoch string. A null or empty input or the
    * default epoch string resets it to the default.
    * 
    * @param input      SINEX epoch string.
    * 
    * @exception IllegalArgumentException
    */
   public void setFirstEpoch(String input)
      throws IllegalArgumentException
   {
      try
      {
         // Only the exact "00:000:00000" counts as the default. The blank-padded form that
         // DataPattern_ allows goes to fromSinexString, as does a lone blank, since input is not
         // trimmed.
         if ((input == null)                        ||
             (input.length() == 0)                  ||
             input.equals(DefaultEpochString_))
         {
            FirstEpoch_.setTime(DefaultFirstEpoch_.getTime());
            IsFirstEpochSet_ = false;
         }
         else
         {
            FirstEpoch_.fromSinexString(input);
            // The flag is set only after parsing succeeds; on ParseException it keeps its previous
            // value.
            IsFirstEpochSet_ = true;
         }
      }
      catch (ParseException pex)
      {
         // A parse failure becomes IllegalArgumentException, so callers handle one exception type
         // for all bad fields.
         throw new IllegalArgumentException("FirstEpoch input = \""
                                            + input
                                            + "\"" );
      }
   }
   
   /**
    * Set first epoch directly.
    */
   public void setFirstEpoch(int year,
                             int day_of_year,
                             int seconds_of_day)
   {
      FirstEpoch_.set(Calendar.YEAR,
                      rectifyYear(year));

      FirstEpoch_.set(Calendar.DAY_OF_YEAR,
                      day_of_year);

      FirstEpoch_.set(UtcTime.SECOND_OF_DAY,
                      seconds_of_day);

      IsFirstEpochSet_ = true;
   }
   
   /**
    *    Reset the LastEpoch value to the default and set a status to false.
    */
   public void setLastEpoch()
   {
      LastEpoch_.setTime(DefaultLastEpoch_.getTime());
      IsLastEpochSet_ = false;
   }
   
   /**
    * Set last epoch directly.
    */
   public void setLastEpoch(Calendar epoch)
   {
      LastEpoch_.setTime(epoch.getTime());
      IsLastEpochSet_ = true;
   }
   
   /**
    * Set last epoch directly.
    */
   public void setLastEpoch(Date date)
   {
      LastEpoch_.setTime(date);
      IsLastEpochSet_ = true;
   }
   
   /**
    * Set last epoch directly.
    */
   public void setLastEpoch(Integer year,
                            Integer day_of_year,
                            Integer seconds_of_day)
   {
      LastEpoch_.set(Calendar.YEAR,
                     rectifyYear(year.intValue()));

      LastEpoch_.set(Calendar.DAY_OF_YEAR,
                     day_of_year.intValue());

      LastEpoch_.set(UtcTime.SECOND_OF_DAY,
                     seconds_of_day.intValue());

      IsLastEpochSet_ = true;
   }
   
   /**
    * Set last epoch directly.
    *
    * @exception IllegalArgumentException Object is of the wrong class.
    */
   public void setLastEpoch(Object epoch)
      throws IllegalArgumentException
   {
      if (epoch instanceof Calendar)
      {
         setLastEpoch((Calendar) epoch);
      }
      else if (epoch instanceof Date)
      {
         setLastEpoch((Date) epoch);
      }
      else if (epoch instanceof String)
      {
         setLastEpoch((String) epoch);
      }
      else
      {
         throw new IllegalArgumentException("input = "
                                            + epoch.getClass().getSimpleName());
      }
   }
   
   /**
    *    Set last epoch from a SINEX epoch string. A null or empty input or the
    * default epoch string resets it to the default.
    * 
    * @param input      SINEX epoch string.
    * 
    * @exception IllegalArgumentException
    */
   public void setLastEpoch(String input)
      throws IllegalArgumentException
   {
      try
      {
         if ((input == null)                        ||
             (input.length() == 0)                  ||
             input.equals(DefaultEpochString_))
         {
            LastEpoch_.setTime(DefaultLastEpoch_.getTime());
            IsLastEpochSet_ = false;
         }
         else
         {
            LastEpoch_.fromSinexString(input);
            IsLastEpochSet_ = true;
         }
      }
      catch (ParseException pex)
      {
         throw new IllegalArgumentException("LastEpoch input = \""
                                            + input
                                            + "\"" );
      }
   }
   
   /**
    * Set last epoch directly.
    */
   public void setLastEpoch(int year,
                            int day_of_year,
                            int seconds_of_day)
   {
      LastEpoch_.set(Calendar.YEAR,
                     rectifyYear(year));

      LastEpoch_.set(Calendar.DAY_OF_YEAR,
                     day_of_year);

      LastEpoch_.set(UtcTime.SECOND_OF_DAY,
                     seconds_of_day);

      IsLastEpochSet_ = true;
   }
   
   /**
    *    Set SiteData directly.
    *
    * @param match Unvalidated input from pattern matcher.
    *
    * @exception IllegalArgumentException Improper input.
    *
    */
   protected void setNoCheck(Matcher match)
      throws IllegalArgumentException
   {
      // Groups 1-4 are the SPNO fields, and 5 and 6 are the epochs DataPattern_ appends to the
      // SPNO pattern. This numbering holds only while the SPNO pattern has four groups. SPNO
      // fields are stored before the epochs are parsed, so a bad epoch leaves them updated.
      super.set(match.group(1),
                match.group(2),
                match.group(3),
                match.group(4));

      // Each epoch is YY:DDD:SSSSS, for example "03:123:43200"; the pattern lets leading digits be
      // blanks.
      setFirstEpoch(match.group(5));
      setLastEpoch(match.group(6));
   }
   
   /**
    *    String representation of object: the SPNO fields followed by the first
    * and last epochs, with the default epoch string for epochs not set.
    *
    * @return Contents of object formatted as it would appear in a SINEX Site
    *         Data record.
    */
   public String toString()
   {
      // The leading blank matches the " " that starts DataPattern_. Unset epochs print as the
      // default string, so rereading the line resets them to defaults rather than storing the
      // limit values as set epochs.
      return " "
             + super.toString()
             + " "
             + (IsFirstEpochSet_ ? (FirstEpoch_.toSinexString())
                                 : DefaultEpochString_)
             + " "
             + (IsLastEpochSet_ ? LastEpoch_.toSinexString()
                                : DefaultEpochString_);
   }

   /**
    * Compiled regular expressions to decode a Site Data Pattern
    */
   private static final Pattern DataPattern_  = Pattern.compile(" "
                                                                + SPNO.getDataPattern().pattern()
                                                                + " ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d)"
                                                                + " ([\\d ]\\d:[\\d ]{2}\\d:[\\d ]{4}\\d)");
   
   /**
    *    These are simply placers indicating that an epoch defaults to 00:000:00000
    * and that there's not a defined quantity.
    */
    private static final String DefaultEpochString_ = "00:000:00000";
   
   /**
    *    Default epoch limits indicating absolute limits constraints.
    */
   private UtcTime DefaultFirstEpoch_ = new UtcTime(1980,
                                                    Calendar.JANUARY,
                                                    6,
                                                    0, 0, 0);

   /**
    * These defaults are per instance and replaced by setEpochLimits. They are read only when an
    * epoch is reset, or is given as null, empty or the default string.
    */
   private UtcTime DefaultLastEpoch_  = new UtcTime(2050,
                                                    Calendar.JANUARY,
                                                    1,
                                                    0, 0, 0);
   
   /**
    *    First epoch; the default first epoch if not set.
    */
   private UtcTime FirstEpoch_   = new UtcTime(DefaultFirstEpoch_);
   
   /**
    *    Last epoch; the default last epoch if not set.
    */
   private UtcTime LastEpoch_    = new UtcTime(DefaultLastEpoch_);
   
   /**
    *    Is the first epoch defined?
    */
   private boolean IsFirstEpochSet_ = false;
   
   /**
    *    Is the last epoch defined?
    */
   private boolean IsLastEpochSet_  = false;
};
