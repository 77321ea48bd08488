/*
 * A five-character masked field that shows and reads a percentage such as " 42%". setPercentValue
 * writes a value, and getInputValue strips everything but digits through filterNumeric, parses the
 * result and caps it at 100. initialize must install the mask before use.
 */
package com.fenvibex.display.blackwhite;

import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import com.fenvibex.log.Logger2;

@SuppressWarnings("serial")
public class BlackWhiteTextField extends JFormattedTextField{
	
	private MaskFormatter mf = null;
	
	public BlackWhiteTextField(){
		Logger2.logTrace("OLSC_BWTextField()");
		this.setPreferredSize(new Dimension(50,28));
	}

	
	public void initialize(){
		Logger2.logTrace("initialize()");
	    try {
	        // Five positions, each a digit, '%' or space; empty positions are filled with spaces.
	        mf = new MaskFormatter("*****");
	        mf.setValidCharacters("0123456789% ");
	        mf.setPlaceholderCharacter(' ');
	        mf.setValueContainsLiteralCharacters(true);
	        mf.install(this);
	    } catch (ParseException exc) {
	        exc.printStackTrace();
	    }
		this.setColumns(5);
		// "%" is the starting text before any value is set.
		this.setText("%");
		
	}

	// appends only the digits of the input to the buffer ("0" if there are none)
	public int filterNumeric(String clearBufferedValue_p, StringBuffer clearIntegerValue_p) {
		  Logger2.logTrace("parseInputOnlyNumericAsString()");
		   String LongMax = "";
		   String LongMax_complete = "";
		   // Empty input yields "0". Otherwise '%' and spaces are removed first, so " 42%" appends
		   // "42". The method returns 1 in every case.
		   if (true == clearBufferedValue_p.equals("")) {
		    clearIntegerValue_p.append('0');
		    return 1;
		   }
		     String tmpStr = "";
		     
		    tmpStr = clearBufferedValue_p.replaceAll("%","");
		   	tmpStr = tmpStr.replaceAll(" ","");
		   
		    for (int i = 0; i < tmpStr.length(); ++i) {
		     switch (tmpStr.charAt(i)) 
		     {
		     case '0':
		      clearIntegerValue_p.append('0');
		      break;
		     case '1':
		      clearIntegerValue_p.append('1');
		      break;
		     case '2':
		      clearIntegerValue_p.append('2');
		      break;
		     case '3':
		      clearIntegerValue_p.append('3');
		      break;
		     case '4':
		      clearIntegerValue_p.append('4');
		      break;
		     case '5':
		      clearIntegerValue_p.append('5');
		      break;
		     case '6':
		      clearIntegerValue_p.append('6');
		      break;
		     case '7':
		      clearIntegerValue_p.append('7');
		      break;
		     case '8':
		      clearIntegerValue_p.append('8');
		      break;
		     case '9':
		      clearIntegerValue_p.append('9');
		      break;
		     default:
		      break;
		     }
		    }
		    if (0 == clearIntegerValue_p.length()) {
		     clearIntegerValue_p.append('0');
		    }
		   return 1;
	}

	public void setPercentValue(int value)
	{
		Logger2.logTrace("setValue()");		
		// With the leading space, " 100%" fills all five mask positions exactly.
		this.setText(" "+value+"%");
		getAccessibleContext().setAccessibleName(""+value+"%");
	}

	public int getInputValue()
	{
		Logger2.logTrace("getInputValue()");		
		int returnValue=0;		 
		StringBuffer buffer = new StringBuffer();
		String tmpString = "";
		tmpString = super.getText();
		Logger2.logDebug(tmpString);
		this.filterNumeric(tmpString,buffer);
		// At most five digits fit the mask, so the largest parse is 99999 and it cannot overflow
		// an int.
		returnValue = Integer.parseInt(buffer.toString());
		
		// Only digits reach the parse, so the value is never negative. A value in range moves
		// focus to the next component, while a value over 100 is capped and written back, so
		// "250%" returns 100.
		if(0 <= returnValue && 100 >= returnValue)
		{	
			this.transferFocus();
		}
		else if(100< returnValue)
		{
			returnValue=100;
			setPercentValue(returnValue);
		}
		
		Logger2.logDebug(""+returnValue);
		return returnValue;
	}
}
