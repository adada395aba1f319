package GNSS.Sinex;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
<!--
***************************************************************************
Description
   Container for SINEX SITE/ECCENTRICITY block data.
-->
*/

public class SiteEccentricity extends SiteHardware {

// constructors

   /**
   Constructor.
   */
   public SiteEccentricity() { }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   */
   public SiteEccentricity(Calendar firstEpoch, Calendar lastEpoch){
      // Offsets are stored in a three-element array in the order their columns appear on the line.
      // For UNE that is 0 up, 1 north and 2 east; for XYZ it is 0 x, 1 y and 2 z.
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Calendar firstEpoch, Calendar lastEpoch,
                           Matcher input)
         throws IllegalArgumentException
   {
      // set runs only after super returns, so Offset_ and Type_ already hold their initial values.
      // If parsing were reached from a superclass constructor, setNoCheck would find both fields
      // still null.
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Calendar</code> instance of first epoch
   @param lastEpoch <code>Calendar</code> instance of last epoch
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Calendar firstEpoch, Calendar lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   */
   public SiteEccentricity(Date firstEpoch, Date lastEpoch){
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Date firstEpoch, Date lastEpoch, Matcher input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch <code>Date</code> instance of first epoch
   @param lastEpoch <code>Date</code> instance of last epoch
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Date firstEpoch, Date lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @exception IllegalArgumentException invalid argument
   */
   public SiteEccentricity(Object firstEpoch, Object lastEpoch)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Object firstEpoch, Object lastEpoch,
                           Matcher input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   @param firstEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param lastEpoch instance of <code>Calendar</code>,
                     <code>Date</code>, or <code>String</code>
   @param input SINEX line
   @exception IllegalArgumentException invalid argument
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Object firstEpoch, Object lastEpoch, String input)
         throws IllegalArgumentException
   {
      super(firstEpoch, lastEpoch);
      set(input);
   }

   /**
   Constructor.
   Create instance from a pattern match.
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public SiteEccentricity(Matcher input)
         throws IllegalArgumentException
   {
      set(input);
   }

   /**
   Constructor.
   Create instance from SINEX input.
   @param input SINEX line
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException syntax error
   @exception IllegalArgumentException Invalid value
   */
   public SiteEccentricity(String input) throws IllegalArgumentException {
      set(match(getDataPattern(), input));
   }

// public methods

   /**
   Standard Comparator interface
   @param object with which to compare this object
   @exception ClassCastException Casting error
   */
   public int compareTo(Object object) throws ClassCastException {
      // A null argument fails the instanceof test and then throws NullPointerException from
      // getClass, not ClassCastException.
      if (object instanceof SiteEccentricity) {
         return compareTo((SiteEccentricity) object);
      } else {
         throw new ClassCastException(object.getClass().getSimpleName());
      }
   }

   /**
   Compare content (for SiteEccentricity object type)
   @param object with which to compare this SiteEccentricity object
   */
   public int compareTo(SiteEccentricity object){
      // Inherited fields are compared first, then the type, then the offsets by index, and the
      // first non-zero result decides. With equal epochs and type, offsets {0.1, 0, 0} against
      // {0.0, 5, 5} give a positive result from index 0 alone.
      int result = super.compareTo(object);

      if (result == 0) {
         result = Type_.compareTo(object.getType());
         if (result == 0) {
            for (int i = 0; i < Offset_.length; ++i) {
               if ((result = Offset_[i].compareTo(object.getOffset(i))) != 0) {
                  return result;
               }
            }
         }
      }

      return result;
   }

   /**
   Compare content (for generic object type)
   @param object with which to compare this one
   @return true if equivalent, else false
   */
   public boolean equals(Object object){
      if (object instanceof SiteEccentricity) {
         return equals((SiteEccentricity) object);
      } else {
         return false;
      }
   }

   /**
   Compare content (for SiteEccentricity object type)
   @param object with which to compare this one
   @return true if equivalent, else false
   */
   public boolean equals(SiteEccentricity object){
      // Equality is defined through compareTo, so the two always agree.
      return compareTo(object) == 0;
   }

   /**
   Get attribute value
   @param attribute requested
   @return value of attribute
   @exception IllegalArgumentException unsupported attribute
   */
   public Object get(Info attribute) {
      if (attribute == Info.TYPE) {
         return getType();
      } else if (Type_.equals("XYZ")) {
         switch (attribute) {
            case ECCX: return getOffset(0);
            case ECCY: return getOffset(1);
            case ECCZ: return getOffset(2);
         }
      } else {
         switch (attribute) {
            case ECCE: return getOffset(2);
            case ECCN: return getOffset(1);
            case ECCU: return getOffset(0);
         }
      }

      return super.get(attribute);
   }

   /**
   Check if application data includes the specified attribute.
   @param attribute requested
   @return true if attribute supported, else false
   */
   public boolean has(Info attribute){
      // has reports E, N and U only when the type is exactly UNE, and X, Y and Z only when it is
      // exactly XYZ.
      switch (attribute) {
         case TYPE: return true;
         case ECCE: return Type_.equals("UNE");
         case ECCN: return Type_.equals("UNE");
         case ECCU: return Type_.equals("UNE");
         case ECCX: return Type_.equals("XYZ");
         case ECCY: return Type_.equals("XYZ");
         case ECCZ: return Type_.equals("XYZ");
      }

      return super.has(attribute);
   }

   /**
   Get block name.
   @return block name
   */
   public static String getBlock() {
      return Block_;
   }

   /**
   Get block pattern.
   @return block pattern
   */
   public static Pattern getBlockPattern() {
      return BlockPattern_;
   }

   /**
   Get data pattern.
   @return data pattern
   */
   public static Pattern getDataPattern() {
      return DataPattern_;
   }

   /**
   Get eccentricity type
   @return eccentricity type
   */
   public SinexString getType() {
      return Type_;
   }

   /**
   Get antenna offsets in meters
   @return antenna offsets in meters
   */
   public Double[] getOffset(){
      // This returns the stored array itself, so writes through it change this object without the
      // null check in setOffset.
      return Offset_;
   }

   /**
   Get antenna offset in meters
   @param index integer offset index
   @return requested value
   @exception IllegalArgumentException invalid index
   */
   public Double getOffset(int index)
         throws IllegalArgumentException
   {
      if (index < 0 || index >= Offset_.length) {
         throw new IllegalArgumentException("eccentricity index = "
                                             + String.valueOf(index));
      }
      return Offset_[index];
   }

   /**
   Set attribute value
   @param attribute of interest
   @param newValue value of attribute
   @exception IllegalArgumentException invalid attribute
   @exception IllegalArgumentException invalid value
   */
   public void set(Info attribute, Object newValue)
         throws IllegalArgumentException
   {
      // The type decides how offset attributes are mapped, so set TYPE before any offsets. Under
      // XYZ an ECCE request falls through to super.set. A TYPE value that is not a String throws
      // ClassCastException from the cast.
      if (attribute == Info.TYPE) {
         setType((String) newValue);
      } else if (Type_.equals("XYZ")) {
         switch (attribute) {
            case ECCX: setOffset(0, newValue); break;
            case ECCY: setOffset(1, newValue); break;
            case ECCZ: setOffset(2, newValue); break;
            default  : super.set(attribute, newValue);
         }
      } else {
         switch (attribute) {
            case ECCE: setOffset(2, newValue); break;
            case ECCN: setOffset(1, newValue); break;
            case ECCU: setOffset(0, newValue); break;
            default  : super.set(attribute, newValue);
         }
      }
   }

   /**
   Set data fields using specified pattern match.
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException null argument
   @exception IllegalArgumentException incorrect match
   @exception IllegalArgumentException syntax error
   */
   public void set(Matcher input)
         throws IllegalArgumentException
   {
      if (input == null) {
         throw new IllegalArgumentException("null input");
      }
      // The pattern is compared by identity, so the matcher must be created from getDataPattern()
      // itself; a separately compiled copy of the same regex is rejected. The matcher must also
      // have matched already, because setNoCheck reads its groups.
      if (input.pattern() != getDataPattern()) {
         throw new IllegalArgumentException("incorrect match");
      }
      setNoCheck(input);
   }

   /**
   Set data fields using specified pattern match with no matcher checking.
   @param input An instance of <code>java.util.regex.Matcher</code>
   @exception IllegalArgumentException syntax error
   */
   @Override
   protected void setNoCheck(Matcher input)
         throws IllegalArgumentException
   {
      // The inherited fields are taken from the leading groups before this class reads its own
      // groups.
      super.setNoCheck(input);
      Type_.set(input.group(  GROUP_TYPE));
      // The three columns go to indices 0, 1 and 2 in line order whatever the type, so under XYZ
      // the group named U holds x.
      setOffset(0, input.group(GROUP_ECC_U));
      setOffset(1, input.group(GROUP_ECC_N));
      setOffset(2, input.group(GROUP_ECC_E));
   }

   /**
   Set antenna offset in meters
   @param index integer offset index
   @param newValue
   @exception IllegalArgumentException invalid index
   @exception IllegalArgumentException null input
   */
   public void setOffset(int index, Double newValue)
         throws IllegalArgumentException
   {
      if (index < 0 || index >= Offset_.length) {
         throw new IllegalArgumentException("eccentricity index = "
                                             + String.valueOf(index));
      }
      if (newValue == null) {
         throw new IllegalArgumentException("eccentricity value "
                                             + String.valueOf(index) + " null");
      }
      Offset_[index] = newValue.doubleValue();
   }

   /**
   Set antenna offset in meters
   @param index integer offset index
   @param newValue
   @exception ClassCastException invalid type
   @exception IllegalArgumentException invalid index
   @exception IllegalArgumentException invalid value
   */
   public void setOffset(int index, Object newValue)
         throws ClassCastException, IllegalArgumentException
   {
      // Only Double and String are accepted. Integer, Float and other numbers throw
      // ClassCastException, and null throws NullPointerException from getClass.
      if (newValue instanceof Double) {
         setOffset(index, (Double) newValue);
      } else if (newValue instanceof String) {
         setOffset(index, (String) newValue);
      } else {
         throw new ClassCastException("eccentricity value "
                                       + String.valueOf(index)
                                       + " " + newValue.getClass().getSimpleName());
      }
   }

   /**
   Set antenna offset in meters
   @param index integer offset index
   @param newValue
   @exception IllegalArgumentException invalid index
   @exception IllegalArgumentException non-numeric input
   */
   public void setOffset(int index, String newValue)
         throws IllegalArgumentException
   {
      if (index < 0 || index >= Offset_.length) {
         throw new IllegalArgumentException("eccentricity index = "
                                             + String.valueOf(index));
      }
      try {
         // trim removes the padding of the fixed-width column, so "  0.1234" becomes "0.1234".
         // DecimalFormat.parse reads from the start of the text and may return a Long for integral
         // text, hence doubleValue. A null value throws NullPointerException from trim.
         String text = newValue.trim();
         if (text.startsWith("+")) {
            text = text.substring(1).trim();
         }
         Offset_[index] = Fmt_.parse(text).doubleValue();
      } catch (ParseException pex) {
         throw new IllegalArgumentException("eccentricity value "
                                             + String.valueOf(index)
                                             + " " + pex.getMessage());
      }
   }

   /**
   Set eccentricity type
   @param newValue
   @exception IllegalArgumentException invalid value
   */
   public void setType(String newValue)
         throws IllegalArgumentException
   {
      try {
         Type_.set(newValue);
      } catch (IllegalArgumentException iaex) {
         // The prefix names the field, so the caller can tell a type failure from an offset
         // failure.
         throw new IllegalArgumentException("eccentricity type "
                                             + iaex.getMessage());
      }
   }

   /**
   Get SINEX representation of object
   @return SINEX representation
   */
   public String toString(){
      // Each offset is formatted to four decimals and right-justified to eight characters, the
      // width the data pattern reads. For example, 1.5 becomes "1.5000" and then "  1.5000", while
      // -12.3456 is already eight characters.
      return super.toString()
              + " " + Type_.toString()
              + " " + SinexString.justifyRight(Fmt_.format(Offset_[0]),8)
              + " " + SinexString.justifyRight(Fmt_.format(Offset_[1]),8)
              + " " + SinexString.justifyRight(Fmt_.format(Offset_[2]),8);
   }

// private constants

   private static final DecimalFormat Fmt_
      = new DecimalFormat("##0.0000");

   private static final String Block_
      = "SITE/ECCENTRICITY";

   /**
    * This matches both the block start and end lines, "+SITE/ECCENTRICITY" and
    * "-SITE/ECCENTRICITY", with anything after the name.
    */
   private static final Pattern BlockPattern_
      = Pattern.compile("^[\\+\\-]" + Block_ + ".*$");

   /**
    * Each offset field is exactly eight characters: two characters that are each a sign, digit or
    * space, then one digit, a point and four decimals, e.g. "  0.1234" or "-12.3456". Unsigned
    * values below 1000 and signed values below 100 fit; trailing spaces are allowed.
    */
   private static final Pattern DataPattern_
      = Pattern.compile(SiteHardware.getDataPattern().pattern()
                         + " ((UNE)|(XYZ))"
                         + " ([\\+\\-\\d ]{2}\\d\\.\\d{4})" // (10) - [U]
                         + " ([\\+\\-\\d ]{2}\\d\\.\\d{4})" // (11) - [N]
                         + " ([\\+\\-\\d ]{2}\\d\\.\\d{4})" // (12) - [E]
                         + " *$"
                       );

// private variables

   private Double[]     Offset_ = {0.0,0.0,0.0};
   private SinexString Type_ = new SinexString(3);

// pattern groups

   static final int GROUP_TYPE     = 7;
   /**
    * These numbers depend on the inherited data pattern contributing six groups. " ((UNE)|(XYZ))"
    * then adds group 7 for the whole type and groups 8 and 9 for its alternatives, so the offsets
    * land at 10, 11 and 12. If the base pattern gains or loses a group, all four constants shift.
    */
   static final int GROUP_ECC_U    = 10;
   static final int GROUP_ECC_N    = 11;
   static final int GROUP_ECC_E    = 12;

}
