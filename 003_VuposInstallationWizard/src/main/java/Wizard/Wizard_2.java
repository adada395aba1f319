package Wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A modal dialog that shows registered pages one at a time, with Back, Next (Finish on the last
 * page) and Cancel buttons. {@link #showModalDialog()} returns {@link #FINISH_RETURN_CODE} when
 * the user finishes, {@link #CANCEL_RETURN_CODE} on Cancel or the close box.
 */
public class Wizard_2
{
  public static final int FINISH_RETURN_CODE = 0;
  public static final int CANCEL_RETURN_CODE = 1;
  public static final int ERROR_RETURN_CODE = 2;

  public Wizard_2()
  {
    Dialog_ = new JDialog();
    Dialog_.setModal(true);
    Dialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    Dialog_.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent evt)
      {
        close(CANCEL_RETURN_CODE);
      }
    });

    CardPanel_.setLayout(CardLayout_);

    BackButton_.addActionListener(evt -> setCurrentPanel(Current_.getBackPanelDescriptor()));
    NextButton_.addActionListener(evt -> {
      Object next = Current_.getNextPanelDescriptor();
      if (next == WizardPanelDescriptor.FINISH)
        close(FINISH_RETURN_CODE);
      else
        setCurrentPanel(next);
    });
    CancelButton_.addActionListener(evt -> close(CANCEL_RETURN_CODE));

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    buttons.add(BackButton_);
    buttons.add(NextButton_);
    buttons.add(CancelButton_);
    JPanel bar = new JPanel(new BorderLayout());
    bar.add(new JSeparator(), BorderLayout.NORTH);
    bar.add(buttons, BorderLayout.CENTER);

    Dialog_.getContentPane().setLayout(new BorderLayout());
    Dialog_.getContentPane().add(CardPanel_, BorderLayout.CENTER);
    Dialog_.getContentPane().add(bar, BorderLayout.SOUTH);
  }

  public JDialog getDialog()
  {
    return Dialog_;
  }

  public Window getOwner()
  {
    return Dialog_.getOwner();
  }

  /**
   * Adds the page's component to the card area under the identifier and gives the page this
   * wizard.
   */
  public void registerWizardPanel(Object id, WizardPanelDescriptor descriptor)
  {
    Panels_.put(id, descriptor);
    CardPanel_.add(descriptor.getPanelComponent(), id.toString());
    descriptor.setWizard(this);
  }

  /**
   * Shows the page: the old page is told it is hidden, the buttons are set from the new page's
   * neighbours, then the new page is told before and after it is shown. An unknown identifier
   * closes the wizard with {@link #ERROR_RETURN_CODE}.
   */
  public void setCurrentPanel(Object id)
  {
    WizardPanelDescriptor next = Panels_.get(id);
    if (next == null)
    {
      close(ERROR_RETURN_CODE);
      return;
    }
    if (Current_ != null)
      Current_.aboutToHidePanel();
    Current_ = next;
    BackButton_.setEnabled(next.getBackPanelDescriptor() != null);
    NextButton_.setEnabled(next.getNextPanelDescriptor() != null);
    NextButton_.setText(next.getNextPanelDescriptor() == WizardPanelDescriptor.FINISH ? "Finish" : "Next");
    CancelButton_.setEnabled(true);
    next.aboutToDisplayPanel();
    CardLayout_.show(CardPanel_, id.toString());
    next.displayingPanel();
  }

  /**
   * Shows the wizard and waits until it is closed.
   */
  public int showModalDialog()
  {
    Dialog_.pack();
    Dialog_.setLocationRelativeTo(null);
    Dialog_.setVisible(true);
    return ReturnCode_;
  }

  public void setBackButtonEnabled(boolean flag)
  {
    onEventThread(() -> BackButton_.setEnabled(flag));
  }

  public void setNextFinishButtonEnabled(boolean flag)
  {
    onEventThread(() -> NextButton_.setEnabled(flag));
  }

  public void setCancelButtonEnabled(boolean flag)
  {
    onEventThread(() -> CancelButton_.setEnabled(flag));
  }

  /**
   * The install thread changes the buttons too; Swing is only touched on its own thread.
   */
  private static void onEventThread(Runnable action)
  {
    if (SwingUtilities.isEventDispatchThread())
      action.run();
    else
      SwingUtilities.invokeLater(action);
  }

  private void close(int code)
  {
    ReturnCode_ = code;
    Dialog_.dispose();
  }

  private final JDialog Dialog_;
  private final CardLayout CardLayout_ = new CardLayout();
  private final JPanel CardPanel_ = new JPanel();
  private final JButton BackButton_ = new JButton("Back");
  private final JButton NextButton_ = new JButton("Next");
  private final JButton CancelButton_ = new JButton("Cancel");
  private final Map<Object, WizardPanelDescriptor> Panels_ = new HashMap<>();
  private WizardPanelDescriptor Current_;
  private int ReturnCode_ = CANCEL_RETURN_CODE;
}
