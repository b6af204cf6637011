package com.core.util;

import com.app.util.ConnectivityUtil;
import com.ixvotec.emovielite.movielitee;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a link page and returns the download-confirm token it carries. The page's cookies are
 * kept in movielitee.cookieList, because the media request must send them with the token.
 * It blocks, so it runs on a background thread.
 */
public class LinkResolver {
    private static final Pattern CONFIRM = Pattern.compile("confirm=([0-9A-Za-z_-]+)");

    /**
     * Returns the token, or null when the page has none or the request failed.
     */
    public String resolve(String url) {
        String page = readPage(url);
        if (page != null) {
            Matcher matcher = CONFIRM.matcher(page);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * GETs a link page, keeps its cookies in movielitee.cookieList and returns its text, or null
     * when the request failed.
     */
    static String readPage(String url) {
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

            return ConnectivityUtil.readText(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
