/*
 * Renders the certificate details held in SessionConfig as HTML for display, using localized
 * labels from the shared translator. renderHtml writes the opening html, body and font tags with
 * the requested point size and a white or black colour, depending on high-contrast mode, then
 * appends the body from renderDetails, which also closes those tags. The body is built from the
 * subject, subject info, validity and issuer sections, each left out when its data is missing, and
 * it is cached, so later calls reuse it and only the header changes. Text taken from the session
 * is HTML-escaped before it is inserted.
 */
package com.fenvibex.message;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CertificateInfoHtml 
{
    private SessionConfig certInfo = null;
    
    private LanguageManager strings = null;

    /**
     * Set by renderDetails and never cleared in this class, so the session values are read only on
     * the first render.
     */
    private String cachedHtml = null;

    public CertificateInfoHtml()
    {
    	certInfo = SessionConfig.getInstance();
        strings = SwingUiHelper.getInstance().getTranslator();
    }

    /*------------------------------------------------------
     *             public methods  
    ------------------------------------------------------*/
    public String renderHtml(int fontSize) 
    {
        String sHtml = null;
        
        String sColor = null;
        
        boolean bContrast = AccessibilityManager.getInstance().isContrastOn();
        
        // White text in high-contrast mode, black otherwise.
        if ( true == bContrast )
            sColor = "#FFFFFF";
        else
            sColor = "#000000";
    
        /*
         * render HTML page 
        */      
        StringBuffer buf = new StringBuffer();
        
        buf.append("<html><body>");
        
        buf.append("<font face=\"Lucida Sans\" color=\"");
        
        buf.append(sColor);
        
        buf.append("\" style=\"font-size:");
        
        buf.append(fontSize);
        
        buf.append("pt;\">");
        
        /*
         * Is HTML page chached?
         */
        if ( null == cachedHtml )
        {
            buf.append( renderDetails() );
        }
        else
        {
            buf.append( cachedHtml );
        }         
        
        return buf.toString();
    }
    
    public String renderDetails() 
    {
        StringBuffer buf = new StringBuffer();
        
       // Zertifikat-Anwender
        buf.append( subjectSection() );
        buf.append( subjectInfoSection() );
        
        // Gueltigkeit
        buf.append( validitySection() );

        // Zertifizierungsstelle
        buf.append( issuerSection() );
        
        // The closing tags for those opened in renderHtml are part of the cached body.
        buf.append("</font>");
        buf.append("</body></html>");
        
        cachedHtml = buf.toString();
        
        return cachedHtml;
    }
    
    /*------------------------------------------------------
     *            private methods
    ------------------------------------------------------*/
    
    private String subjectSection()
    {          
        String sSubjectName = certInfo.getSubjectName();
        String sSubjectURL = certInfo.getSubjectUrl();
        
        // Without a subject name the whole section is left out, including the URL.
        if ( (null == sSubjectName) ||
                (0 == sSubjectName.trim().length()) ) 
        {
        		return "";
        }
        
        StringBuffer buf = new StringBuffer();
        
        String sTitle = strings.getText("ID_TXT_EPA_SubjectName");
        
        buf.append("<b>").append(sTitle).append(":").append("</b>").append("<br>");
        buf.append(escapeHtml(sSubjectName)).append("<br><br>");
        
        // A non-null URL, even an empty one, produces a link whose target and text are both
        // escaped.
        if (null != sSubjectURL) {
        		sTitle = strings.getText("ID_TXT_EPA_SubjectURL");
        		buf.append("<b>").append(sTitle).append(":").append("</b>").append("<br>");
        		buf.append("<a href=\"" + escapeHtml(sSubjectURL) + "\">");
        		buf.append(escapeHtml(sSubjectURL)).append("</a >" );
        		buf.append("<br><br>");
        }
        
        return buf.toString();
    }
    
    private String subjectInfoSection()
    {
    	
      String sContent = certInfo.getContent();
      // Escaping runs before newline conversion, so the br tags inserted afterwards are not
      // escaped themselves.
      String sBesondereMerkmal = (null == sContent) ? null : convertNewlines(escapeHtml(sContent));
              
        if ( (null == sBesondereMerkmal) ||
                (0 == sBesondereMerkmal.trim().length()) )
        {
            return "";            
        }
        
        StringBuffer buf = new StringBuffer();
        
        String sTitle = strings.getText("ID_TXT_EPA_SubjectInfo");
        
        buf.append("<b>").append(sTitle).append(":").append("</b>").append("<br>");
        buf.append("&nbsp;").append(sBesondereMerkmal).append("<br><br>");
        
        return buf.toString();
    }
    
    private String validitySection()
    {
        String sValidity = validityText();
        
        // validityText returns null for any missing or unparsable certificate, which drops the
        // whole section.
        if ( null == sValidity )
        {
            return "";
        }
        
        String sTitle = strings.getText("ID_TXT_QUERY_VALIDITY");
      
        StringBuffer buf = new StringBuffer();
        
        // Unlike the other section titles, this one gets no colon.
        buf.append("<b>").append(sTitle).append("</b>").append("<br>");
        buf.append(sValidity).append("<br><br>");
        
        return buf.toString();
    }
    
    private String issuerSection()
    {
        String sIssuerName = certInfo.getIssuerName();
               
        if ( (null == sIssuerName) ||
                (0 == sIssuerName.trim().length()) )
        {
            return "";
        }
        
        StringBuffer buf = new StringBuffer();
        
        String sTitle = strings.getText("ID_TXT_EPA_IssuerName");
        
        buf.append("<b>").append(sTitle).append(":").append("</b>").append("<br>");
        buf.append("&nbsp;").append(escapeHtml(sIssuerName)).append("<br><br>");
        
        String sIssuerURL = certInfo.getIssuerUrl();
        if (null != sIssuerURL) {
        		sTitle = strings.getText("ID_TXT_EPA_IssuerURL");
        		buf.append("<b>").append(sTitle).append(":").append("</b>").append("<br>");
        		buf.append("<a href=\"" + escapeHtml(sIssuerURL) + "\">");
        		buf.append(escapeHtml(sIssuerURL)).append("</a >" );
        		buf.append("<br><br>");
        }
        
        return buf.toString();
    }
    
    private String validityText()
    {
        String sCertificat = certInfo.getCertificate();
       
        if ( (null == sCertificat) ||
                (0 == sCertificat.trim().length()) ) 
        {
            Log.error("Certificat is empty! ");
            return null;
        }
        
        // The string is parsed as certificate XML; a parser error gives null without anything
        // being logged here.
        XmlParser oParser = new XmlParser(XmlParser.TYPE_CERTIFICATE);
        
        oParser.parse(sCertificat);
        if ( null != oParser.getError() ) 
        {
            return null;
        }
        
        Certificate2 oCerti = oParser.getCertificate();
        
        if (null == oCerti) 
        {
            Log.error("Certificat error! ");
            return null;
        }
        
        String  sStartDate = oCerti.getValidFrom(),
                sEndDate = oCerti.getValidUntil();
        
        if ( (null == sStartDate) ||
                (null == sEndDate) )
        {
            return null;
        }
        
        StringBuffer buf = new StringBuffer();
            
        // Two lines, the from line and the until line, separated by a br.
        buf.append( formatDate(true, sStartDate) );
        buf.append("<br>");
        buf.append( formatDate(false, sEndDate) );
        
        return buf.toString();
    }
    
    
    /**
     * Builds a SimpleDateFormat pattern from the localized label and spacing as quoted literal
     * text, then the day, full month name and four-digit year, then a quoted space. The input must
     * match dd.MM.yyyy HH:mm:ss, and a string that does not parse gives an empty result. Month
     * names are English when the current language starts with "en" and German otherwise; output is
     * rendered in GMT+1, while parsing uses the default time zone.
     */
    private String formatDate(
    		boolean bStart, String sDate)
    {    
        Log.debug("Format date...");
        
      /*
       * Format date 
      */
        StringBuffer buf = new StringBuffer();
       
        // von
        buf.append("'");
       
        if (bStart == true) 
        {
            buf.append(strings.getText("ID_TXT_FROM"));
            // The padding after each label sits inside the quoted literal: non-breaking spaces
            // after the from label, plain spaces after the until label.
            buf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        } 
        else 
        {
            buf.append(strings.getText("ID_TXT_UNTIL"));
            buf.append("  ");
        }
       
        buf.append("'dd. MMMM yyyy' ");
        buf.append("'");
        
        Date date = new Date();
        
        SimpleDateFormat sdf = 
            new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        
        SimpleDateFormat sdf1 = null;
        
        if (strings.getCurrentLanguage().startsWith("en"))
        {
        		sdf1 = new SimpleDateFormat(buf.toString(), Locale.ENGLISH);
        }
        else
        {
        		sdf1 = new SimpleDateFormat(buf.toString(), Locale.GERMAN);
        }
          
        sdf1.setTimeZone(TimeZone.getTimeZone("GMT+1"));
      
      try 
      {
    	  date = sdf.parse(sDate);  
         
        String sFormatedDate = sdf1.format(date);
        
        Log.debug("Date: " + sFormatedDate);
        
        return sFormatedDate;
        
      }
      catch (ParseException ex) 
      {
    	  Log.debug("Error by format of the date");
        return "";
      }
      
    }
    
    /**
     * Copies each byte and adds a br after every LF, after a CR at the end, and after a CR not
     * followed by LF, so CRLF, a lone CR and a lone LF each give exactly one br after the original
     * break; for example a CR LF b becomes a CR LF br b. The bytes are taken and rebuilt with the
     * default charset.
     */
    private String convertNewlines(String s)
    {
    	byte[] bSrc = s.getBytes();
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	
    	for (int index = 0; index < bSrc.length; index++)
    	{
    		baos.write(bSrc[index]);
    		
    		if (0x0A == bSrc[index])
    			writeBr(baos);
    		
    		if (0x0D == bSrc[index])
    		{
    			if (index == bSrc.length - 1) // no character available on next position
    			{
    				writeBr(baos);
    			}
    			else // next character available
    			{     				
    				if (0x0A != bSrc[index + 1])
    					writeBr(baos);
    			}
    		}
    	}
    	
    	return new String(baos.toByteArray());
    }
    
    /**
     * Replaces the five characters &, <, >, double quote and single quote with entities, so a<b
     * becomes a&lt;b; null stays null.
     */
    private static String escapeHtml(String s)
    {
        if (null == s)
            return null;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
    
    private void writeBr(ByteArrayOutputStream baos)
    {
    		baos.write('<');
    		baos.write('b');
    		baos.write('r');
    		baos.write('>');
    }
    
}
