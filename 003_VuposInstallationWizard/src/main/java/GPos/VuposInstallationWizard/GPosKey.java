package GPos.VuposInstallationWizard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

//-----------------------------------------------------------------------------
/**
* Handles a GPos key.
*/

public class GPosKey 
{

//-----------------------------------------------------------------------------
/**
* Hash string for converting.
*/

static final String Hash_ = "r5CxAWJRyfuz om3wOMvSQgZ_KD8TcUiGPbestLNlpqa90jX7Bh4Id6HknEYVF12";

/**
* Constructor
*/

public GPosKey(String key) { Key_ = key; }

//-----------------------------------------------------------------------------
/**
* Constructor which generates a new key.
* @param product Product name.
* @param user User name.
* @param os Operating system.
*/

public GPosKey(String product, String user, String os)
  {
  Key_ = toKey(product, user, os);
  }

//-----------------------------------------------------------------------------
/**
* Decodes a key back to plain text.
* @param s The key to be converted.
* @return The decoded text.
*/

public static String fromKey(String s)
  {
  String result = new String();
  int code = 0, offset = 0;
  int loc;
  for (char c : s.toCharArray())
    {
    code++;
    // Reverses toKey by subtracting the same shift. The recovered table index becomes the offset
    // for the next character, matching what toKey used.
    loc = Hash_.indexOf(c);
    loc -= offset + code;
    // Adding twice the table length keeps loc non-negative before the remainder, as long as offset
    // plus position stays within that amount.
    loc += 2 * Hash_.length();
    loc %= Hash_.length();
    result = result + Hash_.charAt(loc);
    offset = loc;
    }
  return result;
  }

//-----------------------------------------------------------------------------
/**
* Encodes plain text into a key.
* @param s The string to be converted.
* @return The key.
*/

public static String toKey(String s)
  {
  String result = new String();
  int code = 0, offset = 0;
  int loc;
  for (char c : s.toCharArray())
    {
    code++;
    loc = Hash_.indexOf(c);
    // Each output character is the input character's table index shifted by its 1-based position
    // plus the previous input character's index, modulo the table length. fromKey only restores
    // characters that occur in Hash_.
    loc += offset + code;
    loc %= Hash_.length() ;
    result = result + Hash_.charAt(loc);
    offset = Hash_.indexOf(c);
    }
  return result;
  }

//-----------------------------------------------------------------------------
/**
* Generate a new key, framed by the current GMT date.
* @param product Product name.
* @param user User name.
* @param os Operating system.
*/

public static String toKey(String product, String user, String os)
  {
  SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy");
  sdf.setTimeZone(TimeZone.getTimeZone("GMT")); 
  // The same GMT date is placed at both ends, with single spaces between all fields.
  return toKey(sdf.format(new Date()) + " " + product + " " + user + " " + os + " " + sdf.format(new Date()));
  }

//-----------------------------------------------------------------------------
/**
* Updates the key, replacing its trailing date with the current one.
* @param key The original key.
*/

public static String updateKey(String key)
  {
  // Nine is the width of a ddMMMyyyy date with a three-letter month. Keys of that length or
  // shorter are returned unchanged.
  if (key.length() <= 9) return key;
  SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy");
  sdf.setTimeZone(TimeZone.getTimeZone("GMT")); 
  // The cipher maps each character to exactly one character, so the decoded text is as long as the
  // key and its last nine characters are the old date; the space before it is kept.
  return toKey(fromKey(key).substring(0, (key.length()-9)) + sdf.format(new Date()));
  }

public String toString() { return Key_; }

//-----------------------------------------------------------------------------
/**
* The original key.
*/
protected final String Key_;
}
