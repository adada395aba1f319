/*
 * Registers a WelcomePanel with the wizard under INTRODUCTION_PANEL. Its back target is null, and
 * next always leads to LICENSE_AGREEMENT_PANEL.
 */
package GPos.VuposInstallationWizard;

import Wizard.WizardPanelDescriptor;

public class WelcomePanelDescriptor extends WizardPanelDescriptor
{
  public static final String IDENTIFIER = "INTRODUCTION_PANEL";

  public WelcomePanelDescriptor(Main parent)
  {
    super(IDENTIFIER, new WelcomePanel(parent));
  }

  public Object getNextPanelDescriptor()
  {
    return "LICENSE_AGREEMENT_PANEL";
  }

  public Object getBackPanelDescriptor()
  {
    return null;
  }
}
