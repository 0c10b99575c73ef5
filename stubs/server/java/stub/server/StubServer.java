package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 替身服务器（stand-in）：代替应用无法获得的后端，供测试与单独运行使用。
 * 在 127.0.0.1 的 80、8099（http）与 443（https，密钥库 target/stub.jks）端口上，
 * 按 主机+路径 应答 eclass.example、portal.example、learning.example、config.example、eclass.learning.example。
 * 每个应答都由 data.json 计算而来：启动时读入内存，列表按请求参数过滤分页，报名、收藏、评论、交卷等操作修改数据，之后的读取可见。
 * 接口的含义写在 data.json 的 routes（逐个接口）与 infer（按路径前缀找表、按末段动词找操作）里，修改之后的连带修改写在 rollups 里，本类只是通用的解释器。
 * zxy-mobile-new 下的接口（表单字段 json）应答 {code, msg, data}（JsonUtils）：成功 code=0000，data 为列表、对象或
 * 操作结果（操作结果带 code=success，字段也抄到顶层）；业务错误为别的四位错误码与 msg；
 * 其余完整网址按 {success, code, message, data} 应答。
 */
public class StubServer {

    private static StubServer running;
    private final List<HttpServer> servers = new ArrayList<>();
    /** data.json 的内容，操作直接修改它 */
    private JSONObject db;
    /** sid 与 access_token、refresh_token → 用户 */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> vcodes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 10000;
    /** 上传的文件：主机+路径 → 内容 */
    private final Map<String, byte[]> files = new HashMap<>();
    /** 当前请求的主机+路径（file 操作用） */
    private String at;

