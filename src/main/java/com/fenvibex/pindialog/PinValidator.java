/*
 * Checks PIN field lengths against limits taken from a PinFrame and builds the localized length
 * error message. getMinLength and getMaxLength choose the limits. Under the activate action, field
 * index 0 uses the PUK length for both bounds, and all other cases use the frame's min and max
 * length. isValid combines the two bound checks. getErrorMessage picks a text key by character set
 * and action, then inserts the limit.
 */
package com.fenvibex.pindialog;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;

/**
 * <p>
 * Description: Validator for PIN pad dialog
 * </p>
 * 
 */
public class PinValidator {
	private PinFrame config = null;

	protected PinValidator(PinFrame config) {
		this.config = config;
	}

	/**
	 * Both bounds must hold. A zero length always fails, since each check with no limit still
	 * requires len > 0.
	 */
	protected boolean isValid(int len, int pinTypeId) {
		boolean result = false;
		boolean minLengthMet = false;
		minLengthMet = this.isMinLengthMet(len, pinTypeId);
		boolean maxLengthMet = false;
		maxLengthMet = this.isMaxLengthMet(len, pinTypeId);
		if (true == minLengthMet && true == maxLengthMet) {
			result = true;
		}
		return result;
	}

	/**
	 * A limit of zero or below means no minimum, but the length must still be positive. For
	 * example, min 6 gives 5 false and 6 true, and min 0 gives 0 false and 1 true.
	 */
	protected boolean isMinLengthMet(int len, int pinTypeId){
		Log.debug("processing ...");
		boolean result = false;
		int requeredMinLen = this.getMinLength(pinTypeId);
		Log.debug(" requered min len = " + requeredMinLen);
		if (requeredMinLen > 0) {
			Log.debug(" with requered min len ");
			if (len >= requeredMinLen) {
				result = true;
			}
		} else {
			Log.debug(" without requered min len ");
			if (len > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * A limit of 0 or -1, the frame's unset value, means no upper bound beyond len > 0. For
	 * example, max 8 gives 8 true and 9 false.
	 */
	protected boolean isMaxLengthMet(int len, int pinTypeId) {
		Log.debug("processing ...");
		boolean result = false;
		int requeredMaxLen = this.getMaxLength(pinTypeId);
		Log.debug(" requered max len = " + requeredMaxLen); 
		if (requeredMaxLen > 0) {
			if (len <= requeredMaxLen) {
				result = true;
			}
		} else {
			Log.debug(" without requered max len ");
			if (len > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Under activate, field 0 is checked against the PUK length. That length is -1 when unset or
	 * unparsable, which leaves only the len > 0 rule.
	 */
	protected int getMinLength(int pinTypeId) {
		int result = -1;		
		if (true == this.config.isActivateAction()) {
			switch (pinTypeId) {
			case 0:
				result = this.config.getPukLength();
				break;
			default:
				result = this.config.getMinLength();
				break;
			}		
		} else {
			result = this.config.getMinLength();
		}
		return result;
	}

	/**
	 * The fallback PUK length equals the PUK length, so field 0 under activate has equal min and
	 * max, which makes it a fixed length.
	 */
	protected int getMaxLength(int pinTypeId) {
		int result = -1;
		if (true == this.config.isActivateAction()) {
			switch (pinTypeId) {
			case 0:
				result = this.config.getPukLengthFallback();
				break;
			default:
				result = this.config.getMaxLength();
				break;
			}		
		} else {
			result = this.config.getMaxLength();
		}
		return result;
	}

	/**
	 * Provides an error message depending on the validation context.
	 * 
	 * @param validCharSetId -
	 *               0: only letters      
	 *               1: digits only
	 *               2: alpha num
	 *           
	 * @param pinTypeId -
	 *               the index of the PIN field
	 * 
	 * @return a localized message or an empty string if no minimum length applies
	 */
	protected String getErrorMessage(int pinTypeId, int validCharSetId) {
		String result = null;
		LanguageManager l_resources = this.config.getMessages();
		int maxLen = this.getMaxLength(pinTypeId);
		int minLen = this.getMinLength(pinTypeId);
		Log.debug(" pin-type=" + pinTypeId + " min-length = " + minLen + " / max-length = " + maxLen );
		// Only set 1 has its own texts. Sets 0 and 2 and the default pick the same keys:
		// fixed-length wording when min equals max, and PUK wording under unlock_qes.
		switch (validCharSetId) {
		case 0:
			Log.debug(" only letters ...");
			if (true == this.config.isUnlockQesAction()) {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PUK_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PUK");
				}
			} else {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PIN_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PIN");
				}
			}
			break;
		case 1:
			Log.debug(" only digits ...");
			if (true == this.config.isUnlockQesAction()) {
				result = l_resources.getText("ID_TXT_WRONG_NUM_REQUIREDPUK");
			} else {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_NUM_PIN_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_NUM_PIN");
				}
			}
			break;
		case 2:
			Log.debug(" digits & letters...");
			if (true == this.config.isUnlockQesAction()) {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PUK_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PUK");
				}
			} else {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PIN_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PIN");
				}
			}
			break;
		default:
			Log.debug(" defaults ...");
			if (true == this.config.isUnlockQesAction()) {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PUK_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PUK");
				}
			} else {
				if (maxLen == minLen) {
					result = l_resources.getText("ID_TXT_WRONG_PIN_FIXED_LEN");
				} else {
					result = l_resources.getText("ID_TXT_WRONG_PIN");	
				}
			}
			break;
		}
		int limitValue = -1;
		// Under activate, field 0 replaces the text chosen above with the required-PIN text and
		// inserts the PUK length. Other fields insert the frame's minimum length.
		if (true == this.config.isActivateAction())	{
			switch (pinTypeId) {
			case 0:
				result = l_resources.getText("ID_TXT_WRONG_NUM_REQUIREDPIN");
				limitValue = this.config.getPukLength();
				break;
			default:
				limitValue = this.config.getMinLength();
				break;
			}
		} else {
			limitValue = this.config.getMinLength();
			Log.debug("min-length = " + limitValue);
		}
		// Each %1% is replaced by the limit, so min 6 turns %1% into 6. The pattern has no regex
		// metacharacters, so it matches literally. With a limit of zero or less, the result is an
		// empty string.
		if (limitValue > 0) {
			result = result.replaceAll("%1%", String.valueOf(limitValue));		
		} else {
			result = "";
		}
		return result;
	}
}
