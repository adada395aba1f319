/*
 * Tests that drive the Vupos plotting window the way a user would, through the Driver helpers:
 * each test starts a window through main or as a child of another frame, works its menus, buttons,
 * dialogs and mouse, and then asserts on the plot controls, the canvas limits, the data list and
 * the files written beside the plot. The System.exit trap is installed once before any test and
 * removed after the last one. Before each test the sample plot is copied into a fresh temporary
 * folder and the recorded exit status is cleared; after each test every frame is disposed.
 */
package GPos.Vupos;

import static GPos.Vupos.Driver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.help.JHelp;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import NorteRen.GPosFrame;

/** The Vupos jobs, started through main or as a child window, as a user works them. */
public class VuposTest
{
  /**
   * Each test gets its own folder, so side files written beside a plot (edit, break and scenario
   * files) never carry into another test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  File sample;
  /**
   * A field rather than a local, so that lambdas run on the event thread can assign it, as the
   * child-window test does.
   */
  Vupos vupos;

  @BeforeClass
  public static void trap()
  {
    // With the trap in place, the Quit test records its exit status instead of ending the JVM that
    // runs the tests.
    trapExit();
  }

  @AfterClass
  public static void release()
  {
    // Removing the manager gives later test classes a normal System.exit again.
    System.setSecurityManager(null);
  }

