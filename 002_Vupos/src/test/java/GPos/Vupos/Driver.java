package GPos.Vupos;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/** Starts Vupos as a user would and works its windows, menus and dialogs. */
final class Driver
{
  /** The status of the last System.exit, which is trapped while the tests run. */
  static volatile Integer ExitStatus;

  /** Traps System.exit; JFrame's own check of EXIT_ON_CLOSE passes. */
  static void trapExit()
  {
    System.setSecurityManager(new SecurityManager()
    {
      @Override
      public void checkPermission(Permission permission)
      {
      }

      @Override
      public void checkExit(int status)
      {
        for (StackTraceElement caller : Thread.currentThread().getStackTrace())
          if (caller.getClassName().equals("java.lang.Runtime") && caller.getMethodName().equals("exit"))
          {
            ExitStatus = status;
            throw new SecurityException("exit " + status);
          }
      }
    });
  }

  static void waitFor(BooleanSupplier condition) throws Exception
  {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("timed out");
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Runs main with the arguments and returns the new, shown Vupos once its file is read. */
  static Vupos start(String... args) throws Exception
  {
    List<Frame> before = new ArrayList<>(List.of(Frame.getFrames()));
    Vupos.main(args);
    Vupos[] found = new Vupos[1];
    waitFor(() -> {
      for (Frame frame : Frame.getFrames())
        if (frame instanceof Vupos && !before.contains(frame) && frame.isShowing())
          found[0] = (Vupos) frame;
      return found[0] != null;
    });
    waitUntilRead(found[0]);
    return found[0];
  }

  static void waitUntilRead(Vupos vupos) throws Exception
  {
    waitFor(() -> !controls(vupos).isReading());
  }

  static PlotControls controls(Vupos vupos)
  {
    return find(vupos, PlotControls.class);
  }

  static <T> T find(Container parent, Class<T> type)
  {
    for (Component child : parent.getComponents())
    {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container) child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The button with the text, or with the tool tip for an icon button. */
  static AbstractButton button(Container parent, String text)
  {
    for (Component child : parent.getComponents())
    {
      if (child instanceof AbstractButton && (text.equals(((AbstractButton) child).getText())
          || text.equals(((AbstractButton) child).getToolTipText())))
        return (AbstractButton) child;
      if (child instanceof Container)
      {
        AbstractButton found = button((Container) child, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  static JMenuItem menuItem(Vupos vupos, String... path)
  {
    MenuElement element = vupos.getJMenuBar();
    for (String text : path)
    {
      MenuElement next = null;
      for (MenuElement child : element.getSubElements())
      {
        if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText()))
          next = child;
        else if (!(child instanceof JMenuItem))
          for (MenuElement item : child.getSubElements())
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
              next = item;
      }
      element = next;
    }
    return (JMenuItem) element;
  }

  /**
   * Runs the action on the event thread, then waits until the condition holds, and hands each
   * modal dialog that comes meanwhile to the handler. Returns the dialogs' titles.
   */
  static List<String> run(Runnable action, BooleanSupplier until, Consumer<JDialog> handler)
      throws Exception
  {
    List<String> titles = new ArrayList<>();
    AtomicBoolean done = new AtomicBoolean(false);
    SwingUtilities.invokeLater(() -> { try { action.run(); } finally { done.set(true); } });
    long end = System.currentTimeMillis() + 20000;
    while (!(done.get() && until.getAsBoolean()) && System.currentTimeMillis() < end)
    {
      answerShowing(titles, handler);
      Thread.sleep(50);
    }
    // A dialog that the last event opened is answered too.
    do
      SwingUtilities.invokeAndWait(() -> { });
    while (answerShowing(titles, handler));
    return titles;
  }

  /** Hands each showing modal dialog to the handler; true when there was one. */
  static boolean answerShowing(List<String> titles, Consumer<JDialog> handler) throws Exception
  {
    boolean found = false;
    for (Window window : Window.getWindows())
      if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal())
      {
        JDialog dialog = (JDialog) window;
        titles.add(dialog.getTitle());
        SwingUtilities.invokeAndWait(() -> handler.accept(dialog));
        found = true;
      }
    return found;
  }

  static List<String> run(Runnable action, Consumer<JDialog> handler) throws Exception
  {
    return run(action, () -> true, handler);
  }

  /** Answers an option pane with the value, or an input pane with the text. */
  static Consumer<JDialog> answer(Object value)
  {
    return dialog -> {
      JOptionPane pane = find(dialog, JOptionPane.class);
      if (pane == null)
        dialog.dispose();
      else if (pane.getWantsInput())
      {
        pane.setInputValue(value);
        pane.setValue(JOptionPane.OK_OPTION);
      }
      else
        pane.setValue(value);
    };
  }

  /** Closes every dialog. */
  static final Consumer<JDialog> CLOSE = dialog -> dialog.dispose();

  /** Approves a file chooser with the file, after the check has looked at it. */
  static Consumer<JDialog> choose(File file, Consumer<JFileChooser> check)
  {
    return dialog -> {
      JFileChooser chooser = find(dialog, JFileChooser.class);
      check.accept(chooser);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    };
  }

  static void edt(Runnable action) throws Exception
  {
    SwingUtilities.invokeAndWait(action);
  }
}
