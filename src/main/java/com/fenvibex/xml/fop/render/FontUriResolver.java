/*
 * Resolves four siq: hrefs, two font files and their .xml companions, to streams from classpath
 * resources. Every other href is logged and handed to the FOURIResolver behaviour this class
 * extends. PdfRenderer installs it on the FOP user agent so that stylesheets can point at the
 * bundled fonts.
 */
package com.fenvibex.xml.fop.render;

import com.fenvibex.log.Logger2;

import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOURIResolver;

public class FontUriResolver extends FOURIResolver {
	
	@Override
	public Source resolve (final String href, final String base) throws TransformerException{
		Source retVal = null;		
		InputStream fontIn = null;
		
		Logger2.logDebug("href", href);
		// Matching is exact and case-sensitive, so the prefix and file name must appear just as
		// written; base is ignored for these four.
		if(href.equals("siq:LucidaTypewriterRegular.ttf")){
			fontIn = this.getClass().getResourceAsStream("/com/fenvibex/xml/fop/fonts/LucidaTypewriterRegular.ttf");
			retVal = new StreamSource(fontIn);
		}else if(href.equals("siq:LucidaTypewriterRegular.ttf.xml")){
			fontIn = this.getClass().getResourceAsStream("/com/fenvibex/xml/fop/fonts/LucidaTypewriterRegular.ttf.xml");
			retVal = new StreamSource(fontIn);
		}else if(href.equals("siq:LucidaTypewriterBold.ttf")){
			fontIn = this.getClass().getResourceAsStream("/com/fenvibex/xml/fop/fonts/LucidaTypewriterBold.ttf");
			retVal = new StreamSource(fontIn);
		}else if(href.equals("siq:LucidaTypewriterBold.ttf.xml")){
			fontIn = this.getClass().getResourceAsStream("/com/fenvibex/xml/fop/fonts/LucidaTypewriterBold.ttf.xml");
			retVal = new StreamSource(fontIn);
		}else {
			// Unknown hrefs are resolved by the inherited behaviour against base.
			Logger2.logInfo("invalid reference to be resolved", href);
			retVal = super.resolve(href, base);
		}
		
		Logger2.logDebug("returning", retVal == null ? "NULL" : retVal.toString());
		return retVal;
	}
}
