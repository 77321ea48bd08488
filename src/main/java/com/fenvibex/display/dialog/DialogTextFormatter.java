package com.fenvibex.display.dialog;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconLoader;
import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Formats the text of the MainDialog and creates a text formatted pane for displaying.
 *
 */
public class DialogTextFormatter {
	
	private MainDialog messageSource = null;
	
	/**
	 * Constructor
	 */
	protected DialogTextFormatter(MainDialog messageSource) {
		this.messageSource = messageSource; 
	}
	
	
	/**
	 * Creates the JTextPane with formatted text and icon.
	 * @param text The text to display.
	 * @return JTextPane The formatted text pane, or null if the message source has no icon name.
	 */
	protected synchronized JTextPane createTextPane(String text) {
		
		SecureClassLoader loader = ClassLoaderProxy.getClassLoader();
		Logger2.logDebug("class loader " + loader);
		// The calling thread keeps this loader as its context class loader after the method
		// returns.
		Thread.currentThread().setContextClassLoader(loader);		
		
		Logger2.logDebug("text to display >" + text + "<");
		
		JTextPane dialogTextMessage = null;

		String strSpacer = null;
		String strLineEnd = "\n";
		String strIconMarker = "%icon%";
		
		// now we may have an icon
		String strIconName = this.messageSource.getIconFile();
		// With no icon name nothing is built and null is returned, whatever the text.
		if (null != strIconName) {
			Logger2.logDebug("icon name >" + strIconName + "<");
			
			ImageIcon mcComponentIcon = IconLoader.loadIcon(strIconName);
			if (null == mcComponentIcon) {
				// A missing icon is replaced by an empty ImageIcon, so the "icon" style and the
				// layout steps still run.
				mcComponentIcon = new ImageIcon();
			}
			
			Logger2.logDebug("####------------------------");
			dialogTextMessage = new JTextPane();
			dialogTextMessage.setEditable(false);
			
			String strLineMarker = null;
			// "<br>" wins over "\n". When both occur, only "<br>" splits the text and any "\n"
			// stays inside a line. String.split drops trailing empty strings, so trailing markers
			// add no empty lines.
			if (text.contains("<br>")) { strLineMarker = "<br>"; }
			else if (text.contains(strLineEnd)) { strLineMarker = strLineEnd; }

			
			// reformats text with <br> into list
			Vector<String> vectElems = new Vector<String>();
			// vectElems and vectStyles are parallel lists. Every add to one needs a matching add
			// to the other, because buildDocument pairs text[i] with styles[i].
			Vector<String> vectStyles = new Vector<String>();
			
			if (null != strLineMarker) {
				// first remove the <br> or \n
				String[] arrLines = text.split(strLineMarker);
				for (String strLine : arrLines) {
					if (strLine.contains(strIconMarker)) {
						String strIconLine = strLine;
						Logger2.logDebug("    - contains %icon% >" + strIconLine + "<");
						String[] arrCols = strIconLine.split(strIconMarker);
						if (null != arrCols) {
							for (int i=0; i < arrCols.length; i++) {
								String strColText = arrCols[i];
								if (i == 0) {
									// 1. add line start text
									// 2. add icon
									// 3. add line end
									strSpacer = "   ";
									
									if (true == isBold(strColText)) {
										vectElems.add(stripBoldTags(strColText));
										vectStyles.add("bold");
									} else {
										vectElems.add(strColText);
										vectStyles.add("regular");
									}
									vectElems.add(strSpacer);
									vectStyles.add("icon");
									vectElems.add(strLineEnd);
									vectStyles.add("regular");
								} else {
									if (true == isBold(strColText)) {
										String strElem = stripBoldTags(strColText) + strLineEnd;
										vectElems.add(strElem);
										vectStyles.add("bold");
									} else {
										vectElems.add(strColText + strLineEnd);
										vectStyles.add("regular");
									}
								}
							}
						}
					} else {
						if (true == isBold(strLine)) {
							vectElems.add(stripBoldTags(strLine));
							vectStyles.add("bold");
						} else {
							vectElems.add(strLine + strLineEnd);
							vectStyles.add("regular");
						}
					}
				}
			} else {
				// no <br> or \n, check %icon%
				String[] arrCols = text.split(strIconMarker);
				if (null != arrCols) {
					for (int i=0; i < arrCols.length; i++) {
						String strColText = arrCols[i];
						if (i == 0) {
							// first column followed by the icon
							vectElems.add(strColText);
							vectStyles.add("regular");
							vectElems.add(" ");
							vectStyles.add("icon");
						} else {
							vectElems.add(strColText);
							vectStyles.add("regular");
						}
					}
				} else {
					// no line marker, no icon marker, as is
					vectElems.add(text);
					vectStyles.add("regular");
				}
			}
			
			int intArrLength = vectElems.size();
			String[] strStringList = vectElems.toArray(new String[intArrLength]);
			String[] strStyleList = vectStyles.toArray(new String[intArrLength]);
			StyledDocument sdTextSpaceIcon = buildDocument(strStringList, strStyleList, mcComponentIcon);
		
			dialogTextMessage.setStyledDocument(sdTextSpaceIcon);
			dialogTextMessage.setBackground(new JPanel().getBackground());
		} 
		
		return dialogTextMessage;
	}

