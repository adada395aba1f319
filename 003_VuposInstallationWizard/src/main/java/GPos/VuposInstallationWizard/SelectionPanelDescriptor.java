/*
 * Registers a SelectionPanel with the wizard under SELECTION_PANEL and also passes that panel to
 * Main through setSelectionPanel. Navigation is fixed: forward to INSTALL_PANEL and back to
 * LICENSE_AGREEMENT_PANEL, and the display hooks do nothing.
 */
package GPos.VuposInstallationWizard;

import Wizard.WizardPanelDescriptor;

public class SelectionPanelDescriptor extends WizardPanelDescriptor
{
  public static final String IDENTIFIER = "SELECTION_PANEL";

  public SelectionPanelDescriptor(Main parent)
  {
    panel = new SelectionPanel(parent);
    setPanelDescriptorIdentifier(IDENTIFIER);
    setPanelComponent(panel);
    parent.setSelectionPanel(panel);
  }

  public Object getNextPanelDescriptor() {return "INSTALL_PANEL";}
  public Object getBackPanelDescriptor(){  return "LICENSE_AGREEMENT_PANEL";}
  public void aboutToDisplayPanel() {     }
  public void displayingPanel()     {     }
  public void aboutToHidePanel()    {     }

  private SelectionPanel panel;
}
