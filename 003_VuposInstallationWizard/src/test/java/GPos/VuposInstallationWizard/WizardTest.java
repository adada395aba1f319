/*
 * Runs the installer end to end through Main.main, using a license, a small jar and an image
 * written into the working directory. A security manager turns each exit into a recorded status
 * plus an exception, so a test can wait for ExitStatus and check it. Helper methods search the
 * dialog tree for showing components by class and text, press buttons on the event thread, and
 * poll conditions with a timeout. Each test points user.home at a fresh temporary folder and
 * clears Main.Properties_, so no settings carry over from earlier tests.
 */
package GPos.VuposInstallationWizard;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The wizard's jobs, started through Main.main in a working folder laid out as the installer's,
 * with System.exit trapped and user.home in a temporary folder.
 */
public class WizardTest
{
  /**
   * Written by whichever thread called exit and read by the polling test thread, hence volatile;
   * null means no exit has happened yet.
   */
  static volatile Integer ExitStatus;
  /**
   * The JVM's working directory. layOut writes the installer's input files here, and
   * noLicenceEndsWithStatusOne shows that Main reads the license from this directory.
   */
  static final File WORK = new File("").getAbsoluteFile();
  static final String LICENSE = "Test licence.\nSecond line.";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  File home;
  File target;

  @BeforeClass
  public static void layOut() throws Exception
  {
    // Written with a trailing newline, yet the tests expect both the text area and the installed
    // copy to equal LICENSE without it.
    Files.writeString(new File(WORK, "LICENSE.TXT").toPath(), LICENSE + "\n");
    new File(WORK, "Vupos").mkdirs();
    // A few bytes shaped like the start of a ZIP file, enough to check that the installed jar is a
    // byte-for-byte copy.
    Files.write(new File(WORK, "Vupos/Vupos.jar").toPath(), new byte[]{'P', 'K', 3, 4, (byte) 200});
    new File(WORK, "Linux").mkdirs();
    Files.write(new File(WORK, "Linux/gpos.gif").toPath(), new byte[]{'G', 'I', 'F', (byte) 200});
    // Every permission is allowed, so the only thing this manager changes is exiting.
    System.setSecurityManager(new SecurityManager()
    {
      @Override
      public void checkPermission(Permission permission)
      {
      }

      @Override
      public void checkExit(int status)
      {
        // Only exits reached through Runtime.exit, which System.exit calls, are trapped; any other
        // caller of checkExit passes.
        for (StackTraceElement caller : Thread.currentThread().getStackTrace())
          if (caller.getClassName().equals("java.lang.Runtime") && caller.getMethodName().equals("exit"))
          {
            ExitStatus = status;
            // The exception keeps the JVM running and is raised in the thread that called exit;
            // ExitStatus is set first so tests can see the status.
            throw new SecurityException("exit " + status);
          }
      }
    });
  }

  @AfterClass
  public static void release()
  {
    // Removes the manager so later test classes can exit normally.
    System.setSecurityManager(null);
  }

  @Before
  public void setUp() throws Exception
  {
    home = folder.newFolder("home");
    new File(home, "Desktop").mkdirs();
    // Sends the settings file and the Desktop entry into the temporary home.
    System.setProperty("user.home", home.getPath());
    // A folder name with a space, which tests that the installer quotes the path in the launcher
    // and the desktop entry.
    target = folder.newFolder("B space");
    // Main.Properties_ is static, so without clearing it one test's choices would leak into the
    // next.
    Main.Properties_.clear();
    ExitStatus = null;
  }

  @After
  public void tearDown() throws Exception
  {
    // Dialogs are disposed on the event thread; a dialog left by a failed test could otherwise be
    // found by wizard() in a later test.
    for (Window window : Window.getWindows())
      if (window instanceof JDialog)
        SwingUtilities.invokeAndWait(window::dispose);
  }

