/*
 * Builds the first wizard page, with a raised icon down the left side and, on the right, a bold
 * localized title above the localized welcome text. Parent_ is stored before initComponents,
 * because every piece of text is read from it through i18nString.
 */
package GPos.VuposInstallationWizard;

public class WelcomePanel extends javax.swing.JPanel
{

  /** Creates new form Welcome */
  public WelcomePanel(Main parent)
  {
    Parent_ = parent;
    initComponents();
  }

  private void initComponents()
  {
    iconLabel = new javax.swing.JLabel();
    contentPanel1 = new javax.swing.JPanel();
    welcomeLabel = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    blankSpace = new javax.swing.JLabel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();

    setLayout(new java.awt.BorderLayout());

    // The background colour shows only because the label is made opaque a few lines below.
    iconLabel.setBackground(new java.awt.Color(41, 57, 134));
    // The image is loaded from the classpath by an absolute path, so the file must be packaged
    // with these classes for the page to build.
    iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/GPos/VuposInstallationWizard/wizard.png")));
    iconLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    iconLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
    iconLabel.setFocusable(false);
    iconLabel.setOpaque(true);
    add(iconLabel, java.awt.BorderLayout.WEST);
    contentPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    contentPanel1.setLayout(new java.awt.BorderLayout());

    welcomeLabel.setFont(new java.awt.Font("Dialog", 1, 14));
    welcomeLabel.setText(Parent_.i18nString("WelcomeTitle"));
    contentPanel1.add(welcomeLabel, java.awt.BorderLayout.NORTH);

    jPanel1.setLayout(new java.awt.GridBagLayout());

    // A label holding one non-breaking space forms a blank row one line high above the welcome
    // text.
    blankSpace.setText("<html>&nbsp;</html>");
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    jPanel1.add(blankSpace, gridBagConstraints);

    // With weightx 1 and horizontal fill the welcome text spans the full width, and its NORTHWEST
    // anchor keeps it in the top-left corner.
    jLabel1.setText(Parent_.i18nString("Welcome"));
    jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    jPanel1.add(jLabel1, gridBagConstraints);

    // jLabel2 has no text; with both weights at 1 it takes all spare space, which keeps the
    // welcome text at the top.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(jLabel2, gridBagConstraints);

    contentPanel1.add(jPanel1, java.awt.BorderLayout.CENTER);

    add(contentPanel1, java.awt.BorderLayout.CENTER);

  }

  private Main Parent_;
  private javax.swing.JLabel blankSpace;
  private javax.swing.JPanel contentPanel1;
  private javax.swing.JLabel iconLabel;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel welcomeLabel;
}
