/*
 * Locates the PDF help for the current OS and language and opens it. getInstance creates the
 * single instance lazily but recomputes the path on every call, so a language change takes effect
 * at the next getInstance. openDocument runs a HelpJobRunner on a new thread when the built-in
 * viewer is preferred, and otherwise passes the path to openExternal.
 */
package com.fenvibex.semk.help;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LocaleSettings;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.ViewerPreference;

import java.io.File;

public class PdfHelpManager
{
	private static PdfHelpManager m_instance = null;

	private boolean pdfOpened = false;

	private static LocaleSettings localeInfo = null;

	private static SwingUiHelper appInfo = null;

	private static String pdfPath = null;

	private PdfHelpManager()
	{

	}

	public static PdfHelpManager getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new PdfHelpManager();
		}
		localeInfo = LocaleSettings.getInstance();
		appInfo = SwingUiHelper.getInstance();
		String sTempPath = System.getProperty("user.dir")
				+ System.getProperty("file.separator") + "documentation"
				+ System.getProperty("file.separator") + "pdf"
				+ System.getProperty("file.separator") + "Buergerclient" + "_"
				+ appInfo.getOsName() + "_" + localeInfo.getLanguage() + ".pdf";
		String sTempPath2 = System.getProperty("user.dir")
				+ System.getProperty("file.separator") + "documentation"
				+ System.getProperty("file.separator") + "pdf"
				+ System.getProperty("file.separator") + "AusweisApp" + "_"
				+ appInfo.getOsName() + "_" + localeInfo.getLanguage() + ".pdf";
		// Both candidates lie under user.dir/documentation/pdf and end in _<os>_<language>.pdf, so
		// OS "Windows" with language "de" ends in _Windows_de.pdf. The second name wins if its
		// file exists; otherwise the first is used without checking that it exists.
		if (true == fileExists(sTempPath2))
		{
			pdfPath = sTempPath2;
		}
		else
		{
			pdfPath = sTempPath;
		}
		return m_instance;
	}

	public void openDocument()
	{
		if (ViewerPreference.isViewerPreferred())
		{
			if (pdfOpened == false)
			{
				Log.debug("opening " + pdfPath);
				openInThread(pdfPath);
			}
		}
		else
		{
			openExternal(pdfPath);
		}
	}

	private void openInThread(String p_sPath)
	{
		pdfOpened = true;
		HelpJobRunner helpJobRunner = new HelpJobRunner(p_sPath);
		Thread oThread = new Thread(helpJobRunner);
		oThread.start();
		pdfOpened = false;
	}

	private void openExternal(String p_sPath)
	{
	}

	private static boolean fileExists(String _sPathName)
	{
		File oFile = new File(_sPathName);
		if (true == oFile.exists())
		{
			return true;
		}
		return false;
	}

}
