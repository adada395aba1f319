/*
 * Writes small GNSS input files for the tests into a given folder. obsFile builds a RINEX 2.11
 * observation header from fixed-width lines, then one epoch record. write stores any text as
 * given.
 */
package NorteRen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Writes small hand-made GNSS files for the tests. */
final class TestFiles
{
  /**
   * RINEX 2 header lines hold their content in the first 60 columns and the label from column 61,
   * so the content is left-justified and padded to 60. %n ends the line with the platform
   * separator.
   */
  static String header(String content, String label)
  {
    return String.format("%-60s%s%n", content, label);
  }

  /** A RINEX 2.11 observation header with marker, antenna, position, offsets and first epoch. */
  static File obsFile(File dir, String name) throws IOException
  {
    File file = new File(dir, name);
    // The header values are the ones the other tests assert on. After END OF HEADER comes one
    // epoch at 13:10 with a single satellite, G12, and one observation.
    Files.writeString(file.toPath(),
        header("     2.11           OBSERVATION DATA    G (GPS)", "RINEX VERSION / TYPE")
        + header("ALGO", "MARKER NAME")
        + header("12345               AOAD/M_T        NONE", "ANT # / TYPE")
        + header("  918129.0000 -4346071.0000  4561977.0000", "APPROX POSITION XYZ")
        + header("        0.1000        0.0200        0.0300", "ANTENNA: DELTA H/E/N")
        + header("    30.000", "INTERVAL")
        + header("  2006     3    24    13    10    0.0000000     GPS", "TIME OF FIRST OBS")
        + header("", "END OF HEADER")
        + " 06  3 24 13 10  0.0000000  0  1G12\n  20000000.000\n");
    return file;
  }

  static File write(File dir, String name, String text) throws IOException
  {
    File file = new File(dir, name);
    Files.writeString(file.toPath(), text);
    return file;
  }
}
