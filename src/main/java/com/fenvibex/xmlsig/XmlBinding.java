package com.fenvibex.xmlsig;

import com.fenvibex.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

public class XmlBinding {
    /**
     * Unmarshal xml to object
     *
     * @param object     -XML document
     * @param objectType -Object type
     * @return unmarshaled xml, or null for empty input
     * @throws UnmarshalException
     * @throws JAXBException
     */
    public static Object unmarshal2(byte[] object, Class<?> objectType) throws UnmarshalException, JAXBException {
        // Null or zero-length input returns null without building a JAXBContext. Otherwise a new
        // context is built for objectType on every call.
        Object result = null;
        if (object != null && 0 != object.length) {
            result = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(object);
            JAXBContext jaxbContext = JAXBContext.newInstance(objectType);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            result = unmarshaller.unmarshal(bais);
        }
        return result;
    }

    /**
     * Marshal instance to XML String
     *
     * @param object - instance to serialize
     * @return XML String
     */
    public static String marshal2(Object object) {
        // The context comes from the runtime class of object, so a null object throws
        // NullPointerException. A JAXBException is logged and null is returned, never partial
        // output.
        StringWriter writer = new StringWriter();
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(object.getClass());
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.marshal(object, writer);
        } catch (JAXBException ex) {
            Log.error("Parser failure!" + ex.getMessage(), ex);
            return null;
        }
        return writer.toString();
    }

    /**
     * Checks whether the list holds an element with the given name.
     */
    public static boolean containsElement(List<JAXBElement<?>> elements, QName qname) {
        // A null or empty list, or a null name, gives false. QName equality compares namespace URI
        // and local part and ignores the prefix.
        boolean result = false;
        if(elements == null || elements.isEmpty() || qname == null){
            return result;
        }

        for (JAXBElement<?> jAXBElement : elements) {
            if(qname.equals(jAXBElement.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }
}
