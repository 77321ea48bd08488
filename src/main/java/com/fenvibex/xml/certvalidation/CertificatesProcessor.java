package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.xml.cert.NodeRegistry;
import com.fenvibex.xml.cert.ValidationList;

import java.util.List;

/**
 * Verarbeitet die Sub-Elemente des Container-Elements Certificates.
 * Je nach Ziel werden die Listen <I>CertMgrData</I> bzw. <I>Certificate</I>
 * dem Mapper zur Verarbeitung übergeben.
 */
public class CertificatesProcessor {

    private Certificates certificates = null;
    private NodeRegistry registrySink = null;
    private ValidationList listSink = null;

    /**
     * Processing runs in the constructor. A ValidationList sink selects the Certificate list, with
     * CertMgrData as fallback. arg must not be null.
     */
    public CertificatesProcessor(Certificates arg, ValidationList sink) {
        this.certificates = arg;
        this.listSink = sink;
        processCertificateList();
    }

    /**
     * A NodeRegistry sink processes only the CertMgrData list, and any Certificate list is
     * ignored.
     */
    public CertificatesProcessor(Certificates arg, NodeRegistry sink) {
        this.certificates = arg;
        this.registrySink = sink;
        processCertMgrDataList();
    }

    /**
     * Die CertMgrData-Liste wird, sofern nicht leer, dem Mapper zur
     * Verarbeitung übergeben.
     */
    public synchronized void processCertMgrDataList() {
        // registrySink is null on instances built with the ValidationList constructor.
        CertificateMapper mapper = new CertificateMapper();
        List<CertMgrData> list = null;
        // CertMgrData-Liste
        list = this.certificates.getCertMgrData();
            if((null != list) && !list.isEmpty()) {
                mapper.mapCertMgrDataNodes(list, registrySink);
            }
    }

    /**
     * Verarbeitet die Certificate-Liste; nur wenn diese leer ist, wird
     * stattdessen die CertMgrData-Liste verarbeitet.
     */
    public void processCertificateList() {
        CertificateMapper mapper = new CertificateMapper();
        List<Certificate> list = null;
        List<CertMgrData> list2 = null;
        boolean done = false;
        // Certificate-Liste
        if(false == done) {
            // The first check always passes. The flag makes the CertMgrData list a fallback, read
            // only when the Certificate list is null or empty, so at most one list is mapped.
            list = this.certificates.getCertificate();
            if((null != list) && !list.isEmpty()) {
                done = true;
                mapper.mapCertificates(list, listSink);
            }
        }
        // CertMgrData-Liste
        if(false == done) {
            list2 = this.certificates.getCertMgrData();
            if((null != list2) && !list2.isEmpty()) {
                done = true;
                mapper.mapCertMgrData(list2, listSink);
            }
        }
    }

}
