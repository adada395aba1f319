/*
 * Wraps InstallPanel as the wizard step that runs the installation or uninstallation and shows its
 * progress as a percentage. On display it sums the sizes of the chosen items into Total_, then
 * starts the parent's install or uninstall. Progress calls add to Size_, and finish sets the bar
 * to 100 and leaves Finish and Back enabled.
 */
package GPos.VuposInstallationWizard;

import Wizard.WizardPanelDescriptor;

/**
 * This is the installation panel which performs the install of the package.
 */

public class InstallPanelDescriptor extends WizardPanelDescriptor 
{
public static final String IDENTIFIER = "INSTALL_PANEL";

  InstallPanel panel;

/**
* Constructor
*/

public InstallPanelDescriptor(Main parent) 
  {
  Parent_ = parent;
  panel = new InstallPanel(parent);
  setPanelDescriptorIdentifier(IDENTIFIER);
  setPanelComponent(panel);    
  }
  
public Object getNextPanelDescriptor() 
  {
  return FINISH;
  }
  
public Object getBackPanelDescriptor()
  {
  return "SELECTION_PANEL";
  }
  
public void interrupt() 
  {
  getWizard().setBackButtonEnabled(true);
  }
  
public void finish()
  {
  panel.setProgressValue(100);
  panel.setProgressText(Parent_.i18nString("InstallationSuccessful"));
  getWizard().setNextFinishButtonEnabled(true);
  getWizard().setBackButtonEnabled(true);
  getWizard().setCancelButtonEnabled(false);
  }
  
  
public void setPartingNotes(String s) { panel.setPartingNotes(s); }

public void setProgressText(String s) { panel.setProgressText(s); }

/**
 * Takes an increment, not an absolute value: Size_ accumulates it and the bar shows its rounded
 * share of Total_. With Total_ 400, calls of 50 and then 150 give Size_ 200 and a bar at 50.
 */
public void setProgressValue(double i) 
  { 
  Size_ += i;
  panel.setProgressValue((int)StrictMath.round(100 * Size_ / Total_)); 
  }
  
public void setWelcomeText(String s) { panel.setWelcomeText(s); }


public void aboutToDisplayPanel() 
  {
  setProgressValue(0);
  setProgressText(Parent_.i18nString("PreparingToInstall"));
  setPartingNotes("");
  getWizard().setNextFinishButtonEnabled(false);
  getWizard().setBackButtonEnabled(false);
  // Both totals are reset, then Total_ is rebuilt from the selection panel's four checkboxes,
  // adding the size of each selected item only.
  Size_ = 0;
  Total_ = 0;
  if (Parent_.getSelectionPanel().isCheckBoxSelected(0))
    Total_ += Parent_.getSelectionPanel().getSize(0);
  if (Parent_.getSelectionPanel().isCheckBoxSelected(1))
    Total_ += Parent_.getSelectionPanel().getSize(1);
  if (Parent_.getSelectionPanel().isCheckBoxSelected(2))
    Total_ += Parent_.getSelectionPanel().getSize(2);
  if (Parent_.getSelectionPanel().isCheckBoxSelected(3))
    Total_ += Parent_.getSelectionPanel().getSize(3);
  }

public void aboutToHidePanel() 
  {
  }

/**
* Install or uninstall, depending on the parent's choice.
*/

public void displayingPanel() 
  {
  getWizard().setCancelButtonEnabled(true);
  // Runs once the panel is shown, so Next and Back stay disabled from aboutToDisplayPanel until
  // finish re-enables them; interrupt restores only Back.
  if (Parent_.okToInstall())
    Parent_.install();
  else
    Parent_.uninstall();
  }
  
private double Size_;
private double Total_;

private Main Parent_;

}
