/*
 * Builds an HTML verification report from a template resource that sits beside this class.
 * initialize loads Protocol.properties, creates the row and status lists, and adds a title row and
 * a date row. It must run before addData, addStatusMessage or buildHtml, because those methods use
 * the lists it creates. buildHtml reads HtmlVerificationProtocol.html, inlines the named images as
 * data URIs, and fills the <NEWDATA>, <MIN_HIGHT> and <JOBSTATUS> placeholders.
 */
package com.fenvibex.evidence.verify;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;

public final class HtmlProtocolBuilder {

		private Properties protocolProperties = null;

		private final String PROPERTIES_NAME = "Protocol.properties";
	
		private final String htmlBeginTag="html.protocol.html.begin";
		private final String htmlEndTag="html.protocol.html.end";

		private final String HEAD_BEGIN_KEY = "html.protocol.head.begin";
		private final String headEndTag="html.protocol.head.begin";

		private final String bodyEndTag="html.protocol.body.end";
		private final String bodyBeginTag="html.protocol.body.begin";

		private final String styleBeginTag="html.protocol.style.begin";
		private final String STYLE_END_KEY="html.protocol.style.end";
		
		private Vector<String> entries = null;
		
		private Vector<String> dataRows = null;

		private Vector<String> statusMessages = null;

		/**
		 * Escapes the text and then picks its wrapper by status. Codes 0 and 2 use the success
		 * class, and 1 and 3 use nosuccess. Codes 2 and 3 are also wrapped in the div with id
		 * final, and any other code is treated like 1. Null text ends up as the word null.
		 */
		public void addStatusMessage(String text, int status) {
			text = escapeHtml(text);
			switch(status)
			{
				case 0:
					statusMessages.add("<div class=\"success\">" + text + "</div>");
					break;
				case 1:
					statusMessages.add("<div class=\"nosuccess\">" + text + "</div>");
					break;
				case 2:
					statusMessages.add("<div id=\"final\"><div class=\"success\">" + text + "</div></div>");
					break;
				case 3:
					statusMessages.add("<div id=\"final\"><div class=\"nosuccess\">" + text + "</div></div>");
					break;
				default:
					statusMessages.add("<div class=\"nosuccess\">" + text + "</div>");

			}
		}
		
