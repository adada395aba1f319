package GNSS;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GNSS satellite identifier in Rinex form: a system letter followed by a two
 * digit PRN number.
 * <p>
 * The GPS constellation is considered the default system when obtaining
 * identifiers using the constructor RinexGnsId(String). The GLONASS, Galileo,
 * and SBAS systems can be indicated by prefixing the PRN with "R", "E", or "S",
 * respectively. GPS can also be indicated by "G" or a space character in
 * front. For example,
 * <ul>
 * <li>"G17", " 17" and "17" all indicate GPS SV number 17.
 * <li>"R17" indicates GLONASS SV number 17.
 * <li>"E17" indicates Galileo SV number 17.
 * <li>"S17" indicates SBAS SV number 17.
 * <li>"G7", "G 7" and "G07" all give the id "G07".
 * </ul>
 * <p>
 * The GPS constellation is always assumed when obtaining identifiers using the
 * constructor RinexGnsId(int). It only accepts values greater than zero and
 * less than 100 because it cannot indicate a system, so<br/>
 * <br/>
 * <blockquote> RinexGnsId.getId(17) always returns "G17".
 * </blockquote>
 */
public class RinexGnsId {
	/**
	 * Constructor.
	 * 
	 * @param input
	 *            Rinex satellite id to interpret. toString returns the
	 *            interpreted id.
	 * @exception IllegalArgumentException
	 *                Thrown if String input does not contain valid Rinex id
	 *                field 1.
	 * @see RinexGnsId#getId
	 */
	public RinexGnsId(String input) throws IllegalArgumentException {
		// The id is normalised once here; invalid input throws, so no object is created with a bad
		// id.
		Id_ = getId(input);
	}

	/**
	 * Constructor.
	 * 
	 * @param input
	 *            GPS PRN number. toString returns the Rinex satellite id
	 *            corresponding to input.
	 * @exception IllegalArgumentException
	 *                Thrown if input is not greater than zero and less than
	 *                100.
	 * @see RinexGnsId#getId
	 * @see RinexGnsId#getIndex
	 */
	public RinexGnsId(int input) throws IllegalArgumentException {
		// Only GPS ids can come from this constructor, because an integer carries no system
		// letter.
		Id_ = getId(input);
	}

	/**
	 * Interprets the given id string.
	 * 
	 * @param input
	 *            Id string to be parsed.
	 * @exception IllegalArgumentException
	 *                Thrown if String input does not contain valid Rinex id
	 *                field 1.
	 * @see RinexGnsId#getId
	 */
	public static String getId(String input) throws IllegalArgumentException {
		// The pattern is anchored at both ends and is case-insensitive. The whole string must be
		// an optional space or system letter followed by a PRN from 1 to 99, such as "r5", " 17"
		// or "G 7". "G100" and "X17" do not match.
		Matcher match = Pattern_.matcher(input);
		// find(0) resets the matcher before searching, so with the anchors this works as a
		// whole-string match.
		if (match.find(0)) {
			// Group 1 always takes part in a match, so an absent prefix shows up as an empty
			// string. Empty and a single space both mean GPS.
			if (match.group(1) == null || match.group(1).length() == 0
					|| match.group(1).compareTo(" ") == 0
					|| match.group(1).compareTo("G") == 0
					|| match.group(1).compareTo("g") == 0)
				return "G" + getDigitSubstring(match);
			if (match.group(1).compareTo("R") == 0
					|| match.group(1).compareTo("r") == 0)
				return "R" + getDigitSubstring(match);
			if (match.group(1).compareTo("E") == 0
					|| match.group(1).compareTo("e") == 0)
				return "E" + getDigitSubstring(match);
			if (match.group(1).compareTo("S") == 0
					|| match.group(1).compareTo("s") == 0)
				return "S" + getDigitSubstring(match);
		}
		// Reached only when the pattern fails, because every letter the pattern admits returns
		// above.
		throw new IllegalArgumentException();
	}