  static void waitFor(BooleanSupplier condition) throws Exception
  {
    // Gives up after 20 seconds, checking every 50 ms.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out");
      Thread.sleep(50);
    }
    // An empty task run to completion drains events queued before the condition held, such as
    // button changes posted through Wizard_2's invokeLater.
    SwingUtilities.invokeAndWait(() -> { });
  }

  static JDialog wizard()
  {
    for (Window window : Window.getWindows())
      if (window instanceof JDialog && window.isShowing() && "Vupos Installation".equals(((JDialog) window).getTitle()))
        return (JDialog) window;
    return null;
  }

  static JDialog start() throws Exception
  {
    Main.main(new String[0]);
    // The wizard is polled for because it appears while Main.main returns.
    waitFor(() -> wizard() != null);
    return wizard();
  }

  static <T extends Component> T find(Container parent, Class<T> type, String text)
  {
    for (Component child : parent.getComponents())
    {
      // Depth-first search. Only showing components match, so hidden CardLayout pages are skipped.
      // A null text matches any component of the type; otherwise only button or label text is
      // compared.
      if (type.isInstance(child) && child.isShowing() && (text == null
          || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
          || child instanceof JLabel && text.equals(((JLabel) child).getText())))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container) child, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  static AbstractButton button(JDialog dialog, String text)
  {
    return find(dialog, AbstractButton.class, text);
  }

  static void press(JDialog dialog, String text) throws Exception
  {
    AbstractButton button = button(dialog, text);
    assertNotNull(text, button);
    // invokeAndWait returns only after the click's listeners have run on the event thread.
    SwingUtilities.invokeAndWait(button::doClick);
  }

  static boolean showing(JDialog dialog, String title)
  {
    // A page is recognised by a showing label with its title.
    return find(dialog, JLabel.class, title) != null;
  }

  static Properties settings(File home) throws Exception
  {
    Properties properties = new Properties();
    try (FileInputStream in = new FileInputStream(new File(home, ".vupos_installer.xml")))
    {
      // The installer's settings are stored as an XML properties file in home.
      properties.loadFromXML(in);
    }
    return properties;
  }

  static boolean writableByOwner(File file)
  {
    try
    {
      return Files.getPosixFilePermissions(file.toPath())
          .contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE);
    }
    catch (java.io.IOException e)
    {
      throw new java.io.UncheckedIOException(e);
    }
  }

  /** Goes from the welcome page to the selection page, accepting the licence. */
  static void toSelection(JDialog dialog) throws Exception
  {
    press(dialog, "Next");
    press(dialog, "I accept the license");
    press(dialog, "Next");
    assertTrue(showing(dialog, "Select What To Do"));
  }

  static void setFolder(JDialog dialog, File parent) throws Exception
  {
    FolderEntryPanel field = find(dialog, FolderEntryPanel.class, null);
    // The field is changed on the event thread, as Swing requires.
    SwingUtilities.invokeAndWait(() -> field.setText(parent.getPath()));
  }

  @Test
  public void welcomeAndLicencePages() throws Exception
  {
    JDialog dialog = start();
    assertTrue(showing(dialog, "Welcome"));
    assertFalse(button(dialog, "Back").isEnabled());
    press(dialog, "Next");
    assertTrue(showing(dialog, "License Agreement"));
    assertEquals(LICENSE, find(dialog, JTextArea.class, null).getText());
    // Next starts disabled because Decline is preselected.
    assertFalse(button(dialog, "Next").isEnabled());
    press(dialog, "I accept the license");
    assertTrue(button(dialog, "Next").isEnabled());
    press(dialog, "I do not accept the license");
    assertFalse(button(dialog, "Next").isEnabled());
    press(dialog, "Back");
    assertTrue(showing(dialog, "Welcome"));
    press(dialog, "Next");
    press(dialog, "I accept the license");
    press(dialog, "Next");
    assertTrue(showing(dialog, "Select What To Do"));
    press(dialog, "Back");
    assertTrue(showing(dialog, "License Agreement"));
    press(dialog, "Cancel");
    waitFor(() -> ExitStatus != null);
    // Cancel still exits with status 0 but saves no settings.
    assertEquals(Integer.valueOf(0), ExitStatus);
    assertFalse(new File(home, ".vupos_installer.xml").exists());
  }

  @Test
  public void selectionPageLaysOutFolderAndBox() throws Exception
  {
    JDialog dialog = start();
    toSelection(dialog);
    assertFalse(button(dialog, "Uninstall").isEnabled());
    assertTrue(button(dialog, "Install").isSelected());
    AbstractButton box = button(dialog, "Vupos plotting program");
    assertTrue(box.isSelected());
    FolderEntryPanel field = find(dialog, FolderEntryPanel.class, null);
    // The default folder is /usr/local/share when run as root, otherwise the home folder.
    assertEquals(System.getProperty("user.name").equals("root") ? "/usr/local/share" : home.getPath(),
        field.getText());
    SwingUtilities.invokeAndWait(() -> field.setOverwriteMode(true));
    assertTrue(field.getOverwriteMode());
    // Both bounds are converted to dialog coordinates before checking that the folder field and
    // the checkbox do not overlap.
    assertFalse(SwingUtilities.convertRectangle(field.getParent(), field.getBounds(), dialog)
        .intersects(SwingUtilities.convertRectangle(box.getParent(), box.getBounds(), dialog)));
    assertTrue(find(dialog, JLabel.class, "1.1 Mb") != null);
    press(dialog, "Vupos plotting program");
    // Unticking the only component drops the size shown from 1.1 Mb to 0.0 Mb.
    assertTrue(find(dialog, JLabel.class, "0.0 Mb") != null);
    press(dialog, "Cancel");
    waitFor(() -> ExitStatus != null);
  }

  @Test
  public void installsRemembersAndUninstalls() throws Exception
  {
    JDialog dialog = start();
    toSelection(dialog);
    setFolder(dialog, target);
    press(dialog, "Next");
    // The install runs off the event thread, so the test waits until Finish appears enabled;
    // Cancel is disabled by then.
    waitFor(() -> button(dialog, "Finish") != null && button(dialog, "Finish").isEnabled());
    assertFalse(button(dialog, "Cancel").isEnabled());
    assertTrue(showing(dialog, "Installation successful."));
    File software = new File(target, "Vupos");
    assertArrayEquals(Files.readAllBytes(new File(WORK, "Vupos/Vupos.jar").toPath()),
        Files.readAllBytes(new File(software, "Vupos.jar").toPath()));
    File licence = new File(software, "LICENSE.TXT");
    assertEquals(LICENSE, Files.readString(licence.toPath()));
    // Polled until the license copy has lost owner write permission and the launcher script is
    // executable.
    waitFor(() -> !writableByOwner(licence) && new File(software, "Vupos").canExecute());
    // The launcher's first line is matched exactly, including the two spaces after java.
    assertEquals("java  -jar \"" + software.getAbsolutePath() + "/Vupos.jar\"",
        Files.readAllLines(new File(software, "Vupos").toPath()).get(0));
    File desktop = new File(home, "Desktop/Vupos.desktop");
    List<String> entry = Files.readAllLines(desktop.toPath());
    assertTrue(entry.contains("Exec=java  -jar \"" + software.getAbsolutePath() + "/Vupos.jar\""));
    assertTrue(entry.contains("Path=" + home.getPath()));
    press(dialog, "Finish");
    waitFor(() -> ExitStatus != null);
    assertEquals(Integer.valueOf(0), ExitStatus);
    Properties saved = settings(home);
    assertEquals(target.getPath(), saved.getProperty("SOFTWARE_FOLDER"));
    assertEquals("true", saved.getProperty("INSTALL_SOFTWARE"));
    String key = saved.getProperty("INSTALL_KEY");
    assertNotNull(key);

    // A second run with the static settings cleared, so the folder and the Uninstall choice must
    // come from the saved settings file.
    Main.Properties_.clear();
    ExitStatus = null;
    JDialog again = start();
    toSelection(again);
    assertEquals(target.getPath(), find(again, FolderEntryPanel.class, null).getText());
    assertTrue(button(again, "Uninstall").isEnabled());
    press(again, "Uninstall");
    press(again, "Vupos plotting program");
    press(again, "Next");
    waitFor(() -> button(again, "Finish") != null && button(again, "Finish").isEnabled());
    assertFalse(software.exists());
    assertFalse(desktop.exists());
    press(again, "Finish");
    waitFor(() -> ExitStatus != null);
    // Uninstalling removes the settings file as well as the installed files and the desktop entry.
    assertFalse(new File(home, ".vupos_installer.xml").exists());
  }

  @Test
  public void settingsKeepTheVuposBoxAndAStableStamp() throws Exception
  {
    // A Vupos folder already exists in the target, and the checkbox is then unticked, so the run
    // installs nothing but still saves its settings.
    new File(target, "Vupos").mkdirs();
    JDialog dialog = start();
    toSelection(dialog);
    setFolder(dialog, target);
    press(dialog, "Vupos plotting program");
    press(dialog, "Next");
    waitFor(() -> button(dialog, "Finish") != null && button(dialog, "Finish").isEnabled());
    press(dialog, "Finish");
    waitFor(() -> ExitStatus != null);
    Properties saved = settings(home);
    assertEquals("false", saved.getProperty("INSTALL_SOFTWARE"));
    String key = saved.getProperty("INSTALL_KEY");

    String updated = key;
    // Forty updates must keep the key's length and the value fromKey reads from it.
    for (int run = 0; run < 40; run++)
      updated = GPosKey.updateKey(updated);
    assertEquals(key.length(), updated.length());
    assertEquals(GPosKey.fromKey(key), GPosKey.fromKey(updated));
  }

  @Test
  public void noLicenceEndsWithStatusOne() throws Exception
  {
    File licence = new File(WORK, "LICENSE.TXT");
    File aside = new File(WORK, "LICENSE.ASIDE");
    // The license is moved aside; the finally block restores it so later tests find it.
    assertTrue(licence.renameTo(aside));
    try
    {
      Main.main(new String[0]);
      waitFor(() -> ExitStatus != null);
      assertEquals(Integer.valueOf(1), ExitStatus);
      // Without a license the run exits with status 1 before any wizard is shown.
      assertNull(wizard());
    }
    finally
    {
      assertTrue(aside.renameTo(licence));
    }
  }
}
