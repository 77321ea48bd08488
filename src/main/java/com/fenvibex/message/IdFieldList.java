/*
 * Builds the list of mask items for the data fields a page shows, each marked required, optional
 * or disabled. The constructor fills the static key-to-bit table and reads four bit masks from the
 * shared SessionConfig. getItems then walks the fixed key order: three keys are checked against
 * the special-function masks and the rest against the data-group masks. Each key maps to one bit,
 * so a field's state depends on whether that bit is set in the matching mask, with required
 * checked before optional.
 */
package com.fenvibex.message;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.util.HashMap;

/**
 * Produce the needed structure to build the page with the selected fields
 *
 */
public class IdFieldList {

	/**
	 * Shared by all instances and refilled with the same values by every constructor. Bits 1 and 2
	 * each appear twice, which does no harm: special-function keys are tested only against the
	 * special masks, and the other keys only against the data-group masks.
	 */
	public static HashMap<String, Integer> maskBits = new HashMap<String, Integer>();

	private String givenNamesKey = "ID_TXT_PASS_GIVEN_NAMES";
	private String familyNamesKey = "ID_TXT_PASS_FAMILY_NAMES";
	private String doctorGradKey = "ID_TXT_EPA_DOCTOR_GRAD";
	private String addressKey = "ID_TXT_EPA_ADDRESS";
	private String birthDateKey = "ID_TXT_PASS_BIRTH_DATE";
	private String birthPlaceKey = "ID_TXT_PASS_BIRTH_PLACE";
	private String artisticNameKey = "ID_TXT_PASS_ARTISTIC_NAME";
	private String typeKey = "ID_TXT_EPA_TYPE";
	private String issuingStateKey = "ID_TXT_PASS_ISSUING_STATE";
	private String communityIdKey = "ID_TXT_EPA_COMMUNITYID_VERIFICATION";
	private String ageVerificationKey = "ID_TXT_PASS_AGE_VERIFICATION";
	private String restrictedIdKey = "ID_TXT_PASS_RESTRICTED_IDENTIFICATION";
	private String nationalityKey = "ID_TXT_PASS_NATIONALITY";
	private String residencePermitKey = "ID_TXT_PASS_RESIDENCE_PERMIT1";

	private int requiredMask = 0;
	private int optionalMask = 0;
	private int requiredSpecialMask = 0;
	private LanguageManager textProvider = null;
	private int specialMask = 0;
	private MaskItem[] items = null;

	/**
	 * The order of this array is the order of the items returned by getItems.
	 */
	private String[] allKeys = { givenNamesKey, artisticNameKey,
			familyNamesKey, typeKey, doctorGradKey, issuingStateKey,
			addressKey, communityIdKey, birthDateKey, ageVerificationKey,
			birthPlaceKey, restrictedIdKey, nationalityKey, residencePermitKey };

	public IdFieldList() {
		SessionConfig config = SessionConfig.getInstance();

		// Must run before getItems, which unboxes these entries.
		populateBitMasks();
		requiredMask = config.getRequiredDataGroups();
		optionalMask = config.getDataGroups();
		requiredSpecialMask = config.getRequiredSpecialFunctions();

		// Only bit 0x80 of the required special functions is tested here, and none of the keys
		// below use that bit; when it is set, the shared session is flagged ready during
		// construction.
		if (0x80 == (0x80 & requiredSpecialMask)) {
			SessionConfig.getInstance().setReady(true);
		}

		specialMask = config.getSpecialFunctions();

		// Sized to match allKeys and reused by every getItems call.
		items = new MaskItem[allKeys.length];
		textProvider = SwingUiHelper.getInstance().getTranslator();
	}

	private void populateBitMasks() {
		maskBits.put(givenNamesKey, 8);
		maskBits.put(artisticNameKey, 32);
		maskBits.put(familyNamesKey, 16);
		maskBits.put(typeKey, 1);
		maskBits.put(doctorGradKey, 64);
		maskBits.put(issuingStateKey, 2);
		maskBits.put(addressKey, 65536);
		maskBits.put(communityIdKey, 2);
		maskBits.put(birthDateKey, 128);
		maskBits.put(ageVerificationKey, 1);
		maskBits.put(birthPlaceKey, 256);
		maskBits.put(restrictedIdKey, 4);
		maskBits.put(nationalityKey, 512);
		maskBits.put(residencePermitKey, 262144);
	}

	public MaskItem[] getItems() {
		String key = null;
		for (int i = 0; i < allKeys.length; i++) {
			key = allKeys[i];

			// Case-insensitive match. These three keys are decided by the special-function masks.
			if (key.equalsIgnoreCase(communityIdKey)
					|| key.equalsIgnoreCase(ageVerificationKey)
					|| key.equalsIgnoreCase(restrictedIdKey)) {
				items[i] = createSpecialItem(key);
			} else {
				items[i] = createItem(key);
			}
		}
		// Every call returns the same array object, refilled with freshly built items.
		return items;
	}

	// -------------------------------------------------------------------- //
	// private helper methods //
	// -------------------------------------------------------------------- //
	private MaskItem createItem(String propkey) {
		// Unboxing throws if the key has no entry; populateBitMasks gives every key in allKeys an
		// entry.
		int key = maskBits.get(propkey);
		String text = textProvider.getText(propkey);

		// A missing or empty translation is shown as "--" and logged, instead of failing.
		if (null == text || text.length() == 0) {
			text = "--";
			Log.warn("Text for ID " + propkey + " in properties not found");
		}

		MaskItem item = null;
		// Each value is a single bit, so this tests that one bit. Example: a requiredMask of 24 (8
		// + 16) makes given names and family names required; with an optionalMask of 512,
		// nationality is optional and birth place (256) is disabled.
		if ((requiredMask & key) == key) {
			// Card data group fields are required
			Log.debug(text + " is required");
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemREQUIRED);
		} else if ((optionalMask & key) == key) {
			// Card data group fields are optional
			Log.debug(text + " is optional");
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemOPTIONAL);
		} else {
			// Card data group fields are disabled
			Log.debug(text + " is disabled");
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemDISABLED);
		}

		// Data-group items start not accepted, while special-function items start accepted. The
		// retry count receives the field's bit value.
		item.setAccepted(false);
		item.setRetryCount(maskBits.get(propkey));

		return item;
	}

	private MaskItem createSpecialItem(String propkey) {
		int key = maskBits.get(propkey);
		String text = textProvider.getText(propkey);

		if (null == text || text.length() == 0) {
			text = "--";
			Log.warn("Text for ID " + propkey + " in properties not found");
		}

		MaskItem item = null;
		// Same decision as in createItem, but using the special-function masks. For example, a
		// requiredSpecialMask of 4 makes restricted identification required.
		if ((requiredSpecialMask & key) == key) {
			// Special function fields are required
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemREQUIRED);
		} else if ((specialMask & key) == key) {
			// Special function fields are optional
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemOPTIONAL);
		} else {
			// Special function fields are disabled
			item = new MaskItem(text, MaskItemState.EsiqCHATMaskItemDISABLED);
		}

		item.setAccepted(true);
		item.setRetryCount(maskBits.get(propkey));

		return item;
	}
}
