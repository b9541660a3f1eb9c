// Stand-in for the game SDK's server (https://sdk.example/v2/...), the box's event report
// (http://box.sample-games.example/v1/report/eventLog) and the download host, for tests and manual runs.
// JDK only. Accounts (seeded from stubs/server/accounts.json, account -> password), tokens, SMS codes and orders are
// kept in memory; the init model is stubs/server/init.json (both read relative to the working directory, the
// project's base directory). Run alone from the project's folder: java stubs/server/com/dalledex/gbox/server/SdkServer.java PORT
package com.dalledex.gbox.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves HTTP on the loopback address with the JDK HttpServer on daemon threads. GET /files/NAME
 * returns bytes added by addFile and honours one byte range. The /v2/ routes, the event report and
 * /upload answer JSON shaped as code, msg and data. Each request's fields are recorded under its
 * route only when the route exists, and file requests under files/NAME, so tests read them through
 * requests(). State that requests and the test methods change is guarded by the object's lock,
 * while the file map is concurrent; a handler exception answers 500 with the exception text.
 */
public class SdkServer {
    private static final String DATA_DIR = "stubs/server";
    private static final String BOX_URL = "http://box.sample-games.example";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Object> initModel;
    private final SecureRandom random = new SecureRandom();

    // Guarded by this.
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sentSms = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private List<Object> reportRows;
    private int nextTxId = 10001;
    private int nextOrder = 1;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static class Account {
        String txId;
        String account;
        String pwdMd5;
        int age = 18;
        String ext = "";
        int isRealname = 0;
        boolean loggedIn;
    }

    private static class Answer {
        final int code;
        final String msg;
        final Map<String, Object> data;

