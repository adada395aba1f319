package NorteRen;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Runs an action on the event thread and answers the modal dialogs that it opens. */
final class Dialogs
{
  /**
   * Each file chooser gets the file and is approved; any other dialog is closed. Returns the
   * titles of the dialogs, in the order they came.
   */
  static List<String> run(Runnable action, File file) throws Exception
  {
    List<String> titles = new ArrayList<>();
    AtomicBoolean done = new AtomicBoolean(false);
    SwingUtilities.invokeLater(() -> { try { action.run(); } finally { done.set(true); } });
    long end = System.currentTimeMillis() + 20000;
    while (!done.get() && System.currentTimeMillis() < end)
    {
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing())
        {
          JDialog dialog = (JDialog) window;
          titles.add(dialog.getTitle());
          SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = SpinnersTest.find(dialog, JFileChooser.class);
            if (chooser != null && file != null)
            {
              chooser.setSelectedFile(file);
              chooser.approveSelection();
            }
            else
              dialog.dispose();
          });
        }
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> { });
    return titles;
  }
}
