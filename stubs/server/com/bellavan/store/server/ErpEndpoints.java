/*
 * Stand-in for the garage backend's ERP endpoints (/api/..., part of BackendServer): report sums, banners,
 * customers and cars, packages (meals), services and goods, repair orders (temporary, settled, quick) and
 * goods stock. State lives in BackendServer.state().get("erp"), seeded from seed.json: banners, customers
 * (one record per customer and car), serviceGoods (sgType "1" service, "2" goods with stockNum), meals
 * (storeMealId, mealName, items = storeSgIds) and orders. Money is kept as String, computed here.
 */
package com.bellavan.store.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.bellavan.store.server.BackendServer.*;

final class ErpEndpoints {
    private ErpEndpoints() {}

    private static final String[] STATUS = {"待结算", "部分结算", "已结算"};

    public static void register(BackendServer s) {
        s.on("/api/index/init", r -> index(erp(s)));
        s.on("/api/index/banner/list", r -> obj("list", arr(erp(s), "banners")));
        s.on("/api/customer/like/search", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(erp(s), "customers"))
                if (matches(e.getAsJsonObject(), r.s("searchText"), "licensePlateNo", "customerName", "mobile")) out.add(e);
            return page(out, r.i("pageNo", 0), r.i("pageSize", 0), 1);
        });
        s.on("/api/customer/plateNo", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(erp(s), "customers"))
                if (str(e.getAsJsonObject(), "licensePlateNo").equalsIgnoreCase(r.s("licensePlateNo"))) out.add(e);
            return obj("list", out);
        });
        s.on("/api/meal/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(erp(s), "meals"))
                out.add(obj("storeMealId", str(e.getAsJsonObject(), "storeMealId"), "mealName", str(e.getAsJsonObject(), "mealName")));
            return obj("list", out);
        });
        s.on("/api/meal/detail", r -> {
            JsonObject meal = need(erp(s), "meals", "storeMealId", r.s("storeMealId"), "套餐不存在");
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(meal, "items")) out.add(sg(s, id.getAsString()).deepCopy());
            return obj("list", out);
        });
        s.on("/api/meal/servicegoods/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(erp(s), "serviceGoods")) {
                JsonObject g = e.getAsJsonObject();
                if ((r.s("sgType").isEmpty() || r.s("sgType").equals(str(g, "sgType")))
                        && matches(g, r.s("searchText"), "sgName", "sgCode", "brandName")) out.add(g);
            }
            return page(out, r.i("pageNo", 0), r.i("pageSize", 0), 1);
        });
        s.on("/api/stock/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(erp(s), "serviceGoods")) {
                JsonObject g = e.getAsJsonObject();
                if ("2".equals(str(g, "sgType")) && matches(g, r.s("searchText"), "sgName", "sgCode", "brandName")) out.add(g);
            }
            return page(out, r.i("pageNo", 0), r.i("pageSize", 0), 1);
        });
        s.on("/api/order/putong/temporary/add", tx(s, r -> {
            JsonObject o = order(s, r, "1");
            if (!"0".equals(str(o, "settlementStatus"))) throw fail("订单已结算，不能修改");
            o.add("serviceGoodsDetailList", lines(s, r, str(o, "storeOrderId")));
            o.addProperty("billingMoney", money(total(o, r)));
            settle(o, BigDecimal.ZERO, BigDecimal.ZERO);
            return obj("storeOrderId", str(o, "storeOrderId"));
        }));
        s.on("/api/order/putong/settle/add", tx(s, r -> {
            JsonObject o = order(s, r, "1");
            if ("2".equals(str(o, "settlementStatus"))) throw fail("订单已结算");
            if (num(o, "settledMoney").signum() == 0) {   // lines are fixed by the first settlement
                o.add("serviceGoodsDetailList", lines(s, r, str(o, "storeOrderId")));
                o.addProperty("billingMoney", money(total(o, r)));
            }
            settle(o, dec(r.s("discountMoney")), dec(r.s("settledMoney")));
            stockOut(s, o);
            return obj("storeOrderId", str(o, "storeOrderId"));
        }));
        s.on("/api/order/kuaisu/settle/add", tx(s, r -> {
            JsonObject o = order(s, r, "2");
            o.add("serviceGoodsDetailList", lines(s, r, str(o, "storeOrderId")));
            o.addProperty("billingMoney", money(total(o, r)));
            settle(o, dec(r.s("discountMoney")), dec(r.s("settledMoney")));
            stockOut(s, o);
            return obj("storeOrderId", str(o, "storeOrderId"));
        }));
        s.on("/api/order/list", r -> {
            JsonArray all = arr(erp(s), "orders"), out = new JsonArray();
            String from = r.s("annualStartTime"), to = r.s("annualEndTime");
            for (int k = all.size() - 1; k >= 0; k--) {   // newest first
                JsonObject o = all.get(k).getAsJsonObject();
                String day = str(o, "createTime").substring(0, 10);
                if ((r.s("settlementStatus").isEmpty() || r.s("settlementStatus").equals(str(o, "settlementStatus")))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && matches(o, r.s("searchText"), "licensePlateNo", "customerName", "mobile", "orderNo")) {
                    JsonObject row = o.deepCopy();
                    row.remove("serviceGoodsDetailList");
                    out.add(row);
                }
            }
            return page(out, r.i("pageNo", 0), r.i("pageSize", 0), 1);
        });
        s.on("/api/order/detail", r -> obj("storeOrderDetailDto", existing(s, r.s("storeOrderId"))));
        s.on("/api/order/customercar/edit", tx(s, r -> {
            JsonObject o = existing(s, r.s("storeOrderId"));
            customer(s, o, r.s("customerName"), r.s("mobile"), r.s("licensePlateNo"));
            return null;
        }));
    }

    /** A write: on a failure the ERP state is put back as it was before the request. */
    private static Handler tx(BackendServer s, Handler h) {
        return r -> {
            JsonObject before = erp(s).deepCopy();
            try {
                return h.handle(r);
            } catch (RuntimeException e) {
                s.state().add("erp", before);
                throw e;
            }
        };
    }

    private static JsonObject erp(BackendServer s) { return s.state().getAsJsonObject("erp"); }

    private static boolean matches(JsonObject o, String text, String... fields) {
        if (text.isEmpty()) return true;
        for (String f : fields) if (str(o, f).contains(text)) return true;
        return false;
    }

    private static JsonObject sg(BackendServer s, String id) {
        return need(erp(s), "serviceGoods", "storeSgId", id, "服务/商品不存在");
    }

    private static JsonObject existing(BackendServer s, String id) {
        return need(erp(s), "orders", "storeOrderId", id, "订单不存在");
    }

    /** The order the request names (storeOrderId), or a new one of this type with the request's customer. */
    private static JsonObject order(BackendServer s, Req r, String type) {
        JsonObject o;
        if (!r.s("storeOrderId").isEmpty()) {
            o = existing(s, r.s("storeOrderId"));
        } else {
            String id = s.nextId(), now = time(new Date());
            o = obj("storeOrderId", id, "orderNo", ("1".equals(type) ? "PT" : "KS") + now.replaceAll("\\D", "").substring(0, 8) + id,
                    "orderType", type, "orderTypeName", "1".equals(type) ? "普通订单" : "快速订单", "createTime", now,
                    "createUserName", r.garage == null ? "" : str(r.garage, "contacts"),
                    "discountMoney", "0", "settledMoney", "0", "billingMoney", "0", "pendMoney", "0");
            settle(o, BigDecimal.ZERO, BigDecimal.ZERO);
            arr(erp(s), "orders").add(o);
        }
        for (String k : new String[]{"approachTime", "frameNo", "remark", "currentMileage"}) o.addProperty(k, r.s(k));
        customer(s, o, r.s("customerName"), r.s("mobile"), r.s("licensePlateNo"));
        return o;
    }

    /** Links the order to the customer record of this car and mobile, adding or updating it. */
    private static void customer(BackendServer s, JsonObject o, String name, String mobile, String plate) {
        o.addProperty("customerName", name);
        o.addProperty("mobile", mobile);
        o.addProperty("licensePlateNo", plate);
        o.addProperty("storeCustomerId", "");
        o.addProperty("storeCarId", "");
        if (name.isEmpty() && mobile.isEmpty() && plate.isEmpty()) return;
        JsonArray all = arr(erp(s), "customers");
        JsonObject c = null, car = plate.isEmpty() ? null : find(all, "licensePlateNo", plate),
                person = mobile.isEmpty() ? null : find(all, "mobile", mobile);
        for (JsonElement e : all) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "licensePlateNo").equals(plate) && str(x, "mobile").equals(mobile)) c = x;
        }
        if (c == null) {
            c = obj("storeCustomerCarId", s.nextId(), "storeCustomerId", person == null ? s.nextId() : str(person, "storeCustomerId"),
                    "storeCarId", car == null ? s.nextId() : str(car, "storeCarId"), "licensePlateNo", plate, "mobile", mobile);
            all.add(c);
        }
        if (!name.isEmpty()) c.addProperty("customerName", name);
        o.addProperty("storeCustomerId", str(c, "storeCustomerId"));
        o.addProperty("storeCarId", str(c, "storeCarId"));
    }

    /** The request's orderDetailList as order lines, priced from the catalogue. */
    private static JsonArray lines(BackendServer s, Req r, String orderId) {
        JsonArray out = new JsonArray();
        JsonElement list = r.body.get("orderDetailList");
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject(), line = sg(s, str(d, "storeSgId")).deepCopy();
            BigDecimal q = dec(str(d, "quantity"));
            if (q.signum() <= 0) throw fail("数量必须大于0");
            line.remove("stockNum");
            line.addProperty("storeOrderDetailId", s.nextId());
            line.addProperty("storeOrderId", orderId);
            line.addProperty("quantity", money(q));
            line.addProperty("billingMoney", money(q.multiply(num(line, "salesPrice"))));
            out.add(line);
        }
        return out;
    }

    /** The sum of the order's lines; an order without lines (quick order) takes the amount it was sent. */
    private static BigDecimal total(JsonObject o, Req r) {
        BigDecimal t = BigDecimal.ZERO;
        JsonArray lines = arr(o, "serviceGoodsDetailList");
        for (JsonElement e : lines) t = t.add(num(e.getAsJsonObject(), "billingMoney"));
        return lines.size() == 0 ? dec(r.s("billingMoney")) : t;
    }

    /** Adds a discount and a payment; pendMoney = billing - discount - settled sets the status. */
    private static void settle(JsonObject o, BigDecimal discount, BigDecimal paid) {
        BigDecimal billing = num(o, "billingMoney"), d = num(o, "discountMoney").add(discount), p = num(o, "settledMoney").add(paid);
        if (discount.signum() < 0 || paid.signum() < 0) throw fail("金额不能为负");
        BigDecimal pend = billing.subtract(d).subtract(p);
        if (pend.signum() < 0) throw fail("结算金额大于待结算金额");
        int status = p.signum() == 0 ? 0 : pend.signum() == 0 ? 2 : 1;
        o.addProperty("discountMoney", money(d));
        o.addProperty("settledMoney", money(p));
        o.addProperty("pendMoney", money(pend));
        o.addProperty("settlementStatus", String.valueOf(status));
        o.addProperty("settlementStatusName", STATUS[status]);
    }

    /** On an order's first settlement its goods leave the stock. */
    private static void stockOut(BackendServer s, JsonObject o) {
        if ("1".equals(str(o, "stockOut"))) return;
        for (JsonElement e : arr(o, "serviceGoodsDetailList")) {
            JsonObject line = e.getAsJsonObject(), g = sg(s, str(line, "storeSgId"));
            if ("2".equals(str(g, "sgType")))
                g.addProperty("stockNum", money(num(g, "stockNum").subtract(num(line, "quantity"))));
        }
        o.addProperty("stockOut", "1");
    }

    /** Sums and counts of the orders created today, this week (from Monday) and this month. */
    private static JsonObject index(JsonObject erp) {
        Calendar c = Calendar.getInstance();
        String today = time(c.getTime()).substring(0, 10), month = today.substring(0, 7);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String monday = time(c.getTime()).substring(0, 10);
        JsonObject out = new JsonObject();
        String[] keys = {"storeTodayIndexDto", "storeWeekIndexDto", "storeMonthIndexDto"};
        for (int k = 0; k < 3; k++) {
            BigDecimal sum = BigDecimal.ZERO, settled = BigDecimal.ZERO, pend = BigDecimal.ZERO;
            int num = 0, settledNum = 0;
            for (JsonElement e : arr(erp, "orders")) {
                JsonObject o = e.getAsJsonObject();
                String day = str(o, "createTime").substring(0, 10);
                if (k == 0 ? !day.equals(today) : k == 1 ? day.compareTo(monday) < 0 || day.compareTo(today) > 0 : !day.startsWith(month)) continue;
                num++;
                if ("2".equals(str(o, "settlementStatus"))) settledNum++;
                sum = sum.add(num(o, "billingMoney"));
                settled = settled.add(num(o, "settledMoney"));
                pend = pend.add(num(o, "pendMoney"));
            }
            out.add(keys[k], obj("orderSum", money(sum), "settledSum", money(settled), "notSettleSum", money(pend),
                    "orderNum", num, "settledNum", settledNum, "notSettleNum", num - settledNum));
        }
        return out;
    }

    private static String time(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    private static BigDecimal num(JsonObject o, String key) { return dec(str(o, key)); }

    private static BigDecimal dec(String v) {
        try {
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw fail("金额格式错误");
        }
    }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }
}