    /** 业务错误：code 与 msg，可带附加字段 */
    static class Err extends RuntimeException {
        final String code;
        final JSONObject extra = new JSONObject(true);

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 启动（同一 JVM 内只启动一次） */
    public static synchronized StubServer start() {
        if (running != null) return running;
        StubServer s = new StubServer();
        try {
            s.db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data",
                    "stubs/server/data.json"))), StandardCharsets.UTF_8), Feature.OrderedField);
            s.listen(80, null);
            s.listen(8099, null);
            s.listen(443, sslContext());
        } catch (Exception e) {
            s.stop();
            throw new IllegalStateException("替身服务器启动失败", e);
        }
        return running = s;
    }

    public synchronized void stop() {
        for (HttpServer h : servers) h.stop(0);
        servers.clear();
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("替身服务器已在 127.0.0.1:80、443、8099 上运行");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void listen(int port, SSLContext ssl) throws Exception {
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
        HttpServer h;
        if (ssl == null) {
            h = HttpServer.create(at, 50);
        } else {
            HttpsServer hs = HttpsServer.create(at, 50);
            hs.setHttpsConfigurator(new HttpsConfigurator(ssl));
            h = hs;
        }
        h.createContext("/", this::handle);
        h.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        h.start();
        servers.add(h);
    }

    private void handle(HttpExchange x) {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            JSONObject p = new JSONObject(true);
            form(p, x.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try (InputStream in = x.getRequestBody()) {
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("urlencoded")) form(p, body.toString("UTF-8"));
            if (type != null && type.contains("multipart/form-data")) multipart(p, body.toString("ISO-8859-1"), type);
            if (p.get("json") instanceof String) {
                try {
                    p.putAll(JSON.parseObject(p.getString("json"), Feature.OrderedField));
                } catch (Exception ignored) {
                    // 不是 JSON 的 json 字段按普通参数处理
                }
            }
            String auth = x.getRequestHeaders().getFirst("Authorization");
            Object ans;
            synchronized (this) {
                ans = answer(host, x.getRequestURI().getPath(), p, auth);
            }
            byte[] out = ans instanceof byte[] ? (byte[]) ans : (ans instanceof String ? (String) ans : JSON.toJSONString(ans)).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", ans instanceof byte[] ? "application/octet-stream"
                    : (ans instanceof String && ((String) ans).startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8");
            // 每次应答后关闭连接：客户端不再复用可能已被服务器关掉的空闲连接
            x.getResponseHeaders().set("Connection", "close");
            x.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                x.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // 连接已断
            }
        } finally {
            x.close();
        }
    }

    private static void form(JSONObject p, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data（上传文件）：文字字段为值，文件字段记文件名，其内容在“字段名:bytes” */
    private static void multipart(JSONObject p, String s, String type) throws Exception {
        for (String part : s.split("--" + type.replaceFirst(".*boundary=", ""))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !m.find()) continue;
            String body = part.substring(head + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            if (m.group(3) != null) p.put(m.group(1) + ":bytes", body.getBytes("ISO-8859-1"));
            String v = m.group(3) != null ? m.group(3) : body;
            p.put(m.group(1), new String(v.getBytes("ISO-8859-1"), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- 路由

    Object answer(String host, String path, JSONObject p, String auth) {
        String rel = path.replaceFirst("^/+", "");
        boolean mobile = rel.startsWith("zxy-mobile-new/");
        if (mobile) rel = rel.substring("zxy-mobile-new/".length());
        JSONObject routes = db.getJSONObject("routes");
        JSONObject r = null;
        for (String k : routes.keySet()) {
            // 按参数值分开的接口："路径?参数=值"
            String[] kv = k.split("[?=]");
            if (kv.length == 3 && kv[0].equals(rel) && kv[2].equals(p.getString(kv[1]))) r = routes.getJSONObject(k);
        }
        if (r == null) r = routes.getJSONObject(host + "/" + rel);
        if (r == null) r = routes.getJSONObject(rel);
        // 以 * 结尾的接口：主机+路径以其前缀开头的都归它（如静态文件）
        at = host + "/" + rel;
        for (String k : routes.keySet()) if (r == null && k.endsWith("*") && at.startsWith(k.substring(0, k.length() - 1))) r = routes.getJSONObject(k);
        if (r == null) r = infer(rel);
        // r.by（无 op 时）：按该请求参数的值选用同名的分支接口（如 status 1/2 为已参加/未参加）
        if (r != null && r.getString("op") == null && r.getString("by") != null) r = r.getJSONObject(String.valueOf(p.get(r.getString("by"))));
        // r.mobile：完整网址的接口也按 zxy-mobile-new 的格式应答
        if (r != null && r.getBooleanValue("mobile")) mobile = true;
        try {
            if (r == null) throw new Err(mobile ? "0404" : "404", "没有这个接口：" + rel);
            JSONObject user = userOf(p, auth);
            if (user == null && !r.getBooleanValue("open")) {
                throw new Err(mobile ? "0003" : "401", "登录已失效，请重新登录");
            }
            for (Object k : list(r, "need")) {
                if (blank(p.getString((String) k))) throw new Err("0010", "缺少参数：" + k);
            }
            Object res = run(r, p, user);
            if (user != null && list(db, "flatOps").contains(r.getString("op"))) rollup(user);
            if (r.getBooleanValue("raw")) return res;
            if (!mobile) {
                JSONObject o = new JSONObject(true);
                o.put("success", true);
                o.put("code", "200");
                o.put("message", "成功");
                o.put("data", res);
                return o;
            }
            JSONObject o = new JSONObject(true);
            o.put("code", "0000");
            o.put("msg", r.getString("msg") == null ? "" : r.getString("msg"));
            if (list(db, "flatOps").contains(r.getString("op"))) {
                // 操作结果（result 等）在 data 里，带 code=success 与 msg，也抄到顶层
                JSONObject d = (JSONObject) res;
                d.putIfAbsent("code", "success");
                d.putIfAbsent("msg", o.get("msg"));
                for (String k : d.keySet()) o.putIfAbsent(k, d.get(k));
            }
            o.put("data", res);
            return o;
        } catch (Err e) {
            JSONObject o = new JSONObject(true);
            if (mobile) {
                o.put("code", e.code);
                o.put("msg", e.getMessage());
            } else {
                o.put("success", false);
                o.put("code", e.code);
                o.put("message", e.getMessage());
            }
            o.putAll(e.extra);
            return o;
        }
    }

    /** 没有逐个写明的接口：按 infer.tables 的路径前缀找表，按 infer.ops 的正则（对末段）找操作 */
    private JSONObject infer(String rel) {
        JSONObject inf = db.getJSONObject("infer");
        JSONObject r = null;
        for (Map.Entry<String, Object> e : inf.getJSONObject("tables").entrySet()) {
            if (rel.startsWith(e.getKey())) {
                r = new JSONObject(true);
                r.putAll((JSONObject) e.getValue());
                break;
            }
        }
        if (r == null) return null;
        String last = rel.substring(rel.lastIndexOf('/') + 1);
        for (Map.Entry<String, Object> e : inf.getJSONObject("ops").entrySet()) {
            if (Pattern.compile(e.getKey()).matcher(last).find()) {
                JSONObject op = (JSONObject) e.getValue();
                for (String k : op.keySet()) r.putIfAbsent(k, op.get(k));
                return r;
            }
        }
        return null;
    }

    private JSONObject userOf(JSONObject p, String auth) {
        JSONObject u = p.getString("sid") == null ? null : sessions.get(p.getString("sid"));
        if (u == null && auth != null) u = sessions.get(auth.replaceFirst("(?i)^bearer\\s*", ""));
        return u;
    }

    private Object run(JSONObject r, JSONObject p, JSONObject user) {
        String op = r.getString("op");
        switch (op) {
            case "obj":
                return fill(copy(db.get(r.getString("of"))), p, user);
            case "list":
                return page(r, select(r, p, user), p, user);
            case "by":
                // 按参数 r.by 的值在 r.cases 里选一条规则再执行（没有对应的用 "*"）；有 r.of 时取表 r.of 里按参数 r.key 找到的行的 r.by 字段（如班级的考勤方式）
                JSONObject c0 = r.getJSONObject("cases").getJSONObject(r.getString("of") == null ? p.getString(r.getString("by"))
                        : find(new JSONObject().fluentPut("t", r.get("of")).fluentPut("key", r.get("key")), p).getString(r.getString("by")));
                if (c0 == null) c0 = r.getJSONObject("cases").getJSONObject("*");
                if (c0 == null) throw new Err("0010", "参数无效：" + r.getString("by"));
                return run(c0, p, user);
            case "multi":
                // 几条规则的结果合成一个对象（r.parts：名字 → 规则）
                JSONObject m = new JSONObject(true);
                for (String k : r.getJSONObject("parts").keySet()) m.put(k, run(r.getJSONObject("parts").getJSONObject(k), p, user));
                return m;
            case "get":
                // r.pick：只答行的一个字段（如一个网址）
                return r.getString("pick") == null ? shown(find(r, p), r, user) : find(r, p).get(r.getString("pick"));
            case "count":
                return select(r, p, user).size();
            case "group":
                // 按字段 r.group 分组：[{r.group: 值, r.as: [行, ...]}, ...]（如奖项与其获奖作品）
                Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
                for (JSONObject row : select(r, p, user)) groups.computeIfAbsent(row.getString(r.getString("group")), k -> new JSONArray()).add(shown(row, r, user));
                JSONArray grouped = new JSONArray();
                for (Map.Entry<String, JSONArray> e : groups.entrySet()) grouped.add(new JSONObject(true).fluentPut(r.getString("group"), e.getKey()).fluentPut(r.getString("as"), e.getValue()));
                return grouped;
            case "link":
                // 记下一行（同 add），应答 r.link 网址，其中 $参数名 换成参数值
                add(r, p, user);
                java.util.regex.Matcher mt = Pattern.compile("\\$(\\w+)").matcher(r.getString("link"));
                StringBuffer url = new StringBuffer();
                while (mt.find()) mt.appendReplacement(url, java.util.regex.Matcher.quoteReplacement(String.valueOf(value(mt.group(), p, user))));
                return mt.appendTail(url).toString();
            case "set":
                return set(r, "me".equals(r.getString("key")) ? user : find(r, p), p, user);
            case "members":
                // 父表 r.of 里按参数 r.key 找到的行，其成员数组（r.array，或 r.arrays 按参数 r.by 的值选）里的 id 对应的 r.t 表的行
                JSONObject of = new JSONObject().fluentPut("t", r.get("of")).fluentPut("key", r.get("key"));
                JSONArray ids = find(of, p).getJSONArray(r.getString("by") == null ? r.getString("array")
                        : r.getJSONObject("arrays").getString(p.getString(r.getString("by"))));
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : table(r)) if (ids != null && ids.contains(((JSONObject) o).getString("id"))) rows.add((JSONObject) o);
                return page(r, rows, p, user);
            case "check":
                // r.none：没有符合的行时的错误信息；r.yes/r.no：结果值（默认 Y/N）
                boolean none = select(r, p, user).isEmpty();
                if (none && r.getString("none") != null) throw new Err("0020", r.getString("none"));
                // 没有 r.as 时只答结果值本身（如 true/false）
                if (r.getString("as") == null) return none ? r.getOrDefault("no", "N") : r.getOrDefault("yes", "Y");
                JSONObject c = new JSONObject(true);
                c.put(r.getString("as"), none ? r.getOrDefault("no", "N") : r.getOrDefault("yes", "Y"));
                return c;
            case "has":
                // 按请求带了 r.cases 里哪个参数（第一个非空的）选规则
                for (String k : r.getJSONObject("cases").keySet()) if (!blank(p.getString(k))) return run(r.getJSONObject("cases").getJSONObject(k), p, user);
                throw new Err("0010", "缺少参数：" + String.join("/", r.getJSONObject("cases").keySet()));
            case "logout":
                // 结束该用户的所有会话：sid、access_token 与 refresh_token
                sessions.values().removeIf(u -> u == user);
                return result(r);
            case "upload":
                // 上传的文件（参数 r.field）存为 r.dir + 用户 id-新编号 + 原扩展名，该网址记进该行（r.key 为 me 时是当前用户）的 r.field；之后由 file 操作答出
                byte[] data = (byte[]) p.get(r.getString("field") + ":bytes");
                if (data == null) throw new Err("0010", "缺少参数：" + r.getString("field"));
                String fn = p.getString(r.getString("field"));
                String saved = r.getString("dir") + user.getString("id") + "-" + (++seq) + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "");
                files.put(saved.replaceFirst("^https?://", ""), data);
                ("me".equals(r.getString("key")) ? user : find(r, p)).put(r.getString("field"), saved);
                return result(r);
            case "file":
                // 静态文件：上传过的原样答出；否则须是表里列出的（完整网址，或 r.base 之后的路径），内容为 db.files 里同扩展名的文件（没有时为空）
                if (files.containsKey(at)) return files.get(at);
                if (!listed(db.get("tables"), at, r.getString("base"))) throw new Err("404", "没有这个文件：" + at);
                String body = db.getJSONObject("files").getString(at.substring(at.lastIndexOf('.') + 1));
                return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            case "password":
                if (!user.getString("password").equals(decrypt("DES2", p.getString("old_password")))) {
                    throw new Err("0013", "原密码错误");
                }
                user.put("password", decrypt("DES2", p.getString("new_password")));
                return result(r);
            case "add":
                return add(r, p, user);
            case "del":
                table(r).remove(find(r, p));
                return result(r);
            case "login":
                return login(p);
            case "token":
                return token(p);
            case "vcode":
                return vcode(p);
            case "grade":
                return grade(r, p, user);
            case "study":
                return study(r, p, user);
            case "paper":
                return paper(exam(r, p));
            case "result":
                return result(r, p, user);
            case "me":
                return me(r, user);
            case "page":
                return surveyPage(find(r, p));
            case "html":
                // 一行的网页（如点将榜上一人的详情）：r.show 里各字段的值各成一段
                JSONObject hr = find(r, p);
                StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
                for (Object k : list(r, "show")) h.append("<p>").append(hr.getString((String) k)).append("</p>");
                return h.append("</body></html>").toString();
            case "sms":
                // 找回密码的短信验证码：替身把验证码也放进应答（vCode），测试据此填写
                JSONObject who = person(p, user);
                JSONObject sms = result(r);
                sms.put("vCode", newVcode("sms:" + who.getString("mobile")));
                return sms;
            case "reset":
                // 重设密码（r.field，默认 password）；带 vcode 时先核对短信验证码
                JSONObject u = person(p, user);
                if (p.containsKey("vcode") && !p.getString("vcode").equals(vcodes.get("sms:" + u.getString("mobile")))) {
                    throw new Err("0012", "验证码错误");
                }
                u.put(r.getString("field") == null ? "password" : r.getString("field"), decrypt(r.getString("alg"), p.getString("password")));
                return result(r);
            case "verify":
                JSONObject v = new JSONObject(true);
                v.put("result", user.getString("password").equals(decrypt(r.getString("alg"), p.getString("password"))) ? "1" : "0");
                return v;
            default:
                throw new Err("0500", "未知操作：" + op);
        }
    }

    // ---------------------------------------------------------------- 数据操作

    /** 数据 o 里（逐层）有没有指向 path（主机+路径）的字符串：完整网址，或 base 之后的相对路径 */
    private static boolean listed(Object o, String path, String base) {
        if (o instanceof String) return ((String) o).replaceFirst("^https?://", "").equals(path) || path.equals(base + o);
        for (Object v : o instanceof JSONObject ? ((JSONObject) o).values() : o instanceof JSONArray ? (JSONArray) o : new JSONArray()) {
            if (listed(v, path, base)) return true;
        }
        return false;
    }

    /**
     * r.take：先全部核对再扣减。每项在表 t 里按参数 key 找行（key 为 me 时为当前用户），字段 field 减去 times 之积
     * （参数名，或“表.字段”为前面一项找到的行的字段），不够时答 short
     */
    private void take(JSONObject r, JSONObject p, JSONObject user) {
        Map<String, JSONObject> rows = new HashMap<>();
        List<Object[]> minus = new ArrayList<>();
        for (Object o : list(r, "take")) {
            JSONObject t = (JSONObject) o;
            JSONObject row = "me".equals(t.getString("key")) ? user : find(t, p);
            rows.put(t.getString("t"), row);
            long n = 1;
            for (Object f : t.getJSONArray("times")) {
                String[] tf = String.valueOf(f).split("\\.");
                long v = tf.length > 1 ? rows.get(tf[0]).getLongValue(tf[1]) : p.getLongValue(tf[0]);
                if (tf.length == 1 && v < 1) throw new Err("0010", "参数无效：" + f);
                n *= v;
            }
            if (row.getLongValue(t.getString("field")) < n) throw new Err("0020", t.getString("short"));
            minus.add(new Object[]{row, t.getString("field"), n});
        }
        for (Object[] m : minus) ((JSONObject) m[0]).put((String) m[1], ((JSONObject) m[0]).getLongValue((String) m[1]) - (Long) m[2]);
    }

    private JSONArray table(JSONObject r) {
        JSONArray t = db.getJSONObject("tables").getJSONArray(r.getString("t"));
        if (t == null) throw new Err("0500", "没有数据表：" + r.getString("t"));
        return t;
    }

    /**
     * 过滤：r.f 的固定条件（值可为 $uid、$参数名），再按请求里与字段同名（或经 r.p 改名）的参数；
     * r.min / r.max 把参数当作字段的下限 / 上限，r.split 把参数值按此正则拆开、任一相配即可；
     * r.filters 为参数名（如 filtersRaw），其值 [{property, value}, ...] 的各条件按 property 当作参数（经 r.p 改名）
     */
    private List<JSONObject> select(JSONObject r, JSONObject p, JSONObject user) {
        if (r.getString("filters") != null && !blank(p.getString(r.getString("filters")))) {
            p = new JSONObject(true).fluentPutAll(p);
            for (Object c : JSON.parseArray(p.getString(r.getString("filters")))) p.put(((JSONObject) c).getString("property"), ((JSONObject) c).get("value"));
        }
        List<JSONObject> out = new ArrayList<>();
        JSONObject f = r.getJSONObject("f");
        JSONObject alias = r.getJSONObject("p");
        List<Object> ignore = list(db, "notFilters");
        for (Object o : table(r)) {
            JSONObject row = (JSONObject) o;
            boolean ok = true;
            if (f != null) {
                for (String k : f.keySet()) {
                    // 以 ! 开头的条件取反（如 "!$uid"：数组里没有当前用户）
                    boolean not = String.valueOf(f.get(k)).startsWith("!");
                    ok &= not != match(row.get(k), value(not ? f.getString(k).substring(1) : f.get(k), p, user), false);
                }
            }
            for (String k : p.keySet()) {
                boolean named = alias != null && alias.containsKey(k);
                String field = named ? alias.getString(k) : k;
                String v = p.getString(k);
                if (!ok || blank(v)) continue;
                for (String b : new String[]{"min", "max"}) {
                    String bf = r.getJSONObject(b) == null ? null : r.getJSONObject(b).getString(k);
                    if (bf != null) ok = row.get(bf) != null && compare(row.get(bf), v) * (b.equals("min") ? 1 : -1) >= 0;
                }
                if ((ignore.contains(k) && !named) || !has(r, field)) continue;
                boolean any = false;
                for (String one : r.getString("split") == null ? new String[]{v} : v.split(r.getString("split"))) {
                    any |= match(row.get(field), one, list(db, "textFields").contains(field));
                }
                ok = any;
            }
            if (ok) out.add(row);
        }
        String sort = r.getString("sort");
        if (sort != null) {
            String key = sort.replace("-", "");
            int dir = sort.startsWith("-") ? -1 : 1;
            out.sort((a, b) -> dir * compare(a.get(key), b.get(key)));
        }
        return out;
    }

    private boolean has(JSONObject r, String field) {
        for (Object o : table(r)) if (((JSONObject) o).containsKey(field)) return true;
        return false;
    }

    private static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(String.valueOf(b)));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static boolean match(Object field, Object want, boolean text) {
        if (want == null) return true;
        String w = String.valueOf(want);
        if (field instanceof JSONArray) {
            // 多个值以逗号分隔时，含其中任一即符合
            for (Object o : (JSONArray) field) if (("," + w + ",").contains("," + o + ",")) return true;
            return false;
        }
        String s = String.valueOf(field);
        return text ? s.contains(w) : s.equals(w);
    }

    private Object page(JSONObject r, List<JSONObject> rows, JSONObject p, JSONObject user) {
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10;
        int num = Math.max(1, p.getIntValue("pageNumber"));
        if (r.getBooleanValue("all")) size = Integer.MAX_VALUE;
        JSONArray list = new JSONArray();
        for (long i = (long) (num - 1) * size; i < rows.size() && i < (long) num * size; i++) {
            list.add(shown(rows.get((int) i), r, user));
        }
        if (r.getJSONObject("with") == null) return list;
        JSONObject o = fill(copy(r.getJSONObject("with")), p, user);
        // r.first：只给第一行（没有时为 null），如推送给用户的一份问卷
        o.put(r.getString("out") == null ? "list" : r.getString("out"), r.getBooleanValue("first") ? (list.isEmpty() ? null : list.get(0)) : list);
        o.put("totalCount", rows.size());
        o.put("totalRow", rows.size());
        o.put("pageNumber", num);
        o.put("totalPage", (int) ((rows.size() + (long) size - 1) / size));
        return o;
    }

    /** 按 id 类参数（r.key 或任何以 id 结尾的参数）找行（r.key 也可与行的同名字段相配）；找不到即“内容不存在” */
    private JSONObject find(JSONObject r, JSONObject p) {
        List<String> keys = new ArrayList<>();
        if (r.getString("key") != null) keys.add(r.getString("key"));
        else for (String k : p.keySet()) if (k.toLowerCase().endsWith("id") && !list(db, "notIds").contains(k)) keys.add(k);
        if (keys.isEmpty()) throw new Err("0010", "缺少参数：id");
        for (String k : keys) {
            String v = p.getString(k);
            if (blank(v)) continue;
            for (Object o : table(r)) {
                JSONObject row = (JSONObject) o;
                if (v.equals(row.getString("id")) || (k.equals(r.getString("key")) && v.equals(row.getString(k)))) return row;
            }
        }
        if (r.getString("key") != null && blank(p.getString(r.getString("key")))) throw new Err("0010", "缺少参数：" + r.getString("key"));
        throw new Err("0404", "内容不存在或已删除");
    }

    /** 输出一行：复制，按 db.flags 把成员数组变成当前用户的状态字段，并加上 r.add 的附加字段 */
    private JSONObject shown(JSONObject row, JSONObject r, JSONObject user) {
        JSONObject o = copy(row);
        String uid = user == null ? "" : user.getString("id");
        JSONObject flags = db.getJSONObject("flags");
        for (String k : flags.keySet()) {
            // 键为数组字段名，可加 #n 让同一数组生成多个状态字段，加 @表名 只用于该表；是的值可引用行的字段（$score）
            String a = k.replaceFirst("[#@].*", "");
            if (k.contains("@") && !k.endsWith("@" + r.getString("t"))) continue;
            if (row.get(a) instanceof JSONArray) {
                JSONArray fl = flags.getJSONArray(k);
                o.put(fl.getString(0), value(match(row.get(a), uid, false) ? fl.get(1) : fl.get(2), o, user));
                if (fl.size() > 3) o.put(fl.getString(3), row.getJSONArray(a).size());
            }
        }
        // r.state：{字段: [[条件, 值], ...]}，取第一个成立的条件（见 holds）的值（值可引用行的字段）；
        // 字段前可带路径（如 list.stage_list.lesson_status），则对路径所到的各对象（如路径各阶段的元素）逐个取值
        JSONObject st = r.getJSONObject("state");
        if (st != null) {
            for (String k : st.keySet()) {
                int dot = k.lastIndexOf('.');
                for (JSONObject at : nested(o, dot < 0 ? null : k.substring(0, dot))) {
                    for (Object c : st.getJSONArray(k)) {
                        JSONArray cc = (JSONArray) c;
                        if (holds(cc.get(0), at, uid)) {
                            at.put(k.substring(dot + 1), value(cc.get(1), at, user));
                            break;
                        }
                    }
                }
            }
        }
        // r.join：{字段: [表, 外键字段]}，当前用户在该表中外键指向本行的各行
        JSONObject join = r.getJSONObject("join");
        if (join != null) {
            for (String k : join.keySet()) {
                JSONArray to = new JSONArray();
                for (JSONObject cr : pointing(join.getJSONArray(k), row)) if (uid.equals(cr.getString("user_id"))) to.add(cr);
                o.put(k, to);
            }
        }
        // r.counts：{字段: [表, 外键字段]}，该表中外键指向本行的行数（如圈子的成员数、说说数）
        JSONObject counts = r.getJSONObject("counts");
        if (counts != null) {
            for (String k : counts.keySet()) o.put(k, pointing(counts.getJSONArray(k), row).size());
        }
        o.remove("password");
        o.remove("mall_password");
        if (r.getJSONObject("add") != null) o.putAll(fill(copy(r.getJSONObject("add")), o, user));
        return o;
    }

    /** [表, 外键字段]：该表中外键指向 row 的各行（r.join、r.counts 用） */
    private List<JSONObject> pointing(JSONArray ref, JSONObject row) {
        List<JSONObject> out = new ArrayList<>();
        for (Object c : db.getJSONObject("tables").getJSONArray(ref.getString(0))) {
            if (row.getString("id").equals(((JSONObject) c).getString(ref.getString(1)))) out.add((JSONObject) c);
        }
        return out;
    }

    /** 对象 o 里按路径（以 . 分隔的字段，途经的数组逐项展开）所到的各对象；路径为 null 时为 o 本身 */
    private static List<JSONObject> nested(JSONObject o, String path) {
        List<JSONObject> at = new ArrayList<>();
        at.add(o);
        for (String f : path == null ? new String[0] : path.split("\\.")) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject x : at) {
                Object v = x.get(f);
                if (v instanceof JSONObject) next.add((JSONObject) v);
                if (v instanceof JSONArray) for (Object e : (JSONArray) v) if (e instanceof JSONObject) next.add((JSONObject) e);
            }
            at = next;
        }
        return at;
    }

    /**
     * 条件：数组字段名（对象的该数组含当前用户；空串总是成立），
     * 或 [表, 外键字段, 数组字段]（对象的外键所指的那一行的该数组含当前用户，如路径元素所指课程的 completed）
     */
    private boolean holds(Object cond, JSONObject o, String uid) {
        if (!(cond instanceof JSONArray)) return String.valueOf(cond).isEmpty() || match(o.get(String.valueOf(cond)), uid, false);
        JSONArray c = (JSONArray) cond;
        String fk = o.getString(c.getString(1));
        for (Object row : db.getJSONObject("tables").getJSONArray(c.getString(0))) {
            if (!blank(fk) && fk.equals(((JSONObject) row).getString("id"))) return match(((JSONObject) row).get(c.getString(2)), uid, false);
        }
        return false;
    }

    /** db.rollups：表 t 里（r.f 筛过的）各行，路径 items 所到的各项都满足 done 里某一条件（见 holds）时，照 set 修改（如路径的元素都学完、考过时记为已完成） */
    private void rollup(JSONObject user) {
        for (Object o : list(db, "rollups")) {
            JSONObject ru = (JSONObject) o;
            for (JSONObject row : select(ru, new JSONObject(), user)) {
                List<JSONObject> items = nested(row, ru.getString("items"));
                boolean all = !items.isEmpty();
                for (JSONObject item : items) {
                    boolean one = false;
                    for (Object c : ru.getJSONArray("done")) one |= holds(c, item, user.getString("id"));
                    all &= one;
                }
                if (all) set(ru, row, new JSONObject(), user);
            }
        }
    }

    /**
     * 学习进度：表 r.t 记每人每节的状态，一行为 user_id、参数 r.key 与 r.item 的值及 r.copy 的参数；节是 r.of 表里按参数 r.key 找到的行
     * （如课程）在路径 r.items 下的对象。r.done 的字段已是其所列的状态（学完）时不再退回。父行照 r.set 修改，该用户各节都学完时再照 r.full 修改；
     * 应答 completedRate（该用户学完的节占全部节的百分比）与 r.add（可引用父行的字段）
     */
    private JSONObject study(JSONObject r, JSONObject p, JSONObject user) {
        JSONObject of = find(new JSONObject().fluentPut("t", r.get("of")).fluentPut("key", r.get("key")), p);
        String key = r.getString("key"), item = r.getString("item"), field = r.getJSONObject("done").keySet().iterator().next();
        List<Object> done = list(r.getJSONObject("done"), field);
        List<JSONObject> items = nested(of, r.getString("items"));
        if (items.stream().noneMatch(i -> i.getString("id").equals(p.getString(item)))) throw new Err("0404", "内容不存在或已删除");
        // 该用户在这一父行下各节的行
        Map<String, JSONObject> mine = new HashMap<>();
        for (Object o : table(r)) {
            JSONObject row = (JSONObject) o;
            if (user.getString("id").equals(row.getString("user_id")) && of.getString("id").equals(row.getString(key))) mine.put(row.getString(item), row);
        }
        JSONObject row = mine.computeIfAbsent(p.getString(item), i -> {
            JSONObject added = new JSONObject(true).fluentPut("id", String.valueOf(++seq)).fluentPut("user_id", user.getString("id"))
                    .fluentPut(key, of.getString("id")).fluentPut(item, i);
            table(r).add(0, added);
            return added;
        });
        boolean was = done.contains(row.getString(field));
        for (Object k : list(r, "copy")) if (p.containsKey(k) && !(was && field.equals(k))) row.put((String) k, p.get(k));
        int n = 0;
        for (JSONObject i : items) if (mine.containsKey(i.getString("id")) && done.contains(mine.get(i.getString("id")).getString(field))) n++;
        // 父行照 r.set 修改（如记为学习中），各节都学完时再照 r.full 修改（如记为已完成）
        for (String w : n == items.size() ? new String[]{"set", "full"} : new String[]{"set"}) {
            JSONObject s = r.getJSONObject(w);
            if (s != null) for (String k : s.keySet()) change(of, k, s.get(k), p, user);
        }
        JSONObject o = result(r);
        o.put("completedRate", n * 100 / items.size());
        if (r.getJSONObject("add") != null) o.putAll(fill(copy(r.getJSONObject("add")), of, user));
        return o;
    }

    /** 修改：r.set（有 r.on 时为 r.cases 里按参数 r.on 的值选的一组）里 "+$uid" 加入数组、"-$uid" 移出、"!$uid" 切换（参数值可为逗号分隔的多个）、"+1"/"-1" 计数、其余为新值（可引用 $参数） */
    private Object set(JSONObject r, JSONObject row, JSONObject p, JSONObject user) {
        JSONObject s = r.getString("on") == null ? r.getJSONObject("set") : r.getJSONObject("cases").getJSONObject(p.getString(r.getString("on")));
        if (s != null) for (String k : s.keySet()) change(row, k, s.get(k), p, user);
        for (Object k : list(r, "copy")) if (p.containsKey(k)) row.put((String) k, p.get(k));
        JSONObject o = result(r);
        // r.parent：按本行的字段（r.parent.key，如 class_id）找到的父行也照 r.parent.set 修改
        if (r.getJSONObject("parent") != null) set(r.getJSONObject("parent"), find(r.getJSONObject("parent"), row), p, user);
        if (r.getBooleanValue("echo")) o.putAll(shown(row, r, user));
        return o;
    }

    private void change(JSONObject row, String k, Object how, JSONObject p, JSONObject user) {
        String h = String.valueOf(how);
        if (h.matches("[+-]\\d+(\\.\\d+)?")) {
            row.put(k, row.getIntValue(k) + Integer.parseInt(h.replace("+", "")));
        } else if (h.matches("[+!-]\\$.*")) {
            JSONArray a = row.getJSONArray(k);
            if (a == null) row.put(k, a = new JSONArray());
            for (String v : String.valueOf(value(h.substring(1), p, user)).split(",")) {
                boolean in = a.contains(v);
                if (h.charAt(0) == '+' || (h.charAt(0) == '!' && !in)) {
                    if (!in) a.add(v);
                } else {
                    a.remove(v);
                }
            }
        } else {
            row.put(k, value(how, p, user));
        }
    }

    /** 新增一行：r.f 为初值，加上请求参数、当前用户、时间与新 id；r.parent 给父行的计数加一 */
    private Object add(JSONObject r, JSONObject p, JSONObject user) {
        take(r, p, user);
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(++seq));
        if (r.getJSONObject("f") != null) row.putAll(fill(copy(r.getJSONObject("f")), p, user));
        for (String k : p.keySet()) if (!list(db, "notStored").contains(k)) row.put(k, p.get(k));
        if (user != null) {
            row.put("user_id", user.getString("id"));
            row.put("user_name", user.getString("name"));
            row.put("head_photo", user.getString("head_photo"));
        }
        row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONObject s = r.getJSONObject("set");
        if (s != null) for (String k : s.keySet()) change(row, k, s.get(k), p, user);
        JSONObject parent = r.getJSONObject("parent");
        if (parent != null) set(parent, find(parent, p), p, user);
        table(r).add(0, row);
        JSONObject o = result(r);
        o.put("id", row.getString("id"));
        if (r.getString("idAs") != null) {
            // 新行的编号另以此名给出（如订单号 order_no）
            row.put(r.getString("idAs"), row.getString("id"));
            o.put(r.getString("idAs"), row.getString("id"));
        }
        return o;
    }

    /** 调查的答卷网页：行的题目与选项（type 2 多选，其余单选），提交时把 {题目id: "选项id,选项id"} 交给应用的 survey.commitSurvey */
    private static String surveyPage(JSONObject s) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(s.getString("name")).append("</title></head><body><form id=\"f\">");
        for (Object o : s.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            h.append("<p>").append(q.getString("content")).append("</p>");
            for (Object a : q.getJSONArray("options")) {
                h.append("<label><input type=\"").append("2".equals(q.getString("type")) ? "checkbox" : "radio").append("\" name=\"").append(q.getString("id"))
                        .append("\" value=\"").append(((JSONObject) a).getString("id")).append("\">").append(((JSONObject) a).getString("content")).append("</label><br>");
            }
        }
        return h.append("<button type=\"button\" onclick=\"var a={},e=document.getElementById('f').elements;for(var i=0;i<e.length;i++)if(e[i].checked)a[e[i].name]=a[e[i].name]?a[e[i].name]+','+e[i].value:e[i].value;")
                .append("survey.commitSurvey(JSON.stringify(a))\">提交</button></form></body></html>").toString();
    }

    /** 当前用户的信息，r.count 里的字段为计数：[表, 含用户 id 的数组字段, ...]（以 ! 开头的数组不含用户 id） */
    private JSONObject me(JSONObject r, JSONObject user) {
        JSONObject o = shown(user, r, user);
        JSONObject count = r.getJSONObject("count");
        if (count != null) {
            for (String k : count.keySet()) {
                JSONArray c = count.getJSONArray(k);
                int n = 0;
                for (Object row : db.getJSONObject("tables").getJSONArray(c.getString(0))) {
                    boolean ok = true;
                    for (int i = 1; i < c.size(); i++) {
                        boolean not = c.getString(i).startsWith("!");
                        ok &= not != match(((JSONObject) row).get(c.getString(i).substring(not ? 1 : 0)), user.getString("id"), false);
                    }
                    if (ok) n++;
                }
                o.put(k, n);
            }
        }
        return o;
    }

    private JSONObject result(JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("result", r.getString("result") == null ? "1" : r.getString("result"));
        return o;
    }

    /** 试卷：按请求里任一 id 参数与行的 id 或同名字段相配找考试（课程考试按 course_id） */
    private JSONObject exam(JSONObject r, JSONObject p) {
        for (String k : p.keySet()) {
            if (!k.toLowerCase().endsWith("id") || list(db, "notIds").contains(k) || blank(p.getString(k))) continue;
            for (Object o : table(r)) {
                JSONObject row = (JSONObject) o;
                if (p.getString(k).equals(row.getString("id")) || p.getString(k).equals(row.getString(k))) return row;
            }
        }
        throw new Err("0404", "考试不存在或已删除");
    }

    /** 题目按题型（typeId）分组：{code, surplusTime, examInfoDto, paper:{questionJson:{typeMap}}} */
    private JSONObject paper(JSONObject exam) {
        JSONObject typeMap = new JSONObject(true);
        for (Object q : exam.getJSONArray("questions")) {
            String t = ((JSONObject) q).getString("typeId");
            if (!typeMap.containsKey(t)) typeMap.put(t, new JSONObject(true).fluentPut("questions", new JSONArray()));
            typeMap.getJSONObject(t).getJSONArray("questions").add(q);
        }
        JSONObject dto = new JSONObject(true).fluentPut("id", exam.get("id")).fluentPut("name", exam.get("name"))
                .fluentPut("testTime", exam.get("test_time")).fluentPut("viewResultStyle", exam.get("view_result_style"))
                .fluentPut("viewResultRule", exam.get("view_result_rule"));
        return new JSONObject(true).fluentPut("code", "1").fluentPut("paperType", "0").fluentPut("paperPoolId", exam.get("paper_id"))
                .fluentPut("surplusTime", exam.getIntValue("test_time") * 60).fluentPut("examInfoDto", dto)
                .fluentPut("paper", new JSONObject().fluentPut("questionJson", new JSONObject().fluentPut("typeMap", typeMap)));
    }

    /** 交卷：answerJson 为 {题目id: "选项id,选项id"}，与题目 answer（选项下标）相比算分，记入 examResults 表 */
    private Object grade(JSONObject r, JSONObject p, JSONObject user) {
        JSONObject exam = exam(r, p);
        Object given = p.get(r.getString("answers") == null ? "answerJson" : r.getString("answers"));
        JSONObject answers = given instanceof JSONObject ? (JSONObject) given : JSON.parseObject(String.valueOf(given));
        if (answers == null) throw new Err("0010", "缺少参数：answerJson");
        int score = 0, correct = 0;
        JSONObject scores = new JSONObject(true);
        for (Object q : exam.getJSONArray("questions")) {
            JSONObject qq = (JSONObject) q;
            List<String> right = new ArrayList<>();
            for (Object i : qq.getJSONArray("answer")) right.add(qq.getJSONArray("options").getJSONObject((Integer) i).getString("id"));
            List<String> mine = new ArrayList<>(java.util.Arrays.asList(String.valueOf(answers.get(qq.getString("id"))).split(",")));
            boolean ok = mine.size() == right.size() && mine.containsAll(right);
            scores.put(qq.getString("id"), ok ? qq.getDoubleValue("score") : 0d);
            if (ok) correct++;
            if (ok) score += qq.getIntValue("score");
        }
        boolean pass = score >= exam.getIntValue("pass_score");
        JSONObject rec = new JSONObject(true);
        rec.put("id", String.valueOf(++seq));
        rec.put("exam_id", exam.getString("id"));
        rec.put("name", exam.getString("name"));
        rec.put("user_id", user.getString("id"));
        rec.put("score", score);
        rec.put("result_id", rec.get("id"));
        rec.put("exam_status", pass ? "1" : "0");
        if (pass) change(exam, "passed", "+$uid", p, user);
        rec.put("status", pass ? "1" : "0");
        rec.put("correct_num", correct);
        for (String k : new String[]{"cover", "begin_time", "end_time", "test_time", "nature"}) rec.put(k, exam.get(k));
        rec.put("answer_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.put("answerJson", answers);
        rec.put("questionScoreJson", scores);
        db.getJSONObject("tables").getJSONArray("examResults").add(0, rec);
        change(exam, "joined", "+$uid", p, user);
        JSONObject o = new JSONObject(true);
        o.put("code", "1");
        o.put("type", pass ? "6" : "8");
        o.put("objectScore", score);
        o.put("score", score);
        o.put("resultId", rec.get("id"));
        o.put("pathId", exam.getString("path_id"));
        o.put("studyPathName", exam.getString("study_path_name"));
        o.put("certificateName", exam.getString("certificate_name"));
        return o;
    }

    /** 查看答卷：result_id 为成绩 id，或 exam_id 为考试 id（取当前用户最近一次） */
    private JSONObject result(JSONObject r, JSONObject p, JSONObject user) {
        for (Object o : db.getJSONObject("tables").getJSONArray("examResults")) {
            JSONObject rec = (JSONObject) o;
            if (!rec.getString("user_id").equals(user.getString("id"))) continue;
            if (rec.getString("id").equals(p.getString("result_id")) || rec.getString("exam_id").equals(p.getString("exam_id"))) {
                JSONObject exam = exam(r, new JSONObject().fluentPut("id", rec.getString("exam_id")));
                return new JSONObject(true)
                        .fluentPut("examScoreAnalysisDtoJson", new JSONObject(true).fluentPut("examName", exam.get("name"))
                                .fluentPut("stuScore", rec.get("score")).fluentPut("paperScore", exam.get("total_score")))
                        .fluentPut("paperJson", paper(exam).get("paper"))
                        .fluentPut("resultJson", new JSONObject(true).fluentPut("answerJson", rec.get("answerJson"))
                                .fluentPut("questionScoreJson", rec.get("questionScoreJson")));
            }
        }
        throw new Err("0404", "没有考试结果");
    }

    // ---------------------------------------------------------------- 登录与令牌

    private JSONObject login(JSONObject p) {
        String id = p.getString("login_id");
        JSONObject user = user(id, p.getString("company_type"));
        String pwd = decrypt("DES", p.getString("password"));
        String key = "login:" + id;
        int failed = failures.getOrDefault(key, 0);
        if (failed >= 3 && !String.valueOf(vcodes.get(id)).equalsIgnoreCase(p.getString("vCode"))) {
            Err e = new Err("0012", "验证码错误");
            e.extra.put("ifVcode", true);
            e.extra.put("vCode", newVcode(id));
            throw e;
        }
        if (!user.getString("password").equals(pwd)) {
            failures.put(key, ++failed);
            Err e = new Err("0001", "用户名或密码错误");
            if (failed >= 3) {
                e.extra.put("ifVcode", true);
                e.extra.put("vCode", newVcode(id));
            }
            throw e;
        }
        failures.remove(key);
        String sid = "sid" + user.getString("id") + "x" + (++seq);
        sessions.put(sid, user);
        JSONObject o = shown(user, new JSONObject(), user);
        o.put("sid", sid);
        return o;
    }

    private JSONObject user(String loginId, String companyType) {
        if (blank(loginId)) throw new Err("0010", "缺少参数：login_id");
        for (Object o : db.getJSONObject("tables").getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if ((loginId.equals(u.getString("login_id")) || loginId.equals(u.getString("mobile"))) && (blank(companyType) || companyType.equals(u.getString("company_type")))) return u;
        }
        throw new Err("0002", "用户不存在");
    }

    /** 请求指明的用户：phone（手机号）、loginId/login_id、user_id，都没有时为当前用户 */
    private JSONObject person(JSONObject p, JSONObject user) {
        String[][] by = {{"phone", "mobile"}, {"loginId", "login_id"}, {"login_id", "login_id"}, {"user_id", "id"}};
        for (String[] b : by) {
            if (blank(p.getString(b[0]))) continue;
            for (Object o : db.getJSONObject("tables").getJSONArray("users")) {
                if (p.getString(b[0]).equals(((JSONObject) o).getString(b[1]))) return (JSONObject) o;
            }
            throw new Err("0002", "用户不存在");
        }
        if (user == null) throw new Err("0010", "缺少参数：phone");
        return user;
    }

    private String newVcode(String id) {
        String v = String.valueOf(1000 + random.nextInt(9000));
        vcodes.put(id, v);
        return v;
    }

    private JSONObject vcode(JSONObject p) {
        user(p.getString("login_id"), null);
        JSONObject o = new JSONObject(true);
        o.put("vCode", newVcode(p.getString("login_id")));
        return o;
    }

    /** /auth/oauth/token：password 用 AES 加密的密码换令牌，refresh_token 换新令牌 */
    private JSONObject token(JSONObject p) {
        JSONObject user;
        if ("refresh_token".equals(p.getString("grant_type"))) {
            user = sessions.get("r:" + p.getString("refresh_token"));
            if (user == null) throw new Err("401", "refresh_token 无效");
        } else {
            String name = String.valueOf(p.getString("username"));
            String type = name.startsWith("XPLANAUTH_") ? "0" : "1";
            user = user(name.replaceFirst("^(XPLANAUTH|OAAUTH)_", ""), type);
            if (!user.getString("password").equals(decrypt("AES", p.getString("password")))) {
                throw new Err("400", "用户名或密码错误");
            }
        }
        String at = "at" + user.getString("id") + "x" + (++seq), rt = "rt" + user.getString("id") + "x" + seq;
        sessions.put(at, user);
        sessions.put("r:" + rt, user);
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("access_token", at);
        o.put("refresh_token", rt);
        o.put("token_type", "bearer ");
        o.put("expires_in", 7200);
        return o;
    }

    /** 解开应用加密的密码（DESUtils、AESUtils）：data.json 的 keys 给出密钥（名字末尾的数字只区分密钥，如 DES2），密文为十六进制或 Base64，ECB 或 CBC（向量为密钥） */
    private String decrypt(String alg, String text) {
        if (text == null) throw new Err("0010", "缺少参数：password");
        String key = db.getJSONObject("keys").getString(alg);
        for (String mode : new String[]{"/ECB/PKCS5Padding", "/CBC/PKCS5Padding"}) {
            boolean isHex = text.matches("([0-9a-fA-F]{2})+");
            for (int enc = 0; enc < 2; enc++) {
                try {
                    byte[] in = (enc == 0) == isHex ? hex(text) : Base64.getMimeDecoder().decode(text);
                    byte[] k = key.getBytes(StandardCharsets.UTF_8);
                    String name = alg.replaceFirst("\\d+$", "");
                    Cipher c = Cipher.getInstance(name + mode);
                    SecretKeySpec spec = new SecretKeySpec(k, name);
                    if (mode.contains("CBC")) c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(k, 0, c.getBlockSize()));
                    else c.init(Cipher.DECRYPT_MODE, spec);
                    return new String(c.doFinal(in), StandardCharsets.UTF_8);
                } catch (Exception ignored) {
                    // 换下一种编码或模式
                }
            }
        }
        return "\u0000";
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // ---------------------------------------------------------------- 小工具

    /** "$uid" 当前用户 id，"$user.字段"，"$参数名"；其余原样 */
    private static Object value(Object v, JSONObject p, JSONObject user) {
        if (!(v instanceof String) || !((String) v).startsWith("$")) return v;
        String s = ((String) v).substring(1);
        if (s.equals("uid")) return user == null ? "" : user.getString("id");
        if (s.startsWith("user.")) return user == null ? "" : user.get(s.substring(5));
        if (s.equals("now")) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return p.get(s);
    }

    /** 把对象里字符串形式的 "$..." 换成值（一层） */
    private static <T> T fill(T o, JSONObject p, JSONObject user) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (String k : j.keySet()) j.put(k, value(j.get(k), p, user));
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T o) {
        return o == null ? null : (T) JSON.parse(JSON.toJSONString(o), Feature.OrderedField);
    }

    private static List<Object> list(JSONObject o, String k) {
        JSONArray a = o.getJSONArray(k);
        return a == null ? new JSONArray() : a;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
