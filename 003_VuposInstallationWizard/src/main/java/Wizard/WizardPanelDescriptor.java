package Wizard;

import java.awt.Component;

/**
 * One page of a {@link Wizard_2}: its identifier, its component, the identifiers of the pages
 * before and after it, and the calls the wizard makes around showing it.
 */
public class WizardPanelDescriptor
{
  /**
   * Returned by {@link #getNextPanelDescriptor()} on the last page: Next then reads Finish and
   * closes the wizard.
   */
  public static final Object FINISH = new Object()
  {
    @Override
    public String toString() { return "FINISH"; }
  };

  public WizardPanelDescriptor()
  {
  }

  public WizardPanelDescriptor(Object id, Component panel)
  {
    setPanelDescriptorIdentifier(id);
    setPanelComponent(panel);
  }

  public void setPanelDescriptorIdentifier(Object id)
  {
    Identifier_ = id;
  }

  public Component getPanelComponent()
  {
    return PanelComponent_;
  }

  public void setPanelComponent(Component panel)
  {
    PanelComponent_ = panel;
  }

  /**
   * The wizard that this page is registered with.
   */
  public Wizard_2 getWizard()
  {
    return Wizard_;
  }

  void setWizard(Wizard_2 wizard)
  {
    Wizard_ = wizard;
  }

  /**
   * The identifier of the next page, {@link #FINISH} on the last one, or null for none.
   */
  public Object getNextPanelDescriptor()
  {
    return null;
  }

  /**
   * The identifier of the previous page, or null for none.
   */
  public Object getBackPanelDescriptor()
  {
    return null;
  }

  /** Called before the page is shown, after the buttons are set from its neighbours. */
  public void aboutToDisplayPanel()
  {
  }

  /** Called once the page is shown. */
  public void displayingPanel()
  {
  }

  /** Called before another page replaces this one. */
  public void aboutToHidePanel()
  {
  }

  private Object Identifier_;
  private Component PanelComponent_;
  private Wizard_2 Wizard_;
}
