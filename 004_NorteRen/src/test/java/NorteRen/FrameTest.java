/*
 * Checks the frame and parent program context: the program name, version and info, the translated
 * strings, the icon and the shared directory map. A frame built from another frame or from a
 * GPosParent is expected to reuse that context, including the same directory map instance. Paths
 * put in under a tag come back as canonical folders.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 1-3: the frame and parent program context and the directory map. */
public class FrameTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void frameLoadsItsContextWithoutResourceErrors() throws Exception
  {
    // Standard error is captured while the frame loads, so any resource message printed shows up
    // as non-empty text; the finally block restores it even if construction throws.
    PrintStream err = System.err;
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    System.setErr(new PrintStream(text));
    GPosFrame frame;
    try
    {
      frame = new GPosFrame("test", "1.0");
    }
    finally
    {
      System.setErr(err);
    }
    assertEquals("", text.toString());
    assertEquals("test", frame.getProgramName());
    assertEquals("1.0", frame.getProgramVersion());
    assertEquals("a program for tests", frame.getProgramInfo());
    assertTrue(frame.getAbout().startsWith("test (1.0) a program for tests\n"));
    assertEquals("Hello", frame.i18nString("Greeting"));
    // A missing key gives null from the one-argument form and the supplied default from the
    // two-argument form.
    assertNull(frame.i18nString("NoSuchKey"));
    assertEquals("alt", frame.i18nString("NoSuchKey", "alt"));
    assertNotNull(frame.getGPosIcon());

    File dir = folder.newFolder("data");
    File file = new File(dir, "site.pom");
    assertTrue(file.createNewFile());
    // Setting the tag to a file stores its parent folder, so getPath and getFile both give the
    // data folder.
    frame.setPath("PLOT", file.getPath());
    assertEquals(dir.getCanonicalPath(), frame.getPath("PLOT"));
    assertEquals(dir.getCanonicalFile(), frame.getFile("PLOT"));
    // A tag never set is expected to give the same folder as the last path set.
    assertEquals(dir.getCanonicalPath(), frame.getPath("NEW_TAG"));
    // The two-argument form appends the separator and the name to the tag's folder.
    assertEquals(dir.getCanonicalPath() + File.separator + "x", frame.getPath("PLOT", "x"));

    GPosFrame child = new GPosFrame(frame);
    assertSame(frame.getDirMap(), child.getDirMap());
    assertEquals("Hello", child.i18nString("Greeting"));
    frame.dispose();
    child.dispose();
  }

  @Test
  public void parentSharesItsContextWithFrames() throws Exception
  {
    GPosParent parent = new GPosParent("test", "2.0");
    assertEquals("Hello", parent.i18nString("Greeting"));
    assertEquals("a program for tests", parent.getProgramInfo());
    parent.setPath("WORK", folder.getRoot().getPath());
    // A frame built from the parent takes the parent's version and the WORK path already set on
    // it.
    GPosFrame frame = new GPosFrame(parent);
    assertEquals("2.0", frame.getProgramVersion());
    assertEquals(folder.getRoot().getCanonicalPath(), frame.getPath("WORK"));
    assertNotNull(GPosParent.GPosBlue);
    frame.dispose();
  }

  @Test
  public void dirMapKeepsTheFoldersOfFiles() throws Exception
  {
    GPosDirMap map = new GPosDirMap();
    File file = folder.newFile("a.o");
    map.put("OBS", file);
    assertEquals(folder.getRoot().getCanonicalPath(), map.get("OBS"));
    // A trailing "." is removed by canonical resolution, so the folder itself is stored.
    map.put("DIR", folder.getRoot().getPath() + File.separator + "." );
    assertEquals(folder.getRoot().getCanonicalPath(), map.get("DIR"));
    // remove returns the stored folder and the key is gone afterwards.
    assertEquals(folder.getRoot().getCanonicalPath(), map.remove("OBS"));
    assertFalse(map.containsKey("OBS"));
  }
}
