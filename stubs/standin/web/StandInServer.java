// Stands in for every HTTP(S) server the app talks to: the image host (any host, port 8858), the picture
// upload web service (port 8033, /imageupload.asmx) and WeChat's API (api.weixin.qq.com, through CONNECT).
package standin.web;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {
    private static final String TEMPURI = "http://tempuri.org/";
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final char[] PASSWORD = "standin".toCharArray();

    private static ServerSocket server;
    private static SSLContext sslContext;
    private static JSONArray accounts;
    private static final byte[] PLACEHOLDER = placeholderPng();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static volatile boolean uploadFails;

    /** Opens the loopback server once and points the JVM's HTTP and HTTPS proxy settings at it. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String port = String.valueOf(server.getLocalPort());
        // Java's default http.nonProxyHosts bypasses the proxy for localhost and 127.*, so only
        // URLs that name another host reach this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        daemon(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The picture stored by an upload at this URL path (or full URL), or null. */
    public static byte[] uploadedPicture(String path) {
        return uploads.get(path.startsWith("http") ? URI.create(path).getPath() : path);
    }

    /** While true the upload web service answers HTTP 500 with a SOAP fault. */
    public static void setUploadFails(boolean fails) {
        uploadFails = fails;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-web");
        t.setDaemon(true);
        t.start();
    }

    private static class Request {
        String method, target;
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
    }

    private static class Answer {
        int status;
        String type;
        byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serve(Socket s) {
        try (Socket socket = s) {
            Request r = read(socket.getInputStream());
            if (r == null) {
                return;
            }
            // Nothing is forwarded: every CONNECT target is answered here over TLS with the
            // certificate in the file named by standin.keystore, for a single request, so the
            // client must trust that certificate and hosts other than api.weixin.qq.com get 404.
            if ("CONNECT".equals(r.method)) {
                String host = r.target.substring(0, r.target.lastIndexOf(':'));
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) sslContext().getSocketFactory()
                        .createSocket(socket, host, socket.getPort(), true);
                ssl.setUseClientMode(false);
                try (SSLSocket tunnel = ssl) {
                    Request inner = read(tunnel.getInputStream());
                    if (inner != null) {
                        URI u = new URI(inner.target);
                        write(tunnel.getOutputStream(), handle(host, 443, u.getPath(), u.getRawQuery(), inner));
                    }
                }
            } else {
                URI u = new URI(r.target);
                write(socket.getOutputStream(), handle(u.getHost(), u.getPort(), u.getPath(), u.getRawQuery(), r));
            }
        } catch (Exception e) {
            // the client went away or sent something unreadable: drop the connection
        }
    }

    private static Answer handle(String host, int port, String path, String query, Request r) throws Exception {
        if (port == 8858) {
            return picture(path);
        }
        if (port == 8033 && "/imageupload.asmx".equalsIgnoreCase(path)) {
            return upload(r);
        }
        if ("api.weixin.qq.com".equals(host)) {
            return wechat(path, query);
        }
        return new Answer(404, "text/plain", "Not Found");
    }

    // ---- the image host ----

    private static Answer picture(String path) {
        byte[] stored = uploads.get(path);
        if (stored != null) {
            return new Answer(200, "image/jpeg", stored);
        }
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")) {
            return new Answer(200, "image/png", PLACEHOLDER);
        }
        return new Answer(404, "text/plain", "Not Found");
    }

    // ---- the upload web service: FileUploadImage(name, path, bytestr) ----

    private static Answer upload(Request r) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // throws, without printing
            Document doc = builder.parse(new ByteArrayInputStream(r.body));
            Element envelope = doc.getDocumentElement();
            if (!"Envelope".equals(envelope.getLocalName()) || !SOAP11.equals(envelope.getNamespaceURI())) {
                return fault("Client", "Not a SOAP 1.1 envelope.");
            }
            if (uploadFails) {
                return fault("Server", "Server was unable to process request. ---> The picture could not be saved.");
            }
            Element call = firstElement(child(envelope, SOAP11, "Body"));
            if (call == null || !"FileUploadImage".equals(call.getLocalName()) || !TEMPURI.equals(call.getNamespaceURI())) {
                return fault("Client", "Server did not recognize the request element.");
            }
            String name = text(child(call, TEMPURI, "name"));
            String dir = text(child(call, TEMPURI, "path"));
            byte[] bytes = Base64.getMimeDecoder().decode(text(child(call, TEMPURI, "bytestr")));
            if (name.isEmpty() || dir.isEmpty() || bytes.length == 0) {
                return fault("Server", "Server was unable to process request. ---> name, path and bytestr are required.");
            }
            uploads.put("/imagewebsevice/image/" + dir + "/" + name + ".jpg", bytes);
            return soap(200, "<FileUploadImageResponse xmlns=\"" + TEMPURI + "\">"
                    + "<FileUploadImageResult>true</FileUploadImageResult></FileUploadImageResponse>");
        } catch (Exception e) {
            return fault("Client", "Server was unable to read request. ---> " + e.getMessage());
        }
    }

    private static Element child(Element parent, String ns, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    private static Answer soap(int status, String body) {
        return new Answer(status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP11
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>");
    }

    private static Answer fault(String code, String message) {
        String msg = message.replace("&", "&amp;").replace("<", "&lt;");
        return soap(500, "<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + msg
                + "</faultstring><detail /></soap:Fault>");
    }

    // ---- WeChat's sign-in API ----

    private static Answer wechat(String path, String query) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        if ("/sns/oauth2/access_token".equals(path)) {
            // Only code is checked: appid, secret and grant_type are ignored and a code can be
            // used any number of times, whereas WeChat rejects a wrong appid or secret and accepts
            // each code only once.
            JSONObject a = account("code", q.get("code"));
            if (a == null) {
                return json("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            }
            JSONObject r = new JSONObject();
            r.put("access_token", a.getString("access_token"));
            // Reported as 7200 seconds, but the token never expires here; it stays valid for
            // /sns/userinfo as long as the accounts file lists it.
            r.put("expires_in", 7200);
            r.put("refresh_token", a.getString("refresh_token"));
            r.put("openid", a.getString("openid"));
            r.put("scope", "snsapi_userinfo");
            return json(r.toString());
        }
        if ("/sns/userinfo".equals(path)) {
            JSONObject a = account("access_token", q.get("access_token"));
            if (a == null || !a.getString("openid").equals(q.get("openid"))) {
                return json("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            }
            JSONObject r = new JSONObject();
            for (String k : new String[] {"openid", "nickname", "sex", "province", "city", "country", "headimgurl"}) {
                r.put(k, a.get(k));
            }
            r.put("privilege", new JSONArray());
            return json(r.toString());
        }
        return new Answer(404, "text/plain", "Not Found");
    }

    private static synchronized JSONObject account(String key, String value) throws Exception {
        if (accounts == null) {
            try (InputStream in = StandInServer.class.getResourceAsStream("wechat-accounts.json")) {
                accounts = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString(key).equals(value)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static Answer json(String body) {
        return new Answer(200, "application/json; charset=utf-8", body);
    }

    // ---- minimal HTTP ----

    private static Request read(InputStream in) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        Request r = new Request();
        r.method = parts[0];
        r.target = parts[1];
        while ((line = line(in)) != null && !line.isEmpty()) {
            int i = line.indexOf(':');
            r.headers.put(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
        }
        // Only a Content-Length body is read; a chunked request body is left unread, where an
        // HTTP/1.1 server must accept chunked transfer coding.
        String length = r.headers.get("content-length");
        if (length != null) {
            r.body = new byte[Integer.parseInt(length)];
            new DataInputStream(in).readFully(r.body);
        }
        return r;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, Answer a) throws IOException {
        // Every answer closes the connection, so keep-alive is never honoured and each request
        // needs a new socket.
        String head = "HTTP/1.1 " + a.status + (a.status == 200 ? " OK" : a.status == 404 ? " Not Found" : " Internal Server Error")
                + "\r\nContent-Type: " + a.type + "\r\nContent-Length: " + a.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(a.body);
        out.flush();
    }

    private static synchronized SSLContext sslContext() throws Exception {
        if (sslContext == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
        }
        return sslContext;
    }

    /** A 16x16 grey PNG. */
    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, 0xC0C0C0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
