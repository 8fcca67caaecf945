/*
 * Collects a url, headers, form fields and file parts through chained calls; build() chooses the
 * body encoding from whether any file was added and wraps the resulting OkHttp POST in a
 * RequestCall.
 */
package com.mm.michat.common.http.builder;

import com.mm.michat.common.http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A form post: url, headers and fields in the order added. With files it is sent as
 * multipart/form-data, otherwise as application/x-www-form-urlencoded.
 */
public class PostFormBuilder {

    private String url;
    /**
     * Adding the same header key again replaces its value rather than sending the header twice.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        // Null values are sent as empty strings, so the field is still present in the body.
        params.put(key, val == null ? "" : val);
        return this;
    }

    /**
     * Files are kept in a list, so adding the same name twice yields two parts; the file's bytes
     * are read only when the request body is written.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * One file part per entry, all under the same field name; the key is the file name.
     */
    public PostFormBuilder files(String name, Map<String, File> fileMap) {
        // The map's iteration order decides the part order; a LinkedHashMap keeps the caller's
        // order.
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            files.add(new FileInput(name, entry.getKey(), entry.getValue()));
        }
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        // Without files, the fields are URL-encoded in insertion order, e.g. a=1 and b=2 become
        // a=1&b=2.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            // With files, each field becomes its own form-data part, placed before all file parts.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The content type is guessed from the file name's extension by the JDK's file
                // name map, e.g. photo.jpg maps to image/jpeg; an unknown extension falls back to
                // application/octet-stream.
                String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        // Throws if url was never set or is not a valid http(s) url.
        Request.Builder builder = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return new RequestCall(builder.build());
    }

    /**
     * One file part: its form field name, the file name sent in the part, and the file its bytes
     * are read from.
     */
    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
