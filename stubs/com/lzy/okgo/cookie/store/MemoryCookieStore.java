// Stand-in for OkGo 2.x's in-memory cookie store (com.lzy.okgo.cookie.store.MemoryCookieStore),
// as an okhttp3 CookieJar that keeps cookies per host until the process ends.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * This stub is itself the okhttp3 CookieJar, while OkGo's MemoryCookieStore is a CookieStore that
 * OkGo reaches through its CookieJarImpl.
 */
public class MemoryCookieStore implements CookieJar {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> kept = cookies.get(url.host());
        if (kept == null) cookies.put(url.host(), kept = new ArrayList<>());
        for (Cookie cookie : list) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).name().equals(cookie.name())) kept.remove(i);
            }
            kept.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> kept = cookies.get(url.host());
        if (kept != null) {
            for (Cookie cookie : kept) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
            }
        }
        return result;
    }
}
