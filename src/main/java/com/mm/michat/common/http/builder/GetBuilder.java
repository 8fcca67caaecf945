/*
 * Fluent builder that collects a url and query params; build() turns them into a RequestCall
 * wrapping an OkHttp GET.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the params are appended to the url's query in the order added.
 */
public class GetBuilder {

    private String url;
    /**
     * Repeating a key overwrites the earlier value, but the key keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        // A null value becomes an empty string, so the key still appears, e.g. a=null gives a= in
        // the query.
        params.put(key, val == null ? "" : val);
        return this;
    }

    public RequestCall build() {
        // Throws on an invalid url; addQueryParameter percent-encodes each pair and appends it
        // after any query already in url.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build());
    }
}
