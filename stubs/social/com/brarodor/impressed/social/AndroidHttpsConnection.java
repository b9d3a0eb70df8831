/*
 * Host part, not a service: HTTPS connections that behave as Android's do where the JVM's differ.
 * The Facebook SDK asks every connection for chunked streaming, GETs included; Android's
 * HttpURLConnection then sends a GET without a body, the JVM's refuses to read the answer. These
 * connections keep the JVM's and drop the streaming request (bodies are then buffered). install()
 * makes every https URL of this JVM open one; TestSupport.startSocial calls it.
 */
package com.brarodor.impressed.social;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an HttpsURLConnection that the JVM's own https handler opens, and forwards to it each call
 * it overrides, except the request for chunked streaming. install() runs once per JVM. It keeps a
 * URL built before the factory is set, so that URLs made against it still reach the JVM's https
 * handler. It then sets a URL stream handler factory that answers only "https", and marks the JVM
 * with a system property. A second install() returns early, because the JDK lets a JVM set the
 * factory only once.
 */
public class AndroidHttpsConnection extends HttpsURLConnection {

    private static final String INSTALLED = "com.brarodor.impressed.social.AndroidHttpsConnection.installed";

    private final HttpsURLConnection jvm;

    private AndroidHttpsConnection(URL url, HttpsURLConnection jvm) {
        super(url);
        this.jvm = jvm;
    }

    /** Once a JVM (each Robolectric sandbox loads this class anew, hence the system property). */
    public static synchronized void install() throws MalformedURLException {
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        // A URL made before the factory keeps the JVM's https handler, and lends it to URLs made
        // against it.
        final URL jvmHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new AndroidHttpsConnection(url, (HttpsURLConnection) new URL(jvmHttps, url.toString()).openConnection());
            }
        });
        System.setProperty(INSTALLED, "true");
    }

    /**
     * The JDK's HttpURLConnection switches to chunked streaming here. This one does nothing, so
     * the wrapped connection buffers a body and keeps its usual length handling.
     */
    @Override public void setChunkedStreamingMode(int chunkLength) { }

    @Override public void connect() throws IOException { jvm.connect(); }
    @Override public void disconnect() { jvm.disconnect(); }
    @Override public boolean usingProxy() { return jvm.usingProxy(); }
    @Override public String getCipherSuite() { return jvm.getCipherSuite(); }
    @Override public Certificate[] getLocalCertificates() { return jvm.getLocalCertificates(); }
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return jvm.getServerCertificates(); }
    @Override public void setHostnameVerifier(HostnameVerifier verifier) { jvm.setHostnameVerifier(verifier); }
    @Override public HostnameVerifier getHostnameVerifier() { return jvm.getHostnameVerifier(); }
    @Override public void setSSLSocketFactory(SSLSocketFactory factory) { jvm.setSSLSocketFactory(factory); }
    @Override public SSLSocketFactory getSSLSocketFactory() { return jvm.getSSLSocketFactory(); }
    @Override public void setRequestMethod(String method) throws ProtocolException { jvm.setRequestMethod(method); }
    @Override public String getRequestMethod() { return jvm.getRequestMethod(); }
    @Override public int getResponseCode() throws IOException { return jvm.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return jvm.getResponseMessage(); }
    @Override public void setInstanceFollowRedirects(boolean follow) { jvm.setInstanceFollowRedirects(follow); }
    @Override public boolean getInstanceFollowRedirects() { return jvm.getInstanceFollowRedirects(); }
    @Override public void setFixedLengthStreamingMode(int length) { jvm.setFixedLengthStreamingMode(length); }
    @Override public void setFixedLengthStreamingMode(long length) { jvm.setFixedLengthStreamingMode(length); }
    @Override public InputStream getErrorStream() { return jvm.getErrorStream(); }
    @Override public Permission getPermission() throws IOException { return jvm.getPermission(); }
    @Override public InputStream getInputStream() throws IOException { return jvm.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return jvm.getOutputStream(); }
    @Override public String getHeaderField(String name) { return jvm.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return jvm.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return jvm.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return jvm.getHeaderFields(); }
    @Override public long getHeaderFieldDate(String name, long defaultValue) { return jvm.getHeaderFieldDate(name, defaultValue); }
    @Override public int getContentLength() { return jvm.getContentLength(); }
    @Override public long getContentLengthLong() { return jvm.getContentLengthLong(); }
    @Override public String getContentType() { return jvm.getContentType(); }
    @Override public String getContentEncoding() { return jvm.getContentEncoding(); }
    @Override public long getDate() { return jvm.getDate(); }
    @Override public long getExpiration() { return jvm.getExpiration(); }
    @Override public long getLastModified() { return jvm.getLastModified(); }
    @Override public void setConnectTimeout(int timeout) { jvm.setConnectTimeout(timeout); }
    @Override public int getConnectTimeout() { return jvm.getConnectTimeout(); }
    @Override public void setReadTimeout(int timeout) { jvm.setReadTimeout(timeout); }
    @Override public int getReadTimeout() { return jvm.getReadTimeout(); }
    @Override public void setDoInput(boolean doInput) { jvm.setDoInput(doInput); }
    @Override public boolean getDoInput() { return jvm.getDoInput(); }
    @Override public void setDoOutput(boolean doOutput) { jvm.setDoOutput(doOutput); }
    @Override public boolean getDoOutput() { return jvm.getDoOutput(); }
    @Override public void setUseCaches(boolean useCaches) { jvm.setUseCaches(useCaches); }
    @Override public boolean getUseCaches() { return jvm.getUseCaches(); }
    @Override public void setIfModifiedSince(long time) { jvm.setIfModifiedSince(time); }
    @Override public long getIfModifiedSince() { return jvm.getIfModifiedSince(); }
    @Override public void setRequestProperty(String key, String value) { jvm.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { jvm.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return jvm.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return jvm.getRequestProperties(); }
}
