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
import java.util.function.BiConsumer;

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
            // Unlike a real SMS send, nothing leaves the server here: the six-digit code is only
            // kept in s.codes and printed to standard output, where it must be read to log in.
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
            JsonObject policy = obj("scope", "bucket");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // Unlike a Qiniu upload token, where the middle part is an HMAC-SHA1 signature of the
            // encoded put policy made with the secret key, this stub puts random hex there, so
            // Qiniu itself would not accept the token; only the policy part, a one-hour deadline
            // in URL-safe Base64, has the usual shape.
            return new JsonPrimitive("testak:" + Long.toHexString(s.random.nextLong() & Long.MAX_VALUE) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
        });
        s.onPublic("/gsDict/list", r -> s.state().getAsJsonObject("dict").getAsJsonArray(r.s("dictType")));
        s.onPublic("/gsMajorProject/list", r -> s.state().getAsJsonArray("majorProjects"));

        // ---- garage profile ----
        s.on("/gsGarageInfo/detail", r -> publicInfo(r.garage));
        s.on("/gsGarageInfo/edit", r -> { profile(r.garage, r); return null; });
        s.on("/gsGarageInfo/editDeviceId", r -> { r.garage.addProperty("registrationId", r.s("registrationId")); return null; });
        s.on("/gsGarageInfo/create_garage_order", r -> {
            String id = s.nextId();
            arr(r.garage, "garageOrders").add(obj("orderId", id, "orderCode", code(id), "status", "1",
                    "totalPrice", s.state().get("joinFee").getAsString(), "createTime", now()));
            return new JsonPrimitive(id);
        });
        s.onPublic("/gsGarageVersion/getVersionInfo", r -> s.state().getAsJsonObject("version").get(r.s("source")));

        // ---- addresses, bank cards ----
        ownList(s, "/gsGarageReceiveGoodsAddress", "addresses", "garageReceiveGoodsAddressId", "receiveGoodsAddressId",
                "地址不存在", StoreEndpoints::address);
        ownList(s, "/gsGarageBankCard", "cards", "garageBankCardId", "garageBankCardId", "银行卡不存在", StoreEndpoints::card);

        // ---- mall home and catalogue ----
        s.on("/gsIndexBanner/list", r -> s.state().getAsJsonArray("banners"));
        s.on("/gsActivity/list", r -> s.state().getAsJsonArray("activities"));
        s.on("/gsIndexGoodsCategory/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.state().getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("goodsCategoryId", str(c, "goodsCategoryId"), "indexGoodsCategoryName", str(c, "goodsCategoryName"), "img", str(c, "img")));
            }
            return out;
        });
        s.on("/gsIndexGoodsCategory/category_list", r -> {
            return arr(need(s.state(), "categories", "goodsCategoryId", r.s("goodsCategoryId"), "分类不存在"), "children");
        });
        s.on("/gsIndexRecommendGoods/list", r -> indexList(s, "recommend"));
        s.on("/gsIndexHotGoods/list", r -> indexList(s, "hot"));
        s.on("/gsIndexHotSalesGoods/list", r -> indexList(s, "hotSales"));
        s.on("/gsGoods/search_list", r -> {
            String cat = r.s("goodsCategoryId"), title = r.s("title");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : goods(s)) {
                JsonObject g = e.getAsJsonObject();
                if (!cat.isEmpty() && !cat.equals("null") && !categoryPath(s, str(g, "goodsCategoryId")).contains(cat)) continue;
                if (!title.isEmpty() && !str(g, "title").contains(title) && !str(g, "subTitle").contains(title)) continue;
                found.add(g);
            }
            // Both sorts come with every request: the one changed since this garage's last search leads.
            String price = r.s("priceSort"), sales = r.s("saleVolumeSort");
            JsonObject last = r.garage.has("lastSort") ? r.garage.getAsJsonObject("lastSort") : obj("price", price, "sales", sales, "lead", "price");
            String lead = !price.equals(str(last, "price")) ? "price" : !sales.equals(str(last, "sales")) ? "sales" : str(last, "lead");
            r.garage.add("lastSort", obj("price", price, "sales", sales, "lead", lead));
            java.util.Comparator<JsonObject> byPrice = java.util.Comparator.comparingDouble(g -> num(g, "showPrice"));
            java.util.Comparator<JsonObject> bySales = java.util.Comparator.comparingDouble(g -> num(g, "saleCount"));
            if ("2".equals(price)) byPrice = byPrice.reversed();
            if ("2".equals(sales)) bySales = bySales.reversed();
            found.sort(lead.equals("price") ? byPrice.thenComparing(bySales) : bySales.thenComparing(byPrice));
            JsonArray all = new JsonArray();
            for (JsonObject g : found) all.add(card(g));
            return page(all, r.i("pageNo", 0), r.i("pageSize", 0), 0);
        });
        s.on("/gsGoods/detail", r -> {
            JsonObject g = goods(s, r.s("goodsId"));
            JsonObject out = new JsonObject();
            for (String k : g.keySet()) if (!k.equals("skus") && !k.equals("index")) out.add(k, g.get(k));
            int collects = 0;
            for (String phone : s.garages().keySet()) if (collected(s.garage(phone), str(g, "goodsId"))) collects++;
            out.addProperty("collectCount", String.valueOf(collects));
            out.addProperty("isCollect", collected(r.garage, str(g, "goodsId")) ? "1" : "0");
            return out;
        });
        s.on("/gsGoods/group", r -> {
            JsonObject sku = sku(goods(s, r.s("goodsId")), r.body.getAsJsonArray("spData"));
            if (sku == null) throw fail("该规格暂无商品");
            return obj("skuId", str(sku, "skuId"), "price", str(sku, "price"), "inventory", str(sku, "inventory"), "skuName", str(sku, "skuName"));
        });
        s.on("/gsGoodsCollect/collectGoods", r -> {
            JsonObject g = goods(s, r.s("goodsId"));
            JsonArray ids = arr(r.garage, "collects");
            if (!ids.remove(new JsonPrimitive(str(g, "goodsId")))) ids.add(str(g, "goodsId"));
            return new JsonPrimitive(collected(r.garage, str(g, "goodsId")) ? "1" : "0");
        });
        s.on("/gsGoodsCollect/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(r.garage, "collects")) out.add(card(goods(s, id.getAsString())));
            return out;
        });

        // ---- cart and orders ----
        s.on("/gsShoppingCar/join_shopping_car", r -> {
            JsonObject g = goods(s, r.s("goodsId"));
            JsonObject sku = need(g, "skus", "skuId", r.s("skuId"), "请选择商品规格");
            JsonObject row = find(arr(r.garage, "cart"), "skuId", str(sku, "skuId"));
            int n = row == null ? 1 : Integer.parseInt(str(row, "goodsNum")) + 1;
            if (n > num(sku, "inventory")) throw fail("库存不足");
            if (row == null) {
                row = obj("shoppingCarId", s.nextId(), "goodsId", str(g, "goodsId"), "skuId", str(sku, "skuId"),
                        "title", str(g, "title"), "goodsImageUrl", str(g, "goodsMainImageUrl"), "skuName", str(sku, "skuName"),
                        "price", str(sku, "price"));
                arr(r.garage, "cart").add(row);
            }
            row.addProperty("goodsNum", String.valueOf(n));
            row.addProperty("totalPrice", money(n * num(sku, "price")));
            return row;
        });
        s.on("/gsShoppingCar/list", r -> arr(r.garage, "cart"));
        s.on("/gsOrder/create_order_by_goods", r -> {
            JsonObject g = goods(s, r.s("goodsId"));
            JsonObject sku = need(g, "skus", "skuId", r.s("skuId"), "请选择商品规格");
            JsonArray items = new JsonArray();
            items.add(item(g, sku, r.i("count", 0)));
            return new JsonPrimitive(order(s, r, items));
        });
        s.on("/gsOrder/create_order_by_car", r -> {
            JsonArray items = new JsonArray(), rows = new JsonArray();
            JsonElement ids = r.body.get("shoppingCarIds");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw fail("请选择商品");
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject row = need(r.garage, "cart", "shoppingCarId", id.getAsString(), "购物车商品不存在");
                JsonObject g = goods(s, str(row, "goodsId"));
                items.add(item(g, find(arr(g, "skus"), "skuId", str(row, "skuId")), Integer.parseInt(str(row, "goodsNum"))));
                rows.add(row);
            }
            String id = order(s, r, items);
            for (JsonElement row : rows) arr(r.garage, "cart").remove(row);
            return new JsonPrimitive(id);
        });
        s.on("/gsOrder/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement o : arr(r.garage, "orders")) if (str(o.getAsJsonObject(), "status").equals(r.s("status"))) out.add(o);
            return out;
        });
        s.on("/gsOrder/my_order_count", r -> {
            JsonArray out = new JsonArray();
            for (int st = 1; st <= 5; st++) {
                int n = 0;
                for (JsonElement o : arr(r.garage, "orders")) if (str(o.getAsJsonObject(), "status").equals(String.valueOf(st))) n++;
                out.add(obj("status", st, "count", n));
            }
            return out;
        });
        s.on("/gsOrder/cancel_order", r -> {
            JsonObject o = order(r.garage, r.s("orderId"));
            if (!str(o, "status").equals("1")) throw fail("订单已支付，不能取消");
            o.addProperty("status", "6");
            for (JsonElement e : arr(o, "orderItemDtoList")) {  // the stock held for the order returns
                JsonObject it = e.getAsJsonObject();
                JsonObject sku = find(arr(goods(s, str(it, "goodsId")), "skus"), "skuId", str(it, "skuId"));
                sku.addProperty("inventory", String.valueOf((int) (num(sku, "inventory") + num(it, "skuCount"))));
            }
            return null;
        });
        s.on("/gsOrder/confirm_delivery", r -> {
            JsonObject o = order(r.garage, r.s("orderId"));
            if (!str(o, "status").equals("3")) throw fail("订单未发货");
            o.addProperty("status", "4");
            return null;
        });
        // The WeChat pay request for an unpaid goods order or join-us order (orderId or orderCode).
        // It only prepares the payment: an order turns paid by WeChat's notice alone, never here.
        s.on("/gsOrder/pay", r -> {
            JsonObject o = null;
            for (String list : new String[]{"orders", "garageOrders"}) {
                if (o == null) o = find(arr(r.garage, list), "orderId", r.s("orderId"));
                if (o == null) o = find(arr(r.garage, list), "orderCode", r.s("orderId"));
            }
            if (o == null) throw fail("订单不存在");
            if (!str(o, "status").equals("1")) throw fail("订单状态异常");
            JsonObject wx = s.state().getAsJsonObject("wechat");
            String nonce = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // Unlike WeChat Pay, where the prepay id comes back from WeChat's order API, this stub
            // builds it locally from "wx", the timestamp in seconds and the order id.
            String prepay = "wx" + ts + str(o, "orderId");
            // The sign is the upper-case hex of Java's String.hashCode over prepay id, nonce and
            // timestamp, not WeChat's MD5 or HMAC-SHA256 signature over the sorted parameters with
            // the merchant key, so a WeChat client cannot verify it.
            return obj("appid", str(wx, "appid"), "partnerid", str(wx, "partnerid"), "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "sign", Integer.toHexString((prepay + nonce + ts).hashCode()).toUpperCase(), "orderId", str(o, "orderId"));
        });

        // ---- rescue ----
        s.on("/gsRescue/my_rescue", r -> {
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : arr(r.garage, "rescues")) {
                JsonObject o = e.getAsJsonObject();
                if (r.s("status").isEmpty() || str(o, "status").equals(r.s("status"))) found.add(o);
            }
            found.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return out;
        });
        s.on("/gsRescue/cancel_rescue", r -> {
            JsonObject o = rescue(r);
            o.addProperty("cancelReason", r.s("cancelReason"));
            rescueStatus(o, "3", "修配厂已拒绝");
            return null;
        });
        s.on("/gsRescue/collect_money_rescue", r -> {
            JsonObject o = rescue(r);
            if (r.i("price", 0) <= 0) throw fail("请选择维修项目");
            need(r.garage, "cards", "garageBankCardId", r.s("garageBankCardId"), "请选择收款银行卡");  // the payee: a card of this garage
            o.addProperty("malfunctionCategory", r.s("malfunctionCategory"));
            o.addProperty("price", r.s("price"));
            o.addProperty("garageBankCardId", r.s("garageBankCardId"));
            rescueStatus(o, "4", "等待司机付款");  // the driver pays; nothing here marks it paid
            return null;
        });
        s.on("/gsMalfunctionCategory/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.state().getAsJsonArray("malfunctionCategories"))
                if (str(e.getAsJsonObject(), "parentId").equals(r.s("parentId"))) out.add(e);
            return out;
        });

        // ---- news server ----
        s.onPublic("/gsNews/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.state().getAsJsonArray("news"))
                if (r.s("publishMethod").isEmpty() || str(e.getAsJsonObject(), "publishMethod").equals(r.s("publishMethod"))) out.add(e);
            return page(out, r.i("pageNo", 0), r.i("pageSize", 0), 0);
        });
        s.onPublic("/gsNews/video/list", r -> s.state().getAsJsonArray("videos"));

        // ---- moments ----
        s.on("/web/gsMoment/list", r -> {
            JsonArray out = new JsonArray();
            String user = r.s("userId").isEmpty() ? str(r.garage, "contactTel") : r.s("userId");
            for (JsonElement e : s.state().getAsJsonArray("moments")) out.add(momentFor(s, e.getAsJsonObject(), user));
            return page(out, r.i("pageNo", 1), r.i("pageSize", 10), 1);
        });
        s.on("/web/gsMoment/add", r -> {
            if (r.s("content").trim().isEmpty() && (!r.body.has("list") || r.body.getAsJsonArray("list").size() == 0)) throw fail("请输入内容");
            JsonObject m = new JsonObject();
            for (String k : new String[]{"content", "address", "cityAreaCode", "cityCode", "cityName", "lat", "lng", "provinceCode", "provinceName", "townName"})
                m.addProperty(k, r.s(k));
            m.addProperty("momentId", s.nextId());
            m.addProperty("userId", str(r.garage, "contactTel"));
            m.addProperty("createTime", now());
            m.add("imageList", r.body.has("list") ? r.body.get("list") : new JsonArray());
            m.add("likes", new JsonArray());
            m.add("commentList", new JsonArray());
            prepend(s.state().getAsJsonArray("moments"), m);
            return new JsonPrimitive(str(m, "momentId"));
        });
        s.on("/web/gsLike/add", r -> {
            JsonObject m = moment(s, r.s("momentId"));
            String user = str(r.garage, "contactTel");
            if (find(arr(m, "likes"), "userId", user) == null) arr(m, "likes").add(obj("likeId", s.nextId(), "userId", user));
            return likeResult(m, user);
        });
        s.on("/web/gsLike/delete", r -> {
            for (JsonElement e : s.state().getAsJsonArray("moments")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject like = find(arr(m, "likes"), "likeId", r.s("likeId"));
                if (like != null && str(like, "userId").equals(str(r.garage, "contactTel"))) {
                    arr(m, "likes").remove(like);
                    return likeResult(m, str(r.garage, "contactTel"));
                }
            }
            throw fail("未点赞");
        });
        s.on("/web/gsComment/add", r -> {
            JsonObject m = moment(s, r.s("momentId"));
            if (r.s("content").trim().isEmpty()) throw fail("请输入评论内容");
            String first = str(r.garage, "contactTel"), second = r.s("secondUserId");
            JsonObject c = obj("commentId", s.nextId(), "momentId", str(m, "momentId"), "content", r.s("content"),
                    "firstUserId", first, "firstUserName", userName(s, first), "createTime", now());
            if (!second.isEmpty()) {
                c.addProperty("secondUserId", second);
                c.addProperty("secondUserName", userName(s, second));
            }
            arr(m, "commentList").add(c);
            return obj("commentDto", c, "commentCount", arr(m, "commentList").size());
        });
    }

    static String now() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); }

    static String code(String id) { return "GS" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id; }

    static double num(JsonObject o, String key) {
        try { return Double.parseDouble(str(o, key)); } catch (NumberFormatException e) { return 0; }
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    /** list, add, edit and del of one of the garage's own lists; the request names an entry by reqId. */
    private static void ownList(BackendServer s, String base, String list, String idField, String reqId, String missing,
                                BiConsumer<JsonObject, Req> fill) {
        s.on(base + "/list", r -> arr(r.garage, list));
        s.on(base + "/add", r -> {
            JsonObject o = obj(idField, s.nextId());
            fill.accept(o, r);
            arr(r.garage, list).add(o);
            return o;
        });
        s.on(base + "/edit", r -> {
            fill.accept(need(r.garage, list, idField, r.s(reqId), missing), r);
            return null;
        });
        s.on(base + "/del", r -> {
            arr(r.garage, list).remove(need(r.garage, list, idField, r.s(reqId), missing));
            return null;
        });
    }

    private static void address(JsonObject a, Req r) {
        if (r.s("receiverName").trim().isEmpty() || r.s("phone").trim().isEmpty() || r.s("address").trim().isEmpty())
            throw fail("请填写完整的收货信息");
        for (String k : new String[]{"address", "cityId", "cityName", "phone", "provinceId", "provinceName", "receiverName", "regionId", "regionName"})
            a.addProperty(k, r.s(k));
    }

    private static void card(JsonObject c, Req r) {
        if (r.s("bankCardName").trim().isEmpty() || r.s("bankName").trim().isEmpty()) throw fail("请填写完整的银行卡信息");
        if (!r.s("bankCardNo").matches("\\d{12,19}")) throw fail("银行卡号格式错误");
        for (String k : new String[]{"bankCardName", "bankCardNo", "bankName"}) c.addProperty(k, r.s(k));
    }

    static JsonArray goods(BackendServer s) { return s.state().getAsJsonArray("goods"); }

    static JsonObject goods(BackendServer s, String id) {
        return need(s.state(), "goods", "goodsId", id, "商品不存在");
    }

    /** A goods list entry: HotSale, ProductList and Collection read these. */
    static JsonObject card(JsonObject g) {
        return obj("goodsId", str(g, "goodsId"), "title", str(g, "title"), "subTitle", str(g, "subTitle"),
                "goodsImageUrl", str(g, "goodsMainImageUrl"), "showPrice", str(g, "showPrice"), "saleCount", str(g, "saleCount"));
    }

    private static JsonArray indexList(BackendServer s, String tag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : goods(s)) if (arr(e.getAsJsonObject(), "index").contains(new JsonPrimitive(tag))) out.add(card(e.getAsJsonObject()));
        return out;
    }

    /** The ids of a category and of all its ancestors. */
    private static java.util.List<String> categoryPath(BackendServer s, String id) {
        java.util.List<String> path = new java.util.ArrayList<>();
        walk(s.state().getAsJsonArray("categories"), id, path);
        return path;
    }

    private static boolean walk(JsonArray level, String id, java.util.List<String> path) {
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            path.add(str(c, "goodsCategoryId"));
            if (str(c, "goodsCategoryId").equals(id) || walk(arr(c, "children"), id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    private static boolean collected(JsonObject garage, String goodsId) {
        return garage != null && arr(garage, "collects").contains(new JsonPrimitive(goodsId));
    }

    /** The SKU whose property values equal every {key, value} of spData. */
    private static JsonObject sku(JsonObject g, JsonArray spData) {
        for (JsonElement e : arr(g, "skus")) {
            JsonObject sku = e.getAsJsonObject(), values = sku.getAsJsonObject("spData");
            boolean all = spData != null && spData.size() == values.size();
            for (JsonElement d : spData == null ? new JsonArray() : spData)
                all &= str(values, str(d.getAsJsonObject(), "key")).equals(str(d.getAsJsonObject(), "value"));
            if (all) return sku;
        }
        return null;
    }

    private static JsonObject item(JsonObject g, JsonObject sku, int count) {
        if (count < 1) throw fail("请选择你要购买的数量");
        if (count > num(sku, "inventory")) throw fail("库存不足");
        return obj("goodsId", str(g, "goodsId"), "skuId", str(sku, "skuId"), "goodsName", str(g, "title"),
                "img", str(g, "goodsMainImageUrl"), "skuName", str(sku, "skuName"), "price", str(sku, "price"),
                "skuCount", count, "totalPrice", money(count * num(sku, "price")));
    }

    /** Creates an unpaid order of these items for the request's address; holds their stock. */
    private static String order(BackendServer s, Req r, JsonArray items) {
        JsonObject a = need(r.garage, "addresses", "garageReceiveGoodsAddressId", r.s("garageReceiveGoodsAddressId"), "请选择收货地址");
        double total = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject sku = find(arr(goods(s, str(it, "goodsId")), "skus"), "skuId", str(it, "skuId"));
            sku.addProperty("inventory", String.valueOf((int) (num(sku, "inventory") - num(it, "skuCount"))));
            total += num(it, "totalPrice");
        }
        String id = s.nextId();
        JsonObject address = obj("receiverName", str(a, "receiverName"), "phone", str(a, "phone"),
                "provinceName", str(a, "provinceName"), "cityName", str(a, "cityName"), "address", str(a, "address"));
        JsonObject o = obj("orderId", id, "orderCode", code(id), "status", "1", "totalPrice", money(total),
                "createTime", now(), "garageReceiveGoodsAddressId", str(a, "garageReceiveGoodsAddressId"),
                "gsOrderAddress", address, "orderItemDtoList", items);
        prepend(arr(r.garage, "orders"), o);
        return id;
    }

    /** Puts e first: these lists show the newest first. */
    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int k = a.size() - 1; k > 0; k--) a.set(k, a.get(k - 1));
        a.set(0, e);
    }

    private static JsonObject order(JsonObject garage, String id) {
        return need(garage, "orders", "orderId", id, "订单不存在");
    }

    private static JsonObject rescue(Req r) {
        JsonObject o = need(r.garage, "rescues", "rescueId", r.s("rescueId"), "救援单不存在");
        if (!str(o, "status").equals("1") && !str(o, "status").equals("2")) throw fail("救援单状态已变更");
        return o;
    }

    private static void rescueStatus(JsonObject o, String status, String name) {
        o.addProperty("status", status);
        o.addProperty("statusName", name);
        o.addProperty("updateTime", now());
    }

    private static JsonObject moment(BackendServer s, String id) {
        return need(s.state(), "moments", "momentId", id, "动态不存在");
    }

    private static String userName(BackendServer s, String phone) {
        JsonObject g = s.garage(phone);
        return g == null ? phone : str(g, "garageName");
    }

    /** A moment as the user sees it: author, counts, and that user's like. */
    private static JsonObject momentFor(BackendServer s, JsonObject m, String user) {
        JsonObject out = new JsonObject();
        for (String k : m.keySet()) if (!k.equals("likes")) out.add(k, m.get(k));
        JsonObject author = s.garage(str(m, "userId"));
        out.addProperty("realName", userName(s, str(m, "userId")));
        out.addProperty("headImage", author == null ? "" : str(author, "garageImg"));
        out.addProperty("commentCount", String.valueOf(arr(m, "commentList").size()));
        JsonObject like = likeResult(m, user);
        for (String k : like.keySet()) out.add(k, like.get(k));
        return out;
    }

    private static JsonObject likeResult(JsonObject m, String user) {
        JsonObject mine = find(arr(m, "likes"), "userId", user);
        return obj("likeFlag", mine == null ? "0" : "1", "likeId", mine == null ? "" : str(mine, "likeId"),
                "likeCount", arr(m, "likes").size());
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
