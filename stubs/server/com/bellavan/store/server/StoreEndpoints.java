/*
 * Stand-in for the garage backend's store endpoints (part of BackendServer): login and registration,
 * garage profile, catalogue, favourites, cart, orders and WeChat pay requests, addresses, bank cards,
 * rescue orders, news and videos, moments with likes and comments. State lives in BackendServer.state().
 */
package com.bellavan.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.bellavan.store.server.BackendServer.*;

final class StoreEndpoints {
    private StoreEndpoints() {}

    static void register(BackendServer s) {
        // ---- login, registration ----
        s.onPublic("/gsGarageSms/send", r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });
        s.onPublic("/gsGarage/login", r -> {
            String phone = r.s("mobile");
            String code = s.codes.get(phone);
            if (code == null || !code.equals(r.s("smsCode"))) throw fail("验证码错误");
            JsonObject g = s.garage(phone);
            if (g == null) throw new Fail(502, "请先注册");
            s.codes.remove(phone);
            return session(s, g);
        });
        s.onPublic("/gsGarage/register", r -> {
            String phone = r.s("contactTel");
            if (phone.isEmpty()) throw fail("手机号不能为空");
            if (s.garage(phone) != null) throw fail("该手机号已注册");
            JsonObject g = obj("contactTel", phone, "employeeNo", "", "isGuarantee", "0");
            profile(g, r);
            s.garages().add(phone, g);
            return session(s, g);
        });
        s.onPublic("/gsGarage/getQiNiuYunToken", r -> {
            String policy = obj("scope", "bucket", "deadline", System.currentTimeMillis() / 1000 + 3600)
                    .toString().replace("\"deadline\":\"", "\"deadline\":").replaceAll("\"}$", "}");
            return new JsonPrimitive("testak:" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        });
        s.onPublic("/gsDict/list", r -> s.state().getAsJsonObject("dict").getAsJsonArray(r.s("dictType")));
        s.onPublic("/gsMajorProject/list", r -> s.state().getAsJsonArray("majorProjects"));
    }

    /** The login/registration answer: the garage's public fields and a new token. */
    private static JsonObject session(BackendServer s, JsonObject g) {
        JsonObject out = publicInfo(g);
        out.addProperty("token", s.tokenFor(str(g, "contactTel")));
        return out;
    }

    /** The garage record without its collections (addresses, cards, cart, orders...). */
    static JsonObject publicInfo(JsonObject g) {
        JsonObject out = new JsonObject();
        for (String k : g.keySet()) if (g.get(k).isJsonPrimitive()) out.add(k, g.get(k));
        return out;
    }

    /** Copies the profile fields a register or edit request sends. */
    private static void profile(JsonObject g, Req r) {
        for (String k : new String[]{"address", "cityCode", "cityName", "contacts", "districtCode", "districtName",
                "garageName", "latitude", "longitude", "provinceCode", "provinceName", "refereeNo", "garageImg", "aptitudeImg"}) {
            if (r.body.has(k)) g.addProperty(k, r.s(k));
        }
        if (r.body.has("startTimeStr")) g.addProperty("startTime", r.s("startTimeStr"));
        if (r.body.has("endTimeStr")) g.addProperty("endTime", r.s("endTimeStr"));
        if (r.body.has("majorModelsArray")) g.addProperty("majorModels", join(r.body.get("majorModelsArray")));
        if (r.body.has("majorProjectArray")) g.addProperty("majorProject", join(r.body.get("majorProjectArray")));
    }

    private static String join(JsonElement e) {
        if (!e.isJsonArray()) return e.getAsString();
        StringBuilder b = new StringBuilder();
        for (JsonElement x : e.getAsJsonArray()) b.append(b.length() > 0 ? "," : "").append(x.getAsString());
        return b.toString();
    }
}
