/*
 * 阿里云云市场 OCR 接口（身份证 / 银行卡识别）的替身：图片交给本机的 tesseract（chi_sim+eng）识别，
 * 从文字中取出姓名、身份证号或卡号，按云市场的格式应答。请求须带 Authorization: APPCODE <code>。
 * 启动：mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.ocr.OcrServer
 */
package stubs.ocr;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OcrServer {
    static final String ID_CARD = "/rest/160601/ocr/ocr_idcard.json";
    static final String BANK_CARD = "/rest/160601/ocr/ocr_bank_card.json";
    private static final Pattern NAME = Pattern.compile("姓名([\\u4e00-\\u9fa5·]{2,})");
    private static final Pattern ID_NUM = Pattern.compile("(?<!\\d)\\d{17}[\\dXx](?![\\dXx])");

    private final HttpServer http;

    private OcrServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static OcrServer start(int port) throws IOException {
        OcrServer s = new OcrServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        OcrServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("ocr stand-in: http://127.0.0.1:" + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange h) throws IOException {
        try {
            String path = h.getRequestURI().getPath();
            String auth = h.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(h.getRequestMethod()) || !(ID_CARD.equals(path) || BANK_CARD.equals(path))) {
                error(h, 404, "Invalid Url");
            } else if (auth == null || !auth.startsWith("APPCODE ") || auth.substring(8).trim().isEmpty()) {
                error(h, 401, "Invalid AppCode");
            } else {
                JsonObject answer;
                try {
                    JsonObject body = JsonParser.parseReader(new InputStreamReader(h.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                    String text = tesseract(Base64.getMimeDecoder().decode(body.get("image").getAsString()));
                    answer = ID_CARD.equals(path) ? idCard(text) : bankCard(text);
                } catch (RuntimeException e) {
                    error(h, 400, "Invalid Input - " + e.getMessage());
                    return;
                }
                if (answer == null) {
                    error(h, 400, "Invalid Result - nothing recognized");
                    return;
                }
                byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
                h.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                h.sendResponseHeaders(200, out.length);
                OutputStream os = h.getResponseBody();
                os.write(out);
                os.close();
            }
        } finally {
            h.close();
        }
    }

    /** 身份证正面：姓名取“姓名”后的汉字，号码为 18 位 */
    private static JsonObject idCard(String text) {
        JsonObject r = new JsonObject();
        for (String line : text.split("\n")) {
            line = line.replaceAll("\\s", "");
            Matcher m = NAME.matcher(line);
            if (m.find() && !r.has("name")) {
                r.addProperty("name", m.group(1));
            }
            m = ID_NUM.matcher(line);
            if (m.find() && !r.has("num")) {
                r.addProperty("num", m.group().toUpperCase());
            }
        }
        if (r.size() == 0) {
            return null;
        }
        r.addProperty("success", true);
        return r;
    }

    /** 银行卡：去掉空格后只有 16-19 位数字的一行 */
    private static JsonObject bankCard(String text) {
        for (String line : text.split("\n")) {
            line = line.replaceAll("\\s", "");
            if (line.matches("\\d{16,19}")) {
                JsonObject r = new JsonObject();
                r.addProperty("success", true);
                r.addProperty("card_num", line);
                return r;
            }
        }
        return null;
    }

    private static String tesseract(byte[] image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.appendTo(new File("/dev/null"))).start();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            p.waitFor();
            return bos.toString("UTF-8");
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    private static void error(HttpExchange h, int status, String message) throws IOException {
        h.getResponseHeaders().set("X-Ca-Error-Message", message);
        h.sendResponseHeaders(status, -1);
    }
}
