/*
 * Wizard page where the user picks install or uninstall, chooses whether to include the software
 * and its folder, and sees the total size of the selection. Install and Uninstall are check boxes
 * in one ButtonGroup, so they act as a pair of radio buttons. The starting values come from the
 * parent's properties SOFTWARE_FOLDER, INSTALL_KEY and INSTALL_SOFTWARE, and the size comes from
 * parsing the localized string SelectVuposSize as a number. InstallFlag_ remembers the current
 * mode, so updateForInstall and updateForUninstall act only when the mode actually changes, and
 * each one finishes by recomputing the total.
 */
package GPos.VuposInstallationWizard;

import java.net.URL;
import java.text.DecimalFormat;

public class SelectionPanel extends javax.swing.JPanel
{
  /**
   * Parent_ must be set before initComponents, because building the components reads properties
   * and localized strings from it. setUninstallEnabled and updateTotalSize must come after it,
   * because they use the check boxes and labels it creates.
   */
  public SelectionPanel(Main parent)
  {
    Parent_ = parent;
    initComponents();
    setUninstallEnabled();
    updateTotalSize();
  }

  private void initComponents()
  {
    buttonGroup1 = new javax.swing.ButtonGroup();
    titlePanel = new javax.swing.JPanel();
    titleLabel = new javax.swing.JLabel();
    iconLabel = new javax.swing.JLabel();
    jSeparator1 = new javax.swing.JSeparator();
    contentPanel1 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jCheckBox5 = new javax.swing.JCheckBox();
    jCheckBox6 = new javax.swing.JCheckBox();
    jLabel5 = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    blankSpace1 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();

    // The folder field has its must-exist flag cleared and starts with the saved SOFTWARE_FOLDER
    // value.
    SoftwareFolderField_ = new FolderEntryPanel(); SoftwareFolderField_.setMustExistFlag(false); SoftwareFolderField_.setText(Parent_.getProperty("SOFTWARE_FOLDER"));

    jCheckBox1 = new javax.swing.JCheckBox();
    jLabel1 = new javax.swing.JLabel();
    blankSpace2 = new javax.swing.JLabel();
    jPanel5 = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    jLabel8 = new javax.swing.JLabel();
    blankSpace3 = new javax.swing.JLabel();

    setLayout(new java.awt.BorderLayout());

    titlePanel.setBackground(new java.awt.Color(40, 57, 134));
    titlePanel.setForeground(new java.awt.Color(206, 185, 90));
    titlePanel.setFocusable(false);
    titlePanel.setLayout(new java.awt.BorderLayout());

    titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
    titleLabel.setForeground(new java.awt.Color(206, 185, 90));
    titleLabel.setText(Parent_.i18nString("SelectionTitle"));
    titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    titleLabel.setFocusable(false);
    titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);

    titlePanel.add(iconLabel, java.awt.BorderLayout.WEST);

    titlePanel.add(jSeparator1, java.awt.BorderLayout.SOUTH);

    add(titlePanel, java.awt.BorderLayout.NORTH);

    contentPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    contentPanel1.setLayout(new java.awt.BorderLayout());

    jPanel4.setLayout(new java.awt.GridBagLayout());