  @Before
  public void setUp() throws Exception
  {
    // The sample is copied into the temporary folder because the tests expect side files to appear
    // next to it there; REPLACE_EXISTING is needed because newFile has already created an empty
    // file with that name.
    sample = folder.newFile("sample.plt");
    Files.copy(VuposTest.class.getResourceAsStream("/sample.plt"), sample.toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    // Cleared so that an exit recorded by an earlier test cannot satisfy or break the assertNull
    // in the child-window test.
    ExitStatus = null;
  }

  @After
  public void tearDown() throws Exception
  {
    // Disposing every frame, hidden help frames included, keeps the next start from mistaking an
    // old window for its own and keeps helpShowing from finding stale help.
    for (Frame frame : Frame.getFrames())
      edt(frame::dispose);
  }

  File write(String name, String text) throws Exception
  {
    // Files.writeString writes the text as UTF-8 and replaces any file already there.
    File file = new File(folder.getRoot(), name);
    Files.writeString(file.toPath(), text);
    return file;
  }

  /**
   * Reads the date column through its cell renderer, so the text is what the user sees under the
   * current date format rather than the model's raw value; trim drops the renderer's padding.
   */
  String listDate(int row)
  {
    JTable table = find(controls(vupos).getList(), JTable.class);
    return ((javax.swing.JLabel) table.getCellRenderer(row, 1).getTableCellRendererComponent(
        table, table.getValueAt(row, 1), false, false, row, 1)).getText().trim();
  }

  @Test
  public void startsWithEachOption() throws Exception
  {
    // Passes the date format option, the start folder option and a plot file together; the list
    // should then show the long, month-and-day form.
    vupos = start("-f", "YYYY-MM-DD", "-d", folder.getRoot().getPath(), sample.getPath());
    assertEquals("vupos: sample.plt", vupos.getTitle());
    assertEquals(5, controls(vupos).getNumberOfEpochs());
    assertEquals(folder.getRoot().getCanonicalPath(), vupos.getPath("PLOT"));
    assertTrue(listDate(0).startsWith("2024-01-15"));

    // Standard error is swapped for a buffer so the message about the trailing format option with
    // no value can be checked; the finally block restores it even when the start fails.
    PrintStream err = System.err;
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    System.setErr(new PrintStream(text));
    try
    {
      vupos = start(sample.getPath(), "-f");
    }
    finally
    {
      System.setErr(err);
    }
    assertTrue(text.toString().contains("Error: missing format"));
    // With no usable format given, the list falls back to the short, day-of-year form.
    assertTrue(listDate(0).startsWith("2024-015"));

    // The help option opens the help viewer at its introduction topic.
    vupos = start("-h");
    waitFor(() -> helpShowing() != null);
    assertEquals("vupos.intro", helpShowing().getModel().getCurrentID().id);
  }

  /**
   * Returns the viewer of the first showing frame that holds one, or null when none is showing.
   */
  static JHelp helpShowing()
  {
    for (Frame frame : Frame.getFrames())
      if (frame.isShowing() && find(frame, JHelp.class) != null)
        return find(frame, JHelp.class);
    return null;
  }

  @Test
  public void opensAsChildOfAnotherFrame() throws Exception
  {
    // The parent frame's program name becomes the title prefix of the child window.
    GPosFrame parent = new GPosFrame("kpos", "2.0");
    edt(() -> vupos = new Vupos(parent, null, false, "YYYY-DDD", "."));
    edt(() -> vupos.setVisible(true, sample.getPath()));
    waitUntilRead(vupos);
    assertEquals("kpos: sample.plt", vupos.getTitle());
    // Closing a child window only hides it; no exit is recorded.
    JMenuItem close = menuItem(vupos, "File", "Close");
    edt(close::doClick);
    assertFalse(vupos.isVisible());
    assertNull(ExitStatus);
  }

  @Test
  public void fileOpenOffersPlotFilesFromTheStartFolder() throws Exception
  {
    vupos = start("-d", folder.getRoot().getPath());
    JMenuItem open = menuItem(vupos, "File", "Open");
    // The chooser check runs before the file is approved, so it sees the dialog as the user first
    // would: the plot filter offered and the start folder current.
    List<String> dialogs = run(open::doClick, choose(sample, chooser -> {
      assertTrue(Arrays.stream(chooser.getChoosableFileFilters()).anyMatch(f -> f instanceof DotPltFileFilter));
      assertEquals(folder.getRoot().getAbsoluteFile(), chooser.getCurrentDirectory().getAbsoluteFile());
    }));
    assertEquals(1, dialogs.size());
    waitUntilRead(vupos);
    assertEquals(5, controls(vupos).getNumberOfEpochs());
    DotPltFileFilter filter = new DotPltFileFilter();
    // The filter accepts an upper-case extension and folders, so folders stay browsable, and
    // rejects other extensions.
    assertTrue(filter.accept(new File("RUN.PLT")));
    assertTrue(filter.accept(folder.getRoot()));
    assertFalse(filter.accept(new File("run.txt")));
  }

  @Test
  public void readsAndPlotsOmniAndXyFiles() throws Exception
  {
    // A plot file with two subplots and three epochs; the expected minimum of 1.0 shows that the
    // first value of the first subplot is not counted in the Y range.
    File gaps = write("gaps.plt", "Value\n1 2\nL1\nL2\n"
        + "2024  1 15 12  0  0.0000000  1G01\n   -9999.0000       5.0000\n"
        + "2024  1 15 12  0 30.0000000  1G01\n       1.0000       6.0000\n"
        + "2024  1 15 12  1  0.0000000  1G01\n       3.0000       8.0000\n");
    vupos = start(gaps.getPath());
    PlotControls controls = controls(vupos);
    assertEquals("OMNI", controls.getPlotType());
    assertEquals(1.0, (Double) controls.getCanvas().getYMin(), 0.0);
    assertEquals(3.0, (Double) controls.getCanvas().getYMax(), 0.0);
    // Switching to the second subplot changes both the title and the Y range to that subplot's
    // column.
    edt(() -> controls.setPlotSelection(1));
    assertEquals("L2", controls.getPlotTitle());
    assertEquals(5.0, (Double) controls.getCanvas().getYMin(), 0.0);
    assertEquals(8.0, (Double) controls.getCanvas().getYMax(), 0.0);

    // A whitespace table with three columns: the first is X and each further column becomes one
    // series, so two are expected.
    File xy = write("table.txt", "1.0 2.5 3.5\n2.0 2.7 3.1\n3.0 2.2 3.9\n4.0 2.9 3.0\n");
    List<String> offEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
    // This repaint manager records every component marked for repaint off the event thread; the
    // empty list asserted afterwards shows that reading the file in the background posts its
    // display changes through the event thread.
    RepaintManager.setCurrentManager(new RepaintManager()
    {
      @Override
      public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
      {
        if (!SwingUtilities.isEventDispatchThread())
          offEdt.add(c.getClass().getSimpleName());
        super.addDirtyRegion(c, x, y, w, h);
      }
    });
    try
    {
      edt(() -> controls.OpenItemHandler(xy.getPath()));
      waitUntilRead(vupos);
    }
    finally
    {
      // Restoring the default manager in finally keeps the recording manager out of the other
      // tests.
      RepaintManager.setCurrentManager(null);
    }
    assertEquals(Arrays.asList(), offEdt);
    assertEquals("XY", controls.getPlotType());
    assertEquals("XY Plot", controls.getPlotTitle());
    assertEquals(2, controls.getNumberOfSatellites());
    assertEquals(1.0, (Double) controls.getCanvas().getXMin(), 0.0);
    assertEquals(4.0, (Double) controls.getCanvas().getXMax(), 0.0);

    File pair = write("pair.txt", "1 5\n3 7\n");
    // A two-column table gives a single series and raises no dialog; the wait lasts until the
    // background read is over.
    assertEquals(Arrays.asList(),
        run(() -> controls.OpenItemHandler(pair.getPath()), () -> !controls.isReading(), CLOSE));
    assertEquals(1, controls.getNumberOfSatellites());
    assertEquals(3.0, (Double) controls.getCanvas().getXMax(), 0.0);
  }

  @Test
  public void progressFollowsTheRead() throws Exception
  {
    // The file is read directly here, without a window; the sample reports format 0.
    PlotFile file = new PlotFile(sample.getPath());
    assertEquals(0, file.getFileFormat());
    // After the header alone, the reported progress must lie strictly between 0 and 30 percent.
    int header = file.tellPercentage();
    assertTrue(header > 0 && header < 30);
    List<Object> x = new java.util.ArrayList<>();
    List<java.util.HashMap<String, java.util.Vector<Object>>> y = new java.util.ArrayList<>();
    // readDataPoint returns 0 while points remain, so the loop reads to the end; progress then
    // passes 90 percent and the position lies within the file's length.
    while (file.readDataPoint(x, y) == 0)
      ;
    assertTrue(file.tellPercentage() > 90);
    assertTrue(file.tell() > 0 && file.tell() <= file.length());
  }

  @Test
  public void drawsScenarioLines() throws Exception
  {
    // The scenario file shares the plot's base name and is written before the start, so it is read
    // together with the plot; its two lines give two scenarios.
    write("sample.scn", "2024 15 12 0 20\n24 15 12 0 40 0\n");
    vupos = start(sample.getPath());
    assertEquals(2, controls(vupos).getNumberOfScenarios());
  }

  @Test
  public void titleLabelsAndDateFormat() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    // The first combo box found is the subplot selector; index 1 is the second subplot.
    JComboBox<?> subplots = find(controls, JComboBox.class);
    edt(() -> subplots.setSelectedIndex(1));
    assertEquals("Station 1 L2", controls.getPlotTitle());
    // Each attribute item opens an input pane, which answer fills with the text and confirms.
    run(menuItem(vupos, "Attributes", "Title")::doClick, answer("My plot"));
    assertEquals("My plot", controls.getPlotTitle());
    run(menuItem(vupos, "Attributes", "X Axis Label")::doClick, answer("Time"));
    assertEquals("Time", controls.getXAxisLabel());
    run(menuItem(vupos, "Attributes", "Y Axis Label")::doClick, answer("Metres"));
    assertEquals("Metres", controls.getYAxisLabel());
    edt(vupos::setLongDateFormat);
    assertTrue(listDate(0).startsWith("2024-01-15"));
    edt(vupos::setShortDateFormat);
    assertTrue(listDate(0).startsWith("2024-015"));
  }

