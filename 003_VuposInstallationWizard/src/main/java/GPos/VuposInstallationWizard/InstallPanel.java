/*
 * Builds the progress page of the installation wizard: a title bar, a welcome line, a progress bar
 * with a one-line description below it, and a parting note at the bottom. The title and welcome
 * texts come from the parent's i18nString lookup during construction. While the install runs, the
 * public setters replace the welcome text, progress value, progress description and parting note.
 */
package GPos.VuposInstallationWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;

//-----------------------------------------------------------------------------
/**
* Shows the progress of the installation.
*/

public class InstallPanel extends JPanel 
{

//-----------------------------------------------------------------------------
/**
* Creates a new InstallPanel
* @param parent Parent object.
*/

public InstallPanel(Main parent) 
  {
  // Parent_ has to be stored before initComponents runs, because building the labels calls
  // Parent_.i18nString for their texts.
  Parent_ = parent;
  initComponents();   
  }

//-----------------------------------------------------------------------------
/**
* Initialize the components.
*/

private void initComponents()
  {
  buttonGroup1 = new javax.swing.ButtonGroup();
  titlePanel = new javax.swing.JPanel();
  titleLabel = new javax.swing.JLabel();
  iconLabel = new javax.swing.JLabel();
  jSeparator1 = new javax.swing.JSeparator();
  contentPanel1 = new javax.swing.JPanel();
  welcomeLabel = new javax.swing.JLabel();
  jPanel1 = new javax.swing.JPanel();
  blankSpace = new javax.swing.JLabel();
  progressSent = new javax.swing.JProgressBar();
  progressDescription = new javax.swing.JLabel();
  blankSpace2 = new javax.swing.JLabel();
  partingNotes = new javax.swing.JLabel();
  setLayout(new java.awt.BorderLayout());
  // The title bar uses a dark blue background with gold text, and the same blue colours the
  // progress bar further down.
  titlePanel.setBackground(new java.awt.Color(40, 57, 134));
  titlePanel.setForeground(new java.awt.Color(206, 185, 90));
  titlePanel.setFocusable(false);
  titlePanel.setLayout(new java.awt.BorderLayout());
  // Style 1 is Font.BOLD. The description label below uses 0, Font.PLAIN, at a smaller size.
  titleLabel.setFont(new java.awt.Font("Dialog", 1, 14));
  titleLabel.setForeground(new java.awt.Color(206, 185, 90));
  titleLabel.setText(Parent_.i18nString("InstallTitle"));
  titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  titleLabel.setFocusable(false);
  titlePanel.add(titleLabel, java.awt.BorderLayout.CENTER);
  titlePanel.add(iconLabel, java.awt.BorderLayout.WEST);
  titlePanel.add(jSeparator1, java.awt.BorderLayout.SOUTH);
  add(titlePanel, java.awt.BorderLayout.NORTH);
  contentPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  contentPanel1.setLayout(new java.awt.BorderLayout());
  welcomeLabel.setText(Parent_.i18nString("InstallLabel"));
  welcomeLabel.setFocusable(false);
  contentPanel1.add(welcomeLabel, java.awt.BorderLayout.NORTH);
  // Ten rows, with the column count derived from the components. The four components added here
  // take the top four rows, each a tenth of the panel's height, so the progress bar sits as a thin
  // strip between a blank row and its description, with six empty rows left below.
  jPanel1.setLayout(new java.awt.GridLayout(10, 0));
  blankSpace.setFocusable(false);
  jPanel1.add(blankSpace);
  progressSent.setForeground(new java.awt.Color(40, 57, 134));
  // The bar paints its percentage string. Its value comes from setProgressValue, which the
  // descriptor feeds as a figure from 0 to 100.
  progressSent.setStringPainted(true);
  jPanel1.add(progressSent);
  progressDescription.setFont(new java.awt.Font("Dialog", 0, 10));
  progressDescription.setText(" ");
  jPanel1.add(progressDescription);
  jPanel1.add(blankSpace2);
  contentPanel1.add(jPanel1, java.awt.BorderLayout.CENTER);
  contentPanel1.add(partingNotes, java.awt.BorderLayout.SOUTH);
  add(contentPanel1, java.awt.BorderLayout.CENTER);
  }

  /**
   * Resolves a resource path against the Main class, which is loaded by name. Returns null when
   * the path is null, and also when Main cannot be loaded, after printing a message to standard
   * error.
   */
  private Object getResource(String resource)
    {
    Class clazz;
    URL url = null;
    
    if (resource != null) 
      {
      try
        {
        clazz = Class.forName("GPos.VuposInstallationWizard.Main");
        url = clazz.getResource(resource);
        }
      catch (ClassNotFoundException cnfe)
        {
        System.err.println("Unable to find Main class");
        }
       
      return url;
      }
       
    return null;
    }

  public void setPartingNotes(String s) { partingNotes.setText(s); }

  public void setProgressText(String s) { progressDescription.setText(s); }

  /**
   * JProgressBar's default range is 0 to 100, so the value is read as a percentage.
   */
  public void setProgressValue(int i) { progressSent.setValue(i); }
  
  public void setWelcomeText(String s) { welcomeLabel.setText(s); }
                   
  private javax.swing.JLabel blankSpace;
  private javax.swing.JLabel blankSpace2;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JPanel contentPanel1;
  private javax.swing.JLabel iconLabel;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JLabel partingNotes;
  private javax.swing.JLabel progressDescription;
  private javax.swing.JProgressBar progressSent;
  private javax.swing.JLabel titleLabel;
  private javax.swing.JPanel titlePanel;
  private javax.swing.JLabel welcomeLabel;
  
  private Main Parent_;

}
