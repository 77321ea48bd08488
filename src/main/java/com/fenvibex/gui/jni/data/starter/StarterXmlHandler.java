/*
 * Collects a parsed request into a map: the message element's sequence, version and session
 * attributes, plus each property element's name and value, with the lowercased name as key. For
 * <message session="s1"><property><name>Command</name><value>X</value></property></message> the
 * map holds session=s1 and command=X, with sequence and version null.
 */
package com.fenvibex.gui.jni.data.starter;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.fenvibex.logging.Log;

public class StarterXmlHandler extends DefaultHandler
{
	
	private StringBuffer 	textBuffer;
	private Map 			data = null;
	private StarterProperty currentProperty = null;
	
	
	
	public StarterXmlHandler()
	{
	}

	/**
	 * Null until a document has been started; each parse replaces the map.
	 */
	public Map getData()
	{
		return (data);
	}

	
	// Event Handlers
	@Override
	public void startDocument() throws SAXException
	{
		textBuffer = new StringBuffer();
		this.data = new HashMap();
	}

	@Override
	public void startElement(String namespaceURI, 
							String localName, // local name
							String rawName, // qualified name
							Attributes attrs) 
	throws SAXException
	{
		Log.debug( "start element name >" + rawName + "<" );
		textBuffer = new StringBuffer();
		if ( rawName.equals("message") )
		{ 
			data.put("sequence", attrs.getValue("sequence"));
			data.put("version", attrs.getValue("version"));
			data.put("session", attrs.getValue("session"));
		}
		else if (rawName.equals("property"))
		{ 
			currentProperty = new StarterProperty( this );
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException
	{
		// A parser may deliver an element's text in several calls, so the pieces are appended
		// rather than assigned.
		String s = new String(ch, start, length);
			textBuffer.append(s);
	}

	@Override
	public void endElement(String namespaceURI,
							String localName, String rawName)
	throws SAXException
	{
		Log.debug( "end element name >" + rawName + "<" );
		if (rawName.equals("property"))
		{
			// A later property with the same lowercased name, or one named like an attribute key,
			// replaces the stored value.
			data.put(this.currentProperty.name.toLowerCase(), currentProperty.value);
			this.currentProperty = null;
		}
		else if (rawName.equals("name"))
		{
			this.currentProperty.name = textBuffer.toString();
		}
		else if (rawName.equals("value"))
		{
			this.currentProperty.value = textBuffer.toString();
		}

		// The buffer is cleared at start and end tags, so a name or value holds only the text
		// inside its own element.
		textBuffer = new StringBuffer();
	}

	@Override
	public void endDocument() throws SAXException
	{
		 textBuffer = null;
	}

}
