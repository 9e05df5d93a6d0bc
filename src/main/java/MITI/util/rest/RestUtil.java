/*
 * Sends HTTP POST requests with form parameters and returns the replies as streams, strings, files
 * or parsed XML documents. A caller opens a connection with openConnection, which installs an SSL
 * socket factory for HTTPS, then passes it with a list of Parameter objects to callRestApi; the
 * class of each parameter picks how its multipart part is written: as plain text, as a file copied
 * from disk, or as a large text sent under a filename. A status other than 200 is raised as
 * RemoteException carrying the status message and the error body. callRestXmlApi adds XML parsing
 * of the reply with external entities and DTD loading turned off.
 */
package MITI.util.rest;

import MITI.util.file.FileUtil;
import MITI.util.ssl.SSLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RestUtil
{
    public static final String XML_REQUEST = "XmlRequest";
    public static final String FILE = "File";

    /**
     * The name and value are written verbatim into a multipart part, or URL-encoded in the
     * urlencoded form.
     */
    public static class Parameter {
        public String name;
        public String value;

        public Parameter() {}

        public Parameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() { return this.name; }
        public String getValue() { return this.value; } 
    }

    /**
     * The value stays empty; the part body is taken from the file's bytes.
     */
    public static class FileParameter extends Parameter {
        public File file;
        public String charSet;
        public String contentType;

        public FileParameter(String name, File file, String charSet, String contentType)
        {
            super(name, "");
            this.file = file;
            this.charSet = charSet;
            this.contentType = contentType;
        }
        
    }

    /**
     * Marks a value to be written by printLargeTextFormData as a part whose filename equals the
     * parameter name.
     */
    public static class LargeTextParameter extends Parameter {
        public LargeTextParameter(String name, String value) {
            super(name, value);
        }
    }

	private static final int DEFAULT_BUFFER_SIZE = 10240; // 10KiB
    /**
     * Decodes the whole stream with the given charset in 10 KiB chunks. Returns null only for a
     * null stream; an unknown charset or a read error is swallowed and yields the text read before
     * it, possibly an empty string.
     */
    public static String readStream(InputStream inputStream, String charsetName) 
    {
        if (inputStream == null)
            return null;
        
        char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        StringBuilder builder = new StringBuilder();
        
        try (Reader in = new InputStreamReader(inputStream, charsetName)) 
        {
            int readSize;
            while ((readSize = in.read(buffer, 0, buffer.length)) >= 0) {
                builder.append(buffer, 0, readSize);
            }
        } 
        catch (UnsupportedEncodingException e) {
            // do nothing
        } 
        catch (IOException e) {
            // do nothing
        }
        
        return builder.toString();
    }
    
    /**
     * Sends the single parameter as a one-part multipart form.
     */
    public final static Document callRestXmlApi(URL url, Parameter parameter)
        throws RemoteException 
    {
        List<Parameter> parameters = new ArrayList<Parameter>();
        parameters.add(parameter);

        return callRestXmlApi(url, parameters);
    }

    /**
     * Opens its own connection, posts a multipart/form-data body, parses the reply, and
     * disconnects in the finally block even when parsing fails. The HTTP error raised by
     * callRestApi is a RemoteException, which is also an IOException, so the catch below wraps it
     * once more.
     */
    public final static Document callRestXmlApi(URL url, List<Parameter> parameters)
        throws RemoteException 
    {
        InputStream inputStream = null;
        Document document = null;
        HttpURLConnection connection = null;

        try {
            connection = openConnection(url);
            inputStream = callRestApi(connection, CONTENT_TYPE_MULTIPART_FORM_DATA, parameters);

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);

            DocumentBuilder builder = null;
            // A parser that does not support one of these features throws
            // ParserConfigurationException, turned into RemoteException, so the call fails instead
            // of parsing with the feature left on.
            try {
                // do not resolve external entities or DTDs from the response
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                builder = builderFactory.newDocumentBuilder();
            } 
            catch (ParserConfigurationException e) {
                throw new RemoteException(e.getMessage(), e);
            }

            try {
                document = builder.parse(inputStream);
            } 
            catch (SAXException e) {
                throw new RemoteException(e.getMessage(), e);
            }
            catch (IOException e) {
                throw new RemoteException(e.getMessage(), e);
            }
        }
        catch (IOException | GeneralSecurityException e) {
            throw new RemoteException(e.getMessage(), e);
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return document;
    }

    /**
     * Same as the URL variant, but uses a connection the caller opened and configured, and does
     * not disconnect it, leaving that to the caller.
     */
    public final static Document callRestXmlApi(HttpURLConnection connection, List<Parameter> parameters)
    throws RemoteException 
    {
        InputStream inputStream = null;
        Document document = null;

        try {
            inputStream = callRestApi(connection, CONTENT_TYPE_MULTIPART_FORM_DATA, parameters);

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);

            DocumentBuilder builder = null;
            try {
                // do not resolve external entities or DTDs from the response
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                builder = builderFactory.newDocumentBuilder();
            } 
            catch (ParserConfigurationException e) {
                throw new RemoteException(e.getMessage(), e);
            }

            try {
                document = builder.parse(inputStream);
            } 
            catch (SAXException e) {
                throw new RemoteException(e.getMessage(), e);
            }
            catch (IOException e) {
                throw new RemoteException(e.getMessage(), e);
            }
        }
        catch (IOException e) {
            throw new RemoteException(e.getMessage(), e);
        }

        return document;
    }

    /**
     * Uses multipart/form-data as the content type.
     */
    public final static InputStream callRestApi(HttpURLConnection connection, List<Parameter> parameters) 
    throws IOException, RemoteException 
    {
        return callRestApi(connection, CONTENT_TYPE_MULTIPART_FORM_DATA, parameters);
    }

    /**
     * Sets the connection up as a POST with output, writes the body in the chosen format, then
     * reads the status code, which sends the request. A contentType other than the two supported
     * constants writes no body and sets no Content-Type. Returns the response stream for the
     * caller to read and close.
     */
    public final static InputStream callRestApi(HttpURLConnection connection, String contentType, List<Parameter> parameters) 
    throws IOException, RemoteException 
    {
        OutputStream outputStream = null;
        // The boundary is the current time in hex, e.g. 1700000000000 ms gives 18bcfe56800.
        String boundary = Long.toHexString(System.currentTimeMillis());
        String charsetName = "UTF-8";
        InputStream errorStream = null;

        connection.setRequestProperty("Accept-Charset", charsetName);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);

        // Each name and value is URL-encoded in UTF-8 and pairs are joined with '&', e.g. a=1 and
        // b=x y give a=1&b=x+y.
        if (contentType.equalsIgnoreCase(CONTENT_TYPE_WWW_FORM_URLENCODED)) {
            connection.setRequestProperty("Content-Type", CONTENT_TYPE_WWW_FORM_URLENCODED);
            
            outputStream = connection.getOutputStream();

            StringBuffer sb = new StringBuffer();
            for (Parameter param : parameters) {
                if (sb.length() > 0) {
                    sb.append("&");
                }

                sb.append(URLEncoder.encode(param.name, charsetName)).append("=").append(URLEncoder.encode(param.value, charsetName));
            }

            print(outputStream, sb.toString());

            outputStream.flush();
        }
        else if (contentType.equalsIgnoreCase(CONTENT_TYPE_MULTIPART_FORM_DATA)) {
            connection.setRequestProperty("Content-Type", CONTENT_TYPE_MULTIPART_FORM_DATA + "; boundary=" + boundary);
            
            outputStream = connection.getOutputStream();

            // Parts are written in list order, and the parameter's class picks which writer
            // formats the part.
            for (Parameter param : parameters) {
                if (param instanceof FileParameter) {
                    printFileFormData(outputStream, boundary, (FileParameter)param);
                }
                else if (param instanceof LargeTextParameter) {
                    printLargeTextFormData(outputStream, boundary, charsetName, "text/plain", (LargeTextParameter)param);
                }
                else {
                    printTextFormData(outputStream, boundary, charsetName, param);
                }
            }
    
            // The closing delimiter goes after every part, ending the multipart body.
            printFormDataEnd(outputStream, boundary);
        }


        // Any status other than 200, other 2xx codes included, raises RemoteException with the
        // status message and, when the server sent one, the decoded error body.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            String errorMessage = connection.getResponseMessage();
            String errors = "";

            if ((errorStream = connection.getErrorStream()) != null) {
                errors = readStream(errorStream, charsetName);

            }

            throw new RemoteException(errorMessage + ": " + errors);
        }

        return connection.getInputStream();
    }

    /**
     * Posts with no body and checks the status the same way as the form variant.
     */
    public final static InputStream callRestApi(HttpURLConnection connection) 
    throws IOException, RemoteException 
    {
        String charsetName = "UTF-8";
        InputStream errorStream = null;

        connection.setRequestProperty("Accept-Charset", charsetName);
        connection.setRequestMethod("POST");

        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            String errorMessage = connection.getResponseMessage();
            String errors = "";

            if ((errorStream = connection.getErrorStream()) != null) {
                errors = readStream(errorStream, charsetName);

            }

            throw new RemoteException(errorMessage + ": " + errors);
        }

        return connection.getInputStream();
    }


    public static final String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String CONTENT_TYPE_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

    /**
     * Ends each line with CRLF, the line break multipart headers use, and encodes it with
     * FileUtil.UTF8.
     */
    private static void println(OutputStream out, String s)
        throws IOException 
    {
        out.write((s + "\r\n").getBytes(FileUtil.UTF8));
    }

    private static void print(OutputStream out, String s)
        throws IOException 
    {
        out.write(s.getBytes(FileUtil.UTF8));
    }

    /**
     * Writes one part: the boundary line, the headers, a blank line, then the value and CRLF. A
     * null value is written as the text null, because of the string concatenation in println.
     */
    public static void printTextFormData(OutputStream out, String boundary, String charsetName, Parameter param)
        throws IOException
    {
        println(out, "--" + boundary);
        println(out, "Content-Disposition: form-data; name=\"" + param.name + "\"");
        println(out, "Content-Type: text/plain; charset=" + charsetName);
        println(out, "");
        println(out, param.value);

        out.flush();
}
    
    /**
     * The header carries the file's own name, not the parameter name, and contentType must be
     * non-null since equalsIgnoreCase is called on it. The file's bytes are copied unchanged, so
     * charSet only shows up in the header.
     */
    public static void printFileFormData(OutputStream out, String boundary, FileParameter param)
        throws IOException 
    {
        println(out, "--" + boundary);
        println(out, "Content-Disposition: form-data; name=\"" + param.name + "\"; filename=\"" + param.file.getName() + "\"");
        if (param.contentType.equalsIgnoreCase("text/plain")) {
            println(out, "Content-Type: text/plain; charset=" + param.charSet);
        }
        else {
            println(out, "Content-Type: " + param.contentType + "; " + "Content-Transfer-Encoding=" + param.charSet);
        }
        println(out, "");
        
        // A missing or unreadable file throws IOException here, after the part headers are already
        // written.
        Files.copy(param.file.toPath(), out);
     
        println(out, "");
        out.flush();
    }

    /**
     * The trailing empty println adds a second CRLF after the value, which then sits before the
     * next boundary.
     */
    public static void printLargeTextFormData(OutputStream out, String boundary, String charsetName, String contentType, LargeTextParameter param)
        throws IOException
    {
        println(out, "--" + boundary);
        println(out, "Content-Disposition: form-data; name=\"" + param.name + "\"; filename=\"" + param.name + "\"");
        if (contentType.equalsIgnoreCase("text/plain")) {
            println(out, "Content-Type: text/plain; charset=" + charsetName);
        }
        else {
            println(out, "Content-Type: " + contentType + "; Content-Transfer-Encoding: " + charsetName);
        }

        println(out, "");
        println(out, param.value);
        println(out, "");
        out.flush();
    }


    /**
     * The closing delimiter has -- on both sides of the boundary, e.g. --18bcfe56800--.
     */
    public static void printFormDataEnd(OutputStream out, String boundary)
        throws IOException 
    {
        println(out, "--" + boundary + "--");
        out.flush();
    }

    /**
     * The download copy buffer is 10 MiB.
     */
    private static final int BUF_SIZE = 10 * 1024 * 1024; 
    /**
     * Creates or truncates the file and copies the whole stream into it. The file stream is closed
     * by try-with-resources, but inputStream is left open for the caller.
     */
    public static void downloadFile(InputStream inputStream, File file) 
        throws IOException
    {
        int bytesRead = -1;
        byte[] buffer = new byte[BUF_SIZE];

        try (FileOutputStream outStream = new FileOutputStream(file)) {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }
        } 
    }

    /**
     * Wildcard and loopback addresses are local; otherwise the address is local when one of this
     * host's network interfaces is bound to it. A lookup error counts as not local.
     */
    public static boolean isLocal(InetAddress address) {
        if (address.isAnyLocalAddress() || address.isLoopbackAddress()) {
            return true;
        }

        try {
            return NetworkInterface.getByInetAddress(address) != null;
        } 
        catch (SocketException e) {
            return false;
        }
    }

    /**
     * A URL with no host, such as file:/tmp/x, counts as local, and a host name that does not
     * resolve counts as not local. getByName may do a DNS lookup.
     */
    public static boolean isLocal(URL url) {
        String hostname = url.getHost();
        
        if (hostname == null || hostname.isEmpty()) {
            return true;
        }

        try {
            return isLocal(InetAddress.getByName(hostname));
        } 
        catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * The cast throws ClassCastException for URLs that do not give an HTTP connection. For HTTPS
     * it installs the socket factory of the context SSLUtil builds for this URL.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException, GeneralSecurityException
    {
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLUtil.getSslContext(url, true, false);
            ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }

        return connection;
    }

    /**
     * Adds one '/' only when neither side has one, e.g. (/api, v1) and (/api/, v1) both give
     * /api/v1, while (/api/, /v1) gives /api//v1. A null or empty path becomes /.
     */
    public static String appendURLPath(String path, String appendingPath) {
        if (path == null || path.isEmpty()) {
            path = "/";
        }

        if (path.charAt(path.length()-1) != '/' && !appendingPath.startsWith("/")) {
            return path + "/" + appendingPath;
        }
        else {
            return path + appendingPath;
        }
    }
}
