// Stands in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the call element
// (dotNet: its properties in the call's namespace, as .NET services read them).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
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
                // Values are written as plain text with no i:type attribute, which ksoap2 adds to
                // each property unless implicit types are set.
                s.append("<").append(name).append(">").append(escape(value.toString())).append("</").append(name).append(">");
            }
        }
        return s.append("</").append(tag).append(">").toString();
    }
}
