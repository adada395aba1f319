/*
 * Reads small hand-made GNSS input files through the antenna, SP3 orbit, OPUS report, POM and
 * RINEX reader classes and checks the values each one parses. Each reader is built on a file
 * located by TestFiles and then queried. A reader that cannot use its file does not throw: it
 * reports a code through getIos and a message through getStatus, so the tests check that getIos is
 * 0 before reading fields. The last test writes a header-only SP3 copy into a JUnit temporary
 * folder to reach the path where no epoch is found.
 */
package GNSS;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J16-J19: antenna, SP3, OPUS and POM readers, and the error path of a file of another format. */
public class FileReadersTest
{
  /**
   * JUnit makes a fresh folder before each test and deletes it afterwards, so files written there
   * never reach the resources.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void indexesAntexFile()
  {
    // This AntFile is built empty and filled by open, whose return of 0 means success.
    AntFile atx = new AntFile();
    assertEquals(0, atx.open(TestFiles.get("test.atx")));
    // Keys are 20-character antenna-plus-radome ids, with the model padded to 16 columns; the
    // TreeSet makes the comparison one of membership only.
    assertEquals(new TreeSet<String>(Arrays.asList("AOAD/M_T        NONE",
        "ASH700936D_M    SCIS", "TRM41249.00     NONE")), atx.getKeys());
    assertEquals(3, atx.size());
    // The format version comes back as the raw 8-character field, with its leading blanks kept.
    assertEquals("     1.3", atx.format());
  }

  @Test
  public void readsSp3Header()
  {
    EphFile sp3 = new EphFile(TestFiles.get("igs13675.sp3"));
    assertEquals(0, sp3.getIos());
    assertEquals("SP3cP", sp3.format());
    assertEquals(2006, sp3.get("YEAR_START"));
    assertEquals(96, sp3.get("NUMBER_OF_EPOCHS"));
    assertEquals("IGS05", sp3.get("COORDINATE_SYSTEM"));
    assertEquals("IGS", sp3.get("AGENCY_NAME"));
    assertEquals(1368, sp3.get("GPS_WEEK_START"));
    assertEquals(900.0, (Double) sp3.get("EPOCH_INTEVAL"), 0.0);
    assertEquals(53818, sp3.get("MJD_START"));
    assertEquals("GPS", sp3.get("TIME_SYSTEM"));
    assertEquals(1.25, (Double) sp3.get("BASE_FOR_POS"), 0.0);
    assertEquals("hand-made SP3-c test file", sp3.get("COMMENT_1"));
    assertEquals(3, sp3.size());
    assertTrue(sp3.hasGns("G05"));
    // Only the first id the iterator yields, G01, is checked.
    Iterator ids = sp3.getGnsIterator();
    assertEquals("G01", ids.next());
    assertEquals("00:00:00.000", new GpsTime(sp3.readTimeOfFirstEpoch()).toIsoHms3String());
    // The last epoch comes from the records, not from the header's count: 96 epochs 900 s apart
    // would end at 23:45:00, not 00:15:00.
    assertEquals("00:15:00.000", new GpsTime(sp3.readTimeOfLastEpoch()).toIsoHms3String());
  }

  @Test
  public void readsOpusTextReport()
  {
    OpusFile opus = new OpusFile(TestFiles.get("algo.opus"));
    assertEquals(0, opus.getIos());
    assertEquals("t1.0", opus.format());
    // The antenna type keeps its 16-column padding before the radome.
    assertEquals("AOAD/M_T        NONE", opus.get(OpusFile.Fields.ANT_TYPE));
    assertEquals(0.1, (Double) opus.get(OpusFile.Fields.ANT_DEL_H), 0.0);
    assertEquals(0.0, (Double) opus.get(OpusFile.Fields.ANT_DEL_N), 0.0);
    // The text report's frame field carries padding, hence the trim; the XML reader below returns
    // it bare.
    assertEquals("ITRF00", ((String) opus.get(OpusFile.Fields.REF_FRAME)).trim());
    assertEquals(2006.229, (Double) opus.get(OpusFile.Fields.POS_EPOCH), 0.0);
    assertEquals(918128.965, (Double) opus.get(OpusFile.Fields.POS_X), 0.0);
    assertEquals(-4346071.263, (Double) opus.get(OpusFile.Fields.POS_Y), 0.0);
    assertEquals(4561977.830, (Double) opus.get(OpusFile.Fields.POS_Z), 0.0);
  }

  @Test
  public void readsOpusXmlReport()
  {
    OpusFile opus = new OpusFile(TestFiles.get("algo.xml"));
    assertEquals(0, opus.getIos());
    // XML reports give an "x" format prefix where text reports give "t".
    assertEquals("x1.0", opus.format());
    assertEquals("ITRF00", opus.get(OpusFile.Fields.REF_FRAME));
    assertEquals(918128.965, (Double) opus.get(OpusFile.Fields.POS_X), 0.0);
    assertEquals(-4346071.263, (Double) opus.get(OpusFile.Fields.POS_Y), 0.0);
    assertEquals(4561977.830, (Double) opus.get(OpusFile.Fields.POS_Z), 0.0);
  }

  @Test
  public void readsPomFile()
  {
    PomFile pom = new PomFile(TestFiles.get("algo.pom"));
    assertEquals(0, pom.getIos());
    // POM fields are fetched by String key rather than by an enum.
    assertEquals(918128.965, (Double) pom.get("MON_X"), 0.0);
    assertEquals(-4346071.263, (Double) pom.get("MON_Y"), 0.0);
    assertEquals(4561977.830, (Double) pom.get("MON_Z"), 0.0);
    assertEquals(0.001, (Double) pom.get("ANT_DEL_N"), 0.0);
    assertEquals(0.002, (Double) pom.get("ANT_DEL_E"), 0.0);
    assertEquals(0.1, (Double) pom.get("ANT_DEL_H"), 0.0);
    assertEquals(0.03, (Double) pom.get("ANT_L1_L2_DEL_H"), 0.0);
    assertEquals(20.0, (Double) pom.get("MET_T"), 0.0);
    assertEquals(1013.25, (Double) pom.get("MET_P"), 0.0);
    assertEquals(50.0, (Double) pom.get("MET_RH"), 0.0);
    assertEquals("AOAD/M_T        NONE", pom.get("ANT_TYPE"));
  }

  @Test
  public void fileOfAnotherFormatIsRefused()
  {
    RinexFile rinex = new RinexFile(TestFiles.get("algo.pom"));
    // A POM file given to the RINEX reader is refused with code 2005, and the status text names
    // the reason.
    assertEquals(2005, rinex.getIos());
    assertEquals("not a RINEX format file", rinex.getStatus());
    PomFile pom = new PomFile(TestFiles.get("bad.pom"));
    assertEquals(2002, pom.getIos());
    assertEquals("invalid POM file format on first (coordinates) line", pom.getStatus());
    // The SP3 reader refuses a RINEX observation file with code 2002, the same code the POM reader
    // gives its own malformed input.
    EphFile sp3 = new EphFile(TestFiles.get("algo0830.06o"));
    assertEquals(2002, sp3.getIos());
    assertEquals("not a recognized ephemeris file", sp3.getStatus());
  }

  @Test
  public void sp3WithoutEpochsHasNoLastEpoch() throws IOException
  {
    List<String> lines = Files.readAllLines(TestFiles.get("igs13675.sp3").toPath());
    File header = tmp.newFile("header.sp3");
    // Keeps the lines up to and including the comment line; if that line were absent, indexOf
    // would give -1 and the written file would be empty.
    Files.write(header.toPath(), lines.subList(0, lines.indexOf("/* hand-made SP3-c test file") + 1));
    EphFile sp3 = new EphFile(header);
    // The header alone parses without error; only the later epoch search fails.
    assertEquals(0, sp3.getIos());
    assertNull(sp3.readTimeOfLastEpoch());
    // The failed search returns null and leaves its own code and status on the reader.
    assertEquals(4003, sp3.getIos());
    assertEquals("could not find the last epoch", sp3.getStatus());
  }
}