    // Sharing buttonGroup1 means selecting one of the two boxes clears the other. The initial
    // state comes from InstallFlag_, which is already true here because field initializers run
    // before the constructor body, so Install starts selected.
    buttonGroup1.add(jCheckBox5);
    jCheckBox5.setFont(new java.awt.Font("Dialog", 1, 14));
    jCheckBox5.setSelected(InstallFlag_);
    jCheckBox5.setText(Parent_.i18nString("Install"));
    jCheckBox5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox5.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jCheckBox5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jCheckBox5ActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 5);
    jPanel4.add(jCheckBox5, gridBagConstraints1);

    buttonGroup1.add(jCheckBox6);
    jCheckBox6.setFont(new java.awt.Font("Dialog", 1, 14));
    jCheckBox6.setSelected(!InstallFlag_);
    jCheckBox6.setText(Parent_.i18nString("Uninstall"));
    jCheckBox6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox6.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jCheckBox6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jCheckBox6ActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.insets = new java.awt.Insets(2, 5, 2, 2);
    jPanel4.add(jCheckBox6, gridBagConstraints2);

    jLabel5.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.insets = new java.awt.Insets(2, 2, 2, 2);
    jPanel4.add(jLabel5, gridBagConstraints7);

    contentPanel1.add(jPanel4, java.awt.BorderLayout.NORTH);

    jPanel1.setLayout(new java.awt.GridBagLayout());

    blankSpace1.setText(" ");
    blankSpace1.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
    jPanel1.add(blankSpace1, gridBagConstraints6);

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    // gridy 10 puts the folder field below the row that holds the software check box (gridy 0)
    // inside jPanel2.
    gridBagConstraints9.gridy = 10;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints9.weightx = 0.;
    gridBagConstraints9.insets = new java.awt.Insets(5,5,5,5);
    jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(Parent_.i18nString("SelectSoftwareLabel")));
    jPanel2.setLayout(new java.awt.GridBagLayout());
    jPanel2.add(SoftwareFolderField_,gridBagConstraints9);

    // With no INSTALL_KEY the box starts checked. Otherwise it follows INSTALL_SOFTWARE, which
    // must then be present because equals is called on the returned value.
    jCheckBox1.setSelected(Parent_.getProperty("INSTALL_KEY") == null?
                                true:
                                Parent_.getProperty("INSTALL_SOFTWARE").equals("true"));
    jCheckBox1.setText(Parent_.i18nString("SelectVuposLabel"));
    jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jCheckBox1ActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 0;
    gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints12.weightx = 1.0;
    gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel2.add(jCheckBox1, gridBagConstraints12);

    // This label shows the same localized string that updateTotalSize and getSize parse as a
    // number, followed by " Mb".
    jLabel1.setText(Parent_.i18nString("SelectVuposSize")+" Mb");
    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 0;
    gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel2.add(jLabel1, gridBagConstraints13);

    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    jPanel1.add(jPanel2, gridBagConstraints8);


    blankSpace2.setText(" ");
    blankSpace2.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 2;
    gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
    jPanel1.add(blankSpace2, gridBagConstraints22);

    jPanel5.setLayout(new java.awt.GridBagLayout());

    jLabel6.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 0;
    gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.weightx = 1.0;
    gridBagConstraints17.insets = new java.awt.Insets(2, 2, 2, 2);
    jPanel5.add(jLabel6, gridBagConstraints17);

    jLabel7.setText(Parent_.i18nString("Total")+":");
    jLabel7.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
    gridBagConstraints18.insets = new java.awt.Insets(2, 2, 2, 8);
    jPanel5.add(jLabel7, gridBagConstraints18);

    // jLabel8 holds the formatted total, which updateTotalSize rewrites.
    jLabel8.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
    gridBagConstraints19.insets = new java.awt.Insets(2, 5, 2, 5);
    jPanel5.add(jLabel8, gridBagConstraints19);

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 4;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    jPanel1.add(jPanel5, gridBagConstraints4);

    // With both weights set to 1 this blank label takes up all spare space, which keeps the rows
    // above it at the top of the panel.
    blankSpace3.setText(" ");
    blankSpace3.setFocusable(false);
    java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
    gridBagConstraints20.gridx = 0;
    gridBagConstraints20.gridy = 5;
    gridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints20.weightx = 1.0;
    gridBagConstraints20.weighty = 1.0;
    jPanel1.add(blankSpace3, gridBagConstraints20);

    contentPanel1.add(jPanel1, java.awt.BorderLayout.CENTER);

    add(contentPanel1, java.awt.BorderLayout.CENTER);

  }

  /**
   * Reached only when the Uninstall box is clicked; updateForUninstall ignores the call if the
   * panel is already in uninstall mode.
   */
  private void jCheckBox6ActionPerformed(java.awt.event.ActionEvent evt)
  {
    updateForUninstall();
  }

  private void jCheckBox5ActionPerformed(java.awt.event.ActionEvent evt)
  {
    updateForInstall();
  }


  /**
   * Toggling the software box changes the total, so the size label is recomputed.
   */
  private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt)
  {
    updateTotalSize();
  }

  public String getSoftwareFolder()
    {  return SoftwareFolderField_.getText();      }

  public String getTutorialsFolder() { return null; }

  /**
   * Only index 0 has a size, parsed from the localized SelectVuposSize string, so a value that is
   * not numeric throws NumberFormatException; every other index gives 0.
   */
  public double getSize(int index)
  {
    switch(index)
    {
      case 0:  return Double.parseDouble(Parent_.i18nString("SelectVuposSize"));
      default: return 0;
    }
  }

  /**
   * True when the Install choice is selected in the button pair.
   */
  public boolean install()          { return jCheckBox5.isSelected();              }
  public boolean installSoftware()  { return jCheckBox1.isSelected();              }
  public boolean isCheckBoxSelected(int index)
  {
    switch(index)
    {
      case 0:  return jCheckBox1.isSelected();
      default: return false;
    }
  }

  /**
   * The array has four slots, but only slot 0 is filled, from the software box; slots 1 to 3 stay
   * false.
   */
  public boolean [] isCheckBoxSelected() {
    boolean is_checked [] =  new boolean[4];
    is_checked[0] = jCheckBox1.isSelected();
    return(is_checked);
  }

  /**
   * Resolves the key against the named Main class, loaded by name. It returns null for a null key,
   * and also when that class cannot be loaded, after printing a message to standard error.
   */
  private Object getResource(String key)
  {
    URL url = null;

    String name = key;
    if(name != null)
    {
      try
      {
        Class c = Class.forName("GPos.KintoolsInstallationWizard.Main");
        url = c.getResource(name);
      }
      catch(ClassNotFoundException cnfe)
      {
        System.err.println("Unable to find Main class");
      }
      return url;
    }
    return null;
  }

  /**
   * Uninstall can be chosen only when the INSTALL_KEY property exists.
   */
  public void setUninstallEnabled()
    {  jCheckBox6.setEnabled(Parent_.getProperty("INSTALL_KEY") != null);   }
  public void setUninstallEnabled(boolean flag)
    {  jCheckBox6.setEnabled(flag);}

  /**
   * Runs only when switching from uninstall mode. It enables the software box and the folder field
   * again, restores the box from INSTALL_SOFTWARE, and recomputes the total before setting the
   * flag.
   */
  private void updateForInstall()
  { 
    if(!InstallFlag_)
    {
      jCheckBox1.setEnabled(true);
      jCheckBox1.setSelected(Parent_.getProperty("INSTALL_SOFTWARE").equals("true"));
      SoftwareFolderField_.setEnabled(true);
      updateTotalSize();
      InstallFlag_ = true; 
    }
  }

  /**
   * Runs only when switching from install mode. It clears the software box and restores the saved
   * folder, and when INSTALL_SOFTWARE is not "true" it also locks the box and the folder field.
   * The total then drops to "0.0 Mb", because the box is cleared.
   */
  private void updateForUninstall()
  { 
    if(InstallFlag_)
    {
      jCheckBox1.setSelected(false);
      SoftwareFolderField_.setText(Parent_.getProperty("SOFTWARE_FOLDER"));
      if(!Parent_.getProperty("INSTALL_SOFTWARE").equals("true"))
        { jCheckBox1.setEnabled(false); SoftwareFolderField_.setEnabled(false);}
      updateTotalSize();
      InstallFlag_ = false; 
    }
  }

  /**
   * Example: with the box checked and SelectVuposSize equal to "12.345", DF_ gives "12.3 Mb"; with
   * the box unchecked the label reads "0.0 Mb".
   */
  private void updateTotalSize()
  {
    double total = 0;
    if(jCheckBox1.isSelected()) total += Double.parseDouble(Parent_.i18nString("SelectVuposSize"));
    jLabel8.setText(DF_.format(total)+" Mb");
  }

  /**
   * The pattern "0.0" keeps at least one digit before the point and exactly one after it.
   */
  private static final DecimalFormat DF_ = new DecimalFormat("0.0"); 

  private javax.swing.ButtonGroup buttonGroup1;
  private FolderEntryPanel SoftwareFolderField_;
  private javax.swing.JLabel blankSpace1;
  private javax.swing.JLabel blankSpace2;
  private javax.swing.JLabel blankSpace3;
  private javax.swing.JPanel contentPanel1;
  private javax.swing.JLabel iconLabel;
  private javax.swing.JCheckBox jCheckBox1;
  
  private javax.swing.JCheckBox jCheckBox5;
  private javax.swing.JCheckBox jCheckBox6;

  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JLabel titleLabel;
  private javax.swing.JPanel titlePanel;

  private Main Parent_;

  /**
   * Starts true to match the initial Install selection, and is changed only by updateForInstall
   * and updateForUninstall.
   */
  private boolean InstallFlag_ = true;
}
