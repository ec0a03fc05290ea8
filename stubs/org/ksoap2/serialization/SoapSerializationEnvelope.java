// Stands in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the call element
// (dotNet: its properties in the call's namespace, as .NET services read them) and reads the answer
// element back as a SoapObject.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The answer's first property (the method's result); a fault answer is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject answer = (SoapObject) bodyIn;
        return answer == null || answer.getPropertyCount() == 0 ? null : answer.getProperty(0);
    }

    @Override
    protected String writeBody() {
        return bodyOut instanceof SoapObject ? writeObject((SoapObject) bodyOut, true) : super.writeBody();
    }

    private String writeObject(SoapObject so, boolean top) {
        StringBuilder s = new StringBuilder();
        String tag = dotNet || !top ? so.getName() : "n0:" + so.getName();
        s.append("<").append(tag);
        if (top) {
            s.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(so.getNamespace())).append("\"");
        }
        s.append(">");
        for (int i = 0; i < so.getPropertyCount(); i++) {
            Object value = so.getProperty(i);
            String name = so.getPropertyName(i);
            if (value == null) {
                s.append("<").append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                s.append(writeObject((SoapObject) value, false));
            } else {
                s.append("<").append(name).append(">").append(escape(value.toString())).append("</").append(name).append(">");
            }
        }
        return s.append("</").append(tag).append(">").toString();
    }

    @Override
    protected Object readBody(Element element) {
        SoapObject so = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                so.addProperty(e.getLocalName(), firstElement(e, null) == null ? e.getTextContent() : readBody(e));
            }
        }
        return so;
    }
}
