package com.fenvibex.wizard;

/**
 * The methods a wizard state provides: its sidebar, content page and
 * navigation, plus the texts shown for the step.
 * 
 * 
 */
public interface WizardStep {

	public void setSidebar( WizardSidebar sidebar );

	public void setContent( BrowserLinkPage content );

	public void setNavigation( WizardNavigation nav );
	
	public void setTitle( String title );

	public void setDescription( String  description );

	public void setFooter( String footer );

	public WizardSidebar getSidebar();

	public BrowserLinkPage getContent();

	public WizardNavigation getNavigation();

	public void setHelpText( String helpText );
	
	public String getDescription();

	public String getTitle();

	public String getFooter();

	/**
	 * WizardFrame uses this as the window title and the accessible name.
	 */
	public String getHelpText();
}
