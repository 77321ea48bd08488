package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.AttrAvailable;
import com.fenvibex.jaxb.gen.AttrCert;
import com.fenvibex.jaxb.gen.AttrCertificateInfo;
import com.fenvibex.jaxb.gen.AttrData;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.SearchKey;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.TSPResponderCollection;
import com.fenvibex.jaxb.gen.TSPResponderData;
import com.fenvibex.jaxb.gen.TrustInfo;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.attribute.ResponderInfo;
import com.fenvibex.xml.cert.CertGroup;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.NodeRegistry;
import com.fenvibex.xml.cert.UnitMap;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certificate.CertValueConverter;
import com.fenvibex.xml.reader.extension.RevocationEntry;

import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Copies the certificate data of the JAXB tree (Certificate, CertMgrData, AttrData and the TSP
 * responder list) into CertificateInfo2 entries and their lists, groups and registries.
 */
public class CertificateMapper {

    private CertValueExtractor values = null;
    private CertificateFormatter formatter = null;

    public CertificateMapper() {
        values = new CertValueExtractor();
        formatter = new CertificateFormatter();
    }

    /**
     * Fills the entry from the fields of a plain certificate.
     */
    public void map(Certificate cert, CertificateInfo2 entry) {
        if((null == cert) || (null == entry)) {
            return;
        }
        mapNumbers(cert.getVersion(), cert.getSerNumb(), cert.getSerNumbHex(), entry);
        TreeMap<String, Vector<String>> issuer = values.extractIssuerMap(cert.getIssuer());
        if(null != issuer) {
            entry.setIssuer(issuer);
            entry.setIssuerName(formatter.getCommonName(issuer));
        }
        TreeMap<String, Vector<String>> subject = values.extractSubjectMap(cert.getSubject());
        entry.setSubject(subject);
        entry.setOwnerName(formatter.getCommonName(subject));
        // the certificate's name is its owner's; its purposes are the names of its key usages
        entry.setAlias(entry.getOwnerName());
        RevocationEntry usage = new CertValueConverter().getExtensions(cert.getExts()).get("2.5.29.15");
        entry.setPurposes(null == usage ? new Vector<String>() : usage.getValues());
        entry.setValidFrom(values.extractNotBefore(cert.getValidity()));
        entry.setValidUntil(values.extractNotAfter(cert.getValidity()));
        values.applyPubKeyInfo(cert.getSubjPubKeyInfo(), entry);
    }

    /**
     * Fills the entry from the certificate manager data: search key, file name, trust and the
     * certificate itself.
     */
    public void map(CertMgrData data, CertificateInfo2 entry) {
        if((null == data) || (null == entry)) {
            return;
        }
        mapKeys(data.getSearchKey(), data.getFilename(), entry);
        mapTrustInfo(data.getTrustInfo(), entry);
        AttrAvailable attr = data.getAttrAvailable();
        if((null != attr) && values.hasText(attr.getVal())) {
            entry.setAttrCerts(Boolean.valueOf(attr.getVal().trim()).booleanValue());
        }
        map(data.getCertificate(), entry);
    }

    /**
     * Fills the entry from the data of an attribute certificate.
     */
    public void map(AttrData data, CertificateInfo2 entry) {
        if((null == data) || (null == entry)) {
            return;
        }
        entry.setAttributeCert(true);
        mapKeys(data.getSearchKey(), data.getFilename(), entry);
        mapTrustInfo(data.getTrustInfo(), entry);
        AttrCert attrCert = data.getAttrCert();
        if(null == attrCert) {
            return;
        }
        AttrCertificateInfo info = attrCert.getAttrCertificateInfo();
        if(null == info) {
            return;
        }
        mapNumbers(info.getVersion(), info.getSerNumb(), info.getSerNumbHex(), entry);
        entry.setValidFrom(values.extractNotBefore(info.getValidity()));
        entry.setValidUntil(values.extractNotAfter(info.getValidity()));
    }

    public void mapCertificate(Certificate cert, CertificateInfo2 entry) {
        map(cert, entry);
    }

    /**
     * One entry per certificate in list order ("0", "1", ...); the list becomes the current list
     * of the sink.
     */
    public void mapCertificates(List<Certificate> list, ValidationList sink) {
        Vector<CertificateInfo2> entries = new Vector<CertificateInfo2>();
        int idx = 0;
        for(Certificate cert : list) {
            CertificateInfo2 entry = newEntry(idx);
            map(cert, entry);
            entries.add(entry);
            idx++;
        }
        sink.setItemList(entries);
        sink.setCount(entries.size());
    }

    /**
     * One entry per certificate manager data in list order; the list is stored under the search
     * key of the first certificate (the chain's key) and becomes the current list.
     */
    public void mapCertMgrData(List<CertMgrData> list, ValidationList sink) {
        Vector<CertificateInfo2> entries = new Vector<CertificateInfo2>();
        String chainKey = null;
        int idx = 0;
        for(CertMgrData data : list) {
            CertificateInfo2 entry = newEntry(idx);
            map(data, entry);
            if(0 == idx) {
                chainKey = entry.getSearchKey();
            }
            entries.add(entry);
            idx++;
        }
        sink.putList(chainKey, entries);
        sink.setCount(entries.size());
    }

