/*
 * Checks the file-name fields and the file-chooser filters against real files made in a temporary
 * folder. A plain field resolves what it is given to a canonical path. Given a frame and a tag, it
 * also records the file's folder in the frame's directory map. Typed fields open and parse their
 * file and report whether it parsed. The filters accept names by extension, whatever its case.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 15-17: file-name fields, typed fields that parse their file, chooser filters. */
public class FileFieldsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Base is "a"; the target three levels below gives "b/c/x.o". A file outside the base gives a
   * path starting with "..", and both must resolve back to the same canonical file.
   */
  @Test
  public void relativePaths() throws Exception
  {
    File base = folder.newFolder("a");
    File target = new File(folder.getRoot(), "a/b/c/x.o");
    String relative = RelativePath.getRelativePath(base, target);
    assertEquals("b" + File.separator + "c" + File.separator + "x.o", relative);
    assertEquals(target.getCanonicalFile(), new File(base, relative).getCanonicalFile());
    File other = new File(folder.getRoot(), "other/y.o");
    assertEquals(other.getCanonicalFile(),
        new File(base, RelativePath.getRelativePath(base, other)).getCanonicalFile());
    assertTrue(RelativePath.getRelativePath(base, other).startsWith(".."));
  }

  @Test
  public void fileNameFieldShowsTheChosenFileRelativeToWork() throws Exception
  {
    GPosFrame frame = new GPosFrame("test", "1.0");
    frame.setPath("WORK", folder.getRoot().getPath());
    File deep = folder.newFolder("b", "c");
    File obs = TestFiles.obsFile(deep, "algo0830.06o");
    // The field is tied to the frame's WORK tag, so choosing a file moves WORK to that file's
    // folder, as the assertion on deep shows.
    FileNameField field = new FileNameField(frame, "WORK");
    field.mustExist();
    field.setText(obs);
    assertTrue(field.isOk());
    assertEquals(obs.getCanonicalPath(), field.getFullPath());
    assertEquals(deep.getCanonicalPath(), frame.getPath("WORK"));
    // Firing the entry's action re-reads the shown text, and the full path must survive that round
    // trip.
    field.getEntryField().postActionEvent();
    assertTrue(field.isOk());
    assertEquals(obs.getCanonicalPath(), field.getFullPath());

    // Because of mustExist a missing file is rejected: the shown text is cleared and the entry
    // turns pink.
    field.setText(new File(folder.getRoot(), "missing.o"));
    assertFalse(field.isOk());
    assertEquals("", field.getText());
    assertEquals(java.awt.Color.PINK, field.getEntryField().getBackground());
    frame.dispose();
  }

  @Test
  public void typedFieldsOpenTheirFile() throws Exception
  {
    File obs = TestFiles.obsFile(folder.getRoot(), "algo0830.06o");
    RinexObsFileNameField field = new RinexObsFileNameField();
    // The observation field parses the RINEX header, so the antenna line of TestFiles.obsFile can
    // be read back through get.
    field.setText(obs);
    assertTrue(field.isOk());
    assertEquals("AOAD/M_T        NONE", field.get("ANT_TYPE"));
    RinexNavFileNameField nav = new RinexNavFileNameField();
    // Unlike the missing-file case, a navigation field given an observation file reports failure
    // but keeps the path on show.
    nav.setText(obs);
    assertFalse(nav.isOk());
    assertEquals(obs.getCanonicalPath(), nav.getText());
    EphFileNameField eph = new EphFileNameField();
    // A file with an SP3 name whose content is not an orbit must still fail.
    eph.setText(TestFiles.write(folder.getRoot(), "bad.sp3", "not an orbit\n"));
    assertFalse(eph.isOk());
  }

  @Test
  public void chooserFilters()
  {
    File dir = folder.getRoot();
    assertTrue(new RinexObsFileFilter().accept(new File("algo0830.06O")));
    assertFalse(new RinexObsFileFilter().accept(new File("algo0830.06n")));
    assertTrue(new RinexNavFileFilter().accept(new File("algo0830.06n")));
    assertTrue(new RinexMetFileFilter().accept(new File("algo0830.06m")));
    assertEquals("RINEX meteorological (\"M\") files", new RinexMetFileFilter().getDescription());
    assertTrue(new EphFileFilter().accept(new File("igs13675.SP3")));
    assertTrue(new AntFileFilter().accept(new File("igs05.atx")));
    // The POM filter is expected to accept both .pom and .pos in either case, and directories so
    // the chooser can browse into them.
    PomFileFilter pom = new PomFileFilter();
    assertTrue(pom.accept(new File("site.pom")));
    assertTrue(pom.accept(new File("SITE.POS")));
    assertTrue(pom.accept(dir));
    assertFalse(pom.accept(new File("site.txt")));
    assertEquals("POM files", pom.getDescription());
    // The plot-file names come from the filter itself, so this holds whatever names it lists.
    String plot = KPosFileFilter.getPlotFileNames().iterator().next();
    assertTrue(new KPosFileFilter().accept(new File(plot)));
    assertFalse(new KPosFileFilter().accept(new File("notes.txt")));
  }

  @Test
  public void clearedFieldStaysEmpty()
  {
    // Without mustExist, setting empty text after a file leaves the field empty and still valid.
    FileNameField field = new FileNameField();
    field.setText(new File(folder.getRoot(), "x.o"));
    field.setText("");
    assertEquals("", field.getText());
    assertTrue(field.isOk());
  }
}
