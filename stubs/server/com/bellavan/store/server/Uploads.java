/*
 * Stand-in for the Qiniu upload host and the static files of the garage backend (part of BackendServer):
 * Qiniu's form upload (multipart POST "/" with file, key, token, crc32) stores the bytes by key; GET
 * serves the seed's images (img/ beside this file), uploaded keys, the update download (/download/),
 * video files (/media/), the two agreement pages and small pages for news and activity links (/page/).
 */
package com.bellavan.store.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Uploads {
    private Uploads() {}

    static void formUpload(BackendServer s, HttpExchange ex, String type) throws IOException {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.put(name, value);
        }
        ex.getResponseHeaders().set("X-Reqid", "rq" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE));
        String token = fields.get("token");
        String file = fields.get("file");
        if (token == null || file == null || !validToken(token)) {
            BackendServer.send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
        String key = fields.containsKey("key") ? new String(fields.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : etag(bytes);
        s.files.put(key, bytes);
        System.out.println("[backend] upload " + key + " (" + bytes.length + " bytes)");
        JsonObject reply = BackendServer.obj("key", key, "hash", etag(bytes));
        BackendServer.send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** "AK:SIGN:" + urlsafe-base64 of the put policy, whose deadline must lie ahead. */
    private static boolean validToken(String token) {
        String[] p = token.split(":");
        if (p.length != 3) return false;
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Qiniu's etag of a small file: urlsafe base64 of 0x16 + SHA-1. */
    static String etag(byte[] bytes) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(bytes);
            byte[] out = new byte[21];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, 20);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void get(BackendServer s, HttpExchange ex, String path) throws IOException {
        if (path.equals("/terms-service") || path.equals("/privacy-policy") || path.startsWith("/page/")) {
            String title = path.equals("/terms-service") ? "服务条款" : path.equals("/privacy-policy") ? "隐私政策" : path.substring(6);
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + title + "：本应用为修配厂提供商城、救援与社区服务。</p></body></html>";
            BackendServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/img/")) {
            try (InputStream in = Uploads.class.getResourceAsStream("img/" + path.substring(5))) {
                if (in != null) {
                    BackendServer.send(ex, 200, "image/png", BackendServer.readAll(in));
                    return;
                }
            }
        }
        if (path.startsWith("/download/") || path.startsWith("/media/")) {
            byte[] file = new byte[4096];
            for (int k = 0; k < file.length; k++) file[k] = (byte) k;
            BackendServer.send(ex, 200, path.startsWith("/media/") ? "video/mp4" : "application/vnd.android.package-archive", file);
            return;
        }
        byte[] file = s.files.get(path.substring(1));
        if (file != null) {
            BackendServer.send(ex, 200, file.length > 3 && file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file);
            return;
        }
        BackendServer.send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
    }
}
