package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server: the in-memory state and every endpoint, computed from state and request.
 */
class ApiStore {

    /** A handler answers the data of a status-100 reply, or throws {@link ApiError}. */
    interface Handler {
        Object handle(Req r);
    }

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One call: its parameters, the logged-in broker (when the route needs login) and the path tail. */
    static class Req {
        final Map<String, String> p;
        JsonObject me;
        String tail;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }
    }

    private static final Pattern REL_DATE = Pattern.compile("@(-?\\d+)(?: (\\d{1,2}):(\\d{2}))?");

    JsonObject state;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Random random = new Random();

    ApiStore(String file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            state = (JsonObject) resolveDates(JsonParser.parseReader(in));
        }
        routes();
    }

    /** Turns every "@N HH:mm" string into the date N days from today. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_DATE.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                c.set(Calendar.HOUR_OF_DAY, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                c.set(Calendar.MINUTE, m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
                c.set(Calendar.SECOND, 0);
                return new JsonPrimitive(fmt(c.getTime()));
            }
        }
        return e;
    }

    boolean has(String path) {
        return route(path) != null;
    }

    private String route(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        int slash = path.lastIndexOf('/');
        String wild = slash > 0 ? path.substring(0, slash) + "/*" : null;
        return wild != null && routes.containsKey(wild) ? wild : null;
    }

    static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errorMsg", msg);
        o.add("data", data == null ? new JsonPrimitive("") : data);
        return o;
    }

    /** Runs the route for this path: status 102 when it needs login and tk is unknown. */
    JsonObject call(String path, Map<String, String> params) {
        String key = route(path);
        if (key == null) {
            return envelope(101, "接口不存在", null);
        }
        Req r = new Req(params);
        r.tail = path.substring(path.lastIndexOf('/') + 1);
        if (needsLogin.get(key)) {
            Integer id = tokens.get(r.s("tk"));
            r.me = id == null ? null : find("brokers", "id", id);
            if (r.me == null) {
                return envelope(102, "登录已过期，请重新登录", null);
            }
        }
        try {
            return envelope(100, "", ApiServer.GSON.toJsonTree(routes.get(key).handle(r)));
        } catch (ApiError e) {
            return envelope(e.status, e.getMessage(), null);
        }
    }

    private void on(String path, boolean login, Handler h) {
        routes.put(path, h);
        needsLogin.put(path, login);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // account
        on("/broker/login", false, r -> {
            JsonObject b = find("brokers", "phone", r.s("username"));
            if (b == null) {
                throw err("用户未注册");
            }
            if (!s(b, "pwd").equals(r.s("pwd"))) {
                throw err("账号或密码错误");
            }
            return token(b);
        });
        on("/broker/logout", true, r -> tokens.remove(r.s("tk")) != null);
        on("/broker/userinfo", true, r -> user(r.me));
        on("/broker_user/edit", true, r -> {
            if (r.has("name")) {
                r.me.addProperty("name", r.s("name"));
            }
            if (r.has("headImage")) {
                r.me.addProperty("headImage", r.s("headImage"));
            }
            return user(r.me);
        });
        on("/sms/send", false, r -> {
            if (!r.s("phone").matches("1\\d{10}")) {
                throw err("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String smsToken = UUID.randomUUID().toString().replace("-", "");
            sms.put(smsToken, new String[]{r.s("phone"), code});
            ApiServer.smsSent(r.s("phone"), code);
            JsonObject o = new JsonObject();
            o.addProperty("smsToken", smsToken);
            return o;
        });
        on("/broker_user/add", false, r -> {
            if (find("brokers", "phone", r.s("phone")) != null) {
                throw err("该手机号已注册");
            }
            checkSms(r);
            JsonObject parent = null;
            if (r.has("inviteCode")) {
                parent = find("brokers", "inviteCode", r.s("inviteCode").toUpperCase());
                if (parent == null) {
                    throw err("邀请码不存在");
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", nextId("brokers", "id"));
            b.addProperty("uuid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            b.addProperty("phone", r.s("phone"));
            b.addProperty("pwd", r.s("pwd"));
            b.addProperty("name", r.s("name"));
            b.addProperty("headImage", "");
            b.addProperty("company", "");
            b.addProperty("isDriver", 0);
            b.addProperty("inviteCode", Long.toString(Math.abs(random.nextLong()), 36).substring(0, 6).toUpperCase());
            b.addProperty("parentId", parent == null ? 0 : i(parent, "id"));
            b.addProperty("createTime", now());
            b.addProperty("drawableAmount", 0);
            b.addProperty("drawingAmount", 0);
            b.addProperty("drawnAmount", 0);
            arr("brokers").add(b);
            sms.remove(r.s("smsToken"));
            return token(b);
        });
        on("/broker_user/pwd/mobile_reset", false, r -> {
            JsonObject b = find("brokers", "phone", r.s("phone"));
            if (b == null) {
                throw err("用户未注册");
            }
            checkSms(r);
            b.addProperty("pwd", r.s("newPwd"));
            sms.remove(r.s("smsToken"));
            return true;
        });
        on("/broker_user/pwd/change", true, r -> {
            if (!s(r.me, "pwd").equals(r.s("oldPwd"))) {
                throw err("原密码错误");
            }
            r.me.addProperty("pwd", r.s("newPwd"));
            return user(r.me);
        });
        on("/app/lastversion", false, r -> state.get("appVersion"));

        // sharing and invitation
        on("/share/index", false, r -> {
            Map<String, String> v = new HashMap<>();
            v.put("type", r.s("type"));
            v.put("uid", r.s("uid"));
            return share("index", v);
        });
        on("/share/detail", true, r -> {
            Map<String, String> v = brokerVars(r.me);
            if (r.i("shareType", 0) != 1) {
                return share("card", v);
            }
            JsonObject a = activity(r.i("actDriverId", 0));
            v.put("id", s(a, "actDriverId"));
            v.put("title", r.has("actDriverTitle") ? r.s("actDriverTitle") : s(a, "title"));
            v.put("minSalary", s(a, "minSalary"));
            v.put("maxSalary", s(a, "maxSalary"));
            return share("driver", v);
        });
        on("/childBroker/invite", true, r -> {
            JsonObject o = share("invite", brokerVars(r.me));
            o.addProperty("inviteCode", s(r.me, "inviteCode"));
            return o;
        });
        on("/childBroker/list", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : list("brokers")) {
                if (i(b, "parentId") == i(r.me, "id") && keyword(r, b, "name", "phone")) {
                    JsonObject o = pick(b, "id", "name", "phone", "headImage", "createTime");
                    double total = 0;
                    for (JsonObject c : mine("commissions", r)) {
                        total += i(c, "tradeBrokerId") == i(b, "id") ? d(c, "amount") : 0;
                    }
                    o.addProperty("totalAmount", money(total).toPlainString());
                    rows.add(o);
                }
            }
            return page(sort(rows, "createTime", true), r, false);
        });

        // cars and quotes (public)
        on("/car/carbrand", false, r -> without(list("carBrands"), "series"));
        on("/car/carseries/*", false, r -> {
            JsonObject brand = find("carBrands", "id", parseInt(r.tail));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : brand == null ? new ArrayList<JsonObject>() : list(brand.getAsJsonArray("series"))) {
                JsonObject o = pick(s, "id", "name", "producer");
                o.addProperty("brandId", i(brand, "id"));
                rows.add(o);
            }
            return rows;
        });
        on("/car/cartype/*", false, r -> {
            for (JsonObject brand : list("carBrands")) {
                for (JsonObject s : list(brand.getAsJsonArray("series"))) {
                    if (i(s, "id") == parseInt(r.tail)) {
                        return s.get("types");
                    }
                }
            }
            return new JsonArray();
        });
        on("/quote/my/*", false, r -> {
            r.p.put("pageNo", r.tail);
            return page(list("quotes"), r, false);
        });

        // driver-recruit activities and my recommendations (driverCard)
        on("/driver/lastest", true, r -> first(activities(r, false), 4));
        on("/driver/page", true, r -> page(activities(r, true), r, false));
        on("/driver/list", true, r -> activities(r, false));
        on("/driver/detail", true, r -> actOut(activity(r.i("actDriverId", 0))));
        on("/driver/poster", true, r -> {
            int id = r.i("actDriverId", 0);
            JsonObject o = new JsonObject();
            o.addProperty("posterUrl", "http://api.example/img/poster" + (id > 0 ? i(activity(id), "actDriverId") : 0) + ".png");
            o.addProperty("qrUrl", "http://api.example/img/qr_" + s(r.me, "inviteCode") + "_" + id + ".png");
            return o;
        });
        on("/driverCard/list", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mine("driverCards", r)) {
                JsonObject o = actOut(activity(i(c, "actDriverId")));
                o.addProperty("id", i(c, "actDriverId"));
                rows.add(0, o);
            }
            return page(rows, r, false);
        });
        on("/driverCard/check", true, r -> recommended(r, r.i("actDriverId", 0)) == null ? 0 : 1);
        on("/driverCard/add", true, r -> {
            JsonObject a = activity(r.i("actDriverId", 0));
            if (recommended(r, i(a, "actDriverId")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("brokerId", i(r.me, "id"));
                c.addProperty("actDriverId", i(a, "actDriverId"));
                arr("driverCards").add(c);
            }
            return true;
        });
        on("/driverCard/remove", true, r -> {
            JsonObject c = recommended(r, r.i("actDriverId", 0));
            if (c != null) {
                arr("driverCards").remove(c);
            }
            return true;
        });
        on("/driverCard/detail", true, r -> {
            JsonObject o = pick(card(r.me), "businessHeadImage", "email", "address", "wechatNumber", "company", "introduce");
            o.addProperty("name", s(r.me, "name"));
            o.addProperty("account", s(r.me, "phone"));
            return o;
        });
        on("/driverCard/modify", true, r -> {
            JsonObject card = card(r.me);
            for (String k : new String[]{"wechatNumber", "email", "company", "address", "businessHeadImage", "introduce"}) {
                card.addProperty(k, r.s(k));
            }
            return true;
        });

        // coupons
        on("/coupon/lastest", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list("coupons")) {
                if (s(c, "endDate").compareTo(now()) >= 0) {
                    rows.add(0, couponOut(c, r));
                }
            }
            return rows;
        });
        on("/coupon/get", true, r -> {
            JsonObject c = find("coupons", "couponId", r.i("couponId", 0));
            if (c == null) {
                throw err("优惠券不存在");
            }
            if (claim(r, i(c, "couponId")) != null) {
                throw err("您已领取过该优惠券");
            }
            if (s(c, "endDate").compareTo(now()) < 0) {
                throw err("优惠券已过期");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("brokerId", i(r.me, "id"));
            claim.addProperty("couponId", i(c, "couponId"));
            claim.addProperty("status", 0);
            arr("couponClaims").add(claim);
            return true;
        });
        on("/coupon/person", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject claim : mine("couponClaims", r)) {
                rows.add(0, couponOut(find("coupons", "couponId", i(claim, "couponId")), r));
            }
            return page(rows, r, false);
        });
        on("/coupon/detail", true, r -> {
            JsonObject c = find("coupons", "couponId", r.i("couponId", 0));
            if (c == null) {
                throw err("优惠券不存在");
            }
            return couponOut(c, r);
        });

        // messages and notices
        on("/message/count", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("withdrawCount", unread(r, 1));
            o.addProperty("clientCount", unread(r, 2));
            o.addProperty("clueCount", newClues(r).size());
            o.addProperty("auditCount", unread(r, 4));
            return o;
        });
        on("/message/list", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : mine("messages", r)) {
                if (i(m, "status") == r.i("status", 0)) {
                    rows.add(without(m, "brokerId"));
                }
            }
            return page(sort(rows, "createTime", true), r, false);
        });
        on("/message/readed", true, r -> {
            mineById("messages", "id", r.i("id", 0), r, "消息不存在").addProperty("isRead", 1);
            return true;
        });
        on("/message/readedlist", true, r -> {
            for (JsonObject m : mine("messages", r)) {
                if (i(m, "status") == r.i("status", 0)) {
                    m.addProperty("isRead", 1);
                }
            }
            return true;
        });
        on("/notice/list", true, r -> page(sort(list("notices"), "createTime", true), r, true));

        // clues, customers and follow-up records
        on("/broker/taskClueCount", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("taskCount", todayVisits(r).size());
            o.addProperty("clueCount", newClues(r).size());
            return o;
        });
        on("/clueDriver/count", true, r -> newClues(r).size());
        on("/clueDriver/list", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : sort(newClues(r), "createTime", true)) {
                rows.add(clueOut(c));
            }
            return page(rows, r, false);
        });
        on("/clueDriver/detail", true, r -> clueOut(mineById("clues", "id", r.i("id", 0), r, "线索不存在")));
        on("/drivercustom/count", true, r -> todayVisits(r).size());
        on("/drivercustom/list", true, r -> {
            List<JsonObject> rows = filterCustomers(mine("customers", r), r);
            sort(rows, "updateTime", true);
            if (r.i("orderBy", 2) == 1) {
                sortByLevel(rows);
            }
            return page(customerRows(rows), r, false);
        });
        on("/drivercustom/visitlist", true, r -> {
            List<JsonObject> rows = filterCustomers(todayVisits(r), r);
            sort(rows, "returnTime", false);
            if (r.i("orderBy", 0) == 1) {
                sortByLevel(rows);
            }
            return page(customerRows(rows), r, false);
        });
        on("/drivercustom/detail", true, r -> {
            JsonObject c = mineById("customers", "id", r.i("id", 0), r, "客户不存在");
            return withAct(pick(c, "id", "actDriverId", "headImg", "name", "phone", "status", "intentionLevel"), i(c, "actDriverId"));
        });
        on("/drivercustom/add", true, r -> {
            JsonObject c = newCustomer(r, r.s("name"), r.s("phone"), "", r.i("actDriverId", 0));
            addRecord(r, c, 2, "新建客户", now());
            return i(c, "id");
        });
        on("/driverFollow/followList", true, r -> {
            JsonObject c = mineById("customers", "id", r.i("customerId", 0), r, "客户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : list("follows")) {
                if (i(f, "customerId") == i(c, "id")) {
                    JsonObject o = withAct(without(f, "customerId"), i(c, "actDriverId"));
                    o.addProperty("userName", f.has("userName") ? s(f, "userName") : s(r.me, "name"));
                    rows.add(0, o);
                }
            }
            return page(sort(rows, "createTime", true), r, false);
        });
        on("/driverFollow/addFollow", true, r -> {
            JsonObject c;
            int actId = r.i("activityId", 0);
            if (r.i("customerId", 0) > 0) {
                c = mineById("customers", "id", r.i("customerId", 0), r, "客户不存在");
            } else if (r.i("clueId", 0) > 0) {
                JsonObject clue = mineById("clues", "id", r.i("clueId", 0), r, "线索不存在");
                if (i(clue, "status") != 0) {
                    throw err("该线索已跟进");
                }
                c = newCustomer(r, r.has("name") ? r.s("name") : s(clue, "name"), r.has("phone") ? r.s("phone") : s(clue, "phone"),
                        r.has("headImg") ? r.s("headImg") : s(clue, "headImg"), actId > 0 ? actId : i(clue, "actDriverId"));
                clue.addProperty("status", 1);
                clue.addProperty("customerId", i(c, "id"));
                addRecord(r, c, 1, "", s(clue, "createTime"));
            } else {
                c = newCustomer(r, r.s("name"), r.s("phone"), r.s("headImg"), actId);
                addRecord(r, c, 2, "新建客户", now());
            }
            if (actId > 0) {
                c.addProperty("actDriverId", actId);
            }
            int isReturn = r.i("isReturn", 0);
            String returnTime = isReturn == 1 ? normDate(r.s("returnTime")) : "";
            c.addProperty("intentionLevel", r.i("intentionLevel", 0));
            c.addProperty("isReturn", isReturn);
            c.addProperty("returnTime", returnTime);
            c.addProperty("updateTime", now());
            JsonObject f = addRecord(r, c, 3, r.s("content"), now());
            f.addProperty("type", r.i("type", 0));
            f.addProperty("intentionLevel", r.i("intentionLevel", 0));
            f.addProperty("isReturn", isReturn);
            f.addProperty("returnTime", returnTime);
            return i(c, "id");
        });

        // commissions, withdrawals and bank cards
        on("/brokerage/page", true, r -> {
            int days = r.i("timeRange", 0) == 1 ? 7 : r.i("timeRange", 0) == 2 ? 30 : 0;
            String since = days == 0 ? "" : fmt(new Date(System.currentTimeMillis() - days * 86400000L));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mine("commissions", r)) {
                boolean ok = s(c, "createTime").compareTo(since) >= 0;
                for (String k : new String[]{"tradeBrokerId", "activityId", "activityType", "level"}) {
                    ok &= !r.has(k) || r.i(k, 0) == i(c, k);
                }
                if (ok) {
                    rows.add(commissionOut(c));
                }
            }
            return page(sort(rows, "createTime", true), r, false);
        });
        on("/brokerage/detail", true, r -> commissionOut(mineById("commissions", "brokerageId", r.i("brokerageId", 0), r, "佣金记录不存在")));
        on("/wallet/withdraw", true, r -> pick(r.me, "drawableAmount", "drawingAmount", "drawnAmount"));
        on("/wallet/withdraw/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : mine("withdrawals", r)) {
                rows.add(without(w, "brokerId", "logs"));
            }
            return page(sort(rows, "createTime", true), r, false);
        });
        on("/wallet/withdraw/detail", true, r -> without(mineById("withdrawals", "withdrawId", r.i("withdrawId", 0), r, "提现记录不存在"), "brokerId", "logs"));
        on("/wallet/withdraw/logs", true, r -> mineById("withdrawals", "withdrawId", r.i("withdrawId", 0), r, "提现记录不存在").get("logs"));
        on("/wallet/withdraw/apply", true, r -> {
            BigDecimal amount;
            try {
                amount = money(Double.parseDouble(r.s("drawAmount")));
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) {
                throw err("请输入正确的提现金额");
            }
            if (amount.compareTo(money(d(r.me, "drawableAmount"))) > 0) {
                throw err("提现金额超过可提现金额");
            }
            JsonObject w = new JsonObject();
            w.addProperty("withdrawId", nextId("withdrawals", "withdrawId"));
            w.addProperty("brokerId", i(r.me, "id"));
            w.addProperty("drawAmount", amount);
            w.addProperty("status", 1);
            w.addProperty("remit", 1);
            w.addProperty("reason", "");
            w.addProperty("createTime", now());
            for (String k : new String[]{"cardNo", "bank", "openingName", "openingBank"}) {
                w.addProperty(k, r.s(k));
            }
            w.add("logs", new JsonArray());
            log(w, "提交提现申请");
            arr("withdrawals").add(w);
            moveMoney(r.me, amount, "drawableAmount", "drawingAmount");
            return i(w, "withdrawId");
        });
        on("/wallet/withdraw/cancel", true, r -> {
            JsonObject w = mineById("withdrawals", "withdrawId", r.i("withdrawId", 0), r, "提现记录不存在");
            if (i(w, "status") != 1) {
                throw err("当前状态不能取消提现");
            }
            w.addProperty("status", 4);
            log(w, "取消提现");
            moveMoney(r.me, money(d(w, "drawAmount")), "drawingAmount", "drawableAmount");
            return true;
        });
        on("/bankcard/bind", true, r -> {
            if (!r.has("cardNo")) {
                throw err("请输入银行卡号");
            }
            JsonObject c = new JsonObject();
            c.addProperty("bankCardId", nextId("bankCards", "bankCardId"));
            c.addProperty("brokerId", i(r.me, "id"));
            for (String k : new String[]{"cardNo", "bank", "openingName", "openingBank"}) {
                c.addProperty(k, r.s(k));
            }
            arr("bankCards").add(c);
            return i(c, "bankCardId");
        });
        on("/bankcard/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : mine("bankCards", r)) {
                if (s(c, "cardNo").contains(r.s("cardNo")) && s(c, "bank").contains(r.s("bank")) && s(c, "openingName").contains(r.s("openingName"))) {
                    rows.add(without(c, "brokerId"));
                }
            }
            return page(rows, r, true);
        });

        // ride-hailing licence (onlinedriver)
        on("/onlinedriver/detail", true, r -> {
            JsonObject o = onlineDriver(r.me).deepCopy();
            o.addProperty("name", s(r.me, "name"));
            o.addProperty("phone", s(r.me, "phone"));
            return o;
        });
        on("/onlinedriver/saveTime", true, r -> {
            ownOnlineDriver(r).addProperty("examDate", r.s("examDate"));
            return true;
        });
        on("/onlinedriver/saveOnlinePass", true, r -> {
            JsonObject od = ownOnlineDriver(r);
            for (String k : new String[]{"onlinePassImg", "onlinePassCode", "passStartDate", "passEndDate"}) {
                od.addProperty(k, r.s(k));
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static ApiError err(String msg) {
        return new ApiError(101, msg);
    }

    private String token(JsonObject b) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(b, "id"));
        return t;
    }

    private void checkSms(Req r) {
        String[] sent = sms.get(r.s("smsToken"));
        if (sent == null || !sent[0].equals(r.s("phone")) || !sent[1].equals(r.s("smsCode"))) {
            throw err("验证码错误");
        }
    }

    private static JsonObject user(JsonObject b) {
        JsonObject u = pick(b, "uuid", "name", "headImage", "company", "isDriver");
        u.addProperty("brokerId", i(b, "id"));
        return u;
    }

    private static Map<String, String> brokerVars(JsonObject b) {
        Map<String, String> v = new HashMap<>();
        for (String k : new String[]{"name", "uuid", "inviteCode", "company", "phone"}) {
            v.put(k, s(b, k));
        }
        return v;
    }

    /** A share template from the data file with its {placeholders} filled. */
    private JsonObject share(String template, Map<String, String> vars) {
        JsonObject t = state.getAsJsonObject("share").getAsJsonObject(template);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "msg", "targetUrl"}) {
            String text = s(t, k);
            for (Map.Entry<String, String> v : vars.entrySet()) {
                text = text.replace("{" + v.getKey() + "}", v.getValue());
            }
            o.addProperty(k, text);
        }
        return o;
    }

    private JsonObject activity(int id) {
        JsonObject a = find("activities", "actDriverId", id);
        if (a == null) {
            throw err("活动不存在");
        }
        return a;
    }

    private static JsonObject actOut(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("actImgs", "http://api.example/img/act" + i(a, "actDriverId") + ".png");
        return o;
    }

    /** Activities newest first; with filter, only those matching carType/carId/mode/driverType when sent. */
    private List<JsonObject> activities(Req r, boolean filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : sort(list("activities"), "createTime", true)) {
            boolean ok = true;
            for (String k : new String[]{"carType", "carId", "mode", "driverType"}) {
                ok &= !filter || r.i(k, 0) <= 0 || r.i(k, 0) == i(a, k);
            }
            if (ok) {
                rows.add(actOut(a));
            }
        }
        return rows;
    }

    /** Adds the activity's title, region, salary, image and commission to a row. */
    private JsonObject withAct(JsonObject row, int actId) {
        JsonObject a = find("activities", "actDriverId", actId);
        if (a != null) {
            JsonObject o = actOut(a);
            for (String k : new String[]{"title", "provinceName", "cityName", "minSalary", "maxSalary", "actImgs", "carType", "brokerageAmount"}) {
                row.add(k, o.get(k));
            }
        }
        return row;
    }

    private JsonObject recommended(Req r, int actId) {
        for (JsonObject c : mine("driverCards", r)) {
            if (i(c, "actDriverId") == actId) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject card(JsonObject b) {
        if (!b.has("card")) {
            JsonObject c = new JsonObject();
            c.addProperty("businessHeadImage", s(b, "headImage"));
            c.addProperty("company", s(b, "company"));
            b.add("card", c);
        }
        return b.getAsJsonObject("card");
    }

    private JsonObject claim(Req r, int couponId) {
        for (JsonObject c : mine("couponClaims", r)) {
            if (i(c, "couponId") == couponId) {
                return c;
            }
        }
        return null;
    }

    /** The coupon with isGet and status (0 unused, 1 used, 2 expired) for the caller. */
    private JsonObject couponOut(JsonObject c, Req r) {
        JsonObject o = c.deepCopy();
        JsonObject claim = claim(r, i(c, "couponId"));
        int status = claim == null ? 0 : i(claim, "status");
        o.addProperty("isGet", claim == null ? 0 : 1);
        o.addProperty("status", status == 0 && s(c, "endDate").compareTo(now()) < 0 ? 2 : status);
        return o;
    }

    private int unread(Req r, int status) {
        int n = 0;
        for (JsonObject m : mine("messages", r)) {
            n += i(m, "status") == status && i(m, "isRead") == 0 ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> newClues(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine("clues", r)) {
            if (i(c, "status") == 0) {
                rows.add(c);
            }
        }
        return rows;
    }

    private JsonObject clueOut(JsonObject c) {
        return withAct(pick(c, "id", "actDriverId", "headImg", "name", "phone", "createTime", "status"), i(c, "actDriverId"));
    }

    /** Customers to revisit today: isReturn 1 and returnTime today. */
    private List<JsonObject> todayVisits(Req r) {
        String today = now().substring(0, 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine("customers", r)) {
            if (i(c, "isReturn") == 1 && s(c, "returnTime").startsWith(today)) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** intentionLevel (-1 = 战败; 0, all, is not sent) and status, then keyword on name/phone. */
    private static List<JsonObject> filterCustomers(List<JsonObject> all, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all) {
            boolean ok = (!r.has("intentionLevel") || i(c, "intentionLevel") == r.i("intentionLevel", 0))
                    && (!r.has("status") || i(c, "status") == r.i("status", 0));
            if (ok && keyword(r, c, "name", "phone")) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static void sortByLevel(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return i(b, "intentionLevel") - i(a, "intentionLevel");
            }
        });
    }

    private static List<JsonObject> customerRows(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            out.add(pick(c, "id", "name", "phone", "status", "intentionLevel", "isReturn", "returnTime", "updateTime", "createTime"));
        }
        return out;
    }

    private JsonObject newCustomer(Req r, String name, String phone, String headImg, int actId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("customers", "id"));
        c.addProperty("brokerId", i(r.me, "id"));
        c.addProperty("actDriverId", actId);
        c.addProperty("name", name);
        c.addProperty("phone", phone);
        c.addProperty("headImg", headImg);
        c.addProperty("status", 1);
        c.addProperty("intentionLevel", 0);
        c.addProperty("isReturn", 0);
        c.addProperty("returnTime", "");
        c.addProperty("updateTime", now());
        c.addProperty("createTime", now());
        arr("customers").add(c);
        return c;
    }

    /** A follow-up record: operation 1 线索, 2 创建, 3 跟进. */
    private JsonObject addRecord(Req r, JsonObject customer, int operation, String content, String time) {
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId("follows", "id"));
        f.addProperty("customerId", i(customer, "id"));
        f.addProperty("operation", operation);
        f.addProperty("createTime", time);
        f.addProperty("userName", s(r.me, "name"));
        f.addProperty("content", content);
        arr("follows").add(f);
        return f;
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" become "yyyy-MM-dd HH:mm:ss". */
    private static String normDate(String t) {
        return t.length() == 10 ? t + " 00:00:00" : t.length() == 16 ? t + ":00" : t;
    }

    private JsonObject commissionOut(JsonObject c) {
        JsonObject o = without(c, "brokerId");
        JsonObject trader = find("brokers", "id", i(c, "tradeBrokerId"));
        JsonObject a = find("activities", "actDriverId", i(c, "activityId"));
        o.addProperty("tradeBrokerName", trader == null ? "" : s(trader, "name"));
        o.addProperty("activityName", a == null ? "" : s(a, "title"));
        return o;
    }

    private static void log(JsonObject w, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("content", content);
        l.addProperty("createTime", now());
        l.addProperty("reason", "");
        w.getAsJsonArray("logs").add(l);
    }

    private static void moveMoney(JsonObject b, BigDecimal amount, String from, String to) {
        b.addProperty(from, money(d(b, from)).subtract(amount));
        b.addProperty(to, money(d(b, to)).add(amount));
    }

    private JsonObject onlineDriver(JsonObject b) {
        if (!b.has("onlineDriver")) {
            int id = 0;
            for (JsonObject o : list("brokers")) {
                id = Math.max(id, o.has("onlineDriver") ? i(o.getAsJsonObject("onlineDriver"), "id") : 0);
            }
            JsonObject od = new JsonObject();
            od.addProperty("id", id + 1);
            for (String k : new String[]{"examDate", "onlinePassImg", "onlinePassCode", "passStartDate", "passEndDate"}) {
                od.addProperty(k, "");
            }
            b.add("onlineDriver", od);
        }
        return b.getAsJsonObject("onlineDriver");
    }

    private JsonObject ownOnlineDriver(Req r) {
        JsonObject od = onlineDriver(r.me);
        if (i(od, "id") != r.i("id", 0)) {
            throw err("记录不存在");
        }
        return od;
    }

    private static boolean keyword(Req r, JsonObject o, String... keys) {
        if (!r.has("keyword")) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(r.s("keyword"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paging: pageSize (default 10); pageNo is 0-based (first page 0) except where oneBased, for the two
     * endpoints whose only caller sends a fixed pageNo=1 (notice/list, bankcard/page), where pageNo <= 1 is the first page.
     */
    private static JsonArray page(List<JsonObject> rows, Req r, boolean oneBased) {
        int size = Math.max(1, r.i("pageSize", 10));
        int pageNo = r.i("pageNo", oneBased ? 1 : 0);
        int from = Math.max(0, oneBased ? pageNo - 1 : pageNo) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) {
            out.add(rows.get(k));
        }
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }

    private static List<JsonObject> sort(List<JsonObject> rows, final String key, final boolean desc) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = s(a, key).compareTo(s(b, key));
                return desc ? -c : c;
            }
        });
        return rows;
    }

    JsonArray arr(String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    private List<JsonObject> list(String key) {
        return list(arr(key));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : a) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Rows of this collection that belong to the caller (brokerId). */
    private List<JsonObject> mine(String key, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(key)) {
            if (i(o, "brokerId") == i(r.me, "id")) {
                rows.add(o);
            }
        }
        return rows;
    }

    private JsonObject mineById(String key, String idKey, int id, Req r, String missing) {
        for (JsonObject o : mine(key, r)) {
            if (i(o, idKey) == id) {
                return o;
            }
        }
        throw err(missing);
    }

    private JsonObject find(String key, String field, Object value) {
        for (JsonObject o : list(key)) {
            if (s(o, field).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private int nextId(String key, String idKey) {
        int max = 0;
        for (JsonObject o : list(key)) {
            max = Math.max(max, i(o, idKey));
        }
        return max + 1;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    private static JsonObject without(JsonObject src, String... keys) {
        JsonObject o = src.deepCopy();
        for (String k : keys) {
            o.remove(k);
        }
        return o;
    }

    private static List<JsonObject> without(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(without(o, key));
        }
        return out;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String t) {
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static String now() {
        return fmt(new Date());
    }
}
