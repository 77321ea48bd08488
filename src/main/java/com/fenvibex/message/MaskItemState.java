package com.fenvibex.message;

/**
 * States an item of the CHAT mask can have
 * 
 * 
 */
public enum MaskItemState {

	/**
	 * IdFieldList tests these in this order and takes the first that matches.
	 */
	EsiqCHATMaskItemREQUIRED, EsiqCHATMaskItemOPTIONAL,
	EsiqCHATMaskItemDISABLED;
}
