/*
 * Builds the wizard steps and collects every panel it creates so the frame can be given the whole
 * set. createConnectionPage returns a single step that is kept out of the page map. createPages
 * builds five steps keyed by their titles ("provider", "data", "pin", "transfer", "can"). Each
 * step stores the id of the next step in its description and the previous one in its footer, which
 * WizardController follows. One ProviderInfoPanel serves as the sidebar, and one PinEntryPanel as
 * the content, of several steps, so their state is shared across those steps.
 */
package com.fenvibex.citizen.client;

import com.fenvibex.wizard.WizardState;
import com.fenvibex.wizard.WizardStep;
import com.fenvibex.epa.pace.CanReadTask;
import com.fenvibex.epa.pace.PaceRequestTask;
import com.fenvibex.epa.pace.PaceSessionTask;
import com.fenvibex.epa.pace.PaceStartTask;
import com.fenvibex.epa.pace.PinChangeTask;
import com.fenvibex.epa.pace.PinCheckTask;
import com.fenvibex.epa.panel.CanInputPanel;
import com.fenvibex.epa.panel.EpaCheckupPanel;
import com.fenvibex.epa.panel.EpaConnectionPanel;
import com.fenvibex.epa.panel.EpaPage;
import com.fenvibex.epa.panel.EpaProviderPanel;
import com.fenvibex.epa.panel.PinEntryPanel;
import com.fenvibex.epa.panel.ProviderDataPanel;
import com.fenvibex.epa.panel.ProviderInfoPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.util.HashMap;
import java.util.Vector;

public class PageBuilder
{

	/**
	 * Keyed by the same id that is set as each step's title; calling createPages again replaces
	 * the five entries in place because the keys repeat.
	 */
	private HashMap<String, WizardStep> pages = null;
	private LanguageManager resources = null;
	/**
	 * Panels in the order they were built; WizardController hands this list to the frame with
	 * setPages.
	 */
	private Vector<EpaPage> pageModels = null;

	public PageBuilder()
	{
		pages = new HashMap<String, WizardStep>();
		// The translator is fetched once here, and every help text is looked up by its resource
		// key through it.
		resources = SwingUiHelper.getInstance().getTranslator();
		pageModels = new Vector<EpaPage>();
	}

	public WizardStep createConnectionPage()
	{

		// This step goes to the caller only and is never put in the pages map, so navigation by id
		// cannot reach it.
		WizardStep page = new WizardState();
		// assign action for next button
		page.setNavigation(new PaceStartTask());
		// connection is progess
		EpaConnectionPanel content = new EpaConnectionPanel();
		// build content loading and cancel button
		content.buildLayout();
		page.setSidebar(content);
		// add model to list
		pageModels.add(content);
		EpaProviderPanel sidebarPlain = new EpaProviderPanel();
		sidebarPlain.buildContent();
		pageModels.add(sidebarPlain);
		page.setContent(sidebarPlain);
		// get the text from properties
		page.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_CONNECTION"));
		return page;
	}

	public void createPages()
	{
		// Clearing drops the two panels that createConnectionPage added earlier; the pages map
		// itself is not cleared.
		pageModels.clear();
		// shared side bar
		ProviderInfoPanel sidebar = new ProviderInfoPanel();
		sidebar.buildLayout();
		// add model to list
		pageModels.add(sidebar);
		// The sidebar is built and laid out once, before any step uses it, and is shared by the
		// provider, data, pin and can steps.
		createProviderPage(sidebar);
		// This single panel is the content of the data, pin and transfer steps, and it is also
		// passed to PaceRequestTask.
		PinEntryPanel shared = new PinEntryPanel();
		shared.initialize();
		pageModels.add(shared);
		createDataPage(sidebar, shared);
		createPinPage(sidebar, shared);
		createTransferPage(shared);
		createCanPage(sidebar);
	}

	private void createProviderPage(ProviderInfoPanel sidebar)
	{
		// Next leads to "data"; no footer is set here, so this is the first step that goBack
		// cannot leave.
		WizardStep providerData = new WizardState();
		providerData.setNavigation(new PaceSessionTask());
		providerData.setSidebar(sidebar);
		ProviderDataPanel providerPanel = new ProviderDataPanel();
		providerPanel.buildLayout();
		pageModels.add(providerPanel);
		providerData.setContent(providerPanel);
		String id = "provider";
		providerData.setTitle(id);
		providerData.setDescription("data");
		providerData.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_PROVIDER"));
		pages.put(id, providerData);
	}

	private void createDataPage(ProviderInfoPanel sidebar, PinEntryPanel shared)
	{
		// Back leads to "provider" and next to "pin"; the controller's next button runs its
		// entry-error check on this page instead, while a "nextpage" event follows this
		// description.
		WizardStep dataPage = new WizardState();
		dataPage.setNavigation(new PinCheckTask());
		dataPage.setSidebar(sidebar);
		dataPage.setContent(shared);
		String id = "data";
		dataPage.setTitle(id);
		dataPage.setFooter("provider");
		dataPage.setDescription("pin");
		dataPage.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_REQUIRED_DATA"));
		pages.put(id, dataPage);
	}

	private void createCanPage(ProviderInfoPanel sidebar)
	{
		// No footer or description is set, so goNext and goBack never start from here; the
		// controller leaves it through submitCan.
		WizardStep canPage = new WizardState();
		canPage.setNavigation(new CanReadTask());
		// page for Can
		CanInputPanel canPanel = new CanInputPanel();
		canPanel.createView();
		pageModels.add(canPanel);
		canPage.setSidebar(sidebar);
		canPage.setContent(canPanel);
		String id = "can";
		canPage.setTitle(id);
		canPage.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_CAN"));
		pages.put(id, canPage);
	}

	private void createPinPage(ProviderInfoPanel sidebar, PinEntryPanel shared)
	{
		// Back leads to "data" and next to "transfer", both resolved by the controller through the
		// pages map.
		WizardStep pin = new WizardState();
		pin.setNavigation(new PinChangeTask());
		pin.setSidebar(sidebar);
		pin.setContent(shared);
		String pageId = "pin";
		pin.setTitle(pageId);
		pin.setFooter("data");
		pin.setDescription("transfer");
		pin.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_PIN"));
		pages.put(pageId, pin);
	}

	private void createTransferPage(PinEntryPanel shared)
	{
		// The checkup panel replaces the shared sidebar here and is given, together with the
		// shared pin panel, to the navigation task; back leads to "pin".
		WizardStep checkPanel = new WizardState();
		EpaCheckupPanel check = new EpaCheckupPanel();
		check.buildLayout();
		pageModels.add(check);
		checkPanel.setNavigation(new PaceRequestTask(check, shared));
		checkPanel.setSidebar(check);
		checkPanel.setContent(shared);
		String pageId = "transfer";
		checkPanel.setTitle(pageId);
		checkPanel.setFooter("pin");
		checkPanel.setHelpText(resources.getText("ID_TXT_WIZARD_TITEL_DATA_TRANSFER"));
		pages.put(pageId, checkPanel);
	}

	/**
	 * Returns the field itself, so later puts from createPages are visible to a caller holding
	 * this map.
	 */
	public HashMap<String, WizardStep> getPages()
	{
		return pages;
	}

	public Vector<EpaPage> getPageModels()
	{
		return pageModels;
	}
}
