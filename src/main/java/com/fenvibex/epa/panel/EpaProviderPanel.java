/*
 * Sets up an information page about the service provider: buildContent builds the page under a
 * translated title and calls setTitleEnabled(false). It then gives the body a lowered etched
 * border and fills its center with an empty BasePanel.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.wizard.BrowserLinkPage;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BasePanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * EPA panel to show information about the service provider
 * 
 */
public class EpaProviderPanel extends BrowserLinkPage 
{
	
	public void buildContent() 
	{
		LanguageManager mess = SwingUiHelper.getInstance().getTranslator();
		buildPage(mess.getText("ID_TXT_EPA_TITLE_PROVIDER"));
		
		setTitleEnabled(false);
		
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		getBodyPanel().setBorder(border);
		
		BasePanel panel = new BasePanel();		
		getBodyPanel().setLayout(new BorderLayout());
		getBodyPanel().add(panel, BorderLayout.CENTER);
	}

}