	private boolean isBold(String strText) {
		
		// Leading whitespace is ignored and only the opening tag is checked.
		if (strText.trim().startsWith("<b>")) {
			return true;
		}
		return false;
	}


	/**
	 * Strips the first 3 and the last 4 characters (the bold tags).
	 * @param strText 
	 * @return String The replaced text, or the given text if stripping fails.
	 */
	private String stripBoldTags(String strText) {
		String strResult = null;
		try {
			if (strText.startsWith("<b>") && strText.endsWith("</br>")) {
				
			}
			// Drops the first 3 and last 4 characters, so "<b>PIN</b>" gives "PIN". Text shorter
			// than 7 characters makes substring throw, and the text is then returned unchanged;
			// "<b>abc" stays "<b>abc".
			strResult = strText.substring(3, strText.length() - 4);
			
		} catch (Exception ex) {
			strResult = strText;
			Logger2.logException(ex.toString(), ex);
		}
		return strResult;
	}
	

	/**
	 * Builds a StyledDocument with a text list and a style. Applies styles and adds an icon.
	 * @param text The text elements.
	 * @param styles The styles of the text elements. Applicable are "regular", "bold", "icon".
	 * @param icon The given icon to be inserted between a list elements.
	 * @return StyledDocument The document for output.
	 */
    public StyledDocument buildDocument(String[] text, String[] styles, ImageIcon icon) {

        // Each call creates a new document and defines its styles again.
        StyledDocument doc = new DefaultStyledDocument();
        
        defineStyles(doc, icon);
        
        Element element = null;
        String terminator = null;
        
        int intStart = -1;
        try {
        	for (int i = 0; i < text.length; i++) {
        	
        		String strElem = text[i];
        	
        		Logger2.logDebug(i + ". text element >" + strElem + "<");
            	
            	// Elements ending in "?\n" get two newlines in front and keep their own; other
            	// elements ending in a newline have every "\n" turned into a space; elements
            	// ending in "?" without a newline get one newline in front. For example
            	// "Continue?\n" becomes "\n\nContinue?\n" and "Card inserted\n" becomes "Card
            	// inserted ", so visible breaks appear only around questions.
            	if (strElem.endsWith("\n")) {
            		if (strElem.endsWith("?\n")) {
            			Logger2.logDebug(i + ". ends with \"?\\n\" ...");
            			strElem = "\n\n" + strElem;
            		} else {
                		Logger2.logDebug(i + ". ends with newline, replace it with space");
            			strElem = strElem.replace("\n", " ");
            		}
            	} else {
            		Logger2.logDebug(i + ". ends with \"?\" ...");
            		if (strElem.endsWith("?")) {
            			strElem = "\n" + strElem;
            		}
            	}
           		Logger2.logDebug(i + ". result text element >" + strElem + "<");
            	
    			// styles must hold at least as many entries as text, or the index runs past its
    			// end.
    			Style style = doc.getStyle(styles[i]);
    			// Appending at the current length keeps the elements in list order.
    			doc.insertString(doc.getLength(), strElem, style);
        	}
        } catch (BadLocationException ex) {
        	Logger2.logException(ex.toString(), ex);
        }
 
        return doc;
    }

