/*
 * 平台服务的替身（stand-in）：处理 App 的签名 POST（签名为按字段名升序拼接后的 MD5）、会话、应答信封、图片上传与下载，
 * 以及运营后台（operator）调用。状态全部在内存中，种子数据取自 stubs/platform/data.json（系统属性 platform.data 可改）。
 * 启动：mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.platform.PlatformServer
 */
package stubs.platform;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PlatformServer {
    static final String SIGN_KEY = "ldysy-app-2019";
    /** 不需要会话的接口 */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("merchant/login", "merchant/register",
            "merchant/resetPassword", "validate/code/mobile", "version/appUpdate"));
    static final long SESSION_IDLE = 30 * 60 * 1000L;
    static final long CODE_VALID = 5 * 60 * 1000L;
    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 接口处理：m 为会话所属商户（免会话接口为 null），r 为请求字段 */
    interface Action {
        Object run(Merchant m, JsonObject r);
    }

    /** 非 000000 的应答 */
    static final class Reply extends RuntimeException {
        final String code;

        Reply(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static final class Session {
        final String mobile;
        long used = System.currentTimeMillis();

        Session(String mobile) {
            this.mobile = mobile;
        }
    }

    /** 种子数据（测试可改其中的图块、公告等） */
    public final JsonObject seed;
    final JsonObject version;
    final Map<String, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** 手机号 → {验证码, 发送时间} */
    private final Map<String, String[]> codes = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final byte[] apk;
    /** 本次请求看到的服务地址（以 / 结尾）、会话令牌、要下发的新会话 */
    String base;
    private String token;
    private String newToken;

    PlatformServer(int port) throws IOException {
        String file = System.getProperty("platform.data", "stubs/platform/data.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.getAsJsonObject("version").deepCopy();
        apk = makeApk();
        new AccountActions(this);
        new HomeActions(this);
        new IdentityActions(this);
        new WalletActions(this);
        new CreditActions(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static PlatformServer start(int port) throws IOException {
        PlatformServer s = new PlatformServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("platform stand-in: http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- 供测试使用的 Java 调用 ----

    public synchronized Merchant merchant(String mobile) {
        return merchants.get(mobile);
    }

    /** 直接开一个商户（与 merchant/register 相同） */
    public synchronized Merchant addMerchant(String mobile, String password) {
        if (merchants.containsKey(mobile)) {
            throw fail("该手机号已注册");
        }
        Merchant m = new Merchant(mobile, password);
        merchants.put(mobile, m);
        return m;
    }

    /** 最近一次发给该手机号的短信验证码，没有则 null */
    public synchronized String lastSmsCode(String mobile) {
        String prefix = "[outbox] " + mobile + " 验证码 ";
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(prefix)) {
                return outbox.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    // ---- 运营后台调用（HTTP 的 /operator/<name> 也走这里） ----

    /** 商户终端上的一笔刷卡交易（今天），钱包余额随之增加 */
    public synchronized void trade(String mobile, BigDecimal amount, String tradeType) {
        Merchant m = known(mobile);
        if (m.sn == null) {
            throw fail("商户未绑定终端");
        }
        if (amount.signum() <= 0) {
            throw fail("金额不正确");
        }
        m.trades.add(0, new Merchant.Trade(now(), tradeType, money(amount)));
        m.walletAmount = m.walletAmount.add(amount);
    }

    /** 审核处于 15 的商户：通过 → 20，拒绝 → 0 并记下原因 */
    public synchronized void review(String mobile, boolean approve, String reason) {
        Merchant m = known(mobile);
        if (!"15".equals(m.idVerifyStatus)) {
            throw fail("商户不在审核中");
        }
        if (approve) {
            m.idVerifyStatus = "20";
            m.bankVerifyStatus = "1";
            m.settlementCard.verifyTime = today();
            m.checkMessage = null;
        } else {
            m.idVerifyStatus = "0";
            m.checkMessage = reason;
        }
    }

    /** 服务费（分润）入账 */
    public synchronized void credit(String mobile, BigDecimal amount) {
        Merchant m = known(mobile);
        m.feeBalance = m.feeBalance.add(amount);
    }

    /** 通过审核中的扫码通道：verifyType "1" 微信（生成授权链接），"2" 支付宝 */
    public synchronized void shop(String mobile, String verifyType) {
        Merchant m = known(mobile);
        if (!"2".equals(m.channel(verifyType))) {
            throw fail("该通道不在审核中");
        }
        if ("1".equals(verifyType)) {
            m.verifyStatusWx = "1";
            m.wxAuthLink = "https://open.weixin.qq.com/connect/oauth2/authorize?merchant=" + mobile;
        } else {
            m.verifyStatusAli = "1";
        }
    }

    /** 结束商户的全部会话 */
    public synchronized void expire(String mobile) {
        sessions.values().removeIf(s -> s.mobile.equals(mobile));
    }

    /** 发布新版本 */
    public synchronized void version(String versionId, String updateFlag, String updateInfo) {
        version.addProperty("versionId", versionId);
        version.addProperty("updateFlag", updateFlag);
        version.addProperty("updateInfo", updateInfo);
    }

    private void operator(String name, JsonObject r) {
        String mobile = str(r, "mobile");
        switch (name) {
            case "trade":
                trade(mobile, amount(r, "amount"), str(r, "tradeType"));
                break;
            case "review":
                review(mobile, r.has("approve") && r.get("approve").getAsBoolean(), str(r, "reason"));
                break;
            case "credit":
                credit(mobile, amount(r, "amount"));
                break;
            case "shop":
                shop(mobile, str(r, "verifyType"));
                break;
            case "expire":
                expire(mobile);
                break;
            case "version":
                version(str(r, "versionId"), str(r, "updateFlag"), str(r, "updateInfo"));
                break;
            default:
                throw fail("未知的运营操作");
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange h) throws IOException {
        try {
            String path = h.getRequestURI().getPath().substring(1);
            byte[] body = readAll(h.getRequestBody());
            String host = h.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
                if ("GET".equals(h.getRequestMethod())) {
                    get(h, path);
                } else if (path.startsWith("operator/")) {
                    Map<String, Object> answer;
                    try {
                        operator(path.substring(9), parse(body));
                        answer = envelope("000000", "成功", null);
                    } catch (Reply r) {
                        answer = envelope(r.code, r.getMessage(), null);
                    }
                    json(h, answer);
                } else if (actions.containsKey(path) || "image/upload".equals(path)) {
                    json(h, post(h, path, body));
                } else {
                    send(h, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(h, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            h.close();
        }
    }

    private Map<String, Object> post(HttpExchange h, String path, byte[] body) {
        token = null;
        newToken = null;
        String cookie = h.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("SESSION=")) {
                    token = c.trim().substring(8);
                }
            }
        }
        Session session = token == null ? null : sessions.get(token);
        long time = System.currentTimeMillis();
        if (session != null && time - session.used > SESSION_IDLE) {
            sessions.remove(token);
            session = null;
        }
        try {
            boolean upload = "image/upload".equals(path);
            JsonObject r = upload ? null : parse(body);
            if (!upload) {
                checkSign(r);
            }
            if (session == null && !OPEN.contains(path)) {
                throw new Reply("E10004", "登录超时");
            }
            if (session != null) {
                session.used = time;
            }
            Merchant m = session == null ? null : merchants.get(session.mobile);
            Object data = upload ? upload(h, body) : actions.get(path).run(m, r);
            if (newToken != null) {
                h.getResponseHeaders().add("Set-Cookie", "SESSION=" + newToken + "; Path=/");
            }
            return envelope("000000", "成功", data);
        } catch (Reply r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    /** 签名：去掉 sign 后按键名升序拼 k=v&...&key=密钥，取大写 MD5 */
    private void checkSign(JsonObject r) {
        JsonElement sign = r.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(r.asMap()).entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                sb.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString()).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        if (sign == null || !sign.isJsonPrimitive() || !md5(sb.toString()).equals(sign.getAsString())) {
            throw new Reply("E10001", "签名错误");
        }
    }

    /** multipart/form-data 中 file 字段的内容存为图片，返回其地址 */
    private String upload(HttpExchange h, byte[] body) {
        String type = h.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (type == null || !type.contains("boundary=") || part < 0) {
            throw fail("未收到图片");
        }
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf(boundary, start);
        if (start < 4 || end < 0) {
            throw fail("未收到图片");
        }
        images.add(Arrays.copyOfRange(body, start, end));
        return base + "images/" + images.size() + ".jpg";
    }

    private void get(HttpExchange h, String path) throws IOException {
        if (path.matches("images/\\d+\\.jpg")) {
            int n = Integer.parseInt(path.substring(7, path.length() - 4));
            if (n >= 1 && n <= images.size()) {
                send(h, 200, "image/jpeg", images.get(n - 1));
                return;
            }
        } else if (path.matches("static/\\w+\\.png")) {
            send(h, 200, "image/png", png(path));
            return;
        } else if (path.equals("download/app.apk")) {
            send(h, 200, "application/vnd.android.package-archive", apk);
            return;
        } else if (path.equals("operator/outbox")) {
            send(h, 200, "text/plain;charset=UTF-8", String.join("\n", outbox).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.endsWith(".html")) {
            String body = path.equals("service.html") ? "<h3>联系客服</h3><p>客服电话：" + seed.get("serviceTelNum").getAsString() + "</p>"
                    : "<h3>联动云收银</h3><p>" + path + "</p>";
            send(h, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"></head><body>" + body
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(h, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- 供各接口使用 ----

    static Reply fail(String msg) {
        return new Reply("999999", msg);
    }

    Merchant known(String mobile) {
        Merchant m = merchants.get(mobile);
        if (m == null) {
            throw fail("商户不存在");
        }
        return m;
    }

    /** 登录成功：开新会话，本次应答下发 Cookie */
    void newSession(String mobile) {
        newToken = UUID.randomUUID().toString().replace("-", "");
        sessions.put(newToken, new Session(mobile));
    }

    /** 退出：结束本次请求所用的会话 */
    void endSession() {
        sessions.remove(token);
    }

    /** 生成 6 位验证码“发送”到该手机号（写到日志和发件箱） */
    void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        String line = "[outbox] " + mobile + " 验证码 " + code;
        outbox.add(line);
        System.out.println(line);
    }

    /** 校验并用掉验证码 */
    boolean useCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_VALID) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** 卡号所属的 BIN 条目 {bin, bankName, cardType, sms}，不认识则拒绝 */
    JsonObject bin(String cardNum) {
        JsonObject found = null;
        for (JsonElement e : seed.getAsJsonArray("bins")) {
            String bin = e.getAsJsonObject().get("bin").getAsString();
            if (cardNum.startsWith(bin) && (found == null || bin.length() > found.get("bin").getAsString().length())) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null || !cardNum.matches("\\d{12,19}")) {
            throw fail("无法识别该卡所属银行");
        }
        return found;
    }

    /** 种子中的相对地址补成本服务的绝对地址 */
    String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    static String str(JsonObject r, String key) {
        JsonElement v = r.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static BigDecimal amount(JsonObject r, String key) {
        try {
            return new BigDecimal(str(r, key));
        } catch (NumberFormatException e) {
            throw fail("金额格式不正确");
        }
    }

    /** 第 pageNumber 页（从 1 起），每页 pageSize 条 */
    static <T> List<T> page(List<T> list, String pageNumber, String pageSize) {
        int page;
        int size;
        try {
            page = Integer.parseInt(pageNumber);
            size = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            throw fail("参数错误");
        }
        if (page < 1 || size < 1) {
            throw fail("参数错误");
        }
        int from = Math.min((page - 1) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** 按键值对组成应答对象，值为 null 的键不输出 */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static JsonObject parse(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void json(HttpExchange h, Object answer) throws IOException {
        send(h, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange h, int status, String type, byte[] body) throws IOException {
        h.getResponseHeaders().set("Content-Type", type);
        h.sendResponseHeaders(status, body.length);
        OutputStream out = h.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 按名字取色的小方块 PNG（图块、横幅图片） */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).brighter().getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** 供下载的“安装包”：一个小 zip */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.tallanex.liandongysy\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bos.toByteArray();
    }
}
