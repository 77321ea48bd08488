/*
 * Copies the admission data of one certificate attribute value into an AttrNode, walking the JAXB
 * tree step by step and skipping any branch whose object is null. Authority names come from a
 * GName through CertValueExtractor, and key/value Items lists become string maps, stored on the
 * node only when not empty. Profession infos become a map of numbered entries, each holding one
 * item map per section that has usable items.
 */
package com.fenvibex.xml.extract;

import com.fenvibex.jaxb.gen.AdditionalProfessionInfo;
import com.fenvibex.jaxb.gen.AdmissionAuthority;
import com.fenvibex.jaxb.gen.AdmissionSequence;
import com.fenvibex.jaxb.gen.Admissions;
import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.ContentsOfAdmissions;
import com.fenvibex.jaxb.gen.GName;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.NamingAuthority;
import com.fenvibex.jaxb.gen.ProfessionInfo;
import com.fenvibex.jaxb.gen.ProfessionInfos;
import com.fenvibex.jaxb.gen.ProfessionItems;
import com.fenvibex.jaxb.gen.ProfessionOIDs;
import com.fenvibex.jaxb.gen.RegistrationNumber;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.AttrNode;
import com.fenvibex.xml.certvalidation.CertValueExtractor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class AdmissionExtractor {
	
	/**
	 * Shared by all extraction steps for text checks and GName values; it is created before the
	 * constructor runs extract.
	 */
	private CertValueExtractor validator = null;
	
	/**
	 * With a null attrv nothing is extracted and attrn is left untouched.
	 */
	public AdmissionExtractor(AttrValue attrv, AttrNode attrn) {
		validator = new CertValueExtractor();
		if(null != attrv) {
			extract(attrv, attrn);
		}
	}
	
	public void extract(AttrValue attrv, AttrNode attrn) {
		Logger2.logDebug("processing ...");
		if(null != attrv) {
			Logger2.logDebug("with data ...");
			AdmissionSequence admSeq = attrv.getAdmissionSequence();
			if(null != admSeq) {
				AdmissionAuthority admAut = admSeq.getAdmissionAuthority();
				if(null != admAut) {
					String name = authorityName(admAut);
					if(true == validator.hasText(name)) {
						attrn.setAdmissionAuthority(name);
					}
				}
				ContentsOfAdmissions costOfAdm = admSeq.getContentsOfAdmissions();
				if(null != costOfAdm) {
					Admissions adms = costOfAdm.getAdmissions();
					if(null != adms) {
						AdmissionAuthority admsOfAdmAut = adms.getAdmissionAuthority();
						if(null != admsOfAdmAut) {
							// Unlike the top-level authority above, this name is set whenever the
							// authority object exists, even when the name is null or empty.
							attrn.setAdmissionsAuthority(authorityName(admsOfAdmAut));
						}
						NamingAuthority namingAuth = adms.getNamingAuthority();
						if(null != namingAuth) {
							Items items = namingAuth.getItems();
							if(null != items) {
								HashMap<String,String> map = itemsToMap(items);
								if(false == map.isEmpty()) {
									attrn.setNamingAuthority(map);
								}
							}
						}
						ProfessionInfos profInfos = adms.getProfessionInfos();
						if(null != profInfos) {
							List<ProfessionInfo> profInfoList = profInfos.getProfessionInfo();
							if(null != profInfoList) {
								TreeMap<String, TreeMap<String, HashMap<String,String>>> profData = professionInfoListToMap(profInfoList);
								if(false == profData.isEmpty()) {
									attrn.setProfessionInfos(profData);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the authority or its GName is missing.
	 */
	protected String authorityName(AdmissionAuthority admAut) {
		String result = null;
		if(null != admAut) {
			GName gName = admAut.getGName();
			if(null != gName) {
				result = validator.extractGNameValue(gName);
			}
		}
		return result;
	}
	
	/**
	 * Entries whose key or value lacks text are dropped. Keys equal to OID, URL or Text ignoring
	 * case are stored in that exact spelling, so "url"="x" is stored as "URL"="x", while other
	 * keys keep their own spelling. A later entry with the same key overwrites the earlier one,
	 * and null items give an empty map.
	 */
	protected HashMap<String, String> itemsToMap(Items items){
		HashMap<String,String> map = new HashMap<String, String>();
		if(null != items){
			List<Item> itemList = items.getItem();
			if(null != itemList && ! ((List) itemList).isEmpty()) {
				Item entry = null;
				Iterator<Item> iter = itemList.iterator();
				while(iter.hasNext()) {
					entry = (Item) ((Iterator) iter).next();
					String key = entry.getKey();
					String val = entry.getVal();
					if((true == validator.hasText(key)) && (true == validator.hasText(val))) {
						if(key.equalsIgnoreCase("OID")) {
							map.put("OID", val);
						} else if (key.equalsIgnoreCase("URL")) {
							map.put("URL", val);
						} else if (key.equalsIgnoreCase("Text")) {
							map.put("Text", val);
						} else {
							map.put(key, val);
						}
					}
				}
			}
		}
		return map;
	}
	
	// key = ProfInfoSeqN_i, val = map profi
	// profi["AdditionalProfessionInfo"] = map with pro info add
	// profi["ProfessionItems"] = map with prof items
	// profi["RegistrationNumber"] = map with registration nunm items
	// profi["ProfessionOIDs"] = map with prof oids
	// profi["NamingAuthority"] = map with items naming authority
	protected TreeMap<String, TreeMap<String, HashMap<String,String>>> professionInfoListToMap(List<ProfessionInfo> profInfos){
		TreeMap<String, TreeMap<String, HashMap<String,String>>> map = new TreeMap<String, TreeMap<String, HashMap<String,String>>>();
		String key = "ProfInfoSeqN_";
		// count rises only for non-empty entries, so keys stay gap-free: with three infos where
		// the second is empty, the keys are ProfInfoSeqN_0 and ProfInfoSeqN_1. Keys sort as
		// strings in the TreeMap, so ProfInfoSeqN_10 comes before ProfInfoSeqN_2.
		int count = 0;
		if(null != profInfos && ! profInfos.isEmpty()) {
			ProfessionInfo profInfo = null;
			Iterator<ProfessionInfo> iter = profInfos.iterator();
			while(iter.hasNext()) {
				profInfo = (ProfessionInfo) ((Iterator) iter).next();
				if(null != profInfo) {
					TreeMap<String, HashMap<String,String>> map1 = professionInfoToMap(profInfo);
					if(false == map1.isEmpty()){
						map.put(key + count, map1);
						count++;
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * Each of the five sections is added under its fixed name only if its items map is not empty,
	 * so a profession info with no usable items yields an empty map, which the caller then drops.
	 */
	protected TreeMap<String, HashMap<String,String>> professionInfoToMap(ProfessionInfo profInfo){
		TreeMap<String, HashMap<String,String>> map = new TreeMap<String, HashMap<String,String>>();
		if(null != profInfo) {
			AdditionalProfessionInfo proAddInfo = profInfo.getAdditionalProfessionInfo();
			if(null != proAddInfo) {
				// getItems is passed straight in because itemsToMap returns an empty map for null
				// items.
				HashMap<String, String> proAddInfoMap = itemsToMap(proAddInfo.getItems());
				if(false == proAddInfoMap.isEmpty()) {
					map.put("AdditionalProfessionInfo", proAddInfoMap);
				}
			}
			NamingAuthority namingAuth = profInfo.getNamingAuthority();
			if(null != namingAuth) {
				Items namingAuthItems = namingAuth.getItems();
				if(null != namingAuthItems) {
					HashMap<String, String> namingAuthInfoMap = itemsToMap(namingAuthItems);
					if(false == namingAuthInfoMap.isEmpty()) {
						map.put("NamingAuthority", namingAuthInfoMap);
					}
				}
			}
			ProfessionItems profItems = profInfo.getProfessionItems();
			if(null != profItems) {
				HashMap<String, String> profInfoItemsMap = itemsToMap(profItems.getItems());
				if(false == profInfoItemsMap.isEmpty()) {
					map.put("ProfessionItems", profInfoItemsMap);
				}
			}
			ProfessionOIDs profOids = profInfo.getProfessionOIDs();
			if(null != profOids) {
				HashMap<String, String> profOidsMap = itemsToMap(profOids.getItems());
				if(false == profOidsMap.isEmpty()) {
					map.put("ProfessionOIDs", profOidsMap);
				}
			}
			RegistrationNumber regNum = profInfo.getRegistrationNumber();
			if(null != regNum) {
				HashMap<String, String> regNumMap = itemsToMap(regNum.getItems());
				if(false == regNumMap.isEmpty()) {
					map.put("RegistrationNumber", regNumMap);
				}
			}
		}
		return map;
	}
}
