/*
 * Wraps reference data parsed from bytes in one of two JAXB forms, RefDatas or RefDatasEC. Each
 * constructor sets one field and leaves the other null, so callers check which getter returns a
 * non-null value.
 */
package com.fenvibex.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.refdata.RefDatas;
import com.fenvibex.refdata.RefDatasEC;
import com.fenvibex.xmlsig.XmlBinding;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

    public class RefDataWrapper {
  
      private RefDatas refDataV1;
      private RefDatasEC refDataV2;
      
      public RefDataWrapper(RefDatas refData) {
        this.refDataV1 = refData;
      }
      
      public RefDataWrapper(RefDatasEC refData) {
        this.refDataV2 = refData;
      }
      
      public RefDatas getRefDataV1() {
        return refDataV1;
      }
      
      public RefDatasEC getRefDataV2() {
        return refDataV2;
      }
      
      public static RefDataWrapper parse(byte[] data) throws UnknownPropertyException {
        RefDataWrapper dataWrapper = null;
        try {
          // Falls back to RefDatasEC when the data is not a RefDatas document
          RefDatas refDatas = (RefDatas) XmlBinding.unmarshal2(data, RefDatas.class);
          dataWrapper = new RefDataWrapper(refDatas);
        } catch (UnmarshalException e) {
          try {
            RefDatasEC refDatas = (RefDatasEC) XmlBinding.unmarshal2(data, RefDatasEC.class);
            dataWrapper = new RefDataWrapper(refDatas);
          } catch (JAXBException e1) {
            Log.error("Exception on RefData deserialization", e1);
            throw new UnknownPropertyException("Failed to parse RefDatas! ");
          }
        } catch (JAXBException ex) {
          // Any other JAXBException from the first attempt is only logged, so parse returns null.
          Log.error("Exception on RefData deserialization", ex);
        }
        return dataWrapper;
      }
      
  }
