package GNSS.Sinex;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    SITE/ANTENNA record: site hardware fields followed by the antenna type
 * and serial number.
 */
public class SiteAntenna extends SiteHardware
                         implements DataInterface
{
   
   /**
    *    Create an instance of an SiteAntenna object.  The constructor does
    * nothing more than invoke 'super()'.
    */
   public SiteAntenna()
   {
      super();
   }
   
   /**
    *    Create an instance of an SiteAntenna object with the limits and defaults
    * set to the input.
    */
   public SiteAntenna(Calendar earliest,
                      Calendar latest)
   {
      super(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the match and
    * then creating the object.  The object limits and defaults are set to
    * 'earliest' and 'latest'.
    * 
    * @param earliest    First valid Epoch
    * @param latest     Last valid Epoch
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Calendar earliest,
                      Calendar latest,
                      Matcher match)
      throws IllegalArgumentException
   {
      // set() is called here rather than through super, because Type_ and SerialNumber_ are
      // initialized only after super() returns.
      super(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the string and
    * then creating the object.  The object limits and defaults are set to
    * 'earliest' and 'latest'.
    * 
    * @param earliest First valid Epoch
    * @param latest  Last valid Epoch
    * @param input       Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Calendar earliest,
                      Calendar latest,
                      String input)
      throws IllegalArgumentException
   {
      super(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteAntenna object with the limits and defaults
    * set to the input.
    */
   public SiteAntenna(Date earliest,
                      Date latest)
   {
      super(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the match and
    * then creating the object.
    * 
    * @param earliest First valid Epoch
    * @param latest  Last valid Epoch
    * @param match       Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Date earliest,
                      Date latest,
                      Matcher match)
      throws IllegalArgumentException
   {
      super(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the string and
    * then creating the object.
    * 
    * @param earliest First valid Epoch
    * @param latest  Last valid Epoch
    * @param input       Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Date earliest,
                      Date latest,
                      String input)
      throws IllegalArgumentException
   {
      super(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteAntenna object with the limits and defaults
    * set to the input.
    */
   public SiteAntenna(Object earliest,
                      Object latest)
      throws IllegalArgumentException
   {
      super(earliest, latest);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the match and
    * then creating the object.
    * 
    * @param earliest First valid Epoch
    * @param latest  Last valid Epoch
    * @param match       Unvalidated match.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Object earliest,
                      Object latest,
                      Matcher match)
      throws IllegalArgumentException
   {
      super(earliest, latest);

      set(match);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the string and
    * then creating the object.
    * 
    * @param earliest First valid Epoch
    * @param latest  Last valid Epoch
    * @param input       Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Object earliest,
                      Object latest,
                      String input)
      throws IllegalArgumentException
   {
      super(earliest, latest);

      set(input);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the match and
    * then creating the object.
    * 
    * @param match Unvalidated match to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(Matcher match)
      throws IllegalArgumentException
   {
      set(match);
   }
   
   /**
    *    Create an instance of an SiteAntenna object by validating the string and
    * then creating the object.
    * 
    * @param input Input string to construct the object.
    *
    * @exception IllegalArgumentException
    */
   public SiteAntenna(String input)
      throws IllegalArgumentException
   {
      set(match(getDataPattern(), input));
   }
   
   /**
    *    Compare to an object. Determine whether the two objects contain equal
    * information. The return value is negative if this is less than input and
    * zero if they contain equal information and is positive if this is
    * greater than input. The objects must be of the same class.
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
      if (input instanceof SiteAntenna)
      {
         return compareTo((SiteAntenna) input);
      }
      else
      {
         // A null input reaches this line and throws NullPointerException from getClass().
         throw new ClassCastException(input.getClass().getSimpleName());
      }
   }
   
   /**
    *    Compare to another SiteAntenna. Determine whether the two objects
    * contain equal information. The return value is negative if this is less
    * than input and zero if they contain equal information and is positive
    * if this is greater than input.
    *
    * @param input SiteAntenna to compare with
    *
    * @exception NullPointerException
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(SiteAntenna input)
   {
      // Keys are compared in order: superclass hardware fields, then antenna type, then serial
      // number, and the first non-zero result is returned. A type or serial with no information
      // compares equal to any value, so a blank serial matches every serial.
      int value = super.compareTo(input);

      if (value == 0)
      {
         // Check type.
         value = Type_.compareTo(input.getType());

         if (value == 0)
         {
            value = SerialNumber_.compareTo(input.getSerialNumber());

            if (value == 0)
            {
               // All fields match.
            }
            else
            {
               return value;
            }
         }
         else
         {
            return value;
         }
      }
      else
      {
         return value;
      }

      // Reached only when all three comparisons give 0.
      return 0;   
   }
   
   /**
    *    Does input have equal information to this? Input must be of the exact
    * same class.
    */
   public boolean equals(Object input)
   {
      // Unlike compareTo(Object), a null or foreign object returns false instead of throwing.
      if (input instanceof SiteAntenna)
      {
         return equals((SiteAntenna) input);
      }
      else
      {
         return false;
      }
   }
   
   /**
    *    Does input have equal information to this? Input must be of the exact
    * same class.
    */
   public boolean equals(SiteAntenna input)
   {
      return (compareTo(input) == 0);
   }
   
   /**
    *  Get data from SiteAntenna.
    */
   public Object get(Info info_type)
   {
      switch (info_type)
      {
         // Returns the field objects themselves, so changes made through them alter this record.
         case TYPE   : return                      getType();
         case SERNO  : return             getSerialNumber();
         default     : return super.get(info_type);
      }
   }
   
   /**
    * Block pattern start and end demarcation for a SiteAntenna
    */
   public static String getBlock()
   {
      return Block_;
   }
   
   /**
    * Block pattern match for SiteAntenna
    */
   public static Pattern getBlockPattern()
   {
      return BlockPattern_;
   }
   
   /**
    * Data pattern match for a Site Antenna record
    */
   public static Pattern getDataPattern()
   {
      return DataPattern_;
   }
   
   /**
    *    Antenna serial number.
    */
   public SinexString getSerialNumber()
   {
      return SerialNumber_;
   }
   
   /**
    *    Antenna type and its calibration
    */
   public SinexString getType()
   {
      return Type_;
   }
   
   /**
    *  Does invoking object have this data?
    */
   public boolean has(Info info_type)
   {
      switch (info_type)
      {
         case TYPE      : return true;
         case SERNO     : return true;
         default        : return super.has(info_type);
      }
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
         // info_value must be a String; any other type throws ClassCastException, not
         // IllegalArgumentException.
         case TYPE         : setType            ((String) info_value);
                             break;
         case SERNO        : setSerialNumber    ((String) info_value);
                             break;
         default           : super.set(info_type,
                                       info_value);
      }
   }
   
   /**
    *    Set object from a matcher after checking that it is not null and
    * comes from the data pattern.
    * 
    * @param match Unvalidated match.
    *
    * @exception IllegalArgumentException Null input or wrong pattern.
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
         // The pattern is compared by identity. Only a Matcher built from this class's
         // DataPattern_ passes; an equal pattern compiled elsewhere, or the SiteHardware one, is
         // rejected.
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
    *    Set antenna object directly from a matcher without checking the
    * matcher itself.
    * 
    * @param match Unvalidated match.
    *
    */
   protected void setNoCheck(Matcher match)
      throws IllegalArgumentException
   {
      // Groups 7 and 8 are the two groups DataPattern_ appends, so they line up only while the
      // SiteHardware pattern holds six capturing groups. Superclass fields are set first, so a bad
      // type or serial leaves those already updated.
      super.setNoCheck(match);

      // Exactly 20 and 5 characters are captured. SinexString.set trims them and turns a
      // hyphen-only field into no information.
      Type_.set(match.group(7));
      SerialNumber_.set(match.group(8));
   }
   
   /**
    *    Antenna serial number.
    * 
    * @param input Serial number to set.
    *
    * @exception IllegalArgumentException
    */
   public void setSerialNumber(String input)
      throws IllegalArgumentException
   {
      try
      {
         SerialNumber_.set(input);
      }
      catch (IllegalArgumentException iaex)
      {
         // The field name is added so the caller can tell which field failed. SerialNumber_ has
         // already been cleared by the failed set.
         throw new IllegalArgumentException("antenna serial number "
                                            + iaex.getMessage());
      }
   }
   
   /**
    *    Antenna type and its calibration
    * 
    * @param input Input to check.
    *
    * @exception IllegalArgumentException
    */
   public void setType(String input)
      throws IllegalArgumentException
   {
      try
      {
         Type_.set(input);
      }
      catch (IllegalArgumentException iaex)
      {
         throw new IllegalArgumentException("antenna type "
                                            + iaex.getMessage());
      }
   }
   
   /**
    * String representation of object.
    */
   public String toString()
   {
      // Each field is padded to its full width, 20 and 5, with single blanks between, mirroring
      // the " (.{20}) (.{5})" tail of DataPattern_.
      return super.toString()
             + " "
             + Type_.toString()
             + " "
             + SerialNumber_.toString();
   }

   /**
    * Block demarcation for SITE/ANTENNA
    */
   private static final String Block_ = "SITE/ANTENNA";
   
   /**
    * Compiled regular expressions to decode a Site Antenna Pattern
    */
   private static final Pattern BlockPattern_ = Pattern.compile("^[\\+\\-]" + Block_ + ".*$");
   /**
    * The trailing " *$" allows blanks after the serial number. A serial longer than 5 characters
    * makes the line fail to match.
    */
   private static final Pattern DataPattern_  = Pattern.compile(SiteHardware.getDataPattern().pattern()
                                                                + " (.{20}) (.{5}) *$");
   
   /**
    * These are members of SiteAntenna
    */
   private SinexString SerialNumber_ = new SinexString(5);
   /**
    * These widths must equal the 20- and 5-character pattern groups. The zero minimum lets blank
    * or hyphen fields through.
    */
   private SinexString Type_         = new SinexString(20);
};
