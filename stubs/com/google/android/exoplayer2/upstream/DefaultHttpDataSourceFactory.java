// Stand-in for the ExoPlayer media player that renders nothing.
// The HTTP data source factory: its sources open a URL with HttpURLConnection, sending the
// user agent and the request headers set on this factory.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens one HTTP connection per source to check that the media answers with a 2xx code; unlike
 * ExoPlayer's HTTP source, it never reads any data and only returns the content length.
 */
public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties = new LinkedHashMap<>();

    /**
     * The transfer listener is ignored here, while ExoPlayer reports each transfer to it.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this(userAgent, listener, 8000, 8000, false);
    }

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener,
            int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    /** Sets a request header sent by every source of this factory. */
    public void setDefaultRequestProperty(String name, String value) {
        synchronized (requestProperties) {
            requestProperties.put(name, value);
        }
    }

    @Override
    public HttpDataSource createDataSource() {
        return new HttpDataSource() {
            private HttpURLConnection connection;

            @Override
            public long open(Uri uri) throws IOException {
                URL url = new URL(uri.toString());
                // Redirects across http/https are followed here when allowed (HttpURLConnection
                // follows only same-protocol ones).
                for (int redirects = 0; ; redirects++) {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(connectTimeoutMillis);
                    connection.setReadTimeout(readTimeoutMillis);
                    connection.setInstanceFollowRedirects(!allowCrossProtocolRedirects);
                    synchronized (requestProperties) {
                        for (Map.Entry<String, String> header : requestProperties.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (userAgent != null) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    if (allowCrossProtocolRedirects && code >= 300 && code <= 308 && location != null) {
                        close();
                        if (redirects == 20) {
                            throw new ProtocolException("Too many redirects");
                        }
                        url = new URL(url, location);
                        continue;
                    }
                    if (code < 200 || code > 299) {
                        close();
                        // A non-2xx answer gives a plain IOException here, where ExoPlayer throws
                        // its InvalidResponseCodeException.
                        throw new IOException("Response code: " + code);
                    }
                    return connection.getContentLengthLong();
                }
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        };
    }
}
