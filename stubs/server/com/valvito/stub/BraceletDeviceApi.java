/*
 * Stand-in for the bracelet part's device backend: the health data the bracelet uploads
 * (stepsUpload, sleepUpload) and the charts and rings read back from it (stepsMonitor,
 * sleepMonitor); the firmware check at ota.example and the firmware files it serves; and the
 * top-up host pay.example (orderList, addOrder and Xzpay payOrder answering the bracelet card's
 * load initialisation with the load command and its MAC2, returnBand, getKFPhone). Users are
 * BraceletApi's. The orders of a user are the top-ups paid for that account at the city-card
 * counter or pay page (not rebuilt): each account starts with one paid by WeChat and one paid from
 * its city-card account (password payment), both waiting to be written to the bracelet.
 */
package com.valvito.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BraceletDeviceApi {
    private static final Gson GSON = new Gson();
    /** uid -> date (yyyy-MM-dd) -> steps of each hour. */
    private static final Map<String, Map<String, int[]>> STEPS = new ConcurrentHashMap<>();
    /** uid -> date -> {deep, light} quarter hours of the night before. */
    private static final Map<String, Map<String, int[]>> SLEEP = new ConcurrentHashMap<>();
    private static final Map<String, List<Order>> ORDERS = new ConcurrentHashMap<>();
    /** The newest firmware of each watch zone. */
    private static final Map<String, Integer> FIRMWARE = new ConcurrentHashMap<>();
    private static final String PAY_PASSWORD = "123456";
    private static final String SERVICE_PHONE = "0516-83808000";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A paid top-up: status 3 paid and waiting for the bracelet, 1 written. */
    static final class Order {
        String mid;
        String out_trade_no;
        String trade_no;
        String amount;
        String paytype;
        String paytypenum;
        String paytime;
        String status = "3";
        transient int issuedSeq = -1;
    }

    private BraceletDeviceApi() {
    }

    public static void register() {
        BraceletApi.action("Health", "stepsUpload", BraceletDeviceApi::stepsUpload);
        BraceletApi.action("Health", "sleepUpload", BraceletDeviceApi::sleepUpload);
        BraceletApi.action("Health", "stepsMonitor", BraceletDeviceApi::stepsMonitor);
        BraceletApi.action("Health", "sleepMonitor", BraceletDeviceApi::sleepMonitor);
        BraceletApi.action("Xzcard", "orderList", BraceletDeviceApi::orderList);
        BraceletApi.action("Xzcard", "addOrder", r -> load(r, false));
        BraceletApi.action("Xzpay", "payOrder", r -> load(r, true));
        BraceletApi.action("Xzcard", "returnBand", BraceletDeviceApi::returnBand);
        BraceletApi.action("Xzcard", "getKFPhone", r -> BraceletApi.user(r) == null ? BraceletApi.fail("用户不存在")
                : BraceletApi.ok("", java.util.Collections.singletonMap("phone", SERVICE_PHONE)));
        publishFirmware("0516", 16);
        StubServer.route("ota.example", "/", BraceletDeviceApi::firmwareCheck);
        StubServer.route("ota.example", "/firmware/*", BraceletDeviceApi::firmwareFile);
    }

    /** The maker publishes a firmware version for a watch zone; the check offers it to older bracelets. */
    public static void publishFirmware(String zone, int version) {
        FIRMWARE.put(zone, version);
    }

    private static JsonObject firstOf(String json) {
        JsonArray array = GSON.fromJson(json, JsonArray.class);
        return array.get(0).getAsJsonObject();
    }

    private static String dayOf(String time) {
        return time.substring(0, 10);
    }

    /** json: [{"s": "24 hourly step counts", "t": time of the reading}] */
    private static StubServer.Response stepsUpload(StubServer.Request r) {
        try {
            JsonObject o = firstOf(r.params().get("json"));
            String[] parts = o.get("s").getAsString().trim().split(" ");
            int[] hours = new int[24];
            for (int i = 0; i < parts.length && i < 24; i++) {
                hours[i] = Integer.parseInt(parts[i]);
            }
            STEPS.computeIfAbsent(r.params().get("uid"), k -> new ConcurrentHashMap<>())
                    .put(dayOf(o.get("t").getAsString()), hours);
            return BraceletApi.ok("上传成功", null);
        } catch (RuntimeException e) {
            return BraceletApi.fail("数据格式错误");
        }
    }

    /** json: [{"d": deep quarter hours, "s": light quarter hours, "t": time}] */
    private static StubServer.Response sleepUpload(StubServer.Request r) {
        try {
            JsonObject o = firstOf(r.params().get("json"));
            int[] night = {Integer.parseInt(o.get("d").getAsString()), Integer.parseInt(o.get("s").getAsString())};
            SLEEP.computeIfAbsent(r.params().get("uid"), k -> new ConcurrentHashMap<>())
                    .put(dayOf(o.get("t").getAsString()), night);
            return BraceletApi.ok("上传成功", null);
        } catch (RuntimeException e) {
            return BraceletApi.fail("数据格式错误");
        }
    }

    private static int steps(String uid, LocalDate day) {
        int[] hours = STEPS.getOrDefault(uid, Map.of()).get(DAY.format(day));
        int sum = 0;
        for (int i = 0; hours != null && i < hours.length; i++) {
            sum += hours[i];
        }
        return sum;
    }

    private static int[] sleep(String uid, LocalDate day) {
        return SLEEP.getOrDefault(uid, Map.of()).getOrDefault(DAY.format(day), new int[2]);
    }

    /** Distance in metres from the user's stride (0.415 of the height) and calories from the weight. */
    private static long[] distanceAndCalories(BraceletApi.User u, long steps) {
        double height = u.height.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(u.height) : 170;
        double weight = u.weight.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(u.weight) : 60;
        double metres = steps * height * 0.415 / 100;
        return new long[]{Math.round(metres), Math.round(weight * metres / 1000 * 1.036)};
    }

    private static StubServer.Response stepsMonitor(StubServer.Request r) {
        BraceletApi.User u = BraceletApi.user(r);
        Map<String, String> p = r.params();
        if ("stepsToday".equals(p.get("type"))) {
            int t = steps(u.uid, LocalDate.now());
            long[] bc = distanceAndCalories(u, t);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("m", u.step.isEmpty() ? "10000" : u.step);
            data.put("t", String.valueOf(t));
            data.put("b", String.valueOf(bc[0]));
            data.put("c", String.valueOf(bc[1]));
            return BraceletApi.ok("", data);
        }
        List<Map<String, Object>> chart = new ArrayList<>();
        int max = 0;
        for (LocalDate[] period : periods(p.get("type"), p.get("date"), p.get("style"))) {
            int s = 0;
            for (LocalDate d = period[0]; !d.isAfter(period[1]); d = d.plusDays(1)) {
                s += steps(u.uid, d);
            }
            long[] bc = distanceAndCalories(u, s);
            Map<String, Object> e = entry(p.get("type"), period);
            e.put("s", s);
            e.put("b", bc[0]);
            e.put("c", bc[1]);
            chart.add(e);
            max = Math.max(max, s);
        }
        return chartAnswer(chart, max);
    }

    private static StubServer.Response sleepMonitor(StubServer.Request r) {
        BraceletApi.User u = BraceletApi.user(r);
        Map<String, String> p = r.params();
        if ("sleepToday".equals(p.get("type"))) {
            int[] n = sleep(u.uid, LocalDate.now());
            Map<String, String> data = new LinkedHashMap<>();
            data.put("c", String.valueOf(n[0] + n[1]));
            data.put("s", String.valueOf(n[1]));
            data.put("d", String.valueOf(n[0]));
            return BraceletApi.ok("", data);
        }
        List<Map<String, Object>> chart = new ArrayList<>();
        int max = 0;
        for (LocalDate[] period : periods(p.get("type"), p.get("date"), p.get("style"))) {
            int deep = 0;
            int light = 0;
            for (LocalDate d = period[0]; !d.isAfter(period[1]); d = d.plusDays(1)) {
                deep += sleep(u.uid, d)[0];
                light += sleep(u.uid, d)[1];
            }
            Map<String, Object> e = entry(p.get("type"), period);
            e.put("c", String.valueOf(deep + light));
            e.put("s", String.valueOf(light));
            e.put("d", String.valueOf(deep));
            chart.add(e);
            max = Math.max(max, deep + light);
        }
        return chartAnswer(chart, max);
    }

    private static StubServer.Response chartAnswer(List<Map<String, Object>> chart, int max) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("maxYvalue", max);
        data.put("chartData", chart);
        return BraceletApi.ok("", data);
    }

    /** t: the label the chart shows (MM/dd, MM/dd-MM/dd or yyyy/MM); p: the period's last day. */
    private static Map<String, Object> entry(String type, LocalDate[] period) {
        Map<String, Object> e = new LinkedHashMap<>();
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM/dd");
        e.put("t", type.endsWith("Month") ? DateTimeFormatter.ofPattern("yyyy/MM").format(period[0])
                : type.endsWith("Week") ? md.format(period[0]) + "-" + md.format(period[1]) : md.format(period[1]));
        e.put("p", DAY.format(period[1]));
        return e;
    }

    /**
     * Seven days, Monday-to-Sunday weeks or months, newest first. The date is either seconds
     * since the epoch, one day / week / 30 days after the newest period (the sport pager), or a day
     * (yyyy-MM-dd, empty for today): the newest period holds it, or with style "next" the oldest
     * period follows it.
     */
    private static List<LocalDate[]> periods(String type, String date, String style) {
        boolean month = type.endsWith("Month");
        boolean week = type.endsWith("Week");
        LocalDate anchor;
        if (date == null || date.isEmpty()) {
            anchor = LocalDate.now();
        } else if (date.matches("-?\\d+")) {
            anchor = new Date(Long.parseLong(date) * 1000).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                    .minusDays(month ? 30 : week ? 7 : 1);
        } else {
            anchor = LocalDate.parse(date, DAY);
            if ("next".equals(style)) {
                anchor = month ? anchor.plusMonths(7) : anchor.plusDays(week ? 49 : 7);
            }
        }
        List<LocalDate[]> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (month) {
                LocalDate first = anchor.withDayOfMonth(1).minusMonths(i);
                out.add(new LocalDate[]{first, first.plusMonths(1).minusDays(1)});
            } else {
                int len = week ? 7 : 1;
                LocalDate last = (week ? anchor.with(DayOfWeek.SUNDAY) : anchor).minusDays((long) i * len);
                out.add(new LocalDate[]{last.minusDays(len - 1), last});
            }
        }
        return out;
    }

    /** v: the bracelet's "version.zone", av: the app's version. */
    private static StubServer.Response firmwareCheck(StubServer.Request r) {
        String v = r.params().get("v");
        if (v == null || !v.matches("\\d+\\.\\d+")) {
            return BraceletApi.fail("参数错误");
        }
        String[] parts = v.split("\\.");
        Integer newest = FIRMWARE.get(parts[1]);
        if (newest == null || newest <= Integer.parseInt(parts[0])) {
            return BraceletApi.fail("已是最新版本");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("version", String.valueOf(newest));
        data.put("downloadurl", "http://ota.example/firmware/" + parts[1] + "/" + newest + ".zip");
        return BraceletApi.ok("有新的固件", data);
    }

    /** /firmware/ZONE/VERSION.zip: a zip whose entry "version" names the version it installs. */
    private static StubServer.Response firmwareFile(StubServer.Request r) throws Exception {
        String[] parts = r.path.split("/");
        Integer newest = parts.length == 4 ? FIRMWARE.get(parts[2]) : null;
        if (newest == null || !parts[3].equals(newest + ".zip")) {
            return StubServer.Response.text(404, "no firmware " + r.path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write(String.valueOf(newest).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StubServer.Response(200, "application/zip", bytes.toByteArray());
    }

    private static List<Order> orders(String uid) {
        return ORDERS.computeIfAbsent(uid, k -> {
            List<Order> list = new ArrayList<>();
            list.add(order(uid, 1, "10.00", "微信支付", "1"));
            list.add(order(uid, 2, "5.00", "市民卡账户支付", "3"));
            return list;
        });
    }

    private static Order order(String uid, int mid, String amount, String paytype, String paytypenum) {
        Order o = new Order();
        o.mid = String.valueOf(mid);
        o.out_trade_no = "XZ" + uid + String.format("%04d", mid);
        o.trade_no = "42000" + uid + String.format("%06d", mid * 7919);
        o.amount = amount;
        o.paytype = paytype;
        o.paytypenum = paytypenum;
        o.paytime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return o;
    }

    private static Order find(String uid, String outTradeNo) {
        for (Order o : orders(uid)) {
            if (o.out_trade_no.equals(outTradeNo)) {
                return o;
            }
        }
        return null;
    }

    /** A page of orders, newest first, after the order whose mid is pageid ("0": from the start). */
    private static StubServer.Response orderList(StubServer.Request r) {
        BraceletApi.User u = BraceletApi.user(r);
        if (u == null) {
            return BraceletApi.fail("用户不存在");
        }
        Map<String, String> p = r.params();
        int after = Integer.parseInt(p.getOrDefault("pageid", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        List<Order> page = new ArrayList<>();
        List<Order> all = orders(u.uid);
        for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
            if (after == 0 || Integer.parseInt(all.get(i).mid) < after) {
                page.add(all.get(i));
            }
        }
        return BraceletApi.ok("", page);
    }

    /**
     * addOrder (password false) or Xzpay payOrder (password true): from the card's answer to the
     * load initialisation (cardstr: balance 4, load number 2, key version 1, algorithm 1, random
     * 4, MAC1 4 bytes, 9000) it makes the load command 805200000B + TradeTime + MAC2.
     */
    private static StubServer.Response load(StubServer.Request r, boolean password) {
        BraceletApi.User u = BraceletApi.user(r);
        Map<String, String> p = r.params();
        Order o = u == null ? null : find(u.uid, p.get("out_trade_no"));
        if (o == null) {
            return BraceletApi.fail("订单不存在");
        }
        if (password && !PAY_PASSWORD.equals(p.get("pwd"))) {
            return BraceletApi.fail("支付密码错误");
        }
        String card = p.getOrDefault("cardstr", "");
        String cardNo = p.getOrDefault("cardnostr", "");
        if (!card.matches("[0-9A-F]{32}9000") || !cardNo.endsWith("9000") || cardNo.length() < 44) {
            return BraceletApi.fail("手环数据读取失败");
        }
        int seq = Integer.parseInt(card.substring(8, 12), 16);
        if (o.issuedSeq >= 0 && seq > o.issuedSeq) {
            o.status = "1";
        }
        if (!o.status.equals("3")) {
            return BraceletApi.fail("订单已写入手环");
        }
        o.issuedSeq = seq;
        long fen = Math.round(Double.parseDouble(o.amount) * 100);
        String tradeTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String mac2 = mac(card.substring(16, 24) + card.substring(8, 12) + String.format("%08X", fen) + tradeTime);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("RetCode", "00");
        data.put("TradeTime", tradeTime);
        data.put("MAC2", "805200000B" + tradeTime + mac2);
        data.put("out_trade_no", o.out_trade_no);
        return BraceletApi.ok("", data);
    }

    /** paystatus 1: the bracelet took the load; anything else leaves the order to be written again. */
    private static StubServer.Response returnBand(StubServer.Request r) {
        BraceletApi.User u = BraceletApi.user(r);
        Order o = u == null ? null : find(u.uid, r.params().get("out_trade_no"));
        if (o == null) {
            return BraceletApi.fail("订单不存在");
        }
        if ("1".equals(r.params().get("paystatus")) && o.issuedSeq >= 0) {
            o.status = "1";
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("out_trade_no", o.out_trade_no);
        return BraceletApi.ok(o.status.equals("1") ? "充值成功" : "充值未完成", data);
    }

    /** The bracelet card's MAC: the first four bytes of the MD5 of the hex text. */
    private static String mac(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%02X%02X%02X%02X", d[0], d[1], d[2], d[3]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
