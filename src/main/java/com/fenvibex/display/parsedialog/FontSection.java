/*
 * Renders entries like the other sections. For each entry named PDF_W_EMBED that has result
 * values, it adds two more lines, the font name and a file type marked as not embedded, and
 * records them as a FontEntry in the list obtained from AppContext. Both initialize() and
 * initFonts() are needed: the first for the inherited entry list and checks, the second for the
 * font list that records are appended to.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;
import java.util.ArrayList;

public class FontSection extends DialogSection {

	private boolean fontSectionReady = false;
	String label = "";
	private AppContext appContext = null;
	private ArrayList<FontEntry> fontEntries = null;

	public FontSection() {
	}

	public void initFonts() {
		// get ref for AppContext
		appContext = AppContext.getInstance();
		// get ref for embedded font
		fontEntries = appContext.getFontEntries();

		fontSectionReady = true;
	}

	public int addEntry(ErrorMessageEntry errorMessageEntry) {
		if (null == errorMessageEntry) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		if (null == entries) {
			Logger2.logError("Pointer error!");
			return -520028167;
		}

		entries.add(errorMessageEntry);

		return 553648129;
	}

	public int provideAllFormattedMessages(ArrayList<String> strArrayListAllEntries) {

		Logger2.logTrace("provideAllFormatedMessages()");

		StringBuffer buffer = null;

		if (null == strArrayListAllEntries) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		if (true == entries.isEmpty()) {
			return 553648129;
		}

		strArrayListAllEntries.add(getTitle());
		strArrayListAllEntries.add(indent + getHeaderTitle());
		for (ErrorMessageEntry oBase : entries) {

			buffer = new StringBuffer();

			// An entry whose formatting fails is logged and gets neither its message line nor its
			// font lines.
			if (553648129 != oBase.provideFormattedMessage(buffer)) {
				Logger2.logError("provideForamtedMessage()");
			}
			else {
				Logger2.logDebug("" + buffer.toString());
				strArrayListAllEntries.add(indent + buffer.toString());

				// Fontname and Filetype
				String strType = "";
				String strIndircetObj = null;

				String strErrorName = oBase.getPdfErrorName();
				Logger2.logDebug("strErrorName: " + strErrorName);

				if (true == strErrorName.equals("PDF_W_EMBED")) {
					// Values exist only if provideResultValues ran on the entry; the first value
					// is taken as the font name.
					ArrayList<String> arrListStrResult = oBase.getResultValues();
					if ( (null != arrListStrResult) && (false == arrListStrResult.isEmpty()) ) {

						FontEntry oFontEntry = new FontEntry();

						String strPdfFontName = "";
						String strFontFilteType = "";

						// Each line is a catalog label with text appended: the font name label
						// plus the first value, and the file type label plus the catalog's
						// not-embedded text.
						strPdfFontName = lookupText("PDF_FONT_NAME");
						strFontFilteType = lookupText("PDF_FONT_FILETYPE");

						strPdfFontName += arrListStrResult.get(0);
						strFontFilteType += lookupText("PDF_NOT_EMBEDDET");
						oFontEntry.setFontName(strPdfFontName);
						oFontEntry.setFileType(strFontFilteType);

						strArrayListAllEntries.add("\t " + strPdfFontName);
						strArrayListAllEntries.add("\t " + strFontFilteType);

						// Requires initFonts() to have run, since fontEntries is null until then.
						fontEntries.add(oFontEntry);

						Logger2.logDebug("FontName: " + strPdfFontName);
						Logger2.logDebug("FontFiletype :" + strFontFilteType);
					} // if
				}
			}
		} // for

		strArrayListAllEntries.add(getSeparator());

		return 553648129;
	}
}
