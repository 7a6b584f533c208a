/*
 * Serves the Apache HTTP client as an SSL socket factory. It builds its own TLS context around a
 * trust manager that accepts any certificate chain, and applies protocol and cipher lists to each
 * socket it creates. The static block works out those lists once, at class load, by probing a
 * default socket. The layered createSocket writes the target hostname into the socket's address
 * object by reflection before wrapping it.
 */
package com.hikvision.sdk.net.http;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 用此类可以忽略证书
 */

public class TrustAllSSLSocketFactory extends SSLSocketFactory {


    /**
     * Both createSocket overrides use this class's sslContext field, not the superclass's context.
     * The field is initialised with no key managers, the accepting trust manager and default
     * randomness. The strict hostname verifier is set on the superclass.
     */
    TrustAllSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException, CertificateException {
        super(truststore);
        SSLContext context = SSLContext.getDefault();
        sslContext = context.getInstance("TLS");
        // Neither check method throws, so every client and server chain passes; getAcceptedIssuers
        // returns null.
        X509TrustManager tm = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws java.security.cert.CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws java.security.cert.CertificateException {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        };

        sslContext.init(null, new TrustManager[]{tm}, null);
        this.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; TLS settings are applied only when it is an SSLSocket.
        Socket s = sslContext.getSocketFactory().createSocket();
        if (s instanceof SSLSocket) {
            applyTlsSettings((SSLSocket) s);
        }

        return s;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {

        // The hostname is written into the plain socket's address before wrapping, so the wrapped
        // socket is created after that field is set.
        forceHostname(socket, host);
        Socket s = sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        if (s instanceof SSLSocket) {
            applyTlsSettings((SSLSocket) s);
        }
        return s;
    }

    /**
     * Parses Build.VERSION.SDK as an integer, and treats an unparsable value as 0, which skips the
     * write. At version 4 or above, it sets the private hostName field of the InetAddress from
     * socket.getInetAddress(). Any exception, such as a missing field or a null address, is
     * swallowed, so socket creation goes on.
     */
    private void forceHostname(Socket socket, String hostname) {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (version >= 4) {

            try {
                // 通过反射把主机名写入套接字的地址对象
                Class<InetAddress> ia = InetAddress.class;
                Field hostName = ia.getDeclaredField("hostName");
                hostName.setAccessible(true);
                hostName.set(socket.getInetAddress(), hostname);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Protocols are set whenever the static block computed them. Cipher suites are set only below
     * API 21, the only case in which the static block fills them.
     */
    private void applyTlsSettings(SSLSocket sslSocket) {
        if (enabledProtocols != null) {
            sslSocket.setEnabledProtocols(enabledProtocols);
        }

        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (enabledCipherSuites != null) {
                sslSocket.setEnabledCipherSuites(enabledCipherSuites);
            }
        }
    }


    private final SSLContext sslContext;

    /**
     * Computed once at class load and shared by all instances; both stay null if the probe socket
     * was null.
     */
    private static String[] enabledProtocols;
    private static String[] enabledCipherSuites;

    // 只启用非SSL协议；低版本系统另外补充可用的加密套件
    static {
        // Opens one unconnected default socket only to read its supported and enabled lists, and
        // closes it in the finally block.
        SSLSocket defaultSock = null;
        try {
            defaultSock = (SSLSocket) SSLSocketFactory.getSocketFactory()
                    .createSocket();
            if (defaultSock != null) {
                List<String> protocolList = new LinkedList<String>();

                for (String protocol : defaultSock.getSupportedProtocols()) {
                    // Upper-casing first means any name containing "ssl" in any case is dropped.
                    // For example, "SSLv3" is excluded and "TLSv1.2" is kept.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        protocolList.add(protocol);
                    }
                }
                enabledProtocols = protocolList
                        .toArray(new String[protocolList.size()]);

                if (android.os.Build.VERSION.SDK_INT < 21) {

                    List<String> preferredCiphers = Arrays
                            .asList("TLS_RSA_WITH_AES_256_GCM_SHA384",
                                    "TLS_RSA_WITH_AES_128_GCM_SHA256",
                                    "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                                    "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                                    "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                                    "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                                    "TLS_ECHDE_RSA_WITH_AES_128_GCM_SHA256",
                                    "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
                                    "TLS_RSA_WITH_AES_128_CBC_SHA",
                                    "TLS_RSA_WITH_AES_256_CBC_SHA",
                                    "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                                    "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                                    "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                                    "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");

                    List<String> availableCiphers = Arrays
                            .asList(defaultSock.getSupportedCipherSuites());

                    // The result is the preferred suites the socket supports, plus all suites it
                    // already enables. For example, preferred {A, B}, supported {B, C} and enabled
                    // {D} give {B, D}. The HashSet loses list order.
                    Set<String> cipherSet = new HashSet<String>(
                            preferredCiphers);
                    cipherSet.retainAll(availableCiphers);
                    cipherSet.addAll(new HashSet<String>(Arrays
                            .asList(defaultSock.getEnabledCipherSuites())));
                    enabledCipherSuites = cipherSet.toArray(new String[cipherSet
                            .size()]);
                }
            }
        } catch (IOException e) {
            // Wrapping the IOException makes class initialisation fail, so the factory cannot be
            // used at all.
            throw new RuntimeException(e);
        } finally {
            // Closes the probe on every path; a failure to close is only printed.
            if (defaultSock != null)
                try {
                    defaultSock.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
        }
    }
}
