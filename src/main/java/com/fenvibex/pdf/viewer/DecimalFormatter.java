/*
 * Number formatter that makes every non-null value a Double in both directions, so
 * DecimalInputField can cast parsed text to Double; a parse failure gives 0.0 instead of an
 * exception.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

class DecimalFormatter extends NumberFormatter
{	
	final DecimalInputField owner;
	
	DecimalFormatter(DecimalInputField _parent, NumberFormat _numberFormat)
	{
		super( _numberFormat );
		owner = _parent;
	}

	public String valueToString(Object value) 
	{
		Logger2.logDebug( "processing .." );

		Number num = ( Number )value;

		if ( null != num )
		{
			double doubleValue = num.doubleValue();
			num = new Double(doubleValue);
		}

		try 
		{
			Logger2.logDebug( "return  num = " + num );
			return super.valueToString(num);
		}
		catch ( ParseException e )
		{
			Logger2.logException( e.toString(), e);
		}
		return "0.0";
	}

	public Object stringToValue(String text)
	{
		Logger2.logDebug( "processing .." );

		Number num = null;
		try {
			num = (Number)super.stringToValue(text);
		} catch ( ParseException e )
		{
			// A parse failure yields 0, which the next step turns into Double 0.0, so this
			// override never throws. Callers that reach it through the NumberFormatter type still
			// need a catch.
			num = new Integer(0);
			Logger2.logException( e.toString(), e);
		}
		if ( null != num )
		{
			double doubleValue = num.doubleValue();
			num = new Double(doubleValue);
		}
		
		Logger2.logDebug( "return  num = " + num );
		return num;
	}	
}
