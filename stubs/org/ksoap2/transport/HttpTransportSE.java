// Stands in for ksoap2's HttpTransportSE: POSTs the envelope with HttpURLConnection and reads the
// answer into envelope.bodyIn; HTTP or connection failures are thrown as IOException (a fault as SoapFault).
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    public String url;
    public int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes("UTF-8");
        envelope.bodyIn = null;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Only Content-Type and SOAPAction are set, whereas ksoap2 also sends its own
            // User-Agent header with each call.
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
            int status = c.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                try (InputStream err = c.getErrorStream()) {
                    if (err != null) {
                        envelope.parse(err);
                    }
                } catch (IOException e) {
                    // not a SOAP answer: report the HTTP status
                }
                if (envelope.bodyIn instanceof SoapFault) {
                    throw (SoapFault) envelope.bodyIn;
                }
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream in = c.getInputStream()) {
                envelope.parse(in);
            }
        } finally {
            c.disconnect();
        }
    }
}