		public void initialize(String datename, String protocoltitle){
			
			try {
				
				//global protocol properties to get predefined values.(keys)
				protocolProperties = new Properties();
				// The resource name is relative, so it is looked up in this class's package.
				InputStream in = this.getClass().getResourceAsStream(PROPERTIES_NAME);
				protocolProperties.load(in);
				in.close();
				
				dataRows = new Vector<String>();
				statusMessages = new Vector<String>();
				
				Date myDate =Calendar.getInstance().getTime();
				Log.debug("Current Date: " + myDate.toString());
				// A null title falls back to the verify.info.header property, while a given title
				// is escaped before it is wrapped in strong tags.
				if (protocoltitle == null)
					addData("<strong>" + protocolProperties.getProperty("verify.info.header") + "</strong>");
				else
					addData("<strong>" + escapeHtml(protocoltitle) + "</strong>");	
				addData("<strong>" + protocolProperties.getProperty("verify.info.date") + ":</strong> " + myDate.toString());
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
	
		
		public void addData(String entity){
			// Stores the string as given, without escaping, so it may carry markup such as the
			// strong rows from initialize.
			dataRows.add(entity);
		}
		
		public void addData(TextPair entity){
			// Escapes the label and the text separately, and only the label is made bold.
			dataRows.add("<strong>" + escapeHtml(entity.getLabel()) + "</strong>" + escapeHtml(entity.getText()));
		}

		private static String escapeHtml(String value) {
			// Replaces the five HTML special characters with entities, so a<b becomes a&lt;b, and
			// null is returned as null.
			if (value == null)
				return null;
			StringBuilder sb = new StringBuilder(value.length());
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '&': sb.append("&amp;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&#39;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}


		// Estimates the minimum page height from the number of data rows.
		private int calculateHeight(int dataSize)
		{
			Log.debug("DataSize for estimating Hight\t:" + dataSize );
			int startHightValue = 800;
			Log.debug("StartHightValue\t\t\t\t\t:" + startHightValue );
			int sizeDifference = 2;
			Log.debug("SizeDifference\t\t\t\t\t:" + sizeDifference );
			int heightIncrease =  40;
			int finalHightVal = 0;
			int maxIterationRounds = 1000;
			Log.debug("Max iteration rounds\t\t\t:" + maxIterationRounds );
			
			int valDifference = 0;
			int counter = 0;	
			
			if (dataSize == 0)
				return finalHightVal;
			else
			{
				// Finds the first counter where 2*counter <= dataSize <= 2*(counter+1) and gives
				// 800 + 40*(counter+1). For 5 rows, counter 2 matches (4 <= 5 <= 6) and gives 920.
				// For 2 rows, counter 0 gives 840. Above 2000 rows no counter matches, so the
				// result stays 0, as it does for 0 rows.
				for (counter = 0; counter < maxIterationRounds; counter++)
				{
					valDifference = dataSize;
							
				if ((valDifference >= sizeDifference * (counter+0)) && 
					(valDifference <= (sizeDifference * (counter+1))))
					{
					finalHightVal = startHightValue + (heightIncrease * (counter+1));
					break;
					}
				}
				Log.debug("Rounds \t\t\t\t\t\t\t:" + counter);
			}
			return finalHightVal;
		}
		
		
		/**
		 * Puts each image that the page names by its Base64Image constant (B64_TICK_PNG) into the
		 * page as a data URI of the image resource beside this class (tick.png). A name whose
		 * resource is missing stays as it is.
		 */
		private String inlineImages(String page)
		{
			for (Base64Image image : Base64Image.copyValues())
			{
				String name = image.name();
				if (!page.contains(name))
					continue;
				// For B64_TICK_PNG the last underscore is at index 8, so type is png. Dropping the
				// four-character prefix gives the file name tick.png, and a jpg type is sent as
				// image/jpeg.
				int dot = name.lastIndexOf('_');
				String type = name.substring(dot + 1).toLowerCase();
				String file = name.substring(4, dot).toLowerCase() + "." + type;
				InputStream in = this.getClass().getResourceAsStream(file);
				if (null == in)
					continue;
				try {
					byte[] data = in.readAllBytes();
					in.close();
					String mime = "jpg".equals(type) ? "jpeg" : type;
					// replace substitutes every occurrence of the name in the page.
					page = page.replace(name, "data:image/" + mime + ";base64," + Base642.encode(data, Base642.DONT_BREAK_LINES));
				} catch (IOException e) {
					Log.error(e.getMessage());
				}
			}
			return page;
		}

		public String buildHtml()
		{
			InputStream protocolStream = this.getClass().getResourceAsStream("HtmlVerificationProtocol.html");
			byte[] buffer;
			
			try {
				buffer = protocolStream.readAllBytes();
				protocolStream.close();
			} catch (IOException e1) {
				Log.error(e1.getMessage());
				// Returns null when the template cannot be read.
				return null;
			}
			
			// Decodes the bytes with the platform default charset.
			String statuspage = new String(buffer);
			
			// Images are inlined before the rows and status messages go in, so text from callers
			// is never scanned for image names.
			statuspage = inlineImages(statuspage);
			
			//DATA:
			StringBuffer dataBuffer = new StringBuffer();
			int protocolDataLineCounter = 0;
			Log.debug("protocolData-Size :" + dataRows.size());
			for(String entity:dataRows)
				{
					dataBuffer.append(entity+"<br/>\n");
					protocolDataLineCounter++;
				}
			statuspage = statuspage.replace("<NEWDATA>", dataBuffer.toString());

			//status:
			StringBuffer statusBuffer = new StringBuffer();
			for(String entity:statusMessages)
				statusBuffer.append("\n" + entity);
			
			// The counter equals the number of data rows, and each row was ended with a br line
			// break.
			int finalHeight = calculateHeight(protocolDataLineCounter);
			statuspage = statuspage.replace("<MIN_HIGHT>", String.valueOf(finalHeight));
			
			statuspage = statuspage.replace("<JOBSTATUS>", statusBuffer.toString());
			
			return statuspage;
				
		}
}
