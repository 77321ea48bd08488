/*
 * Locale-aware decimal input field whose committed value is passed to
 * PdfViewerPanel.setZoomPercent. The constructor builds a DecimalFormat, wraps it in
 * DecimalFormatter for display and editing, and installs DecimalKeyListener. That listener filters
 * typed chars against decimalSeparator and calls commitValue on Enter. commitValue clamps the
 * parsed value into minValue..maxValue before storing it and notifying the panel, while
 * setTextValue stores a value without clamping or notifying.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DecimalInputField extends JFormattedTextField
{
    private PdfViewerPanel   listener = null;
    private DecimalFormat decimalFormat = null;
    private NumberFormatter numberFormatter = null;

	char decimalSeparator = '.';
    
	private double minValue = 5.0d;
	private double maxValue = 400.0d;
	
	protected DecimalInputField( PdfViewerPanel _listener)
	{
		super();
		this.listener = _listener;
	    Dimension dim = new Dimension( 50, 28);
	    
	    minValue = 5.000000074505806d;
	    maxValue = 400.0d;

	    decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance( Locale.getDefault());
		// With at most 3 integer and 2 fraction digits and at least one integer digit, 7.5 is
		// shown as "7.5", 100 as "100" and 0.25 as "0.25", because the # pattern drops trailing
		// zeros.
		decimalFormat.applyPattern("###.##"); //$NON-NLS-1$
		decimalFormat.setMaximumIntegerDigits( 3);
		decimalFormat.setMinimumIntegerDigits( 1);
		decimalFormat.setMaximumFractionDigits( 2);
		decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
		
		Logger2.logDebug("decimal separator >" + this.decimalSeparator + "<" );
		
		this.numberFormatter = new DecimalFormatter( this, decimalFormat);
 
		// One formatter serves as the default, display and edit formatter, so the text looks the
		// same with or without focus.
		this.setFormatterFactory( new DefaultFormatterFactory( this.numberFormatter, this.numberFormatter, this.numberFormatter));
	    // Starts at 0.0, which is below minValue; clamping happens only in commitValue.
	    this.setValue( new Double(0.0d));
		this.setColumns( 6 );
		this.setHorizontalAlignment( SwingConstants.CENTER );
		this.addKeyListener( new DecimalKeyListener( this) );       
		this.setHorizontalAlignment( SwingConstants.CENTER );
	    
		this.setPreferredSize( dim );
	    this.setMinimumSize( dim );
	    this.setMaximumSize( dim );
	}
	
	/**
	 * Parses the current text, clamps it to the allowed range and
	 * passes the value to the listener.
	 */
	protected void commitValue()
	{
		Logger2.logDebug( "make ok event" );
		String textValue = this.getText();
		Logger2.logDebug( "getText >" + textValue + "<" );
		if ( null != textValue )
		{
			try
			{
				Double num = ( Double )this.numberFormatter.stringToValue( textValue );
				// Examples: "450" is clamped to 400.0 and "2" to minValue; unparsable text, which
				// DecimalFormatter turns into 0.0, also ends at minValue. The Double cast holds
				// because DecimalFormatter returns a Double for any non-null result.
				if ( num.doubleValue() > this.maxValue )
				{
					num = new Double (this.maxValue);
				}
				else if ( num.doubleValue() < this.minValue )
				{
					num = new Double (this.minValue);
				}
				this.setValue( num );
				if ( null != this.listener )
				{
					this.listener.setZoomPercent( num );
				}
			}
			catch ( ParseException e )
			{
	        	Logger2.logException( e.toString(), e );
			}
		}
	}
	
	/**
	 * Stores the parsed text as the value without clamping and without notifying the panel; bad
	 * text has already become 0.0 in the formatter.
	 */
	protected void setTextValue( String textValue )
	{
		Logger2.logDebug("sets value " + textValue );
		
		if ( null != textValue )
		{
			try
			{
			    this.setValue( ( Double )this.numberFormatter.stringToValue( textValue ));				
			}
			catch ( ParseException e )
			{
		    	this.setValue( new Double( 0));
	        	Logger2.logException( e.toString(), e );
			}
		}
	}
}