    /**
     * Sorts the certificate manager data into the registry's groups, named by their trust group,
     * each entry under its search key; an entry without a search key is read but not stored.
     */
    public void mapCertMgrDataNodes(List<CertMgrData> list, NodeRegistry sink) {
        int idx = 0;
        for(CertMgrData data : list) {
            CertificateInfo2 entry = newEntry(idx);
            map(data, entry);
            String key = entry.getSearchKey();
            if(values.hasText(key)) {
                sink.getOrCreateNode(String.valueOf(entry.getGroup())).addEntry(key, entry);
            }
            idx++;
        }
    }

    /**
     * Reads one source of the container into the group, keyed "0", "1", ...: the plain
     * certificates, else the certificate manager data, else the attribute data.
     */
    public void mapCertificates(Certificates certs, CertGroup sink) {
        List<Certificate> plain = certs.getCertificate();
        List<CertMgrData> mgrData = certs.getCertMgrData();
        List<AttrData> attrData = certs.getAttrData();
        int idx = 0;
        if((null != plain) && !plain.isEmpty()) {
            for(Certificate cert : plain) {
                CertificateInfo2 entry = newEntry(idx);
                map(cert, entry);
                sink.addEntry(entry.getId(), entry);
                idx++;
            }
        } else if((null != mgrData) && !mgrData.isEmpty()) {
            for(CertMgrData data : mgrData) {
                CertificateInfo2 entry = newEntry(idx);
                map(data, entry);
                sink.addEntry(entry.getId(), entry);
                idx++;
            }
        } else if((null != attrData) && !attrData.isEmpty()) {
            for(AttrData data : attrData) {
                CertificateInfo2 entry = newEntry(idx);
                map(data, entry);
                sink.addEntry(entry.getId(), entry);
                idx++;
            }
        }
    }

    /**
     * One responder per list element, keyed by its list position; "yes" marks the default one.
     */
    public void mapTspResponders(TSPResponderCollection data, UnitMap sink) {
        List<TSPResponderData> list = data.getTSPResponderData();
        int idx = 0;
        for(TSPResponderData responder : list) {
            if(null != responder) {
                ResponderInfo entry = new ResponderInfo();
                sink.putUnit(entry, String.valueOf(idx));
                if(values.hasText(responder.getIndex())) {
                    entry.setIndex(responder.getIndex());
                }
                String val = responder.getIsDefault();
                if(values.hasText(val) && val.trim().equalsIgnoreCase("yes")) {
                    entry.setDefault(true);
                }
                if(values.hasText(responder.getDisplayableName())) {
                    entry.setDisplayableName(responder.getDisplayableName());
                }
                if(values.hasText(responder.getServiceURL())) {
                    entry.setServiceUrl(responder.getServiceURL());
                }
            }
            idx++;
        }
    }

    private CertificateInfo2 newEntry(int idx) {
        CertificateInfo2 entry = new CertificateInfo2(null);
        entry.setId(String.valueOf(idx));
        entry.setIndex(idx);
        entry.setCertificateIndex(idx);
        return entry;
    }

    private void mapNumbers(Version version, SerNumb serNumb, SerNumbHex serNumbHex, CertificateInfo2 entry) {
        String val = values.extractVersion(version);
        if(values.hasText(val)) {
            entry.setVersion(val);
        }
        val = values.extractSerNumb(serNumb);
        if(values.hasText(val)) {
            entry.setSerialNumber(val);
        }
        val = values.extractSerNumbHex(serNumbHex);
        if(values.hasText(val)) {
            entry.setSerialNumberHex(val);
        }
    }

    private void mapKeys(SearchKey searchKey, Filename filename, CertificateInfo2 entry) {
        if((null != searchKey) && values.hasText(searchKey.getVal())) {
            entry.setSearchKey(searchKey.getVal());
        }
        if((null != filename) && values.hasText(filename.getVal())) {
            entry.setFilename(filename.getVal());
        }
    }

    /**
     * Trust level, group and quality; a group that is not a number is logged and left unset.
     */
    private void mapTrustInfo(TrustInfo trust, CertificateInfo2 entry) {
        if(null == trust) {
            return;
        }
        if(values.hasText(trust.getLevel())) {
            entry.setTrustLevel(trust.getLevel().trim());
        }
        if(values.hasText(trust.getGroup())) {
            try {
                entry.setGroup(Integer.parseInt(trust.getGroup().trim()));
            } catch(NumberFormatException ex) {
                Logger2.logError(getClass().getName() + " trust group is not a number: " + trust.getGroup());
            }
        }
        if(values.hasText(trust.getQuality())) {
            entry.setQuality(trust.getQuality());
        }
    }
}
