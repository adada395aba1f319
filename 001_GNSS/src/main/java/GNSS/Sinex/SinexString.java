package GNSS.Sinex;

/**
 *    Fixed-width string field of a SINEX record. A string without information
 * is held as null and written as hyphens.
 */
public class SinexString
{
      
   /**
    *    Creates an indeterminate string of size 'max_width' bounded by
    * MIN_LINE_LENGTH. The field is left justified. Upper case is off.
    *
    * @param max_width Maximum number of characters in string
    *
    * @exception IllegalArgumentException Maximum exceeds line length.
    * @exception IllegalArgumentException Maximum not positive.
    */
   public SinexString(int max_width)
      throws IllegalArgumentException
   {
      // Limits go first because set() below tests MinWidth_ and MaxWidth_, which stay zero until
      // setLimits runs. Here MinWidth_ becomes MIN_LINE_LENGTH (0), so set() accepts the null and
      // the field starts with no information.
      setLimits(max_width);

      // The flags must be in place before set() runs, because set() reads UpperCase_ while storing
      // the value.
      JustifyLeft_ = true;
      UpperCase_   = false;
      set((String) null);
   }
   
   /**
    *    Creates an indeterminate string of size 'max_width' bounded by
    * MIN_LINE_LENGTH. Set 'justify_left' to 'true' to left justify field. Upper
    * case is turned off.
    *
    * @param max_width   Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    *
    * @exception IllegalArgumentException Maximum not positive.
    */
   public SinexString(int max_width,
                      boolean justify_left)
      throws IllegalArgumentException
   {
      setLimits(max_width);

      JustifyLeft_ = justify_left;
      UpperCase_   = false;
      set((String) null);
   }
   
   /**
    *    Creates an indeterminate string of size 'max_width' bounded by
    * MIN_LINE_LENGTH. Set 'justify_left' to 'true' to left justify field. Change
    * 'upper_case' to true to ensure input is upper case.
    *
    * @param max_width   Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    * @param upper_case   Convert string to upper case.
    *
    * @exception IllegalArgumentException Maximum not positive.
    */
   public SinexString(int max_width,
                      boolean justify_left,
                      boolean upper_case)
      throws IllegalArgumentException
   {
      setLimits(max_width);

      JustifyLeft_ = justify_left;
      UpperCase_   = upper_case;
      set((String) null);
   }
   
   /**
    *    Creates a determinate string of size 'max_width' with an initial value
    * of 'input'. The field is left justified. Upper case is off.
    *
    * @param max_width Maximum number of characters in string
    *
    * @exception IllegalArgumentException Input exceeds maximum.
    * @exception IllegalArgumentException Maximum exceeds line length.
    * @exception IllegalArgumentException Maximum not positive.
    */
   public SinexString(String input,
                      int max_width)
      throws IllegalArgumentException
   {
      // With the one-width limits the minimum is 0. A null, blank or hyphen-only input is accepted
      // as no information; only an input longer than max_width after trimming throws.
      setLimits(max_width);

      JustifyLeft_ = true;
      UpperCase_   = false;
      set(input);
   }
   
   /**
    *    Creates a determinate string of size 'max_width' bounded by
    * MIN_LINE_LENGTH and with an initial value of 'input'. Set 'justify_left'
    * to 'true' to left justify field. Upper case is turned off.
    *
    * @param max_width   Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    *
    * @exception IllegalArgumentException Maximum not positive.
    * @exception IllegalArgumentException Input exceeds maximum.
    */
   public SinexString(String input,
                      int max_width,
                      boolean justify_left)
      throws IllegalArgumentException
   {
      setLimits(max_width);

      JustifyLeft_ = justify_left;
      UpperCase_   = false;
      set(input);
   }
   
