package com.fenvibex.signature;

import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.Signature2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class SignatureAssembler {


    private Signature2 signature = null;

    /**
     * The returned list is the internal one, so callers' additions are visible to the assembler.
     */
    private List<SignatureReference> references = new ArrayList<SignatureReference>();

    private boolean modified = false;
    
    private DocumentBinder binder;

    /**
     * C'tor
     */
    public SignatureAssembler(DocumentBinder binder) {
        this.binder = binder;
        signature = binder.getSignature();
    }

    /**
     * Add a reference to the list.
     * 
     * @param reference
     * @return bool indicating success
     */
    public boolean addReference(SignatureReference reference) {
        return references.add(reference);
    }

    /**
     * @return the references
     */
    public List<SignatureReference> getReferences() {
        return references;
    }

    /**
     * @param modified
     *            the modified to set
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Updates modifications from Java objects to DOM model.
     * 
     * @throws CodedException
     */
    public void writeBack() throws CodedException {
        // Pushes changes made to the JAXB Signature2 object back into the bound DOM nodes. It must
        // use the same binder that unmarshalled the signature.
        try {

            Signature2 sig = this.getBinder().getSignature();

            this.getBinder().getBinder().updateXML(sig);
        } catch (JAXBException e) {
            // The JAXB cause is not kept in the thrown exception.
            throw new CodedException("Final xml output update failed!");
        }

    }

    /**
     * @return
     */
    public DocumentBinder getBinder() {
        return binder;
    }

}