        Answer(int code, String msg, Map<String, Object> data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private SdkServer(int port) throws IOException {
        initModel = castMap(Json.parse(readText(Paths.get(DATA_DIR, "init.json").toString())));
        Map<String, Object> seed = castMap(Json.parse(readText(Paths.get(DATA_DIR, "accounts.json").toString())));
        for (Map.Entry<String, Object> entry : seed.entrySet()) {
            addAccount(entry.getKey(), (String) entry.getValue());
        }
        reportRows = castList(Json.parse("[{\"callback_index\":\"reg\",\"use_index\":\"active\",\"rate\":\"1\",\"trigger_value\":\"0\"},"
                + "{\"callback_index\":\"pay\",\"use_index\":\"money\",\"rate\":\"1\",\"trigger_value\":\"1\"}]"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "SdkServer");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    System.out.println("SdkServer error: " + exchange.getRequestURI() + " " + e);
                    e.printStackTrace();
                    send(exchange, 500, "application/json; charset=utf-8",
                            ("{\"code\":500,\"msg\":" + Json.write(String.valueOf(e)) + ",\"data\":{}}").getBytes("UTF-8"), null);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /**
     * Starts on the port (0 picks a free one).
     */
    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Serves data at GET /files/name; hotfix/patch lists the names under patch/.
     */
    public void addFile(String name, byte[] data) {
        files.put(name, data);
    }

    /**
     * From now on checkOrderStatus answers status 1 for this order, and chQuickDebug counts it for its user.
     */
    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /**
     * The last code sendSms made for the phone (kept after the code is used), or null.
     */
    public synchronized String lastSmsCode(String phone) {
        return sentSms.get(phone);
    }

    /**
     * Replaces the rows report/config answers; json is the array, e.g. [{"callback_index":"reg",...}].
     */
    public synchronized void setReportRows(String json) {
        reportRows = castList(Json.parse(json));
    }

    /**
     * From now on init/init answers this value for the key, e.g. setInitValue("is_tx_login", 1).
     */
    public synchronized void setInitValue(String key, Object value) {
        initModel.put(key, value);
    }

    /**
     * The fields of each request answered on the path ("user/login", "report/eventLog", "upload", "files/NAME"),
     * oldest first.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    public static void main(String[] args) {
        SdkServer server = start(Integer.parseInt(args[0]));
        System.out.println("SdkServer on " + server.getPort());
    }

    // ---- routing ----

    private void route(HttpExchange exchange) throws IOException {
        // A request through an HTTP proxy carries an absolute URI; only its path counts.
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.startsWith("/files/") && method.equals("GET")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        long fileSize = readBody(exchange, fields);

        String route = null;
        if (path.startsWith("/v2/")) {
            route = path.substring("/v2/".length());
        } else if (path.equals("/v1/report/eventLog")) {
            route = "report/eventLog";
        } else if (path.equals("/upload")) {
            route = "upload";
        }
        Answer answer = null;
        if (route != null) {
            synchronized (this) {
                answer = answer(route, fields, fileSize);
                if (answer != null) {
                    List<Map<String, String>> list = requests.get(route);
                    if (list == null) {
                        list = new ArrayList<>();
                        requests.put(route, list);
                    }
                    list.add(Collections.unmodifiableMap(new LinkedHashMap<>(fields)));
                }
            }
        }
        if (answer == null) {
            String text = "{\"code\":404,\"msg\":\"接口不存在\",\"data\":{}}";
            System.out.println("SdkServer " + method + " " + path + " " + fields + " -> 404 " + text);
            send(exchange, 404, "application/json; charset=utf-8", text.getBytes("UTF-8"), null);
            return;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", answer.code);
        json.put("msg", answer.msg);
        json.put("data", answer.data);
        String text = Json.write(json);
        System.out.println("SdkServer " + method + " " + path + " " + fields + " -> " + text);
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes("UTF-8"), null);
    }

    /**
     * The answer for a route, or null when there is no such route. Called holding this.
     */
    private Answer answer(String route, Map<String, String> fields, long fileSize) {
        Map<String, Object> data = new LinkedHashMap<>();
        Account account;
        switch (route) {
            case "init/init":
                return ok(initModel);
            case "user/login":
                account = accounts.get(fields.get("account"));
                if (account == null) {
                    return fail(400, "账号不存在");
                }
                String pwd = fields.get("pwd") == null ? "" : fields.get("pwd");
                String pwdMd5 = "1".equals(fields.get("is_md5")) ? pwd : md5(pwd);
                if (!account.pwdMd5.equalsIgnoreCase(pwdMd5)) {
                    return fail(400, "密码错误");
                }
                return login(account, fields);
            case "user/tokenLogin":
                account = checkToken(fields);
                if (account == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                return login(account, fields);
            case "user/sendSms":
                String phone = fields.get("phone");
                if (phone == null || phone.length() == 0) {
                    return fail(400, "手机号不能为空");
                }
                // No text message goes out: the six-digit code (100000 to 999999) is only printed
                // and stored, once for phoneLogin to use up and once for lastSmsCode.
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(phone, code);
                sentSms.put(phone, code);
                System.out.println("SdkServer 短信验证码 " + phone + ": " + code);
                return ok(data);
            case "user/phoneLogin":
                String smsPhone = fields.get("phone");
                String smsCode = smsCodes.get(smsPhone);
                if (smsCode == null || !smsCode.equals(fields.get("sms_code"))) {
                    return fail(400, "验证码错误");
                }
                // A code works once.
                smsCodes.remove(smsPhone);
                account = accounts.get(smsPhone);
                if (account == null) {
                    account = addAccount(smsPhone, randomText(8));
                }
                return login(account, fields);
            case "user/quickLogin":
                String name;
                do {
                    name = "tx" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                String password = randomText(8);
                account = addAccount(name, password);
                System.out.println("SdkServer 快速注册 " + name + " 密码: " + password);
                return login(account, fields);
            case "user/userInfo":
                account = checkToken(fields);
                if (account == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                data.put("tx_id", account.txId);
                data.put("account", account.account);
                data.put("is_realname", account.isRealname);
                return ok(data);
            case "popup/forceUpgrade":
            case "user/checkAntiIndulgence":
                if (checkToken(fields) == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                return ok(data);
            case "report/config":
                data.put("rows", reportRows);
                return ok(data);
            case "report/chQuickDebug":
                // 1 and the money of the user's paid orders when there is one; only markPaid pays an order.
                boolean paid = false;
                int paidMoney = 0;
                for (String id : paidOrders) {
                    Map<String, String> order = orders.get(id);
                    if (order != null && order.get("tx_id").equals(fields.get("tx_id"))) {
                        paid = true;
                        paidMoney += Integer.parseInt(order.get("money"));
                    }
                }
                data.put("pay_finished", paid ? 1 : 0);
                data.put("pay_money", paidMoney);
                return ok(data);
            case "report/data":
            case "report/log":
            case "report/startGame":
            case "report/chLog":
            case "report/chLogPay":
            case "report/eventLog":
                return ok(data);
            case "hotfix/patch":
                // The files added under patch/, each with the md5 of its bytes and the url it is served at.
                List<Object> patches = new ArrayList<>();
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    if (file.getKey().startsWith("patch/")) {
                        Map<String, Object> patch = new LinkedHashMap<>();
                        patch.put("md5", md5(file.getValue()));
                        patch.put("url", "http://127.0.0.1:" + getPort() + "/files/" + file.getKey());
                        patches.add(patch);
                    }
                }
                data.put("data", patches);
                return ok(data);
            case "payment/payChooseInfo":
                if (checkToken(fields) == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                List<Object> ways = new ArrayList<>();
                ways.add(payWay("alipay", "支付宝"));
                ways.add(payWay("wechat", "微信"));
                data.put("data", ways);
                return ok(data);
            case "payment/createOrder":
                account = checkToken(fields);
                if (account == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                String orderId = "SO" + System.currentTimeMillis() + (nextOrder++);
                orders.put(orderId, new LinkedHashMap<>(fields));
                data.put("order_id", orderId);
                data.put("pay_url", BOX_URL + "/pay/" + orderId + "?pay_way=" + encode(fields.get("pay_way")));
                return ok(data);
            case "payment/swh":
                account = checkToken(fields);
                if (account == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                data.put("url", BOX_URL + "/pay/swh?tx_id=" + encode(account.txId) + "&cp_order_id="
                        + encode(fields.get("cp_order_id")) + "&money=" + encode(fields.get("money")));
                return ok(data);
            case "payment/checkOrderStatus":
                List<Object> statuses = new ArrayList<>();
                String ids = fields.get("order_ids") == null ? "" : fields.get("order_ids");
                for (String id : ids.split(",")) {
                    if (id.length() == 0) {
                        continue;
                    }
                    Map<String, Object> status = new LinkedHashMap<>();
                    status.put("order_id", id);
                    status.put("status", paidOrders.contains(id) ? 1 : 0);
                    statuses.add(status);
                }
                data.put("data", statuses);
                return ok(data);
            case "upload":
                // The uploaded file itself is dropped; only the byte count of its file parts comes
                // back.
                data.put("size", fileSize);
                return ok(data);
            default:
                return null;
        }
    }

    private Answer login(Account account, Map<String, String> fields) {
        String token = randomText(32);
        tokens.put(token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tx_id", account.txId);
        data.put("token", token);
        data.put("account", account.account);
        data.put("pwd", account.pwdMd5);
        data.put("age", account.age);
        data.put("ext", account.ext);
        data.put("is_first", account.loggedIn ? 0 : 1);
        data.put("package_id", fields.get("package_id") == null ? "" : fields.get("package_id"));
        data.put("ad_position_id", fields.get("ad_position_id") == null ? "" : fields.get("ad_position_id"));
        account.loggedIn = true;
        return ok(data);
    }

    /**
     * The account whose token was sent together with its tx_id, or null.
     */
    private Account checkToken(Map<String, String> fields) {
        Account account = tokens.get(fields.get("token"));
        if (account == null || !account.txId.equals(fields.get("tx_id"))) {
            return null;
        }
        return account;
    }

    private Account addAccount(String name, String password) {
        Account account = new Account();
        account.txId = String.valueOf(nextTxId++);
        account.account = name;
        account.pwdMd5 = md5(password);
        accounts.put(name, account);
        return account;
    }

    private static Map<String, Object> payWay(String payWay, String name) {
        Map<String, Object> way = new LinkedHashMap<>();
        way.put("pay_way", payWay);
        way.put("name", name);
        return way;
    }

    private static Answer ok(Map<String, Object> data) {
        return new Answer(200, "ok", data);
    }

    private static Answer fail(int code, String msg) {
        return new Answer(code, msg, new LinkedHashMap<String, Object>());
    }

    // ---- files ----

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = files.get(name);
        String range = exchange.getRequestHeaders().getFirst("Range");
        Map<String, String> fields = new LinkedHashMap<>();
        if (range != null) {
            fields.put("Range", range);
        }
        synchronized (this) {
            List<Map<String, String>> list = requests.get("files/" + name);
            if (list == null) {
                list = new ArrayList<>();
                requests.put("files/" + name, list);
            }
            list.add(Collections.unmodifiableMap(fields));
        }
        if (data == null) {
            System.out.println("SdkServer GET /files/" + name + " -> 404");
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"), null);
            return;
        }
        long length = data.length;
        long[] span = range == null ? null : parseRange(range, length);
        if (span == null) {
            System.out.println("SdkServer GET /files/" + name + " -> 200 " + length + " bytes");
            send(exchange, 200, "application/octet-stream", data, null);
        } else if (span[0] >= length || span[0] > span[1]) {
            System.out.println("SdkServer GET /files/" + name + " " + range + " -> 416");
            send(exchange, 416, "application/octet-stream", new byte[0], "bytes */" + length);
        } else {
            byte[] part = new byte[(int) (span[1] - span[0] + 1)];
            System.arraycopy(data, (int) span[0], part, 0, part.length);
            String contentRange = "bytes " + span[0] + "-" + span[1] + "/" + length;
            System.out.println("SdkServer GET /files/" + name + " " + range + " -> 206 " + contentRange);
            send(exchange, 206, "application/octet-stream", part, contentRange);
        }
    }

    /**
     * {first, last} of a single "bytes=a-b", "bytes=a-" or "bytes=-n" range, last capped at the end; null for a
     * header this does not read, which is then ignored as HTTP allows.
     */
    private static long[] parseRange(String range, long length) {
        if (!range.startsWith("bytes=") || range.indexOf(',') >= 0) {
            return null;
        }
        String spec = range.substring("bytes=".length()).trim();
        int dash = spec.indexOf('-');
        if (dash < 0) {
            return null;
        }
        try {
            String first = spec.substring(0, dash).trim();
            String last = spec.substring(dash + 1).trim();
            if (first.length() == 0) {
                long suffix = Long.parseLong(last);
                return new long[]{Math.max(0, length - suffix), length - 1};
            }
            long start = Long.parseLong(first);
            long end = last.length() == 0 ? length - 1 : Math.min(Long.parseLong(last), length - 1);
            return new long[]{start, end};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- HTTP helpers ----

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body, String contentRange)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (contentRange != null) {
            exchange.getResponseHeaders().set("Content-Range", contentRange);
        }
        // -1 makes the server send "Content-Length: 0"; 0 would mean chunked.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /**
     * Puts the body's fields into fields and returns the total bytes of its file parts (multipart only).
     */
    private static long readBody(HttpExchange exchange, Map<String, String> fields) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            return parseMultipart(body, boundary(type), fields);
        }
        parseForm(new String(body, "UTF-8"), fields);
        return 0;
    }

    private static void parseForm(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                String value = param.substring("boundary=".length());
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /**
     * Text parts go into fields; a file part puts its file name under its field name and counts its bytes.
     */
    private static long parseMultipart(byte[] body, String boundary, Map<String, String> fields) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        byte[] headerEnd = "\r\n\r\n".getBytes("ISO-8859-1");
        long fileBytes = 0;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int end = indexOf(body, nextDelimiter, start);
            if (end < 0) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0 || headersEnd > end) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, "UTF-8");
            int contentStart = headersEnd + headerEnd.length;
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                fileBytes += end - contentStart;
                fields.put(name, fileName);
            } else if (name != null) {
                fields.put(name, new String(body, contentStart, end - contentStart, "UTF-8"));
            }
            pos = end + 2;
        }
        return fileBytes;
    }

    /**
     * A quoted parameter of the Content-Disposition header, e.g. name="file_img".
     */
    private static String headerParam(String headers, String param) {
        String key = param + "=\"";
        int index = -1;
        int from = 0;
        while ((index = headers.indexOf(key, from)) >= 0) {
            // Skip "filename=" when looking for "name=".
            char before = index == 0 ? ' ' : headers.charAt(index - 1);
            if (before == ' ' || before == ';') {
                break;
            }
            from = index + 1;
        }
        if (index < 0) {
            return null;
        }
        int start = index + key.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        is.close();
        return bos.toByteArray();
    }

    private static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    // ---- small helpers ----

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object value) {
        return (List<Object>) value;
    }

    /**
     * Minimal JSON: parse gives LinkedHashMap, ArrayList, String, Long, Double, Boolean or null; write takes the
     * same (any Number) back to text.
     */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.skipSpace();
            if (json.pos != text.length()) {
                throw json.error("trailing text");
            }
            return value;
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof String) {
                sb.append('"');
                String s = (String) value;
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    switch (c) {
                        case '"':
                            sb.append("\\\"");
                            break;
                        case '\\':
                            sb.append("\\\\");
                            break;
                        case '\n':
                            sb.append("\\n");
                            break;
                        case '\r':
                            sb.append("\\r");
                            break;
                        case '\t':
                            sb.append("\\t");
                            break;
                        default:
                            if (c < 0x20) {
                                sb.append(String.format("\\u%04x", (int) c));
                            } else {
                                sb.append(c);
                            }
                    }
                }
                sb.append('"');
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Object o : ((Map<?, ?>) value).entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(String.valueOf(entry.getKey()), sb);
                    sb.append(':');
                    write(entry.getValue(), sb);
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(item, sb);
                }
                sb.append(']');
            } else {
                throw new IllegalArgumentException("not JSON: " + value.getClass().getName());
            }
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                pos++;
                Map<String, Object> map = new LinkedHashMap<>();
                skipSpace();
                if (peek() == '}') {
                    pos++;
                    return map;
                }
                while (true) {
                    skipSpace();
                    if (peek() != '"') {
                        throw error("expected a key");
                    }
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                    if (peek() == ',') {
                        pos++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                skipSpace();
                if (peek() == ']') {
                    pos++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    skipSpace();
                    if (peek() == ',') {
                        pos++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            }
            if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            }
            if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.length() == 0) {
                throw error("unexpected character");
            }
            if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0) {
                return Double.parseDouble(number);
            }
            return Long.parseLong(number);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    case 'b':
                        sb.append('\b');
                        break;
                    case 'f':
                        sb.append('\f');
                        break;
                    case 'u':
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default:
                        sb.append(e);
                }
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            return pos < text.length() ? text.charAt(pos) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON " + what + " at " + pos);
        }
    }
}
