package com.fenvibex.admin.ecardclient;

import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.admin.settings.OptionEntry;
import com.fenvibex.log.Logger2;

import iso.std.iso_iec._24727.tech.schema.IFDCallback;
import iso.std.iso_iec._24727.tech.schema.IFDStatusType;
import iso.std.iso_iec._24727.tech.schema.ResponseType;
import iso.std.iso_iec._24727.tech.schema.SignalEvent;
import iso.std.iso_iec._24727.tech.schema.SlotStatusType;

import java.util.List;
import java.util.Vector;

import javax.jws.WebService;

import oasis.names.tc.dss._1_0.core.schema.Result;

/**
 * This class receives the event messages from the installed IFD
 * through the signalEvent method.
 * 
 */
@WebService(endpointInterface = "iso.std.iso_iec._24727.tech.schema.IFDCallback")
public class IfdEventHandler implements IFDCallback {

	@SuppressWarnings("unchecked")
	public ResponseType signalEvent(SignalEvent SignalEvent) {
	
		Vector eventList = new Vector();

		ResponseType respo = new ResponseType();
		Result resul = new Result();
		resul.setResultMajor("http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok");
		respo.setResult(resul);

		// An empty event list still calls updateTerminals with an empty Vector.
		List listOfStatus = SignalEvent.getIFDEvent();
		Logger2.logDebug("listOfStatus.size() = " + listOfStatus.size());
		for (int i = 0; i < listOfStatus.size(); i++) {
			
			List slotList = ((IFDStatusType) listOfStatus.get(i)).getSlotStatus();
			// Only the first slot of each IFD is read. An IFD reported with no slot status is
			// treated as having no card available.
			OptionEntry temp = new OptionEntry(((IFDStatusType) listOfStatus.get(i)).getIFDName(), !slotList.isEmpty() && ((SlotStatusType)slotList.get(0)).isCardAvailable());
			eventList.add(temp);
		}
		
		Logger2.logDebug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		Logger2.logDebug("EVENT" +eventList);
		Logger2.logDebug("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		
		// Call for update terminals
		ConfigManager.getInstance().updateTerminals(eventList);
		return respo;
	}
}
