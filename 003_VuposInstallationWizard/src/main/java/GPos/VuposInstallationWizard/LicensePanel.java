/*
 * Builds the license page: a title bar, a read-only monospaced area holding the license text, and
 * a row with two exclusive accept/decline radio buttons and a Print button. The parent Main
 * supplies every visible string, the license text and the dialog that owns print error messages.
 * The panel enables no wizard buttons itself; it exposes the choice through isAccepted and reports
 * each click on either radio button to listeners added with addChoiceListener.
 */
package GPos.VuposInstallationWizard;

import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

/**
 * Wizard page showing the license, with a Print button and the choice to accept or decline it.
 */
public class LicensePanel extends javax.swing.JPanel
{
  public LicensePanel(Main parent)
  {
    // Parent_ must be set before initComponents, which reads its strings and the license.
    Parent_ = parent;
    initComponents();
  }

  private void initComponents()
  {
    // All widgets are created before any is configured, because the layout steps below add them to
    // one another.
    buttonGroup1 = new javax.swing.ButtonGroup();
    titlePanel = new javax.swing.JPanel();
    titleLabel = new javax.swing.JLabel();
    jSeparator1 = new javax.swing.JSeparator();
    contentPanel1 = new javax.swing.JPanel();
    licenseScrollPane = new javax.swing.JScrollPane();
    licenseArea = new PrintableTextArea();
    choicePanel = new javax.swing.JPanel();
    acceptButton = new javax.swing.JRadioButton();
    declineButton = new javax.swing.JRadioButton();
    printButton = new javax.swing.JButton();

    setLayout(new java.awt.BorderLayout());

    titlePanel.setBackground(new java.awt.Color(40, 57, 134));
    titlePanel.setForeground(new java.awt.Color(206, 185, 90));
    titlePanel.setFocusable(false);
    titlePanel.setLayout(new java.awt.BorderLayout());

    titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
    titleLabel.setForeground(new java.awt.Color(206, 185, 90));
    titleLabel.setText(Parent_.i18nString("LicenseTitle"));
    titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    titleLabel.setFocusable(false);
    titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);
    titlePanel.add(jSeparator1, java.awt.BorderLayout.SOUTH);
    add(titlePanel, java.awt.BorderLayout.NORTH);

    contentPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    contentPanel1.setLayout(new java.awt.BorderLayout());

    licenseArea.setText(Parent_.getLicense());
    licenseArea.setEditable(false);
    // Moves the caret back to offset 0 after setText, so the scroll pane opens at the top of the
    // license.
    licenseArea.setCaretPosition(0);
    licenseArea.setFont(new java.awt.Font("Monospaced", 0, 12));
    licenseScrollPane.setViewportView(licenseArea);
    // This preferred size sets the page size, since Wizard_2.showModalDialog packs the dialog
    // around its pages.
    licenseScrollPane.setPreferredSize(new java.awt.Dimension(480, 260));
    contentPanel1.add(licenseScrollPane, java.awt.BorderLayout.CENTER);

    choicePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    // Decline starts selected, so the license must be accepted before Next is offered.
    buttonGroup1.add(acceptButton);
    acceptButton.setText(Parent_.i18nString("Accept"));
    choicePanel.add(acceptButton);
    buttonGroup1.add(declineButton);
    declineButton.setText(Parent_.i18nString("Decline"));
    declineButton.setSelected(true);
    choicePanel.add(declineButton);
    printButton.setText(Parent_.i18nString("Print"));
    printButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        printButtonActionPerformed(evt);
      }
    });
    choicePanel.add(printButton);
    contentPanel1.add(choicePanel, java.awt.BorderLayout.SOUTH);

    add(contentPanel1, java.awt.BorderLayout.CENTER);
  }

  private void printButtonActionPerformed(java.awt.event.ActionEvent evt)
  {
    try
    {
      licenseArea.printText();
    }
    catch (PrinterException pe)
    {
      // A print failure is reported in a modal error box owned by the wizard's dialog, with the
      // exception's toString as the message; the page stays as it was.
      javax.swing.JOptionPane.showMessageDialog(Parent_.getDialog(), pe.toString(),
        Parent_.i18nString("PrintError"), javax.swing.JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The listener hears both choices.
   */
  public void addChoiceListener(ActionListener listener)
  {
    // One listener gets clicks from both buttons, so it should read isAccepted rather than the
    // event source to learn the current choice.
    acceptButton.addActionListener(listener);
    declineButton.addActionListener(listener);
  }

  /**
   * False from construction until the user clicks Accept, because Decline starts selected.
   */
  public boolean isAccepted() { return acceptButton.isSelected(); }

  /**
   * Set once in the constructor and read both while building the widgets and when printing fails.
   */
  private Main Parent_;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JPanel titlePanel;
  private javax.swing.JLabel titleLabel;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JPanel contentPanel1;
  private javax.swing.JScrollPane licenseScrollPane;
  private PrintableTextArea licenseArea;
  private javax.swing.JPanel choicePanel;
  private javax.swing.JRadioButton acceptButton;
  private javax.swing.JRadioButton declineButton;
  private javax.swing.JButton printButton;
}
