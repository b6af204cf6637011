package com.core.util;

import com.ixvotec.emovielite.movielitee;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a video page and returns its "fmt_stream_map" value: "itag|url,itag|url" with the escaped
 * "=", "&" and "," left as written; the caller undoes them. The page's cookies are kept in
 * movielitee.cookieList for the media requests. It blocks, so it runs on a background thread.
 */
public class LinkScraper {
    private static final Pattern STREAM_MAP = Pattern.compile("\"fmt_stream_map\":\"([^\"]*)\"");

    /**
     * Returns the stream map, or null when the page has none or the request failed.
     */
    public String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ArrayList<HttpCookie> cookies = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
                for (String value : header.getValue()) {
                    cookies.addAll(HttpCookie.parse(value));
                }
            }
            movielitee.cookieList.clear();
            movielitee.cookieList.addAll(cookies);

            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            inputStream.close();
            Matcher matcher = STREAM_MAP.matcher(baos.toString("UTF-8"));
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
