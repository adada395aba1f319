package GNSS;

/**
 * Immutable Comparable class to canonicalize ANTEX antenna
 * and radome identifiers.
 */

@SuppressWarnings("unchecked")

public class
AntennaId

    implements Comparable
{

public static final int
    MANUFACTURER_LENGTH = 3,
    MODEL_LENGTH = 12,
    ANTENNA_LENGTH = MANUFACTURER_LENGTH + MODEL_LENGTH,
    RADOME_LENGTH = 4,
    SPACER_LENGTH = 1,
    ANTENNA_ID_LENGTH = ANTENNA_LENGTH + SPACER_LENGTH + RADOME_LENGTH;

protected static final String
    Blanks_ = new String("               "),
    NoRadome_ = new String("NONE"),
    Spacer_ = new String(" ");

protected final String
    AntennaId_;

public
AntennaId(
   String id     // I: concatenated antenna and radome id from ANTEX file
)
{

    // After trimming, characters 1-15 are the model and characters 17 onward are the radome, with
    // column 16 skipped. An id of 16 characters or fewer gets an all-blank radome.
    String s = id.trim();
    int     len = s.length();

    AntennaId_ = rectifyModelName(s.substring(0,
        (len > ANTENNA_LENGTH) ? ANTENNA_LENGTH : len)) +
        Spacer_ + rectifyRadomeName(s.substring(
        (len > (ANTENNA_LENGTH+SPACER_LENGTH)) ? (ANTENNA_LENGTH+SPACER_LENGTH) : len));

} // constructor method


public
AntennaId(
   String model  // I: model name of antenna
,  String radome // I: radome name or "NONE" if none
)
{
    AntennaId_ = rectifyModelName(model) + Spacer_ + rectifyRadomeName(radome);

} // constructor method


public int
compareTo(
   AntennaId other
)
{
    // Compares IGS forms, so a blank radome and "NONE" compare equal.
    return( getIgsAntennaId().compareTo(other.getIgsAntennaId()) );

} // compareTo method


public int
compareTo(
   Object obj
)
throws ClassCastException
{
         if (obj instanceof AntennaId)
            return compareTo( (AntennaId) obj );
         else if (obj instanceof String)
            return compareTo( (String) obj );

         // Any type other than AntennaId or String raises ClassCastException; equals(Object)
         // returns false for such types.
         throw new ClassCastException("not an Antenna or String");

} // compareTo method


public int
compareTo(
   String other  // I: other string to be compared to
)
{
    return compareTo( new AntennaId(other) );

} // compareTo method


public int
compareToIgnoreCase(
   AntennaId other
)
{
    // Stored names are already uppercased, so the ignore-case variants are the plain ones.
    return( compareTo(other) );

} // compareToIgnoreCase method


public int
compareToIgnoreCase(
   Object obj
)
throws ClassCastException
{
    return( compareTo(obj) );

} // compareToIgnoreCase method


public int
compareToIgnoreCase(
   String other  // I: other string to be compared to
)
{
    return ( compareTo(other) );

} // compareToIgnoreCase method


public boolean
equals(
   AntennaId other
)
{
    return( compareTo(other) == 0 );

} // equals method


public boolean
equals(
   Object obj
)
throws ClassCastException
{
    if (!(obj instanceof AntennaId) && !(obj instanceof String))
        return false;
    return( compareTo(obj) == 0 );

} // equals method


public boolean
equals(
   String other  // I: string to compare to
)
{
    return ( compareTo(other) == 0 );

} // equals method


public boolean
equalsIgnoreCase(
   AntennaId other
)
{
    return( equals(other) );

} // equalsIgnoreCase method


public boolean
equalsIgnoreCase(
   Object obj
)
throws ClassCastException
{
    return( equals(obj) );

} // equalsIgnoreCase method


public boolean
equalsIgnoreCase(
   String other  // I: string to compare to
)
{
    return ( equals(other) );

} // equalsIgnoreCase method


public String
getAntennaId()
{
    return( AntennaId_ );

} // getAntennaId method


public String
getIgsAntennaId()
{
    return( getModelName() + Spacer_ + getIgsRadomeName() );

} // getIgsAntennaId method


public static String
getIgsAntennaId(
   String id
)
{
    return( new AntennaId(id).getIgsAntennaId() );

} // getIgsAntennaId() static method


public String
getIgsModelName()
{
    return( getModelName() );

} // getIgsModelName method


public static String
getIgsModelName(
   String name
)
{
    return( rectifyModelName(name) );

} // getIgsModelName static method


public String
getIgsRadomeName()
{
    String s = getRadomeName();

    // An all-blank radome is reported as "NONE".
    return( s.equals(Blanks_.substring(0,RADOME_LENGTH)) ? NoRadome_ : s );

} // getIgsRadomeName method


public static String
getIgsRadomeName(
   String name
)
{
    String s = rectifyRadomeName(name);

    return( s.equals(Blanks_.substring(0,RADOME_LENGTH)) ? NoRadome_ : s );

} // getIgsRadomeName static method


public String
getModelName()
{
    return( AntennaId_.substring(0, ANTENNA_LENGTH) );

} // getModelName method


public String
getRadomeName()
{
    return( AntennaId_.substring(ANTENNA_LENGTH + SPACER_LENGTH) );

} // getRadomeName method


public int
hashCode()
{
    int hash = 7;
    return hash;
} // hashCode method


protected static String
rectifyModelName(
   String name
)
{
    // Trims, uppercases, cuts to 15 and pads to 15. For example, "  abc " becomes "ABC" followed
    // by 12 blanks. Blanks_ holds exactly 15 blanks, so the padding always fits.
    String s = name.trim().toUpperCase();
    int l = s.length();
    l = (l > ANTENNA_LENGTH) ? ANTENNA_LENGTH : l;

    return( s.substring(0,l) + Blanks_.substring(0,ANTENNA_LENGTH - l) );

} // rectifyModelName method


protected static String
rectifyRadomeName(
   String name
)
{
    String s = name.trim().toUpperCase();
    int l = s.length();
    l = (l > RADOME_LENGTH) ? RADOME_LENGTH : l;

    return( s.substring(0,l) + Blanks_.substring(0,RADOME_LENGTH - l) );

} // rectifyRadomeName method


public boolean
startsWith(
   String s
)
{
    // Matches the prefix against either the stored form or the IGS form.
    return( AntennaId_.startsWith(s) || getIgsAntennaId().startsWith(s) );

} // startsWith method


public String
toString()
{
    return( AntennaId_ );

} // toString method

} // class AntennaId
