/*
 * Runs IntegerInputField.validateInput whenever a JFormattedTextField reports a change of its
 * value property, so every new value is clamped to a valid page.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;

/**
 * Validates the input field whenever its value changes.
 */
class ValueChangeListener implements PropertyChangeListener {
   final IntegerInputField owner;

  ValueChangeListener( final IntegerInputField _parent) 
  {
    this.owner = _parent;
  }

  public void propertyChange( PropertyChangeEvent evt ) {
    Logger2.logDebug( "property name " + evt.getPropertyName() );
    // The property name is matched ignoring case, and all other properties are ignored.
    if ( evt.getPropertyName().equalsIgnoreCase( "value" ) )
        {
            Logger2.logDebug( "property name " + evt.getPropertyName() );
            Object source = evt.getSource();
            if ( source instanceof JFormattedTextField )
            {
                Logger2.logDebug( "text field " );
                JFormattedTextField tf = ( JFormattedTextField ) source;
                // The value is read only for logging; validateInput works from the document text,
                // not from this value.
                Object objValue = tf.getValue();
                Logger2.logDebug( "objValue " + objValue );
                this.owner.validateInput();
            }
        }
  }
}