    /**
     * Defines different styles for the text display. Also sets the icon.
     * @param doc The document to proceed.
     * @param icon The icon.
     */
    public void defineStyles(StyledDocument doc, ImageIcon icon) {
    	
    	Font font = UiTheme.getInstance().getPlainFont();
		
        // Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        
        Style regular = doc.addStyle("regular", def);
        StyleConstants.setFontFamily(regular, font.getFontName());
        StyleConstants.setFontSize(regular, font.getSize());

        // "bold" inherits font family and size from "regular" and only adds weight.
        Style s = doc.addStyle("bold", regular);
        StyleConstants.setBold(s, true);
        StyleConstants.setFontSize(s, font.getSize());

        s = doc.addStyle("color", def);
        StyleConstants.setBackground(s, (Color) UIManager.get("Panel.background"));

        // "icon" inherits the regular font, so spacer text without an icon still takes up
        // regular-sized space.
        Style icn = doc.addStyle("icon", regular);
        StyleConstants.setAlignment(icn, StyleConstants.ALIGN_CENTER);        
        
        if (icon != null) {
        	Logger2.logDebug("sets icon");
            StyleConstants.setIcon(icn, icon);
        }
    }
    
    /**
     * Computes the size of the messagebox used by JOptionPane.
     * @param strUsedTextMessage The MainDialog message text.
     * @param srcOptionPane The inner OptionPane of the dialog.
     * @return Dimension The size of the box.
     */
	protected Dimension computeMessageBoxSize(String strUsedTextMessage, JOptionPane srcOptionPane) {
		
		final String strDefaultMessageText =  messageSource.buildMessage();
		
		// DimDefaultSize default size of Messagebox
	    int intDimDefaultHeaderSize = 120;
	    int intDimDefaultSize = 280;
	    
	    int intDimDefaultTextHeight = 70;
	    int intDimDefaultText = 220;    
	    // extra size for icon boxes
	    final int intDimIconBox = 60;
	    // extra size for MessageBox
	    final int intDimExtra = 50;
	    final int intDimOffset = 30;
	    
	    // No. of user defined line breaks (<br>s and %icon%)
	    int intLinesCounter = 0;    
	    String strDimLineBreak = null;
	    
	    // font info of the option pane
		Font font = UiTheme.getInstance().getPlainFont();	
		// Metrics come from the theme plain font, not from the option pane's own font.
		FontMetrics metrics = srcOptionPane.getFontMetrics(font);
		Logger2.logDebug("option pane font size = " + font.getSize());
		
	    // computed string length
	    int cmpStringLength =  (int) (javax.swing.SwingUtilities.computeStringWidth(metrics, strUsedTextMessage) * 1.4) + intDimOffset;
	    // font size
	    int intFontSize = font.getSize();
	    Logger2.logDebug("font size = " + intFontSize);
	    // font name
	    Logger2.logDebug("font name - " + font.getFontName());
	    
	    // if the computed string is longer than default size value we use this 
	    if ( cmpStringLength > intDimDefaultText) {
	    	intDimDefaultText = cmpStringLength; 
	    } 
		// Lines are taken from the message source text, while the overall width above comes from
		// strUsedTextMessage.
		if (strDefaultMessageText.contains("<br>")) { strDimLineBreak = "<br>"; }
		else if (strDefaultMessageText.contains("\n")) { strDimLineBreak = "\n"; }
		
	    if (null != strDimLineBreak) {
	    	    
	    	    String lStrSplit[] = strDefaultMessageText.split(strDimLineBreak);
			  intLinesCounter = lStrSplit.length;
			  Logger2.logDebug(" number of lines in dialog = " + intLinesCounter);
			  // Two font sizes per line plus the offset. Font 12 with 4 lines gives 2 * 12 * 4 +
			  // 30 = 126, which replaces the 70 minimum.
			  int intDimCalcTextHeight = 2 * intFontSize * intLinesCounter + intDimOffset;
			  Logger2.logDebug(" calculated box height = " + intDimCalcTextHeight);
			  if ( intDimCalcTextHeight > intDimDefaultTextHeight ) {
				  intDimDefaultTextHeight = intDimCalcTextHeight;
			  } 
			  if (Logger2.isDebugEnabled()) {
				  Logger2.logDebug("Count = " + intLinesCounter + " calculated box height = " + intDimCalcTextHeight);
				  Logger2.logDebug(" used text height = " + intDimDefaultTextHeight);
			  }

			  for ( int iS = 0; iS < intLinesCounter; iS++) {
			    // measure each line
			    String StringLengthLine = lStrSplit[iS];
			    Logger2.logDebug( iS + ". computed string >" + StringLengthLine + "<");
			    int cmpStringLengthLine  = javax.swing.SwingUtilities.computeStringWidth(metrics, StringLengthLine);
			    int intDimDefaultTextLng = cmpStringLengthLine + intDimOffset; 
			    if ( Logger2.isDebugEnabled() ) {
			      Logger2.logDebug( iS + ". computed string length = " + cmpStringLengthLine);
			    }
			    // if the computed string is longer than default size value we use this 
			    if ( intDimDefaultTextLng > intDimDefaultText ) { 
			    	intDimDefaultText = intDimDefaultTextLng;
			    } 

			    if (Logger2.isDebugEnabled()) {
			    	Logger2.logDebug("displayed length = " + intDimDefaultTextLng);
			    	Logger2.logDebug(iS + ".  intDimDefaultText-length= " + intDimDefaultText);
			    }
			  }      
	    } else { // no line breaks         

	      Logger2.logDebug("without delimiter ...");
	      
	    	  // computed string length
		    int maxlngSingle = javax.swing.SwingUtilities.computeStringWidth(metrics, strDefaultMessageText);
		    int intDimDefaultTextLng = maxlngSingle + intDimOffset;
	    	  if ( Logger2.isDebugEnabled() ) {
	    		  Logger2.logDebug("#computed message length = " + maxlngSingle);
	    	  }
	    	  // if the computed string is longer than default size value we use this 
	    	  if ( intDimDefaultTextLng > intDimDefaultText) {
	    		  intDimDefaultText = intDimDefaultTextLng; 
	    	  } 
	    
	    	  if ( Logger2.isDebugEnabled() ) {
	    	  }      	      
	    }
	    // Extra space for icon-boxes
	    int intDimDefaultSizeTemp = intDimDefaultText + intDimIconBox + intDimOffset;
	    if ( intDimDefaultSizeTemp > intDimDefaultSize) {
	    	intDimDefaultSize = intDimDefaultSizeTemp;
	    }

	    // extends box if the used message is wider
	    if (intDimDefaultSize < (cmpStringLength + intDimOffset) ) {
	    intDimDefaultSize = cmpStringLength + intDimOffset;}

	    // height of the box
	    int newDimHeight = intDimDefaultTextHeight + intDimExtra;
	    if ( newDimHeight > intDimDefaultHeaderSize ) {
	    	intDimDefaultHeaderSize = newDimHeight;
	    }
	    
	    if (null != strDimLineBreak) {
	      // Only messages split on "\n" get 50 more height: 176 becomes 226.
	      if ( !(strDimLineBreak.equalsIgnoreCase("<br>")) ) { intDimDefaultHeaderSize += 50; }
	    }
	    if ( Logger2.isDebugEnabled() ) {
	    	Logger2.logDebug("result box length = " + intDimDefaultSize);
	    	Logger2.logDebug("result box height = " + intDimDefaultHeaderSize);
	    }

	    return new Dimension(intDimDefaultSize, intDimDefaultHeaderSize);
	}
	
	
    /**
     * Computes the size of the default messagebox (without any special included elements).
     * @param strUsedTextMessage The MainDialog message text.
     * @param srcOptionPane The inner OptionPane of the dialog.
     * @return Dimension The size of the box.
     */
	protected Dimension computeDefaultBoxSize(String strUsedTextMessage, JOptionPane srcOptionPane) {
		
		final String strDefaultMessageText =  messageSource.buildMessage();

		// DimDefaultSize default size of Messagebox
	    int intDimDefaultHeaderSize = 120;
	    int intDimDefaultSize = 280;
	    int intDimDefaultTextHeight = 70;
	    int intDimDefaultText = 220; 
	    
	    // extra size for MessageBox
	    final int intDimOffset = 30;
	    
	    // No. of user defined line breaks (<br>s and %icon%)
	    int intLinesCounter = 0;    
	    String strDimLineBreak = null;
	    
	    // font info of the option pane
		Font font = UiTheme.getInstance().getPlainFont();	
		FontMetrics metrics = srcOptionPane.getFontMetrics(font);
		Logger2.logDebug("option pane font size = " + font.getSize());
		
	    // computed string length
	    int cmpStringLength = (int) (javax.swing.SwingUtilities.computeStringWidth(
	    		metrics, strUsedTextMessage) * 1.4) + intDimOffset;
	    
	    // font size
	    int intFontSize = font.getSize();
	    Logger2.logDebug("font size = " + intFontSize);
	    // font name
	    Logger2.logDebug("font name - " + font.getFontName());
	    
	    // if the computed string is longer than default size value we use this 
	    if ( cmpStringLength > intDimDefaultText) {
	    	intDimDefaultText = cmpStringLength; 
	    } 

		// Line counts and line widths computed below do not change the returned size.
		if (strDefaultMessageText.contains("<br>")) { strDimLineBreak = "<br>"; }
		else if (strDefaultMessageText.contains("\n")) { strDimLineBreak = "\n"; }
		
	    if (null != strDimLineBreak) {
	    	    
	    	    String lStrSplit[] = strDefaultMessageText.split(strDimLineBreak);
			  intLinesCounter = lStrSplit.length;
			  Logger2.logDebug(" number of lines in dialog = " + intLinesCounter);
			  int intDimCalcTextHeight = 2 * intFontSize * intLinesCounter + intDimOffset;
			  Logger2.logDebug(" calculated box height = " + intDimCalcTextHeight);
			  if ( intDimCalcTextHeight > intDimDefaultTextHeight ) {
				  intDimDefaultTextHeight = intDimCalcTextHeight;
			  } 
			  if (Logger2.isDebugEnabled()) {
				  Logger2.logDebug("Count = " + intLinesCounter + " calculated box height = " + intDimCalcTextHeight);
				  Logger2.logDebug(" used text height = " + intDimDefaultTextHeight);
			  }

			  for ( int iS = 0; iS < intLinesCounter; iS++) {
			    // measure each line
			    String StringLengthLine = lStrSplit[iS];
			    Logger2.logDebug( iS + ". computed string >" + StringLengthLine + "<");
			    int cmpStringLengthLine  = javax.swing.SwingUtilities.computeStringWidth(metrics, StringLengthLine);
			    int intDimDefaultTextLng = cmpStringLengthLine + intDimOffset; 
			    if ( Logger2.isDebugEnabled() ) {
			      Logger2.logDebug( iS + ". computed string length = " + cmpStringLengthLine);
			    }
			    // if the computed string is longer than default size value we use this 
			    if ( intDimDefaultTextLng > intDimDefaultText ) { 
			    	intDimDefaultText = intDimDefaultTextLng;
			    } 

			    if (Logger2.isDebugEnabled()) {
			    	Logger2.logDebug("displayed length = " + intDimDefaultTextLng);
			    	Logger2.logDebug(iS + ".  intDimDefaultText-length= " + intDimDefaultText);
			    }
			  }      
	    } else { // no line breaks         

	      Logger2.logDebug("without delimiter ...");
	      
	    	  // computed string length
		    int maxlngSingle = javax.swing.SwingUtilities.computeStringWidth(metrics, strDefaultMessageText);
		    int intDimDefaultTextLng = maxlngSingle + intDimOffset;
	    	  if ( Logger2.isDebugEnabled() ) {
	    		  Logger2.logDebug("#computed message length = " + maxlngSingle);
	    	  }
	    	  // if the computed string is longer than default size value we use this 
	    	  if ( intDimDefaultTextLng > intDimDefaultText) {
	    		  intDimDefaultText = intDimDefaultTextLng; 
	    	  } 
	    
	    	  if ( Logger2.isDebugEnabled() ) {
	    	  }      	      
	    }

	    // extends box if the used message is wider
	    if (intDimDefaultSize < (cmpStringLength + intDimOffset) ) {
	    intDimDefaultSize = cmpStringLength + intDimOffset;}

	    if ( Logger2.isDebugEnabled() ) {
	    	Logger2.logDebug("result box length = " + intDimDefaultSize);
	    	Logger2.logDebug("result box height = " + intDimDefaultHeaderSize);
	    }

	    // The returned height is always 120.
	    return new Dimension(intDimDefaultSize, intDimDefaultHeaderSize);
	}	

}