	/**
	 * Returns a valid id for the given assumed index.
	 * <p>
	 * The returned three character id string assumes the GPS GNSS system and
	 * will result in a string of the form Gnn where nn is a two digit PRN
	 * number.
	 * 
	 * @param input
	 *            SV assume PRN number. Must be greater than zero and less than
	 *            100.
	 * @exception IllegalArgumentException
	 *                Thrown if integer input is not greater than zero and less
	 *                than 100.
	 * @return three character string conforming to the Rinex C79 Satellite ID
	 *         standard, Field #1 requirements. The retuned string will begin
	 *         with "G".
	 */
	public static String getId(int input) throws IllegalArgumentException {
		// Keeps the PRN to two digits; 100 would format as "G100".
		if (input <= 0 || input >= 100)
			throw new IllegalArgumentException();
		return Format_.format(input);
	}

	/**
	 * Returns the PRN number contained in the given string. The system letter
	 * is ignored.
	 * <p>
	 * <b>EXAMPLE</b>
	 * <ul>
	 * <li>getIndex("G17") returns 17
	 * <li>getIndex("R17") returns 17
	 * <li>getIndex("E17") returns 17
	 * <li>getIndex("S28") returns 28
	 * <li>getIndex("G 7") returns 7
	 * </ul>
	 * 
	 * @param input
	 *            Rinex SV ID to extract the index from.
	 * @exception IllegalArgumentException
	 *                Thrown if String input does not contain valid Rinex id
	 *                field 1.
	 * @return integer index contained in String input.
	 */
	public static int getIndex(String input) throws IllegalArgumentException {
		// Group 2 is the whole PRN field and may start with a space ("G 7" gives " 7"). It is
		// trimmed because Integer.parseInt rejects spaces. Leading zeros parse, so "G07" gives 7.
		Matcher match = Pattern_.matcher(input);
		if (match.find(0))
			if (match.group(2) == null)
				return Integer.parseInt(match.group(3));
			else
				return Integer.parseInt(match.group(2).trim());
		throw new IllegalArgumentException();
	}

	/**
	 * Returns the interpreted id.
	 */
	@Override
	public String toString() {
		return Id_;
	}

	/**
	 * Returns a proper( integer>0 && integer<100 ) two digit PRN substring
	 * 
	 * @param match
	 *            regex matcher to gather the digits information from.
	 * @return A two digit PRN substring extracted from the match object, with
	 *         a leading space or a missing digit replaced by "0".
	 */
	private static String getDigitSubstring(Matcher match) {
		// After a match, group 2 is always set and has one of the shapes "7", " 7", "07" or "17".
		if (match.group(2) != null) {
			// "7" becomes "07".
			if (match.group(2).length() == 1) {
				return "0" + match.group(2);
			} else if (match.group(2).charAt(0) == ' ') {
				// " 7" becomes "07"; "07" and "17" pass through the last branch unchanged.
				return "0" + (match.group(2).charAt(1));
			} else {
				return match.group(2);
			}
		}
		if (match.group(3).length() == 1) {
			return "0" + match.group(3);
		} else if (match.group(3).charAt(0) == ' ') {
			return "0" + (match.group(3).charAt(1));
		} else {
			return match.group(3);
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////
	// Internal data.
	// ///////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////

	// Stores the result of the id interpretation.
	public String Id_;

	/**
	 * Regular expression for extracting the leading string and digits if they
	 * exists "^([ EGRS]?)(([1-9][0-9])|([ 0]?[1-9]))$"
	 */
	private static final Pattern Pattern_ = Pattern.compile(
			"^([ EGRS]?)(([1-9][0-9])|([ 0]?[1-9]))$", Pattern.CASE_INSENSITIVE);
	/**
	 * The quoted G is a literal and "00" pads to at least two digits, so 7 gives "G07" and 17
	 * gives "G17".
	 */
	private static final DecimalFormat Format_ = new DecimalFormat("'G'00");
}