   /**
    *    Creates a determinate string of size 'max_width' bounded by
    * MIN_LINE_LENGTH and with an initial value of 'input'. Set 'justify_left'
    * to 'true' to left justify field. Change 'upper_case' to true to ensure
    * input is upper case.
    *
    * @param max_width   Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    * @param upper_case   Convert string to upper case.
    *
    * @exception IllegalArgumentException Input not within limits.
    * @exception IllegalArgumentException Maximum not positive.
    */
   public SinexString(String input,
                      int max_width,
                      boolean justify_left,
                      boolean upper_case)
      throws IllegalArgumentException
   {
      setLimits(max_width);

      JustifyLeft_ = justify_left;
      // UpperCase_ must be set before set(input), which upper-cases while storing. Setting it
      // afterwards would leave the initial value in its original case.
      UpperCase_   = upper_case;
      set(input);
   }
   
   /**
    *    Creates a determinate string of minimum size 'min_width' and of maximum
    * size 'max_width' and with an initial value of 'input'. The field is left
    * justified. Upper case is off.
    *
    * @param input     Initial value of string
    * @param min_width Minimum number of characters in string
    * @param max_width Maximum number of characters in string
    *
    * @exception IllegalArgumentException Input null for min_width != 0 or does
    *                                     not contain correct information.
    * @exception IllegalArgumentException Minimum less than MIN_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum exceeds MAX_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum less than minimum.
    * @exception IllegalArgumentException Input outside of limits.
    */
   public SinexString(String input,
                      int min_width,
                      int max_width)
      throws IllegalArgumentException
   {
      // A positive min_width makes null, blank and hyphen-only input throw, so this constructor
      // can require a value.
      setLimits(min_width,
                max_width);

      JustifyLeft_ = true;
      UpperCase_   = false;
      set(input);
   }
   
   /**
    *    Creates a determinate string of minimum size 'min_width' and of maximum
    * size 'max_width' and with an initial value of 'input'. Set 'justify_left'
    * to 'true' to left justify field. Upper case is turned off.
    *
    * @param input     Initial value of string
    * @param min_width Minimum number of characters in string
    * @param max_width Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    *
    * @exception IllegalArgumentException Input null for min_width != 0 or does
    *                                     not contain correct information.
    * @exception IllegalArgumentException Minimum less than MIN_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum exceeds MAX_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum less than minimum.
    * @exception IllegalArgumentException Input outside of limits.
    */
   public SinexString(String input,
                      int min_width,
                      int max_width,
                      boolean justify_left)
      throws IllegalArgumentException
   {
      setLimits(min_width,
                max_width);

      JustifyLeft_ = justify_left;
      UpperCase_   = false;
      set(input);
   }
   
   /**
    *    Creates a determinate string of minimum size 'min_width' and of maximum
    * size 'max_width' and with an initial value of 'input'. Set 'justify_left'
    * to 'true' to left justify field. Change 'upper_case' to true to ensure
    * input is upper case.
    *
    * @param input     Initial value of string
    * @param min_width Minimum number of characters in string
    * @param max_width Maximum number of characters in string
    * @param justify_left Justify string to the left if true, right if false.
    * @param upper_case   Convert string to upper case.
    *
    * @exception IllegalArgumentException Maximum exceeds MAX_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum less than minimum.
    * @exception IllegalArgumentException Input does not contain correct
    *                                     information.
    * @exception IllegalArgumentException Minimum less than MIN_LINE_LENGTH.
    */
   public SinexString(String input,
                      int min_width,
                      int max_width,
                      boolean justify_left,
                      boolean upper_case)
      throws IllegalArgumentException
   {
      setLimits(min_width,
                max_width);

      JustifyLeft_ = justify_left;
      UpperCase_   = upper_case;
      set(input);
   }
   
