/*
 * Registers a LicensePanel as the wizard page between the introduction and selection pages, and
 * keeps Next enabled only while Accept is selected, both on each radio click and each time the
 * page is about to be shown.
 */
package GPos.VuposInstallationWizard;

import Wizard.WizardPanelDescriptor;

/**
 * The license page, between the welcome and selection pages. Next is enabled only while the
 * license is accepted.
 */
public class LicensePanelDescriptor extends WizardPanelDescriptor
{
  public static final String IDENTIFIER = "LICENSE_AGREEMENT_PANEL";

  public LicensePanelDescriptor(Main parent)
  {
    panel = new LicensePanel(parent);
    setPanelDescriptorIdentifier(IDENTIFIER);
    setPanelComponent(panel);
    panel.addChoiceListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        getWizard().setNextFinishButtonEnabled(panel.isAccepted());
      }
    });
  }

  public Object getNextPanelDescriptor() {return "SELECTION_PANEL";}
  public Object getBackPanelDescriptor(){  return "INTRODUCTION_PANEL";}
  /**
   * Needed because Wizard_2.setCurrentPanel enables Next whenever a next page exists, just before
   * calling this method.
   */
  public void aboutToDisplayPanel() { getWizard().setNextFinishButtonEnabled(panel.isAccepted()); }

  private LicensePanel panel;
}
