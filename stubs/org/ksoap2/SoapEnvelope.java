// Stands in for ksoap2's SoapEnvelope (SOAP 1.1): the body sent and the body answered,
// and the envelope XML written out and read back (a Fault in the answer becomes a SoapFault).
package org.ksoap2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;

    /** The app writes SOAP 1.1 (VER10), the only version this stand-in writes. */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request envelope as XML. */
    public String write() {
        // The SOAP 1.1 envelope namespace is written whatever version was given; ksoap2 writes the
        // SOAP 1.2 namespace for VER12.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"" + ENV + "\">"
                + "<v:Header />"
                + "<v:Body" + (encodingStyle == null ? "" : " v:encodingStyle=\"" + escape(encodingStyle) + "\"") + ">"
                + writeBody()
                + "</v:Body></v:Envelope>";
    }

    protected String writeBody() {
        return bodyOut == null ? "" : escape(bodyOut.toString());
    }

    /** Reads an answer envelope: bodyIn becomes its body's first element's text, or a SoapFault. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // throws, without printing
            Document doc = builder.parse(in);
            body = firstElement(doc.getDocumentElement(), "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
        Element first = firstElement(body, null);
        if (body == null || first == null) {
            throw new IOException("SOAP answer without a body");
        }
        if ("Fault".equals(first.getLocalName())) {
            bodyIn = new SoapFault(descendantText(first, "faultcode"), descendantText(first, "faultstring"));
        } else {
            // bodyIn is a string here; ksoap2 stores a parsed object there, not text.
            bodyIn = first.getTextContent();
        }
    }

    protected static Element firstElement(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String descendantText(Element e, String name) {
        Node n = e.getElementsByTagNameNS("*", name).item(0);
        return n == null ? null : n.getTextContent().trim();
    }

    protected static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