   /**
    *    Compare to an object. Determine whether the two objects contain equal
    * information. If either one holds no information (null, empty or only
    * hyphens), they are presumed equal. The return value is negative for
    * input < this and zero for input == this and positive for input > this.
    *
    * @param input       String to compare with
    *
    * @exception ClassCastException Input neither SinexString nor String.
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(Object input)
      throws ClassCastException
   {
      if (input == this) return 0;

      if (input instanceof SinexString)
      {
         // Either side without information compares as 0. A blank field therefore equals every
         // value, and the relation is not transitive: blank equals "A" and "B", though "A" and "B"
         // differ.
         if (matchAll() || ((SinexString) input).matchAll()) return 0;
         // Input is the receiver, so the result is positive when input sorts after this. Both
         // sides are padded to their MaxWidth_ by toString() and compared ignoring case, so
         // trailing blanks take part.
         return ((SinexString) input).toString()
                                     .compareToIgnoreCase(toString());
      }
      else if (input instanceof String)
      {
         // matchAll(String) treats null, all-blank and hyphen-only input as no information, so a
         // null String never reaches compareToIgnoreCase.
         if (matchAll() || matchAll((String) input)) return 0;
         return ((String) input).compareToIgnoreCase(toString());
      }
      else
      {
         // Any other type lands here, null included, since null fails both instanceof tests.
         throw new ClassCastException();
      }
   }
   
   /**
    *    Compare to another SinexString. Determine whether the two objects
    * contain equal information. If either one holds no information, they are
    * presumed equal. The return value is negative for input < this and zero
    * for input == this and positive for input > this.
    *
    * @param input       String to compare with
    *
    * @exception NullPointerException
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(SinexString input)
   {
      if (input == this) return 0;

      if (matchAll() || input.matchAll()) return 0;

      return input.toString().compareToIgnoreCase(toString());
   }
   
   /**
    *    Compare to a String. Determine whether the two objects contain equal
    * information. If input is null or is an empty string or string of hyphens,
    * it is presumed empty of information, and therefore equal to anything. The
    * return value is negative for input < this and zero for input == this and
    * positive for input > this.
    *
    * @param input       String to compare with
    *
    * @see        java.lang.Comparable
    */
   public int compareTo(String input)
   {
      // A null input returns 0 here, before the dereference below.
      if (matchAll() || matchAll(input)) return 0;

      return input.compareToIgnoreCase(toString());
   }
   
   /**
    *    Is object "equal" to this? Either string holding no information makes
    * them equal.
    */
   public boolean equals(Object input)
   {
      // compareTo(Object) throws for other types, so a null or foreign object is simply unequal.
      if (!(input instanceof SinexString) && !(input instanceof String)) return false;
      return compareTo(input) == 0;
   }
   
   /**
    *    Is SinexString "equal" to this? Either string holding no information
    * makes them equal.
    *
    * @param input       String to compare to this one
    */
   public boolean equals(SinexString input)
   {
      return compareTo(input) == 0;
   }
   
   /**
    *    Is String "equal" to this? Either string holding no information makes
    * them equal.
    *
    * @param input       String to compare to this one
    */
   public boolean equals(String input)
   {
      return compareTo(input) == 0;
   }
   
   /**
    *    Maximum SinexString width
    */
   public int getMaxWidth()
   {
      return MaxWidth_;
   }
   
   /**
    *    Minimum SinexString width
    */
   public int getMinWidth()
   {
      return MinWidth_;
   }
   
   /**
    *    Allocated length for SinexString
    */
   public int length()
   {
      // This is the allocated field width, not the length of the held value; it always equals
      // toString().length().
      return MaxWidth_;
   }
   
   /**
    *    Does string match everything? If string holds no information, then
    * it's assumed to be unconstrained.
    */
   public boolean matchAll()
   {
      // set() stores null for every no-information input, so null is the only indeterminate state.
      return (Value_ == null);
   }
   
   /**
    *    Does input match everything? If input string is null or empty or
    * consists only of hyphens, then it's assumed to be unconstrained.
    *
    * @param input Input string to check.
    */
   public static boolean matchAll(String input)
   {
      // The input is trimmed and tested as a prefix of Dashes_. Both "  ---  " (giving "---") and
      // "" match; a hyphen run longer than Dashes_ (80) does not.
      return (input == null) ||
             Dashes_.startsWith(input.trim());
   }
   
