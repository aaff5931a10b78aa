/*
 * Stands in for the app's backend (the bbs.* / source.* hosts called through app.http.api.BbsApi and
 * app.validate.ValidationApi): a JDK com.sun.net.httpserver server with Gson, all state in memory.
 * Every answer is {"error_code","error_message","data"} computed from the stored state and the
 * request: accounts by phone with SMS codes it issues and checks, tokens, threads, replies, likes,
 * votes, tags, reports, blocked users, uploads served back from /files/, notices and orders (never
 * paid). Catalogue data nobody creates (tabs, tags, guides, diet, config, version...) comes from
 * stubs/seed.json (or the system property "tcm.seed", or the constructor argument).
 * The login travels as the query parameters "access_token" and "uid" (TokenInterceptor).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {

  /** error_code values: -9998 = no valid login (the app's web bridge swallows it). */
  public static final int NOT_LOGGED_IN = -9998, BAD_REQUEST = 1, NOT_FOUND = 2, FORBIDDEN = 3;

  static class Err extends RuntimeException {
    final int code;

    Err(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  static class User {
    int uid, stage, userCycle, showCycle, renamed, created, transplantDate;
    String prefix = "", phone = "", password = "", username, avatar = "", city = "", wechat, crazy,
        authkey, imPass, installation;
    final Map<Integer, Integer> blocked = new LinkedHashMap<>(); // uid -> time
  }

  static class Post { // a thread; its main floor has pid
    int tid, pid, fid, typeid, sortid, authorid, special, imgHide, topicId, transplantDate, hospitalId, views,
        digest, top, created, active;
    String subject = "", hospital = "", symptom = "";
    JsonArray message, poll;
    boolean deleted;
    final Set<Integer> tags = new LinkedHashSet<>();
    final Map<Integer, Integer> likes = new LinkedHashMap<>(), votes = new HashMap<>();
  }

  static class Reply { // parent = 0 for a floor, else the floor; toPid/toAuthor = the post answered
    int pid, tid, authorid, parent, toPid, toAuthor, created, notify;
    boolean deleted, unread, onThread;
    JsonArray message;
    final Map<Integer, Integer> likes = new LinkedHashMap<>();
  }

  static class Req {
    String path;
    final JsonObject params = new JsonObject();
    byte[] file;
    String fileName;
    User user;

    String text(String k) {
      JsonElement e = params.get(k);
      return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int number(String k) {
      try {
        return (int) Double.parseDouble(text(k));
      } catch (NumberFormatException e) {
        return 0;
      }
    }
  }

  static final Charset U8 = StandardCharsets.UTF_8;
  final Gson gson = new Gson();
  final JsonObject seed;
  final Random random = new Random();
  final Map<Integer, User> users = new LinkedHashMap<>();
  final Map<String, User> tokens = new HashMap<>();
  final Map<String, String> codes = new HashMap<>();      // prefix+phone -> unused code
  final Map<String, String> lastCodes = new HashMap<>();  // phone -> last issued code
  final Map<String, Integer> codeRequests = new HashMap<>();
  final Set<String> captchaScenes = new HashSet<>(), captchaTokens = new HashSet<>();
  final Map<Integer, Post> posts = new LinkedHashMap<>();
  final Map<Integer, Reply> replies = new LinkedHashMap<>();
  final Map<String, byte[]> files = new HashMap<>();
  final Map<Integer, Set<Integer>> feedServed = new HashMap<>(); // uid -> tids the recommendation stream gave
  final List<JsonObject> orders = new ArrayList<>(), events = new ArrayList<>();
  int nextUid = 1, nextTid = 1, nextPid = 1, nextFile = 1, nextOrder = 1;
  HttpServer http;

  /** Seeds from the system property "tcm.seed" (a file path) or stubs/seed.json. */
  public BackendServer() {
    this(readSeed(System.getProperty("tcm.seed", "stubs/seed.json")));
  }

  public BackendServer(String seedJson) {
    seed = JsonParser.parseString(seedJson).getAsJsonObject();
  }

  static String readSeed(String path) {
    try {
      return new String(Files.readAllBytes(Paths.get(path)), U8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  // ---- life cycle and what a run may read or set ----

  public BackendServer start(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::handle);
    http.start();
    cn.leancloud.AVUser.clear(); // its uids start over, so do the chat accounts of the process's LeanCloud stand-in
    return this;
  }

  /** Base URL ending in '/', e.g. for System.setProperty("tcm.server", server.url()). */
  public String url() {
    return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    if (http != null) http.stop(0);
  }

  /** The last SMS code issued for this phone (any prefix), or null. */
  public synchronized String lastCode(String phone) {
    return lastCodes.get(phone);
  }

  /** Registers an account with a phone and password; returns its uid. */
  public synchronized int addUser(String phone, String password, String username) {
    User u = newUser("86", phone);
    u.password = password == null ? "" : password;
    if (username != null) u.username = username;
    return u.uid;
  }

  /** The city kept on an account (no call of the app sets it). */
  public synchronized void setCity(int uid, String city) {
    users.get(uid).city = city;
  }

  /** A fresh login token for uid, as a login call would hand out. */
  public synchronized String login(int uid) {
    return token(users.get(uid));
  }

  /** Makes token.json hand out a captcha token for this scene ("sms" also gates send_code). */
  public synchronized void requireCaptcha(String scene) {
    captchaScenes.add(scene);
  }

  public synchronized void setEssence(int tid, boolean on) {
    post(tid).digest = on ? 1 : 0;
  }

  public synchronized void setTop(int tid, boolean on) {
    post(tid).top = on ? 1 : 0;
  }

  /** Created orders, as JSON objects (status is always "unpaid"). */
  public synchronized List<JsonObject> orders() {
    return new ArrayList<>(orders);
  }

  /** Recorded one-way calls of a kind: report, push_click, start_ad, installation, feedback. */
  public synchronized List<JsonObject> events(String kind) {
    return events.stream().filter(e -> kind.equals(e.get("kind").getAsString())).collect(Collectors.toList());
  }

  /** Bytes of an uploaded file by its URL, or null. */
  public synchronized byte[] file(String url) {
    return files.get(url.substring(url.lastIndexOf('/') + 1));
  }

  /** Publishes an app version: misc/version answers with it and its file is served from /files/. */
  public synchronized void publishVersion(int versionCode, String log, byte[] apk) {
    String name = "f" + nextFile++ + ".apk";
    files.put(name, apk);
    JsonObject v = seed.getAsJsonObject("version");
    v.addProperty("versionCode", versionCode);
    v.addProperty("log", log);
    v.addProperty("download_url", url() + "files/" + name);
  }

  // ---- HTTP ----

  void handle(HttpExchange ex) throws IOException {
    byte[] out;
    String type = "application/json; charset=utf-8";
    int status = 200;
    try {
      Req r = read(ex);
      if (r.path.startsWith("files/")) {
        synchronized (this) {
          out = files.get(r.path.substring(6));
        }
        type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".gif") ? "image/gif"
            : r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
      } else if (r.path.startsWith("app/") && r.path.endsWith(".html")) {
        out = page(r.path.substring(4, r.path.length() - 5));
        type = "text/html; charset=utf-8";
      } else {
        JsonObject env = new JsonObject();
        try {
          JsonElement data;
          synchronized (this) {
            r.user = tokens.get(r.text("access_token"));
            data = route(r);
          }
          env.addProperty("error_code", 0);
          env.addProperty("error_message", "");
          env.add("data", data);
        } catch (Err e) {
          env.addProperty("error_code", e.code);
          env.addProperty("error_message", e.getMessage());
        }
        out = gson.toJson(env).getBytes(U8);
      }
      if (out == null) {
        status = 404;
        out = new byte[0];
      }
    } catch (RuntimeException e) {
      status = 500;
      out = String.valueOf(e).getBytes(U8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    if (out.length > 0) ex.getResponseBody().write(out);
    ex.close();
  }

  Req read(HttpExchange ex) throws IOException {
    Req r = new Req();
    r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
    form(ex.getRequestURI().getRawQuery(), r.params);
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = ex.getRequestBody()) {
      byte[] b = new byte[8192];
      for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
    }
    byte[] body = buf.toByteArray();
    String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    if (ct.startsWith("multipart/")) {
      multipart(body, ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
    } else if (ct.contains("x-www-form-urlencoded")) {
      form(new String(body, U8), r.params);
    } else if (body.length > 0) {
      JsonElement json = JsonParser.parseString(new String(body, U8));
      if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> r.params.add(e.getKey(), e.getValue()));
    }
    return r;
  }

  static void form(String s, JsonObject p) throws IOException {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      int eq = kv.indexOf('=');
      if (eq > 0) p.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
    }
  }

  static void multipart(byte[] body, String boundary, Req r) {
    for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
      int headEnd = part.indexOf("\r\n\r\n");
      if (headEnd < 0 || !part.endsWith("\r\n")) continue;
      String head = part.substring(0, headEnd), content = part.substring(headEnd + 4, part.length() - 2);
      Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
      if (file.find()) {
        r.file = content.getBytes(StandardCharsets.ISO_8859_1);
        r.fileName = file.group(1);
      } else if (name.find()) {
        r.params.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), U8));
      }
    }
  }

  /** Web pages of the source host: the captcha page answers at once; others come from seed "pages". */
  synchronized byte[] page(String name) {
    String html;
    if (name.equals("code")) {
      String t = newToken();
      captchaTokens.add(t);
      html = "<html><body><script>location.href='bzinner://'+JSON.stringify({type:'ValidateSuccess',token:'" + t
          + "',challenge:'c" + t + "',validate:'v" + t + "',seccode:'s" + t + "'});</script></body></html>";
    } else {
      JsonElement text = seed.getAsJsonObject("pages").get(name);
      if (text == null) return null;
      html = "<html><body><p>" + text.getAsString() + "</p></body></html>";
    }
    return html.getBytes(U8);
  }

  // ---- calls ----

  JsonElement route(Req r) {
    String call = r.path.replaceFirst("^restful/", "").replaceFirst("\\.json$", "");
    User me = r.user;
    switch (call) {
      // captcha (ValidationApi)
      case "misc/token": {
        String t = captchaScenes.contains(r.text("type")) ? newToken() : "";
        if (!t.isEmpty()) captchaTokens.add(t);
        return jsonOf("token", t);
      }
      // accounts
      case "user/check_phone": {
        User u = byPhone(r.text("phone"));
        return jsonOf("uid", u == null ? 0 : u.uid, "phone", r.text("phone"), "is_ivf_user", u == null ? 0 : 1,
            "is_password", u != null && !u.password.isEmpty() ? 1 : 0);
      }
      case "user/send_code": {
        String phone = need(r, "mobile"), prefix = r.text("phone_prefix");
        if (!phone.matches("\\d{5,15}")) throw new Err(BAD_REQUEST, "手机号格式错误");
        int asked = codeRequests.merge(phone, 1, Integer::sum);
        boolean passed = captchaTokens.remove(r.text("token"));
        if ((asked > 3 || captchaScenes.contains("sms")) && !passed) return jsonOf("phone_need_code", 1);
        User owner = byPhone(phone);
        if ("member_bind".equals(r.text("captcha_type")) && owner != null) throw new Err(BAD_REQUEST, "该手机号已被绑定");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(prefix + phone, code);
        lastCodes.put(phone, code);
        return jsonOf();
      }
      case "user/login_code": {
        checkCode(r.text("phone_prefix"), r.text("phone"), r.text("mobilecaptcha"));
        User u = byPhone(r.text("phone"));
        return loginInfo(u != null ? u : newUser(r.text("phone_prefix"), r.text("phone")));
      }
      case "user/login_password": {
        User u = byPhone(r.text("phone"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.text("password")))
          throw new Err(BAD_REQUEST, "手机号或密码错误");
        return loginInfo(u);
      }
      case "user/login_social": {
        String id = need(r, "oauth_id");
        need(r, "oauth_token");
        User u = users.values().stream().filter(x -> id.equals(x.crazy)).findFirst().orElse(null);
        if (u == null) (u = newUser("", "")).crazy = id;
        return loginInfo(u);
      }
      case "user/login_wechat": {
        String id = need(r, "openid");
        need(r, "token");
        User u = byWechat(id);
        if (u == null) (u = newUser("", "")).wechat = id;
        return loginInfo(u);
      }
      case "user/bind_wechat": {
        User owner = byWechat(need(r, "openid"));
        if (owner != null && owner != me(r)) throw new Err(BAD_REQUEST, "该微信已绑定其他账号");
        me(r).wechat = r.text("openid");
        return jsonOf();
      }
      case "user/bind_phone": {
        User u = users.get(r.number("uid"));
        if (u == null) throw new Err(NOT_FOUND, "用户不存在");
        User owner = byPhone(need(r, "phone"));
        if (owner != null && owner != u) throw new Err(BAD_REQUEST, "该手机号已被绑定");
        checkCode(r.text("phone_prefix"), r.text("phone"), r.text("mobilecaptcha"));
        u.prefix = r.text("phone_prefix");
        u.phone = r.text("phone");
        return jsonOf();
      }
      case "user/set_password": {
        User u = me(r);
        if (!u.phone.equals(r.text("phone"))) throw new Err(FORBIDDEN, "手机号与账号不符");
        if (r.text("password").length() < 6) throw new Err(BAD_REQUEST, "密码至少6位");
        u.password = r.text("password");
        return jsonOf();
      }
      case "user/update_name": {
        User u = me(r);
        String name = need(r, "username").trim();
        if (users.values().stream().anyMatch(x -> x != u && name.equals(x.username)))
          throw new Err(BAD_REQUEST, "用户名已存在");
        u.username = name;
        u.renamed = 1;
        return jsonOf();
      }
      case "user/info":
        return userInfo(me(r));
      case "user/account": {
        User u = me(r);
        return jsonOf("uid", u.uid, "username", u.username, "avatar", u.avatar,
            "oauth", jsonOf("wechat", jsonOf("authorized", u.wechat != null ? 1 : 0)), "infomation", jsonOf(),
            "contact", jsonOf("username", u.username, "mobile", u.phone));
      }
      case "user/space": {
        User u = user(r.number("uid"));
        return jsonOf("uid", u.uid, "username", u.username, "avatar", u.avatar, "city", u.city, "stage", u.stage,
            "register_time", u.created, "user_cycle", u.userCycle, "transplant_date", u.transplantDate,
            "reply_count", repliesOf(u).size(),
            "thread_count", threadsOf(u).size(), "intro", "");
      }
      case "user/simple_infos": {
        JsonObject map = new JsonObject();
        for (String id : r.text("uids").split(",")) {
          User u = id.trim().matches("\\d+") ? users.get(Integer.parseInt(id.trim())) : null;
          if (u != null) map.add(id.trim(), jsonOf("uid", u.uid, "username", u.username, "stage", u.stage, "user_tag", new JsonArray()));
        }
        return map;
      }
      case "user/feedback": {
        User u = me(r);
        if (r.text("stage").matches("\\d+")) u.stage = r.number("stage");
        u.showCycle = r.number("user_cycle");
        if (u.showCycle > u.userCycle) u.userCycle = u.showCycle;
        event("feedback", r, u);
        return userInfo(u);
      }
      case "user/cycle_daily": {
        User u = me(r);
        Post last = live(posts.values(), x -> x.authorid == u.uid && (x.hospitalId > 0 || !x.symptom.isEmpty()))
            .stream().reduce((a, b) -> b).orElse(null);
        return jsonOf("hospital_id", last == null ? 0 : last.hospitalId, "hospital_name", last == null ? "" : last.hospital,
            "case_names", last == null || last.symptom.isEmpty() ? new ArrayList<>() : Arrays.asList(last.symptom.split(",")));
      }
      case "user/img_limit": {
        User u = me(r);
        int level = 1 + (threadsOf(u).size() + repliesOf(u).size()) / 10;
        return jsonOf("postimg", true, "groupid", level, "grouptitle", "Lv" + level, "groups", Collections.singletonList(level));
      }
      case "user/leancloud": {
        if (me == null) return jsonOf("uid", 0, "username", "", "pass", "");
        if (me.imPass == null) me.imPass = newToken();
        return jsonOf("uid", me.uid, "username", String.valueOf(me.uid), "pass", me.imPass);
      }
      case "user/installation":
        me(r).installation = need(r, "installation_id");
        event("installation", r, me);
        return jsonOf();
      case "user/block": {
        User other = user(r.number("block_uid"));
        if (other == me(r)) throw new Err(BAD_REQUEST, "不能拉黑自己");
        me.blocked.put(other.uid, now());
        return jsonOf();
      }
      case "user/unblock":
        me(r).blocked.remove(r.number("block_uid"));
        return jsonOf();
      case "user/blocked": {
        JsonArray a = new JsonArray();
        if (me == null) return a; // a logged-out user has blocked nobody
        me.blocked.forEach((uid, t) -> a.add(jsonOf("block_uid", uid, "username", users.get(uid).username,
            "avatar", users.get(uid).avatar, "create_time", t)));
        return a;
      }
      case "notice/count": {
        User u = me(r);
        return jsonOf("thread_count", unread(u, true).size(), "reply_count", unread(u, false).size());
      }
      // uploads
      case "misc/image_upload_params": {
        User u = me(r);
        if (u.authkey == null) u.authkey = newToken();
        return jsonOf("class", "tcmpregnant", "forcename", "avatar_" + u.uid, "authkey", u.authkey, "callback", "");
      }
      case "upload/avatar": {
        User u = me(r);
        // parameters handed out stay valid whoever uploads with them (the app keeps them per device)
        if (users.values().stream().noneMatch(x -> x.authkey != null && x.authkey.equals(r.text("authkey"))))
          throw new Err(FORBIDDEN, "上传参数无效");
        u.avatar = keep(r);
        return jsonOf("url", u.avatar);
      }
      case "upload/image":
        me(r);
        return jsonOf("url", keep(r));
      // catalogue
      case "misc/version": {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        v.addProperty("app", r.text("app"));
        return v;
      }
      case "misc/config":
        return seed.get("config");
      case "misc/local_push":
        return seed.get("local_push");
      case "home/index_entry":
        return seed.get("index");
      case "home/search_tags":
        return seed.get("search_tags");
      case "search/keywords":
        return jsonOf("keywords", seed.get("keywords").getAsString());
      case "tag/version":
        return jsonOf("version", seed.getAsJsonObject("tags").get("version"));
      case "tag/all": {
        JsonObject t = seed.getAsJsonObject("tags");
        return jsonOf("version", t.get("version"), "data", t.get("data"));
      }
      case "tag/more_tabs": {
        JsonArray a = new JsonArray();
        for (JsonElement g : seed.getAsJsonObject("tags").getAsJsonArray("groups")) {
          int cat = g.getAsJsonObject().get("category").getAsInt();
          a.add(jsonOf("category", cat, "name", g.getAsJsonObject().get("name"), "list", filter(tags(), x -> x.get("category").getAsInt() == cat)));
        }
        return a;
      }
      case "discover/strategy": {
        int type = r.number("type"), hid = r.number("hospital_id");
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        for (JsonObject g : filter(seed.getAsJsonArray("guides"), x -> x.get("category").getAsInt() == type
            && (type != 2 || x.get("bind_id").getAsInt() == hid))) {
          String ch = g.get("chapter").getAsString();
          chapters.computeIfAbsent(ch, k -> jsonOf("id", chapters.size() + 1, "title", k, "category", type, "bind_id", hid, "list", new JsonArray()))
              .getAsJsonArray("list").add(jsonOf("id", g.get("id"), "title", g.get("title"), "sub_title", g.get("sub_title"), "icon", g.get("icon")));
        }
        return jsonOf("list", chapters.values());
      }
      case "discover/strategy_detail": {
        JsonObject g = filter(seed.getAsJsonArray("guides"), x -> x.get("id").getAsInt() == r.number("id")).stream().findFirst()
            .orElseThrow(() -> new Err(NOT_FOUND, "攻略不存在"));
        JsonObject d = g.deepCopy();
        d.addProperty("hospital_name", named("hospitals", "id", g.get("bind_id").getAsInt(), "name"));
        return d;
      }
      case "diet/categories":
        return seed.getAsJsonObject("diet").get("categories");
      case "diet/list": {
        List<JsonObject> all = filter(seed.getAsJsonObject("diet").getAsJsonArray("items"),
            x -> r.number("category_id") == 0 || x.get("category_id").getAsInt() == r.number("category_id"));
        return jsonOf("page", Math.max(1, r.number("page")), "limit", size(r, 20), "count", all.size(), "list", dietItems(page(all, r, 20)));
      }
      case "diet/search":
        return dietItems(filter(seed.getAsJsonObject("diet").getAsJsonArray("items"), x -> has(x.get("title").getAsString(), r.text("word"))));
      case "diet/detail": {
        JsonObject d = filter(seed.getAsJsonObject("diet").getAsJsonArray("items"), x -> x.get("code").getAsInt() == r.number("code")
            || x.get("zid").getAsString().equals(r.text("zid"))).stream().findFirst().orElseThrow(() -> new Err(NOT_FOUND, "不存在")).deepCopy();
        d.addProperty("category", named("diet.categories", "category_id", d.get("category_id").getAsInt(), "category_name"));
        return d;
      }
      case "thread/gifts":
        return jsonOf("list", seed.get("gifts"));
      // feeds
      case "home/feeds": {
        // A recommendation stream: page 1 starts it again, page 0 (what the app asks next) gives the
        // newest posts not yet served to this user.
        Set<Integer> served = feedServed.computeIfAbsent(me == null ? 0 : me.uid, k -> new HashSet<>());
        if (r.number("page") == 1) served.clear();
        List<Post> all = sorted(live(posts.values(), x -> !served.contains(x.tid)), 1);
        List<Post> next = all.subList(0, Math.min(all.size(), 20));
        next.forEach(x -> served.add(x.tid));
        return feeds(next, r, 20, me);
      }
      case "home/module_feeds": {
        int type = r.number("type"), bind = r.number("bind_id");
        return feeds(sorted(live(posts.values(), x -> type != 2 || x.tags.contains(bind)), r.number("order")), r, 20, me);
      }
      case "home/fixed_ad_feeds":
        return feeds(sorted(live(posts.values(), x -> x.top == 1), 0), r, 1, me);
      case "home/banners": {
        List<Post> list = sorted(live(posts.values(), x -> (r.number("type") != 0 || x.tags.contains(r.number("bind_id"))) && !images(x.message).isEmpty()), 2);
        list = list.subList(0, Math.min(5, list.size()));
        return jsonOf("normal", jsonOf("id", r.number("type") * 100000 + r.number("bind_id"), "title", "", "place", "", "fid", 0,
            "urls", list.stream().map(x -> images(x.message).get(0)).collect(Collectors.toList()),
            "links", list.stream().map(x -> url() + "thread-" + x.tid + "-1-1.html").collect(Collectors.toList()),
            "tid", list.stream().map(x -> x.tid).collect(Collectors.toList())));
      }
      case "discover/essence": {
        int min = seed.get("essence_likes").getAsInt();
        return feeds(sorted(live(posts.values(), x -> x.digest == 1 || x.likes.size() >= min), 0), r, 10, me);
      }
      case "discover/module_posts":
        return modulePosts(r, me);
      case "thread/user_threads": {
        User u = user(r.number("uid"));
        if (me == u && r.number("mine") == 1) unread(u, true).forEach(x -> x.unread = false);
        return feeds(sorted(threadsOf(u), 0), r, 10, me);
      }
      case "thread/liked": {
        User u = me(r);
        return feeds(live(posts.values(), x -> x.likes.containsKey(u.uid)).stream()
            .sorted((a, b) -> b.likes.get(u.uid) - a.likes.get(u.uid)).collect(Collectors.toList()), r, 10, me);
      }
      case "search/threads": {
        String w = need(r, "word");
        List<Post> all = sorted(live(posts.values(), x -> has(x.subject, w) || has(text(x.message), w)), 0);
        List<String> words = Collections.singletonList(w);
        JsonObject res = jsonOf("page", Math.max(1, r.number("page")), "limit", size(r, 20), "count", all.size(), "ask_reply", new JsonArray(),
            "data", page(all, r, 20).stream().map(x -> jsonOf("tid", x.tid, "subject", x.subject, "content", text(x.message), "url", "",
                "author", users.get(x.authorid).username, "authorid", x.authorid, "replies", replyCount(x), "views", x.views,
                "dateline", String.valueOf(x.created), "type", 0, "words", words)).collect(Collectors.toList()));
        boolean first = r.number("page") <= 1;
        res.add("user_data", gson.toJsonTree(!first ? new ArrayList<>() : searchUsers(w).stream()
            .map(u -> jsonOf("uid", u.uid, "username", u.username, "avatar", u.avatar, "words", words)).collect(Collectors.toList())));
        res.add("thread_topic", gson.toJsonTree(!first ? new ArrayList<>() : searchTopics(w)));
        res.add("wiki", gson.toJsonTree(!first ? new ArrayList<>() : filter(seed.getAsJsonArray("guides"), g -> has(g.get("title").getAsString(), w))
            .stream().map(g -> jsonOf("icon", g.get("icon"), "title", g.get("title"), "content", g.get("sub_title"), "url", "", "words", words))
            .collect(Collectors.toList())));
        return res;
      }
      case "search/users": {
        String w = need(r, "word");
        return jsonOf("data", page(searchUsers(w), r, 20).stream().map(u -> jsonOf("uid", u.uid, "username", u.username, "avatar", u.avatar,
            "follow_count", 0, "relation", 0, "is_admin", 0, "words", Collections.singletonList(w),
            "thread_count", threadsOf(u).size())).collect(Collectors.toList()));
      }
      case "search/topics":
        return jsonOf("data", page(searchTopics(need(r, "word")), r, 20));
      // threads and replies
      case "thread/detail":
        return detail(post(r.number("tid")), me);
      case "thread/replies": {
        Post t = post(r.number("tid"));
        int sort = r.number("sort");
        List<Reply> floors = live(replies.values(), x -> x.tid == t.tid && x.parent == 0);
        if (sort == 1) Collections.reverse(floors);
        if (sort == 2) floors.sort((a, b) -> b.likes.size() - a.likes.size());
        return gson.toJsonTree(page(floors, r, 10).stream().map(x -> reply(x, me, true)).collect(Collectors.toList()));
      }
      case "thread/reply_detail": {
        Reply x = reply(post(r.number("tid")), r.number("pid"));
        List<Reply> kids = children(x);
        if (r.number("orderby") == 5) Collections.reverse(kids);
        JsonObject o = reply(x, me, false);
        o.add("childlist", gson.toJsonTree(page(kids, r, 20).stream().map(k -> reply(k, me, false)).collect(Collectors.toList())));
        return o;
      }
      case "thread/my_replies": {
        User u = me(r);
        unread(u, false).forEach(x -> x.unread = false);
        return replyList(u, r);
      }
      case "thread/user_replies":
        return replyList(user(r.number("uid")), r);
      case "thread/likers": {
        JsonArray a = new JsonArray();
        post(r.number("tid")).likes.forEach((uid, t) -> a.add(jsonOf("uid", uid, "uname", users.get(uid).username,
            "avatar", users.get(uid).avatar, "dateline", t, "is_gag", 0)));
        return a;
      }
      case "thread/new":
        if (r.number("tid") == 0) return jsonOf("tid", newThread(r, me(r)).tid);
        // with a tid (PostSender's edit) it edits that post, as thread/edit does
      case "thread/edit": {
        Post t = post(r.number("tid"));
        Reply x = r.number("pid") > 0 && r.number("pid") != t.pid ? reply(t, r.number("pid")) : null;
        if ((x != null ? x.authorid : t.authorid) != me(r).uid) throw new Err(FORBIDDEN, "只能编辑自己的帖子");
        JsonArray msg = message(need(r, "message"));
        if (x != null) {
          x.message = msg;
        } else {
          t.message = msg;
          if (!r.text("subject").isEmpty()) t.subject = r.text("subject");
          t.imgHide = r.number("img_hide");
        }
        return jsonOf("tid", t.tid);
      }
      case "thread/reply":
        return jsonOf("pid", newReply(r, me(r)).pid);
      case "thread/delete": {
        User u = me(r);
        Post t = post(r.number("tid"));
        if ("thread".equals(r.text("kind"))) {
          if (t.authorid != u.uid) throw new Err(FORBIDDEN, "只能删除自己的帖子");
          t.deleted = true;
        } else {
          Reply x = reply(t, r.number("pid"));
          if (x.authorid != u.uid) throw new Err(FORBIDDEN, "只能删除自己的回复");
          x.deleted = true;
          children(x).forEach(k -> k.deleted = true);
        }
        return jsonOf();
      }
      case "thread/report": {
        User u = me(r);
        post(r.number("tid"));
        need(r, "reason");
        if (events("report").stream().anyMatch(e -> e.get("uid").getAsInt() == u.uid && e.get("pid").getAsString().equals(r.text("pid"))
            && e.get("tid").getAsString().equals(r.text("tid")))) throw new Err(BAD_REQUEST, "已经举报过了");
        event("report", r, u);
        return jsonOf();
      }
      case "thread/praise":
      case "thread/cancel_praise": {
        User u = me(r);
        Post t = post(r.number("tid"));
        Map<Integer, Integer> likes = t.likes;
        if (r.number("pid") != 0 && r.number("pid") != t.pid) {
          likes = reply(t, r.number("pid")).likes;
        }
        boolean add = call.equals("thread/praise");
        if (add == likes.containsKey(u.uid)) throw new Err(BAD_REQUEST, add ? "已经赞过了" : "还没有赞过");
        if (add) likes.put(u.uid, now());
        else likes.remove(u.uid);
        return jsonOf("like", likes.size());
      }
      case "thread/vote": {
        User u = me(r);
        Post t = post(r.number("tid"));
        if (t.poll == null) throw new Err(BAD_REQUEST, "不是投票帖");
        if (t.votes.containsKey(u.uid)) throw new Err(BAD_REQUEST, "已经投过票了");
        JsonArray chosen = r.params.getAsJsonArray("options");
        if (chosen == null || chosen.size() == 0) throw new Err(BAD_REQUEST, "请选择选项");
        int id = chosen.get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject opt = filter(t.poll, x -> x.get("id").getAsInt() == id).stream().findFirst().orElseThrow(() -> new Err(BAD_REQUEST, "选项不存在"));
        opt.addProperty("votes", opt.get("votes").getAsInt() + 1);
        t.votes.put(u.uid, id);
        return jsonOf("voters", t.votes.size());
      }
      case "thread/tags": {
        Post t = post(r.number("tid"));
        if (t.authorid != me(r).uid) throw new Err(FORBIDDEN, "只能修改自己的帖子");
        JsonArray given = r.params.has("tags") ? r.params.getAsJsonArray("tags") : new JsonArray();
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : given) {
          int id = e.getAsJsonObject().get("id").getAsInt();
          if (id <= 0) continue; // the "none" entry
          if (filter(tags(), x -> x.get("id").getAsInt() == id).isEmpty()) throw new Err(BAD_REQUEST, "标签不存在");
          ids.add(id);
        }
        if (ids.size() > 3) throw new Err(BAD_REQUEST, "最多选择3个标签");
        t.tags.clear();
        t.tags.addAll(ids);
        return jsonOf();
      }
      // misc
      case "misc/push_click":
      case "misc/start_ad":
        event(call.substring(5), r, me);
        return jsonOf();
      case "pay/alipay_order":
      case "pay/wx_order": {
        User u = me(r);
        need(r, "project_code");
        if (r.number("amount") <= 0) throw new Err(BAD_REQUEST, "金额错误");
        String id = "o" + nextOrder++;
        JsonObject order = jsonOf("order_id", id, "uid", u.uid, "project_code", r.text("project_code"), "amount", r.number("amount"),
            "pay_channel", r.text("pay_channel"), "case_params", r.text("case_params"), "status", "unpaid", "created", now());
        orders.add(order);
        // Unlike an Alipay order string, order_info is plain query text with no app_id or sign
        // fields.
        if (call.equals("pay/alipay_order"))
          return jsonOf("order_id", id, "order_info", "out_trade_no=" + id + "&total_amount=" + r.number("amount") + "&subject=" + r.text("project_code"));
        String nonce = newToken();
        // Unlike a WeChat Pay order, appid and partnerid are empty, and sign is only a hash of the
        // order id and nonce rather than a signature made with a merchant key.
        return jsonOf("order_id", id, "appid", "", "partnerid", "", "prepayid", "prepay_" + id, "noncestr", nonce,
            "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", Integer.toHexString((id + nonce).hashCode()));
      }
      default:
        throw new Err(NOT_FOUND, "unknown call " + r.path);
    }
  }

  // ---- accounts ----

  User newUser(String prefix, String phone) {
    User u = new User();
    u.uid = nextUid++;
    u.prefix = prefix;
    u.phone = phone;
    u.username = "user" + u.uid;
    u.created = now();
    users.put(u.uid, u);
    return u;
  }

  User byPhone(String phone) {
    return phone.isEmpty() ? null : users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
  }

  User byWechat(String openid) {
    return users.values().stream().filter(u -> openid.equals(u.wechat)).findFirst().orElse(null);
  }

  void checkCode(String prefix, String phone, String code) {
    if (code.isEmpty() || !code.equals(codes.get(prefix + phone))) throw new Err(BAD_REQUEST, "验证码错误");
    codes.remove(prefix + phone);
    codeRequests.remove(phone);
  }

  String token(User u) {
    String t = newToken();
    tokens.put(t, u);
    return t;
  }

  String newToken() {
    return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
  }

  JsonObject loginInfo(User u) {
    return jsonOf("uid", u.uid, "access_token", token(u), "mobile", u.phone);
  }

  User me(Req r) {
    if (r.user == null) throw new Err(NOT_LOGGED_IN, "请先登录");
    return r.user;
  }

  User user(int uid) {
    User u = users.get(uid);
    if (u == null) throw new Err(NOT_FOUND, "用户不存在");
    return u;
  }

  JsonObject userInfo(User u) {
    return jsonOf("uid", u.uid, "username", u.username, "stage", u.stage, "user_tag", new JsonArray(), "avatar", u.avatar,
        "head_img", u.avatar, "city", u.city, "province", "", "hospital_name", "", "hospital_id", -1, "phone", u.phone,
        "intro", "", "show_cycle", u.showCycle, "user_cycle", u.userCycle, "register_time", u.created,
        "is_rename", 1 - u.renamed, "transplant_date", u.transplantDate, "due_date", 0);
  }

  List<User> searchUsers(String w) {
    return users.values().stream().filter(u -> has(u.username, w)).collect(Collectors.toList());
  }

  List<JsonObject> searchTopics(String w) {
    List<JsonObject> l = filter(seed.getAsJsonArray("topics"), x -> has(x.get("title").getAsString(), w));
    l.forEach(x -> x.add("words", gson.toJsonTree(Collections.singletonList(w))));
    return l;
  }

  void event(String kind, Req r, User u) {
    JsonObject e = r.params.deepCopy();
    e.remove("access_token");
    e.addProperty("kind", kind);
    e.addProperty("uid", u == null ? 0 : u.uid);
    events.add(e);
  }

  String keep(Req r) {
    if (r.file == null || r.file.length == 0) throw new Err(BAD_REQUEST, "没有文件");
    String ext = r.fileName != null && r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
    String name = "f" + nextFile++ + ext.toLowerCase(Locale.ROOT);
    files.put(name, r.file);
    return url() + "files/" + name;
  }

  // ---- threads ----

  Post post(int tid) {
    Post t = posts.get(tid);
    if (t == null || t.deleted) throw new Err(NOT_FOUND, "帖子不存在");
    return t;
  }

  Post newThread(Req r, User u) {
    Post t = new Post();
    t.message = message(need(r, "message"));
    t.tid = nextTid++;
    t.pid = nextPid++;
    t.authorid = u.uid;
    t.subject = r.text("subject");
    t.fid = r.number("fid");
    t.typeid = r.number("typeid");
    t.sortid = r.number("sortid");
    t.special = r.number("special");
    t.imgHide = r.number("img_hide");
    t.topicId = r.number("topic_id");
    t.transplantDate = r.number("transplant_date");
    t.hospitalId = r.number("hospital_id");
    t.hospital = r.text("hospital");
    t.symptom = r.text("symptom");
    if (r.number("tag_id") > 0) t.tags.add(r.number("tag_id"));
    if (!r.text("poll_option").isEmpty()) {
      JsonElement e = r.params.get("poll_option");
      List<String> opts = new ArrayList<>();
      try {
        JsonElement parsed = e.isJsonArray() ? e : JsonParser.parseString(e.getAsString());
        parsed.getAsJsonArray().forEach(x -> opts.add(x.getAsString()));
      } catch (RuntimeException ex) {
        opts.addAll(Arrays.asList(e.getAsString().split("[\n,]")));
      }
      t.poll = new JsonArray();
      for (String s : opts) if (!s.trim().isEmpty()) t.poll.add(jsonOf("id", t.poll.size() + 1, "polloption", s.trim(), "votes", 0));
      if (t.poll.size() < 2) throw new Err(BAD_REQUEST, "投票至少两个选项");
      t.special = 1;
    }
    if (u.transplantDate == 0) u.transplantDate = t.transplantDate;
    t.created = t.active = now();
    posts.put(t.tid, t);
    return t;
  }

  Reply newReply(Req r, User u) {
    Post t = post(r.number("tid"));
    Reply x = new Reply();
    x.message = message(need(r, "content"));
    x.tid = t.tid;
    x.authorid = u.uid;
    Reply to = r.number("pid") > 0 && r.number("pid") != t.pid ? reply(t, r.number("pid")) : null;
    if (to != null) {
      x.parent = to.parent == 0 ? to.pid : to.parent;
      x.toPid = to.pid;
      x.toAuthor = to.authorid;
    } else {
      x.toAuthor = t.authorid;
      x.onThread = true;
    }
    if (x.toAuthor != u.uid) {
      x.notify = x.toAuthor;
      x.unread = true;
    }
    x.pid = nextPid++;
    x.created = t.active = now();
    replies.put(x.pid, x);
    return x;
  }

  Reply reply(Post t, int pid) {
    Reply x = replies.get(pid);
    if (x == null || x.deleted || x.tid != t.tid) throw new Err(NOT_FOUND, "回复不存在");
    return x;
  }

  List<Reply> children(Reply x) {
    return live(replies.values(), k -> x.parent == 0 ? k.parent == x.pid : k.toPid == x.pid);
  }

  List<Reply> unread(User u, boolean onThread) {
    return live(replies.values(), x -> x.unread && x.notify == u.uid && x.onThread == onThread && !posts.get(x.tid).deleted);
  }

  int replyCount(Post t) {
    return live(replies.values(), x -> x.tid == t.tid).size();
  }

  /** order 0 newest thread, 1 newest reply, 2 hottest. */
  List<Post> sorted(List<Post> list, int order) {
    Comparator<Post> c = order == 1 ? Comparator.comparingInt((Post t) -> t.active)
        : order == 2 ? Comparator.comparingInt((Post t) -> t.likes.size() * 3 + replyCount(t) * 2 + t.views)
        : Comparator.comparingInt((Post t) -> t.created);
    list.sort(c.thenComparingInt(t -> t.tid).reversed());
    return list;
  }

  JsonArray feeds(List<Post> list, Req r, int defSize, User me) {
    JsonArray a = new JsonArray();
    for (Post t : page(list, r, defSize)) {
      User au = users.get(t.authorid);
      List<JsonObject> topic = topic(t);
      a.add(jsonOf("tid", t.tid, "fid", t.fid, "typeid", t.typeid, "sortid", t.sortid, "author", au.username, "authorid", au.uid,
          "author_stage", au.stage, "stage", "", "type", 0, "jump_link", "", "avatar", au.avatar, "subject", t.subject,
          "message", text(t.message), "views", t.views, "replies", replyCount(t), "like", t.likes.size(),
          "my_like", mine(t.likes, me), "special", t.special, "poll", poll(t, me),
          "is_top", t.top, "dateline", t.created, "img", images(t.message),
          "topic", topic.isEmpty() ? null : topic.get(0), "thread_topic", topic));
    }
    return a;
  }

  List<JsonObject> topic(Post t) {
    return filter(seed.getAsJsonArray("topics"), x -> x.get("topic_id").getAsInt() == t.topicId);
  }

  JsonObject poll(Post t, User me) {
    if (t.poll == null) return null;
    Integer mine = me == null ? null : t.votes.get(me.uid);
    return jsonOf("tid", t.tid, "option", t.poll, "voters", t.votes.size(), "vote_id", mine == null ? 0 : mine,
        "is_vote", mine == null ? 0 : 1, "expiration", 0);
  }

  JsonObject detail(Post t, User me) {
    t.views++;
    User au = users.get(t.authorid);
    List<JsonObject> sort = new ArrayList<>();
    if (!t.hospital.isEmpty()) sort.add(jsonOf("title", "医院", "value", t.hospital));
    if (!t.symptom.isEmpty()) sort.add(jsonOf("title", "疑难", "value", t.symptom));
    if (!sort.isEmpty() && t.transplantDate > 0) sort.add(jsonOf("title", "transplant_date", "value", day(t.transplantDate)));
    List<JsonObject> topic = topic(t);
    return jsonOf("tid", t.tid, "pid", t.pid, "fid", t.fid, "fname", "", "typeid", t.typeid, "sortid", t.sortid, "special", t.special,
        "subject", t.subject, "authorid", au.uid, "author", au.username, "avatar", au.avatar, "dateline", t.created,
        "message", t.message, "poll", poll(t, me), "replies", replyCount(t), "like", t.likes.size(),
        "my_like", mine(t.likes, me), "views", t.views, "img_hide", t.imgHide,
        "thread_tags", filter(tags(), x -> t.tags.contains(x.get("id").getAsInt())), "tag_status", t.tags.isEmpty() ? 0 : 1,
        "topic", topic.isEmpty() ? null : jsonOf("topic_id", t.topicId, "title", topic.get(0).get("title"), "intro", ""),
        "is_block", mine(me == null ? null : me.blocked, au), "ask_show", 0, "digest", t.digest,
        "displayorder", t.top, "closed", 0, "is_jump", 0, "jump_link", "", "price", 0,
        "sort", sort.isEmpty() ? null : jsonOf("name", "experience", "optionlist", sort),
        "hospital", t.hospitalId > 0 ? Collections.singletonList(jsonOf("id", t.hospitalId, "name", t.hospital)) : new ArrayList<>());
  }

  JsonObject reply(Reply x, User me, boolean withChildren) {
    User au = users.get(x.authorid), to = users.get(x.toAuthor);
    List<Reply> kids = children(x);
    JsonObject o = jsonOf("pid", x.pid, "tid", x.tid, "authorid", au.uid, "author", au.username, "avatar", au.avatar,
        "dateline", x.created, "message", x.message, "content", text(x.message), "parent_pid", x.parent,
        "toreply_authorid", x.toPid == 0 ? 0 : x.toAuthor, "toreply_author", x.toPid == 0 || to == null ? "" : to.username,
        "thread_authorid", posts.get(x.tid).authorid, "like", x.likes.size(), "my_like", mine(x.likes, me),
        "is_block", mine(me == null ? null : me.blocked, au), "post_type", 0, "first", 0,
        "floor", live(replies.values(), k -> k.tid == x.tid && k.parent == 0 && k.pid <= x.pid).size(),
        "count", kids.size(), "child_posts", kids.size(),
        "child_pids", kids.stream().map(k -> String.valueOf(k.pid)).collect(Collectors.joining(",")));
    if (withChildren)
      o.add("childlist", gson.toJsonTree(kids.subList(0, Math.min(3, kids.size())).stream().map(k -> {
        JsonObject c = reply(k, me, false);
        c.add("message", c.get("content")); // ReplyItemView reads a sub-reply's message as text
        return c;
      }).collect(Collectors.toList())));
    return o;
  }

  JsonArray replyList(User u, Req r) {
    List<Reply> mine = repliesOf(u);
    Collections.reverse(mine);
    JsonArray a = new JsonArray();
    for (Reply x : page(mine, r, 10)) {
      Reply to = replies.get(x.toPid);
      Post t = posts.get(x.tid);
      a.add(jsonOf("tid", x.tid, "pid", x.pid, "authorid", u.uid, "author", u.username, "dateline", x.created, "message", x.message,
          "reply_count", children(x).size(), "reply_authorid", x.toAuthor, "reply_author", users.get(x.toAuthor).username,
          "reply_message", to != null ? to.message : t.message));
    }
    return a;
  }

  JsonObject modulePosts(Req r, User me) {
    String module = r.text("module");
    Integer bind = r.params.has("bind_id") ? r.number("bind_id") : null;
    if (bind == null && me != null && module.equals("transplant")) bind = me.transplantDate;
    int id = 0;
    String title = "";
    Predicate<Post> f = t -> false;
    if (bind != null) {
      int b = bind;
      switch (module) {
        case "sickness": {
          String name = named("tags.data", "id", b, "tag_name");
          if (name != null) {
            id = b;
            title = name;
            f = t -> t.tags.contains(b) || has(t.symptom, name);
          }
          break;
        }
        case "transplant":
          if (b > 0) {
            id = b;
            title = day(b);
            f = t -> t.transplantDate > 0 && day(t.transplantDate).equals(day(b));
          }
          break;
        case "hospital":
        case "city":
        case "topic": {
          String name = module.equals("topic") ? named("topics", "topic_id", b, "title") : named(module.equals("city") ? "cities" : "hospitals", "id", b, "name");
          if (name != null) {
            id = b;
            title = name;
            f = module.equals("city") ? t -> name.equals(users.get(t.authorid).city) : module.equals("topic") ? t -> t.topicId == b : t -> t.hospitalId == b;
          }
          break;
        }
      }
    }
    return jsonOf("id", id, "title", title, "top", null, "list", feeds(sorted(live(posts.values(), f), 0), r, 20, me));
  }

  // ---- messages ----

  /** A JSON array of {type, content} is kept as it is; text with [img]..[/img] / [h3]..[/h3] is split into items. */
  static JsonArray message(String s) {
    try {
      JsonElement e = JsonParser.parseString(s);
      if (e.isJsonArray()) return e.getAsJsonArray();
    } catch (RuntimeException ignored) {
    }
    JsonArray a = new JsonArray();
    Matcher m = Pattern.compile("\\[(img|h3)\\](.*?)\\[/\\1\\]", Pattern.DOTALL).matcher(s);
    int last = 0;
    while (m.find()) {
      item(a, "text", s.substring(last, m.start()));
      item(a, m.group(1).equals("img") ? "img" : "title", m.group(2));
      last = m.end();
    }
    item(a, "text", s.substring(last));
    return a;
  }

  static void item(JsonArray a, String type, String content) {
    if (content.trim().isEmpty()) return;
    JsonObject o = new JsonObject();
    o.addProperty("type", type);
    o.addProperty("content", type.equals("text") ? content : content.trim());
    a.add(o);
  }

  static String text(JsonArray msg) {
    StringBuilder b = new StringBuilder();
    for (JsonElement e : msg) {
      JsonObject o = e.getAsJsonObject();
      String type = o.has("type") ? o.get("type").getAsString() : "text";
      if (!type.equals("img") && o.has("content") && !o.get("content").isJsonNull()) b.append(o.get("content").getAsString());
    }
    return b.toString().trim();
  }

  static List<String> images(JsonArray msg) {
    List<String> l = new ArrayList<>();
    for (JsonElement e : msg) {
      JsonObject o = e.getAsJsonObject();
      if (o.has("type") && o.get("type").getAsString().equals("img")) l.add(o.get("content").getAsString());
    }
    return l;
  }

  // ---- small helpers ----

  static int mine(Map<Integer, Integer> m, User u) {
    return m != null && u != null && m.containsKey(u.uid) ? 1 : 0;
  }

  List<Post> threadsOf(User u) {
    return live(posts.values(), x -> x.authorid == u.uid);
  }

  List<Reply> repliesOf(User u) {
    return live(replies.values(), x -> x.authorid == u.uid && !posts.get(x.tid).deleted);
  }

  static int now() {
    return (int) (System.currentTimeMillis() / 1000);
  }

  static String day(long seconds) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(new Date(seconds * 1000));
  }

  static boolean has(String s, String w) {
    return s != null && !w.isEmpty() && s.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT));
  }

  static String need(Req r, String k) {
    if (r.text(k).trim().isEmpty()) throw new Err(BAD_REQUEST, "缺少参数 " + k);
    return r.text(k);
  }

  static int size(Req r, int def) {
    return r.number("pagesize") > 0 ? r.number("pagesize") : def;
  }

  static <T> List<T> page(List<T> all, Req r, int def) {
    int size = size(r, def), from = (Math.max(1, r.number("page")) - 1) * size;
    return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
  }

  static <T> List<T> live(Collection<T> all, Predicate<T> f) {
    List<T> l = new ArrayList<>();
    for (T x : all) if (!(x instanceof Post ? ((Post) x).deleted : ((Reply) x).deleted) && f.test(x)) l.add(x);
    return l;
  }

  static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> f) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : a) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject().deepCopy());
    return l;
  }

  JsonArray tags() {
    return seed.getAsJsonObject("tags").getAsJsonArray("data");
  }

  String named(String list, String idKey, int id, String nameKey) {
    String[] at = list.split("\\.");
    JsonArray a = at.length == 1 ? seed.getAsJsonArray(list) : seed.getAsJsonObject(at[0]).getAsJsonArray(at[1]);
    return filter(a, x -> x.get(idKey).getAsInt() == id).stream().map(x -> x.get(nameKey).getAsString()).findFirst().orElse(null);
  }

  JsonElement dietItems(List<JsonObject> items) {
    for (JsonObject x : items) {
      int c = x.get("category_id").getAsInt();
      x.add("category_info", jsonOf("category_id", c, "category_name", named("diet.categories", "category_id", c, "category_name")));
      x.remove("node_list");
    }
    return gson.toJsonTree(items);
  }

  JsonObject jsonOf(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? null : gson.toJsonTree(kv[i + 1]));
    return o;
  }
}