  @Test
  public void showsAndHidesSatellites() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    // The buttons are found by text or tool tip; clicking three hides those satellites, so
    // autoscale then covers only the rest.
    for (String box : Arrays.asList("G05- 5", "R12- R12", "E11- E11"))
      edt(button(controls, box)::doClick);
    edt(controls::autoscale);
    assertEquals(0.006, (Double) controls.getCanvas().getYMin(), 1e-9);
    assertEquals(0.018, (Double) controls.getCanvas().getYMax(), 1e-9);
    // Deselect all clears every box; Select all restores them, and autoscale returns to the full
    // range.
    edt(button(controls, "Deselect all.")::doClick);
    assertFalse(button(controls, "G01- 1").isSelected());
    edt(button(controls, "Select all.")::doClick);
    edt(controls::autoscale);
    assertEquals(0.005, (Double) controls.getCanvas().getYMin(), 1e-9);
    assertEquals(0.04, (Double) controls.getCanvas().getYMax(), 1e-9);
  }

  /**
   * A popup event carries button 3 and no modifiers and is flagged as the popup trigger, which the
   * rubberband panel ignores; otherwise it is button 1 with its down mask. Dispatching on the
   * event thread runs the listeners there before edt returns.
   */
  void mouse(PlotCanvas canvas, int id, int x, int y, boolean popup) throws Exception
  {
    edt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
        popup ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, popup,
        popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
  }

  /** A rubber-band drag with the first button from one point to another. */
  void drag(PlotCanvas canvas, int x0, int y0, int x1, int y1) throws Exception
  {
    // Two drags, to the midpoint and then to the end, make the rubberband draw once, then erase
    // that drawing and draw again before the release ends it and reports the end.
    mouse(canvas, MouseEvent.MOUSE_PRESSED, x0, y0, false);
    mouse(canvas, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, false);
    mouse(canvas, MouseEvent.MOUSE_DRAGGED, x1, y1, false);
    mouse(canvas, MouseEvent.MOUSE_RELEASED, x1, y1, false);
  }

  @Test
  public void zoomsWithTheRubberbandAndThePopup() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    PlotCanvas canvas = controls.getCanvas();
    Date xmin = (Date) canvas.getXMin();
    int w = canvas.getWidth();
    int h = canvas.getHeight();
    // A drag over the middle third in X and the middle half in Y must move the X minimum later and
    // shrink the X span below 120000 ms, that is two minutes.
    drag(canvas, w / 3, h / 4, 2 * w / 3, 3 * h / 4);
    assertTrue(((Date) canvas.getXMin()).after(xmin));
    assertTrue(((Date) canvas.getXMax()).getTime() - ((Date) canvas.getXMin()).getTime() < 120000);
    // Zoom out restores the X minimum from before the drag.
    edt(button(controls, "Zoom out.")::doClick);
    assertEquals(xmin, canvas.getXMin());

    // The popup-trigger press opens the menu through its own listener; the menu is then the first
    // element of the selected menu path, with Autoscale first.
    mouse(canvas, MouseEvent.MOUSE_PRESSED, w / 3, h / 4, true);
    JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    assertEquals("Autoscale", ((JMenuItem) menu.getComponent(0)).getText());
    // A popup-trigger release ends no rubberband, so the X limits stay unchanged.
    mouse(canvas, MouseEvent.MOUSE_RELEASED, 2 * w / 3, 3 * h / 4, true);
    assertEquals(xmin, canvas.getXMin());
    edt(((JMenuItem) menu.getComponent(0))::doClick);
    // Hiding the menu keeps it from staying open across later steps.
    edt(() -> menu.setVisible(false));
    assertEquals(0.005, (Double) canvas.getYMin(), 1e-9);
  }

  @Test
  public void rubberbandPastTheFrameZoomsNoFurtherThanItsEdge() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    PlotCanvas canvas = controls.getCanvas();
    double ymin = (Double) canvas.getYMin();
    double ymax = (Double) canvas.getYMax();
    int w = canvas.getWidth();
    int h = canvas.getHeight();
    // Releasing 60 pixels below the canvas must leave the Y minimum within 1% of the full range of
    // where it was, as if released on the edge; the second drag checks the top edge the same way.
    drag(canvas, w / 3, h / 2, 2 * w / 3, h + 60);
    assertEquals(ymin, (Double) canvas.getYMin(), 0.01 * (ymax - ymin));
    edt(button(controls, "Zoom out.")::doClick);
    drag(canvas, w / 3, h / 2, 2 * w / 3, -60);
    assertEquals(ymax, (Double) canvas.getYMax(), 0.01 * (ymax - ymin));
  }

  @Test
  public void axisLimitDialogs() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    // The limits dialog holds a spinner for each limit, in the order they stand; the OK button's
    // text has a space on each side.
    List<String> dialogs = run(menuItem(vupos, "Attributes", "Y Axis Limits")::doClick, dialog -> {
      List<javax.swing.JSpinner> spinners = spinners(dialog);
      spinners.get(0).setValue(0.01);
      spinners.get(1).setValue(0.03);
      button(dialog, " OK ").doClick();
    });
    assertEquals(1, dialogs.size());
    assertEquals(0.01, (Double) controls.getCanvas().getYMin(), 1e-9);
    assertEquals(0.03, (Double) controls.getCanvas().getYMax(), 1e-9);
    Date xmin = (Date) controls.getCanvas().getXMin();
    // Cancel leaves the X limits as they were.
    dialogs = run(menuItem(vupos, "Attributes", "X Axis Limits")::doClick, dialog ->
        button(dialog, "Cancel").doClick());
    assertEquals(1, dialogs.size());
    assertEquals(xmin, controls.getCanvas().getXMin());
  }

  @Test
  public void limitDialogsAreBoundByTheDataOfTheFileNowOpen() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    edt(() -> find(controls, JComboBox.class).setSelectedIndex(1));
    // A new file whose values differ from the sample is opened after the second subplot of the
    // sample was selected; the limits typed below must then be accepted.
    File other = write("other.plt", "Value\n1 2\nL1\nL2\n"
        + "2024  1 15 12  0  0.0000000  1G01\n       1.0000       6.0000\n"
        + "2024  1 15 12  0 30.0000000  1G01\n       9.0000       8.0000\n");
    edt(() -> controls.OpenItemHandler(other.getPath()));
    waitUntilRead(vupos);
    run(menuItem(vupos, "Attributes", "Y Axis Limits")::doClick, dialog -> {
      String[] typed = {"2", "8"};
      List<javax.swing.JSpinner> spinners = spinners(dialog);
      for (int i = 0; i < typed.length; i++)
      {
        javax.swing.JFormattedTextField field = ((javax.swing.JSpinner.DefaultEditor)
            spinners.get(i).getEditor()).getTextField();
        // Typing into the editor and committing imitates the user; a ParseException means the
        // spinner refused the text and keeps its old value, which the assertions below would then
        // reveal.
        field.setText(typed[i]);
        try
        {
          field.commitEdit();
        }
        catch (java.text.ParseException refused)
        {
        }
      }
      button(dialog, " OK ").doClick();
    });
    assertEquals(2.0, (Double) controls.getCanvas().getYMin(), 1e-9);
    assertEquals(8.0, (Double) controls.getCanvas().getYMax(), 1e-9);
  }

  /** The spinners of a limits dialog, in the order they stand. */
  static List<javax.swing.JSpinner> spinners(javax.swing.JDialog dialog)
  {
    // Only direct children of the content pane are collected, in their layout order; a spinner
    // inside a nested panel would be missed.
    List<javax.swing.JSpinner> spinners = new java.util.ArrayList<>();
    for (java.awt.Component c : dialog.getContentPane().getComponents())
      if (c instanceof javax.swing.JSpinner)
        spinners.add((javax.swing.JSpinner) c);
    return spinners;
  }

  @Test
  public void printsOnePage() throws Exception
  {
    vupos = start(sample.getPath());
    PlotCanvas canvas = controls(vupos).getCanvas();
    // Prints page 0 and page 1 into an 800 by 600 image on the event thread; only page 0 exists.
    BufferedImage page = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
    int[] result = new int[2];
    edt(() -> {
      result[0] = canvas.print(page.createGraphics(), new PageFormat(), 0);
      result[1] = canvas.print(page.createGraphics(), new PageFormat(), 1);
    });
    assertEquals(Printable.PAGE_EXISTS, result[0]);
    assertEquals(Printable.NO_SUCH_PAGE, result[1]);
    int dark = 0;
    for (int x = 0; x < 800; x++)
      for (int y = 0; y < 600; y++)
        if ((page.getRGB(x, y) & 0xffffff) == 0)
          dark++;
    assertTrue(dark > 500);
  }

  /** The x of the canvas column with the most red pixels: the reticule's vertical line. */
  static int reticuleColumn(PlotCanvas canvas) throws Exception
  {
    // Paints the canvas into an image and counts pure red pixels per column; the strict comparison
    // keeps the leftmost column on a tie, and -1 comes back when no red is found.
    BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(() -> canvas.paint(image.createGraphics()));
    int best = -1;
    int most = 0;
    for (int x = 0; x < image.getWidth(); x++)
    {
      int count = 0;
      for (int y = 0; y < image.getHeight(); y++)
        if ((image.getRGB(x, y) & 0xffffff) == 0xff0000)
          count++;
      if (count > most)
      {
        most = count;
        best = x;
      }
    }
    return best;
  }

  @Test
  public void editsTheDataFromTheList() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    assertTrue(menuItem(vupos, "File", "Save").isEnabled());
    edt(button(controls, "List")::doClick);
    PlotList list = controls.getList();
    assertTrue(list.isVisible());
    JComboBox<?> subsets = find(list, JComboBox.class);
    // Choosing one satellite in the list; selecting its third row must move the reticule more than
    // 100 pixels right of where the first row put it.
    edt(() -> subsets.setSelectedItem("G01- 1"));
    JTable table = find(list, JTable.class);
    edt(() -> table.setRowSelectionInterval(0, 0));
    int first = reticuleColumn(controls.getCanvas());
    edt(() -> table.setRowSelectionInterval(2, 2));
    assertTrue(reticuleColumn(controls.getCanvas()) > first + 100);

    // Kill on rows 0 and 1 marks those two points and not the third.
    edt(() -> table.setRowSelectionInterval(0, 1));
    edt(button(list, "Kill")::doClick);
    assertTrue(list.isKilled("G01", 1, 1, 2));
    assertFalse(list.isKilled("G01", 1, 1, 3));
    edt(() -> table.setRowSelectionInterval(2, 2));
    edt(button(list, "Break")::doClick);
    assertTrue(list.isBreak("G01", 1, 3));
    edt(() -> table.setRowSelectionInterval(4, 4));
    edt(button(list, "Kill All")::doClick);
    assertTrue(list.isKilled("G05", 1, 1, 5));
    edt(() -> table.setRowSelectionInterval(0, 0));
    // Killing a point that already has an edit instruction raises a dialog; answering Delete
    // removes the instruction, so the first point is no longer killed.
    assertEquals(Arrays.asList("Edit instruction exists"),
        run(button(list, "Kill")::doClick, answer("Delete")));
    assertFalse(list.isKilled("G01", 1, 1, 1));

    // Saving writes the break and edit instructions to files named after the plot, one line each.
    run(menuItem(vupos, "File", "Save")::doClick, CLOSE);
    File brk = new File(folder.getRoot(), "sample.brk");
    File edt = new File(folder.getRoot(), "sample.edt");
    assertEquals(Arrays.asList("G01 1 3 2024-01-15T12:01:00.500"), Files.readAllLines(brk.toPath()));
    assertEquals(Arrays.asList("ALL 1 1 5 5 2024-01-15T12:02:00.000"), Files.readAllLines(edt.toPath()));

    // Clear asks three questions, each answered yes; afterwards the list holds no edits and both
    // side files are deleted.
    List<String> dialogs = run(button(list, "Clear")::doClick, answer(javax.swing.JOptionPane.YES_OPTION));
    assertEquals(3, dialogs.size());
    assertFalse(list.hasEdits());
    assertFalse(brk.exists());
    assertFalse(edt.exists());
  }

  @Test
  public void killOnTheSecondSubplotHidesThePointThere() throws Exception
  {
    vupos = start(sample.getPath());
    PlotControls controls = controls(vupos);
    // On the second subplot the lowest point belongs to the first satellite's first epoch: killing
    // it raises the autoscaled minimum from -0.021 to -0.019.
    edt(() -> find(controls, JComboBox.class).setSelectedIndex(1));
    edt(controls::autoscale);
    assertEquals(-0.021, (Double) controls.getCanvas().getYMin(), 1e-9);
    edt(button(controls, "List")::doClick);
    PlotList list = controls.getList();
    edt(() -> find(list, JComboBox.class).setSelectedItem("G01- 1"));
    edt(() -> find(list, JTable.class).setRowSelectionInterval(0, 0));
    edt(button(list, "Kill")::doClick);
    edt(controls::autoscale);
    assertEquals(-0.019, (Double) controls.getCanvas().getYMin(), 1e-9);
  }

  @Test
  public void xyTableOffersNoEditButtons() throws Exception
  {
    // For an XY table each of the four edit buttons is disabled.
    vupos = start(write("table.txt", "1.0 2.5\n2.0 2.7\n3.0 2.2\n").getPath());
    edt(button(controls(vupos), "List")::doClick);
    PlotList list = controls(vupos).getList();
    for (String edit : Arrays.asList("Kill", "Break", "Kill All", "Clear"))
      assertFalse(edit, button(list, edit).isEnabled());
  }

  @Test
  public void selectionPastTheShownRowsIsKept() throws Exception
  {
    // Forty epochs one minute apart, each with a single value, make more rows than the list shows
    // at once.
    StringBuilder text = new StringBuilder("Value\n1 1\nL1\n");
    for (int i = 0; i < 40; i++)
      text.append(String.format("2024  1 15 12 %2d  0.0000000  1G01\n%13.4f\n", i, (double) i));
    vupos = start(write("long.plt", text.toString()).getPath());
    edt(button(controls(vupos), "List")::doClick);
    JTable table = find(controls(vupos).getList(), JTable.class);
    edt(() -> table.changeSelection(0, 0, false, false));
    // The table's own extend-selection key action is run 39 times, as the keyboard would; all 40
    // rows must stay selected, even those scrolled past.
    for (int i = 1; i < 40; i++)
      edt(() -> table.getActionMap().get("selectNextRowExtendSelection").actionPerformed(
          new java.awt.event.ActionEvent(table, 0, "")));
    assertEquals(40, table.getSelectedRowCount());
  }

  @Test
  public void engineFilesAppendKillsAndOrdinaryFilesDoNot() throws Exception
  {
    // A copy of the sample named rrs.plt switches the list to the edit-instruction format with
    // Break disabled; reopening the ordinary sample switches back, and an XY table disables Save.
    File engine = new File(folder.getRoot(), "rrs.plt");
    Files.copy(sample.toPath(), engine.toPath());
    vupos = start(engine.getPath());
    PlotControls controls = controls(vupos);
    assertTrue(controls.getList().getEditInstructionFormat());
    assertFalse(button(controls.getList(), "Break").isEnabled());
    edt(() -> controls.OpenItemHandler(sample.getPath()));
    waitUntilRead(vupos);
    assertFalse(controls.getList().getEditInstructionFormat());
    assertTrue(button(controls.getList(), "Break").isEnabled());
    File xy = write("table.txt", "1.0 2.5\n2.0 2.7\n3.0 2.2\n");
    edt(() -> controls.OpenItemHandler(xy.getPath()));
    waitUntilRead(vupos);
    assertFalse(menuItem(vupos, "File", "Save").isEnabled());
  }

  @Test
  public void helpAboutAndQuit() throws Exception
  {
    vupos = start(sample.getPath());
    // Each help item opens the viewer at its topic and raises no modal dialog; the list's own Help
    // button opens the list topic.
    String[][] items = {{"Help", "vupos.intro"}, {"Getting Started", "started.started"},
        {"GUI", "gui.overview"}, {"Advanced", "advanced.overview"}};
    for (String[] item : items)
    {
      assertEquals(Arrays.asList(), run(menuItem(vupos, "Help", item[0])::doClick, CLOSE));
      waitFor(() -> helpShowing() != null);
      assertEquals(item[1], helpShowing().getModel().getCurrentID().id);
    }
    edt(button(controls(vupos), "List")::doClick);
    assertEquals(Arrays.asList(), run(button(controls(vupos).getList(), "Help")::doClick, CLOSE));
    assertEquals("gui.list", helpShowing().getModel().getCurrentID().id);

    assertTrue(vupos.getAbout().startsWith("vupos (1.1.10) a GNSS plotting tool\nID = "));
    // About shows a single modal dialog.
    assertEquals(1, run(menuItem(vupos, "Help", "About")::doClick, CLOSE).size());

    // The canvas colours set through the window are read back unchanged.
    edt(() -> vupos.setCanvasBackground(Color.BLACK));
    edt(() -> vupos.setCanvasForeground(Color.YELLOW));
    assertEquals(Color.BLACK, vupos.getCanvasBackground());
    assertEquals(Color.YELLOW, vupos.getCanvasForeground());

    // Quit calls System.exit; the trap records status 0 and throws on the event thread instead of
    // exiting.
    run(menuItem(vupos, "File", "Quit")::doClick, CLOSE);
    assertEquals(Integer.valueOf(0), ExitStatus);
  }

  @Test
  public void reportsFilesItCannotPlot() throws Exception
  {
    // Started with no file, the window reports a missing file, a file that is not a plot, and a
    // plot with a header but no data, each with its own dialog title.
    vupos = start();
    PlotControls controls = controls(vupos);
    File missing = new File(folder.getRoot(), "missing.plt");
    assertEquals(Arrays.asList("File Open Error"),
        run(() -> controls.OpenItemHandler(missing.getPath()), CLOSE));
    File garbage = write("garbage.plt", "not\na plot\nat all\n");
    assertEquals(Arrays.asList("File Format Error"),
        run(() -> controls.OpenItemHandler(garbage.getPath()), CLOSE));
    File empty = write("empty.plt", "Residual (m)\n1 1\nStation 1 L1\n");
    // The empty-file dialog comes only after the background read, so the wait lasts until reading
    // is over.
    assertEquals(Arrays.asList("Empty File"),
        run(() -> controls.OpenItemHandler(empty.getPath()), () -> !controls.isReading(), CLOSE));
  }

  @Test
  public void limitsDialogStartsOnItsOwn() throws Exception
  {
    // The limits dialog has a main of its own; the test waits until it is showing and then
    // disposes it.
    PlotDoubleLimitsDialog.main(new String[0]);
    waitFor(() -> {
      for (java.awt.Window window : java.awt.Window.getWindows())
        if (window instanceof PlotDoubleLimitsDialog && window.isShowing())
          return true;
      return false;
    });
    for (java.awt.Window window : java.awt.Window.getWindows())
      if (window instanceof PlotDoubleLimitsDialog)
        edt(window::dispose);
  }
}
