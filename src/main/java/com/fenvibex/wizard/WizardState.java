/*
 * A plain holder for one wizard step: the sidebar, content page and navigation that WizardFrame
 * shows, plus a title, description, footer and help text. WizardFrame.initialize and showPage read
 * the sidebar, content, navigation, title and help text. Description and footer are stored and
 * returned unchanged. Every field starts null, so a step needs its sidebar, content and navigation
 * set before initialize accepts it.
 */
package com.fenvibex.wizard;

public class WizardState implements WizardStep {

	private WizardSidebar sidebar = null;
	private BrowserLinkPage content = null;
	private WizardNavigation navigation = null;
	
	private String title = null;
	private String description = null;
	private String footer = null;
	private String helpText = null;

	@Override
	public void setSidebar( WizardSidebar sidebar ) {
		this.sidebar = sidebar;
	}

	@Override
	public void setNavigation( WizardNavigation nav ) {
		this.navigation = nav;
	}

	@Override
	public void setContent( BrowserLinkPage content ) {
		this.content = content;
	}

	@Override
	public WizardNavigation getNavigation() {
		return this.navigation;
	}

	@Override
	public WizardSidebar getSidebar() {
		return this.sidebar;
	}

	@Override
	public BrowserLinkPage getContent() {
		return this.content;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public void setDescription( String description ) {
		this.description = description;
	}

	public void setFooter( String footer ) {
		this.footer = footer;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getFooter() {
		return footer;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}
}
