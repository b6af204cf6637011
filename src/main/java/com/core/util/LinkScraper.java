package com.core.util;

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
        String page = LinkResolver.readPage(url);
        if (page != null) {
            Matcher matcher = STREAM_MAP.matcher(page);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }
}