   /**
    *    Justify string per JustifyLeft_ flag. If the string has the information
    * indicator, then fill in default value stored in Dashes string.
    *
    * @param input Unjustified input string.
    * @param max_width Length of string to create.
    *
    * @return String padded with spaces to ensure justification.
    */
   protected String justify(String input,
                            int max_width)
   {
      return JustifyLeft_ ? justifyLeft(input, max_width)
                          : justifyRight(input, max_width);
   }
   
   /**
    *    Left justify the string.  If the string has the information indicator,
    * then fill in default value stored in Dashes string.
    *
    * @param input       String to justify.
    * @param max_width   Width of the field
    *
    * @return String padded with spaces to ensure justification.
    */
   public static String justifyLeft(String input,
                                    int max_width)
   {
      // Requires input.length() <= max_width <= 80; otherwise substring throws
      // StringIndexOutOfBoundsException. "AB" at width 5 gives "AB   "; null at width 5 gives
      // "-----".
      return (input == null)
                    ? Dashes_.substring(0, max_width)
                    : (input + Blanks_.substring(0, max_width - input.length()));
   }
   
   /**
    *    Right justify the string. If the string has the information indicator,
    * then fill in default value stored in Dashes string.
    *
    * @param input       String to justify.
    * @param max_width   Width of the field
    *
    * @return String padded with spaces to ensure justification.
    */
   public static String justifyRight(String input,
                                     int max_width)
   {
      // Same bounds as justifyLeft. "AB" at width 5 gives "   AB".
      return (input == null)
                    ? Dashes_.substring(0, max_width)
                    : (Blanks_.substring(0, max_width - input.length()) + input);
   }
   
   /**
    *    Set the SinexString to 'input'. While the SinexString is automatically
    * set to an indeterminate state if 'input' contains only hyphen characters,
    * it remains determinate if the input contains other characters.
    *
    * @param input Initial value of string
    *
    * @exception IllegalArgumentException Input null for min_width != 0 or
    *                                     contains info indicator for
    *                                     min_length > 0.
    * @exception IllegalArgumentException Input exceeds maximum.
    */
   public void set(String input)
      throws IllegalArgumentException
   {
      // Input is null
      if (input == null)
      {
         // Value_ is cleared before every throw in set(), so a rejected input leaves the field
         // indeterminate rather than holding its previous value.
         if (MinWidth_ != 0)
         {
            Value_ = null;
            throw new IllegalArgumentException("input = null");
         }
         else
         {
            Value_ = null;
         }
      }
      // Input is not null
      else
      {
         // Fix case, trim white space, and determine if a "no information"
         // field.
         Value_ = UpperCase_ ? input.trim().toUpperCase()
                             : input.trim();

         // String consists of all hyphens, so is empty.
         if (Dashes_.startsWith(Value_))
         {
            // The empty string is a prefix of Dashes_, so a blank input lands here as well as a
            // hyphen-only one.
            if (MinWidth_ != 0)
            {
               Value_ = null;
               throw new IllegalArgumentException("input = no information");
            }
            else
            {
               Value_ = null;
            }
         }
         // String has information so make sure it's the correct length.
         else
         {
            int length = Value_.length();

            // Length is counted after trimming. With limits 2..4, " AB " is stored as "AB", while
            // "ABCDE" throws. The message quotes the untrimmed input.
            if ((MinWidth_ > length) || (length > MaxWidth_))
            {
               Value_ = null;
               throw new IllegalArgumentException("value = \""
                                                  + input
                                                  + "\"");
            }
         }
      }
   }
   
   /**
    *    Set the limits on the string to include '0 <= len <= max_width' for
    * indeterminate strings (empty or with all hyphens) or 'min_width <= len <=
    * max_width' for determinate strings. The maximum string length is specified
    * by 'max_width' and MAX_LINE_LENGTH while the minimum string length is
    * specified by 'min_width' and MIN_LINE_LENGTH.
    *
    * @param max_width Maximum number of characters in string
    *
    * @exception IllegalArgumentException Maximum exceeds MAX_LINE_LENGTH.
    * @exception IllegalArgumentException Maximum not positive.
    */
   protected void setLimits(int max_width)
   {
      if (max_width <= 0)
         throw new IllegalArgumentException("max width = "
                                            + String.valueOf(max_width)
                                            + " <= "
                                            + String.valueOf(MIN_LINE_LENGTH));
      // max_width equal to MAX_LINE_LENGTH is rejected too, so the widest field is 79.
      if (max_width >= MAX_LINE_LENGTH)
         throw new IllegalArgumentException("max width = "
                                            + String.valueOf(max_width)
                                            + " > "
                                            + String.valueOf(MAX_LINE_LENGTH));


      // A zero minimum lets set() accept null and hyphen-only input.
      MinWidth_ = MIN_LINE_LENGTH;
      MaxWidth_ = max_width;
   }
   
   /**
    *    Set the limits on the string to include '0 <= len <= max_width' for
    * indeterminate strings (empty or with all hyphens) or 'min_width <= len <=
    * max_width' for determinate strings. The maximum string length is specified
    * by 'max_width' and MAX_LINE_LENGTH while the minimum string length is
    * specified by 'min_width' and MIN_LINE_LENGTH.
    *
    * @param min_width Minimum number of characters in string
    * @param max_width Maximum number of characters in string
    *
    * @exception IllegalArgumentException min_width < 0
    * @exception IllegalArgumentException max_width not positive or not below
    *                                     MAX_LINE_LENGTH
    * @exception IllegalArgumentException max_width < min_width
    */
   protected void setLimits(int min_width,
                            int max_width)
   {
      if (max_width <= 0)
         throw new IllegalArgumentException("max width = "
                                            + String.valueOf(max_width)
                                            + " <= "
                                            + String.valueOf(MIN_LINE_LENGTH));
      if (max_width >= MAX_LINE_LENGTH)
         throw new IllegalArgumentException("max width = "
                                            + String.valueOf(max_width)
                                            + " > "
                                            + String.valueOf(MAX_LINE_LENGTH));

      if (min_width < 0)
         throw new IllegalArgumentException("min width = "
                                            + String.valueOf(min_width)
                                            + " < "
                                            + String.valueOf(0));
      // min_width equal to max_width is allowed and gives a fixed-width field.
      if (min_width > max_width)
         throw new IllegalArgumentException("min width = "
                                            + String.valueOf(min_width)
                                            + " > "
                                            + String.valueOf(max_width));

      MinWidth_ = min_width;
      MaxWidth_ = max_width;
   }
   
   /**
    *    A SinexString can also be viewed as a String padded with spaces to its
    * justification. The length of the return value is the MaxWidth_.
    */
   public String toString()
   {
      // The result is always MaxWidth_ characters, since set() never stores a longer value. No
      // information prints as MaxWidth_ hyphens.
      return justify(Value_, MaxWidth_);
   }
   
   /**
    *    Return the raw value of the string stored.
    */
   public String trim()
   {
      // Returns the unpadded value, or null when the field holds no information.
      return Value_;
   }
   
   /**
    * Value_ is either null or a trimmed string of MinWidth_ to MaxWidth_ characters that is not
    * hyphen-only, upper case when UpperCase_ is set.
    */
   private String Value_ = null;
   private boolean JustifyLeft_ = true;
   private boolean UpperCase_   = false;
   private int MaxWidth_;
   private int MinWidth_;
   
   /**
    *    These are just constant lengths strings used to ensure justification
    * works properly. Dashes are used to represent that there is no information
    * for this item.
    */
   protected static final String Blanks_ = "                                                                                ";
   /**
    * Blanks_ and Dashes_ are 80 characters long, matching MAX_LINE_LENGTH. Justification pads by
    * taking substrings of them, and Dashes_ also bounds which hyphen runs count as no information.
    */
   protected static final String Dashes_ = "--------------------------------------------------------------------------------";
   
   /**
    *    Maximum length of line in SINEX file
    */
   public static final int MAX_LINE_LENGTH = 80;
   
   /**
    *    Minimum length of line in SINEX file
    */
   public static final int MIN_LINE_LENGTH = 0;
};
