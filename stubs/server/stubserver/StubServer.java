// Stand-in for the app's backend, written from the app's calls: routing and handlers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (written from the app's calls): every ApiService method under
 * /system/..., answered with HTTP 200 and the result in "code" (503 for a missing or unknown
 * token), plus the OSS part (the STS answer at /system/mine/mulUpload2, object PUT/GET in path
 * style /bucket/key) and file downloads from data/files. Data lives in memory in {@link Store};
 * read-only content comes from the JSON files in stubs/server/data. SMS codes are only logged.
 * Start alone: java -cp <test-classes>:<gson.jar> stubserver.StubServer [port]
 */
public final class StubServer {

    static final String BUCKET = "wolo";
    static final Gson gson = new Gson();
    private static final byte[] secret = new byte[32];
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    static Store store = new Store();

    static {
        random.nextBytes(secret);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8199;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        store = new Store();
        for (JsonElement e : data("accounts.json").getAsJsonArray()) {
            Store.User u = newAccount(str(e.getAsJsonObject(), "phone"), str(e.getAsJsonObject(), "password"));
            // a seeded account may come with its profile filled in
            if (e.getAsJsonObject().has("profile")) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().getAsJsonObject("profile").entrySet()) {
                    u.profile.add(f.getKey(), f.getValue());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The last verification code "sent" to a phone: what its owner reads off the SMS. */
    public static String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** What the server holds from an account's users: its feedback and its help answers ("feedback" / "problemResults"). */
    public static String held(String phone, String what) {
        synchronized (store) {
            Store.User u = store.users.get(store.phones.get(phone));
            if (what.equals("feedback")) return gson.toJson(u.feedback);
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.problemResults) if (u.uid.equals(str(e.getAsJsonObject(), "uid"))) mine.add(e);
            return mine.toString();
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (store) {
                if (path.equals("/system/mine/mulUpload2")) {
                    send(ex, 200, "application/json", sts(form(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8));
                } else if (method.equals("POST") && path.startsWith("/system/")) {
                    Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
                    JsonObject r = call(path.substring(path.lastIndexOf('/') + 1), p);
                    System.out.println("[stub] " + path + " -> " + r.get("code"));
                    // data files name their files as "files/...": served from here
                    String json = r.toString().replace("\"files/", "\"" + base(ex) + "files/");
                    send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                } else if (method.equals("PUT")) {
                    putObject(ex, path, body);
                } else if (method.equals("GET") && path.startsWith("/files/")) {
                    File f = new File(dataDir(), path.substring(1));
                    if (f.isFile() && !path.contains("..")) send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                    else send(ex, 404, "text/plain", new byte[0]);
                } else if (method.equals("GET")) {
                    byte[] obj = store.objects.containsKey(path) ? store.objects.get(path) : store.objects.get("/" + BUCKET + path);
                    // The type comes from the path's extension (png, otherwise jpeg), whereas OSS
                    // answers with the Content-Type given when the object was uploaded.
                    if (obj != null) send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", obj);
                    else send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    // ---------------------------------------------------------------- OSS

    /** The STS answer read by the OSS SDK's OSSAuthCredentialsProvider (top level, no envelope). */
    private static JsonObject sts(Map<String, String> q) {
        JsonObject r = new JsonObject();
        if (store.tokens.get(q.get("token")) == null) {
            r.addProperty("StatusCode", 503);
            r.addProperty("ErrorCode", "InvalidToken");
            r.addProperty("ErrorMessage", "token missing or unknown");
            return r;
        }
        String securityToken = hex(16);
        store.stsTokens.add(securityToken);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        r.addProperty("StatusCode", 200);
        r.addProperty("AccessKeyId", "STS." + hex(8));
        // This secret is random and kept nowhere, so no request signed with it can be checked
        // later; OSS verifies each request's signature against the key pair that STS issued.
        r.addProperty("AccessKeySecret", hex(16));
        r.addProperty("SecurityToken", securityToken);
        // The expiry is only reported: the token stays in stsTokens for the life of the store,
        // whereas OSS refuses an STS token once its Expiration has passed.
        r.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return r;
    }

    private static void putObject(HttpExchange ex, String path, byte[] body) throws Exception {
        // Only the x-oss-security-token header is checked, against the tokens sts handed out; the
        // Authorization signature that OSS verifies is ignored here.
        if (!store.stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            // Only a Code element is sent; OSS error documents also carry Message, RequestId and
            // HostId.
            send(ex, 403, "application/xml", "<Error><Code>InvalidSecurityToken</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The body is stored under the whole request path, and the request's Content-Type and
        // x-oss-meta headers are dropped, where OSS keeps them with the object.
        store.objects.put(path, body);
        System.out.println("[stub] stored object " + path + " (" + body.length + " bytes)");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
        ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        send(ex, 200, "application/xml", new byte[0]);
    }

    // ---------------------------------------------------------------- helpers

    static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name + " missing", e);
        }
    }

    static JsonObject result(int code, String msg, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return r;
    }

    static JsonObject ok(Object data) {
        return result(200, "success", data);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** JWT-style token "H.P.S" carrying the uid (see the app's StringUtils.getUidFromToken). */
    static String makeToken(String uid) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("uid", uid);
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        // Each sign-in gets its own token, even within the same second.
        payload.addProperty("jti", java.util.UUID.randomUUID().toString());
        String hp = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        String token = hp + "." + b64(mac.doFinal(hp.getBytes(StandardCharsets.UTF_8)));
        store.tokens.put(token, uid);
        return token;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static int i(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonArray array(String json) {
        JsonElement e = json == null ? JsonNull.INSTANCE : JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400_000L));
    }

    static String day(JsonObject w) {
        String c = str(w, "createDate");
        return c == null || c.length() < 10 ? "" : c.substring(0, 10);
    }

    /** Records newest first. */
    static List<JsonObject> sorted(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list) if (keep.test(o)) r.add(o);
        r.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createDate"))).reversed());
        return r;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static boolean owns(Store.User u, String uid) {
        return u.uid.equals(uid) || u.uid.equals(store.owners.get(uid));
    }

    /** childUid "*" (or empty/unknown) is the account itself, else one of its members. */
    static String person(Store.User u, String childUid) {
        return childUid != null && owns(u, childUid) ? childUid : u.uid;
    }

    static boolean firstLogin(Store.User u) {
        return !u.profile.has("nickName");
    }

    static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    // ---------------------------------------------------------------- the calls

    static JsonObject call(String name, Map<String, String> p) throws Exception {
        if (name.equals("passwordLogin")) return passwordLogin(p);
        if (name.equals("codeLogin")) {
            if (!checkCode(p)) return result(506, "wrong code", null);
            Store.User u = store.users.get(store.phones.get(p.get("phone")));
            return login(u != null ? u : newAccount(p.get("phone"), null));
        }
        if (name.equals("verifyForgotPassword")) {
            String uid = store.phones.get(p.get("phone"));
            if (uid == null) return result(511, "account does not exist", null);
            if (!checkCode(p)) return result(506, "wrong code", null);
            JsonObject r = ok(null);
            r.addProperty("token", makeToken(uid));
            return r;
        }
        if (name.equals("getProtocol")) {
            JsonElement doc = data("protocols.json").getAsJsonObject().get(String.valueOf(p.get("id")));
            return doc == null ? result(444, "no such agreement", null) : ok(doc);
        }
        String uid = store.tokens.get(p.get("token"));
        Store.User u = uid == null ? null : store.users.get(uid);
        if (name.equals("sendVerifyCode")) return sendVerifyCode(u, p);
        if (u == null) return result(503, "token missing or expired", null);
        switch (name) {
            // ---- account
            case "updatePassword":
            case "setPassword":
                u.password = p.get("password");
                return ok(null);
            case "changePassword":
                if (u.password == null || !u.password.equals(p.get("oldPassword"))) return result(505, "wrong password", null);
                u.password = p.get("password");
                return ok(null);
            case "checkPhonePassword":
                return p.get("phone") != null && p.get("phone").equals(u.phone) && u.password != null && u.password.equals(p.get("password"))
                        ? ok(null) : result(505, "wrong phone or password", null);
            case "verifyOldPhone":
                if (!u.phone.equals(p.get("phone")) || !checkCode(p)) return result(506, "wrong code", null);
                return ok(null);
            case "changePhone": {
                if (!checkCode(p)) return result(506, "wrong code", null);
                store.phones.remove(u.phone);
                u.phone = p.get("phone");
                store.phones.put(u.phone, u.uid);
                store.tokens.values().removeIf(u.uid::equals);
                JsonObject r = ok(null);
                r.addProperty("token", makeToken(u.uid));
                return r;
            }
            case "getSecurityInfo":
                return ok(u.password == null || u.password.isEmpty() ? 0 : 1);
            case "logout":
                store.tokens.remove(p.get("token"));
                return ok(null);
            case "getCustomerService":
                return ok(data("about.json").getAsJsonObject().get("customerService"));
            case "getCancelReasons":
                return ok(data("cancel_reasons.json"));
            case "cancelAccount": {
                JsonObject c = new JsonObject();
                c.addProperty("uid", u.uid);
                c.addProperty("phone", u.phone);
                c.addProperty("otherReason", p.get("otherReason"));
                c.add("reasonIds", array(p.get("reasonIds")));
                c.addProperty("time", now());
                store.cancellations.add(c);
                store.remove(u);
                System.out.println("[stub] account cancelled: " + c);
                return ok(null);
            }
            case "queryFirstLogin": {
                JsonObject r = new JsonObject();
                r.addProperty("isFirst", firstLogin(u) ? "1" : "0");
                return ok(r);
            }
            // ---- profile
            case "getPersonalMessage": {
                JsonObject m = u.profile.deepCopy();
                m.addProperty("id", Long.parseLong(u.uid));
                m.addProperty("uid", u.uid);
                m.add("userHobbyList", interests(u));
                return ok(m);
            }
            case "updateUserInfo":
            case "savePersonalMessage":
                return saveProfile(u, p, name.equals("savePersonalMessage"));
            case "getHealthInterests":
                return ok(interests(u));
            case "submitHealthInterests":
                u.hobbies.clear();
                for (JsonElement e : array(p.get("hobbyIds"))) u.hobbies.add(e.getAsInt());
                return ok(null);
            // ---- weight
            case "getWeightHome":
                return weightHome(u, person(u, p.get("childUid")));
            case "uploadWeightInformation":
                return uploadWeights(u, p);
            case "uploadDeletedWeights": {
                JsonArray done = new JsonArray();
                for (JsonElement e : array(p.get("deletes"))) {
                    String id = str(e.getAsJsonObject(), "weightUniqueIdentification");
                    if (id == null) continue;
                    deleteWeight(u, id);
                    done.add(id);
                }
                return uploadResult(done, new JsonArray());
            }
            case "deleteWeightHistory":
                for (String id : String.valueOf(p.get("uniqueIds")).split(",")) deleteWeight(u, id.trim());
                return ok(null);
            case "getWeightRecordCount30Days":
            case "getWeightRecords30Days": {
                String since = daysAgo(30);
                List<JsonObject> l = sorted(store.weightsOf(u.uid), w -> day(w).compareTo(since) >= 0);
                return ok(name.endsWith("Count30Days") ? (Object) l.size() : l);
            }
            case "getWeightHistory":
                return weightHistory(u, i(p, "pageNumber"), i(p, "pageSize"), i(p, "timeSlot"));
            case "getTrendData":
                return trend(u, p);
            case "updateWeightUnit":
                u.weightUnit = i(p, "weightUnit");
                return ok(null);
            case "updateCalculated":
                u.isCal = i(p, "isCal");
                return ok(null);
            case "uploadVisitorInfo": {
                JsonObject v = new JsonObject();
                String vuid = store.nextId();
                v.addProperty("uid", vuid);
                v.addProperty("birth", p.get("birth"));
                v.addProperty("gender", i(p, "gender"));
                v.addProperty("height", i(p, "height"));
                v.addProperty("createDate", p.get("createTime"));
                store.visitors.put(vuid, v);
                store.owners.put(vuid, u.uid);
                JsonObject r = new JsonObject();
                r.addProperty("vistorUid", vuid);
                return ok(r);
            }
            // ---- targets
            case "queryTargetPlan":
            case "checkHasNewTarget": {
                String who = person(u, p.get("childUid"));
                JsonObject r = new JsonObject();
                r.addProperty("flag", running(u, who) == null ? 0 : 1);
                return ok(r);
            }
            case "uploadTargetPlans":
                return uploadPlans(u, array(p.get("targets")));
            case "modifyTargetPlan": {
                JsonObject t = new JsonObject();
                for (String k : new String[]{"uniqueIdentification", "uid", "startingTime", "endTime"}) t.addProperty(k, p.get(k));
                for (String k : new String[]{"startWeight", "targetWeight", "actualWeightGain", "plannedWeeklyWeightChange", "WeeklyWeightChange"}) t.addProperty(k, d(p, k));
                for (String k : new String[]{"planType", "weightGl", "progressDay"}) t.addProperty(k, i(p, k));
                JsonArray one = new JsonArray();
                one.add(t);
                uploadPlans(u, one);
                return ok(planView(findPlan(u, "uniqueIdentification", t.get("uniqueIdentification").getAsString())));
            }
            case "getInProgressPlan": {
                JsonObject plan = findPlan(u, "id", p.get("id"));
                return plan == null ? result(444, "no such plan", null) : ok(planView(plan));
            }
            case "getTargetHistory": {
                running(u, u.uid);
                List<JsonObject> all = sorted(u.plans, t -> u.uid.equals(str(t, "uid")));
                all.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "startingTime"))).reversed());
                JsonArray list = new JsonArray();
                for (JsonObject t : page(all, i(p, "page"), i(p, "pageSize"))) list.add(planView(t));
                JsonObject r = new JsonObject();
                r.add("list", list);
                r.addProperty("total", all.size());
                return ok(r);
            }
            // ---- rope
            case "uploadRopeRecords":
                return uploadRope(u, array(p.get("records")));
            case "getRopeRecordCount30Days":
            case "getRopeRecords30Days": {
                String since = daysAgo(30);
                List<JsonObject> l = sorted(store.ropeOf(u.uid), w -> day(w).compareTo(since) >= 0);
                return ok(name.endsWith("Count30Days") ? (Object) l.size() : l);
            }
            case "getRopeSettingInfo": {
                JsonObject s = u.ropeSetting != null ? u.ropeSetting : data("rope_setting.json").getAsJsonObject();
                s.addProperty("uid", u.uid);
                return ok(s);
            }
            case "saveRopeSettings": {
                JsonObject s = new JsonObject();
                for (String k : new String[]{"backgroundBeat", "backgroundRhythm", "countDown", "displayPower", "upgrateTips", "voicePlayStatus", "voicePlayInterval"}) s.addProperty(k, i(p, k));
                s.addProperty("backgroundMusic", p.get("backgroundMusic"));
                u.ropeSetting = s;
                return ok(null);
            }
            case "getChallengeTasks":
                return challenges(u);
            case "getRankingListByNums":
            case "getRankingListByTime":
                return ranking(u, name.endsWith("ByTime"));
            case "likeRanking": {
                String liked = p.get("likeUid");
                if (u.uid.equals(liked)) return result(512, "cannot like yourself", null);
                if (!store.users.containsKey(liked)) return result(511, "account does not exist", null);
                if (!u.liked.remove(liked)) u.liked.add(liked);
                return ok(null);
            }
            case "getServerVersion": {
                // the rope already runs this firmware level (7th of the dashed bytes sent): no update (empty version code)
                JsonObject f = data("firmware.json").getAsJsonObject();
                String[] sent = String.valueOf(p.get("versionCode")).split("-");
                if (sent.length > 6 && Integer.parseInt(sent[6]) >= Integer.parseInt(str(f, "versionTransverseCode").split("-")[6])) f.addProperty("versionTransverseCode", "");
                return ok(f);
            }
            // ---- relatives
            case "getFriendList": {
                JsonArray list = new JsonArray();
                for (JsonObject m : u.members) {
                    JsonObject c = m.deepCopy();
                    List<JsonObject> w = sorted(store.weightsOf(str(m, "uid")), x -> true);
                    if (!w.isEmpty()) c.add("weightDashboardRetunVo", w.get(0));
                    list.add(c);
                }
                return ok(list);
            }
            case "deleteFriends": {
                List<JsonObject> gone = new ArrayList<>();
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    JsonObject m = null;
                    for (JsonObject x : u.members) if (String.valueOf(x.get("id")).equals(id.trim())) m = x;
                    if (m == null) return result(507, "delete failed: no relative " + id, null);
                    gone.add(m);
                }
                for (JsonObject m : gone) {
                    u.members.remove(m);
                    store.owners.remove(str(m, "uid"));
                    store.weights.remove(str(m, "uid"));
                }
                return ok(null);
            }
            case "addFriend":
                return addFriend(u, p);
            case "getRelativesDict":
                return ok(data("relatives.json"));
            // ---- mine
            case "getFeedbackOptions":
                return ok(data("feedback_options.json"));
            case "submitFeedback": {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"phone", "content", "images"}) f.addProperty(k, p.get(k));
                f.addProperty("feedbackType", i(p, "feedbackType"));
                f.addProperty("functionalType", i(p, "functionalType"));
                f.addProperty("time", now());
                u.feedback.add(f);
                System.out.println("[stub] feedback from " + u.uid + ": " + f);
                return ok(null);
            }
            case "submitProblemResult": {
                if (problem(p.get("problemId")) == null) return result(444, "no such problem", null);
                JsonObject f = new JsonObject();
                f.addProperty("uid", u.uid);
                f.addProperty("problemId", p.get("problemId"));
                f.addProperty("state", i(p, "state"));
                store.problemResults.add(f);
                return ok(null);
            }
            case "getProblem": {
                JsonObject pr = problem(p.get("id"));
                return pr == null ? result(444, "no such problem", null) : ok(pr);
            }
            case "getProblemList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data("help.json").getAsJsonObject().getAsJsonArray("problems")) {
                    if (String.valueOf(p.get("type")).equals(str(e.getAsJsonObject(), "type"))) list.add(brief(e.getAsJsonObject()));
                }
                return ok(list);
            }
            case "getAllProblems": {
                JsonObject help = data("help.json").getAsJsonObject();
                JsonArray cats = help.getAsJsonArray("categories");
                for (JsonElement c : cats) {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : help.getAsJsonArray("problems")) {
                        if (str(c.getAsJsonObject(), "id").equals(str(e.getAsJsonObject(), "category"))) list.add(brief(e.getAsJsonObject()));
                    }
                    c.getAsJsonObject().add("list", list);
                }
                return ok(cats);
            }
            case "getServicePhone":
                return ok(data("about.json").getAsJsonObject().get("servicePhone"));
            case "getWebsiteIndex":
                return ok(data("about.json").getAsJsonObject().get("website"));
            case "getBusinessCooperation":
                return ok(data("about.json").getAsJsonObject().get("business"));
            case "checkVersion": {
                JsonObject v = data("app_version.json").getAsJsonObject();
                v.addProperty("applicationType", p.get("clientType"));
                v.addProperty("isNew", newer(str(v, "version"), p.get("versionName")) ? 0 : 1);
                return ok(v);
            }
            case "getAliyunUploadAuth": {
                JsonObject a = new JsonObject();
                a.addProperty("bucketName", BUCKET);
                a.addProperty("dir", (i(p, "type") == 3 ? "feedback/" : "portrait/") + u.uid + "/");
                return ok(a);
            }
            default:
                return result(404, "unknown call " + name, null);
        }
    }

    // ---- account

    static JsonObject passwordLogin(Map<String, String> p) throws Exception {
        String phone = p.get("phone"), password = p.get("password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) return result(505, "phone or password missing", null);
        Store.User u = store.users.get(store.phones.get(phone));
        if (u == null || !password.equals(u.password)) return result(505, "wrong phone or password", null);
        return login(u);
    }

    /** Accounts open with a code login (or from data/accounts.json at start). */
    static Store.User newAccount(String phone, String password) {
        Store.User u = new Store.User();
        u.uid = store.nextId();
        u.phone = phone;
        u.password = password;
        u.regTime = now();
        u.profile.addProperty("gender", "1");
        u.profile.addProperty("height", "170");
        store.users.put(u.uid, u);
        store.phones.put(phone, u.uid);
        System.out.println("[stub] account " + u.uid + " for " + phone);
        return u;
    }

    static JsonObject login(Store.User u) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("weightUnit", u.weightUnit);
        data.addProperty("isCal", u.isCal);
        data.addProperty("regTime", u.regTime);
        JsonObject r = ok(data);
        r.addProperty("token", makeToken(u.uid));
        r.addProperty("isFirstLogin", firstLogin(u) ? "1" : "0");
        return r;
    }

    static JsonObject sendVerifyCode(Store.User u, Map<String, String> p) {
        String phone = String.valueOf(p.get("phone")), type = String.valueOf(p.get("type"));
        if (u == null && !type.equals("2") && !type.equals("3")) return result(503, "token missing or expired", null);
        if (!phone.matches("1\\d{10}")) return result(509, "not a mobile number", null);
        if (type.equals("3") && !store.phones.containsKey(phone)) return result(511, "account does not exist", null);
        if ("0".equals(p.get("type")) && !phone.equals(u.phone)) return result(509, "not this account's number", null);
        if ("1".equals(p.get("type")) && store.phones.containsKey(phone)) return result(508, "this number is already registered", null);
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("[stub] SMS to " + phone + ": verification code " + code);
        return ok(null);
    }

    static boolean checkCode(Map<String, String> p) {
        String sent = store.smsCodes.get(p.get("phone"));
        if (sent == null || !sent.equals(p.get("code"))) return false;
        store.smsCodes.remove(p.get("phone"));
        return true;
    }

    static JsonObject saveProfile(Store.User u, Map<String, String> p, boolean full) {
        String nick = p.get("nickName");
        for (Store.User o : store.users.values()) {
            if (o != u && nick != null && nick.equals(str(o.profile, "nickName"))) return result(507, "nickname already used", null);
        }
        for (String k : new String[]{"birth", "gender", "height", "nickName", "portrait"}) {
            if (p.get(k) != null) u.profile.addProperty(k, p.get(k));
        }
        if (full) {
            if (p.get("signature") == null || p.get("signature").isEmpty()) u.profile.remove("signature");
            else u.profile.addProperty("signature", p.get("signature"));
            if (!"null".equals(p.get("hobbyIds"))) {
                u.hobbies.clear();
                for (JsonElement e : array(p.get("hobbyIds"))) u.hobbies.add(e.getAsInt());
            }
        }
        return ok(null);
    }

    static JsonArray interests(Store.User u) {
        JsonArray list = data("interests.json").getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject h = e.getAsJsonObject();
            h.addProperty("checkStatus", u.hobbies.contains(h.get("id").getAsInt()) ? "1" : "0");
        }
        return list;
    }

    // ---- weight

    static JsonObject uploadResult(JsonArray done, JsonArray failed) {
        JsonObject r = new JsonObject();
        r.add("addSuccessUniqueList", done);
        r.add("addFailUniqueList", failed);
        return ok(r);
    }

    static JsonObject uploadWeights(Store.User u, Map<String, String> p) {
        String owner = person(u, p.get("childUid"));
        JsonArray done = new JsonArray(), failed = new JsonArray();
        for (JsonElement e : array(p.get("weights"))) {
            JsonObject w = e.getAsJsonObject();
            String id = str(w, "uniqueIdentification");
            if (id == null) continue;
            if (day(w).isEmpty()) {
                failed.add(id);
                continue;
            }
            String who = str(w, "uid");
            if (who == null || !owns(u, who)) w.addProperty("uid", who = owner);
            if (!w.has("supplement")) w.addProperty("supplement", 0);
            w.addProperty("isUpload", 1);
            // the server's own record id
            w.addProperty("id", Long.parseLong(store.nextId()));
            List<JsonObject> list = store.weightsOf(who);
            list.removeIf(x -> id.equals(str(x, "uniqueIdentification")));
            list.add(w);
            done.add(id);
        }
        return uploadResult(done, failed);
    }

    static void deleteWeight(Store.User u, String uniqueId) {
        for (Map.Entry<String, List<JsonObject>> e : store.weights.entrySet()) {
            if (owns(u, e.getKey())) e.getValue().removeIf(w -> uniqueId.equals(str(w, "uniqueIdentification")));
        }
    }

    static int slot(JsonObject w) {
        if (w.has("timeSlot") && !w.get("timeSlot").isJsonNull()) return w.get("timeSlot").getAsInt();
        String c = str(w, "createDate");
        int h = c != null && c.length() >= 13 ? Integer.parseInt(c.substring(11, 13)) : 0;
        return h >= 4 && h < 8 ? 2 : h >= 8 && h < 12 ? 3 : h >= 12 && h < 14 ? 4 : h >= 14 && h < 18 ? 5 : 6;
    }

    static JsonObject weightHistory(Store.User u, int pageNumber, int pageSize, int timeSlot) {
        List<JsonObject> all = sorted(store.weightsOf(u.uid), w -> timeSlot <= 1 || slot(w) == timeSlot);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject w : page(all, pageNumber, pageSize)) days.computeIfAbsent(day(w), k -> new JsonArray()).add(w);
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("dateTime", e.getKey());
            g.add("list", e.getValue());
            groups.add(g);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totals", all.size());
        r.add("trendWeightHistorySingleVOList", groups);
        return ok(r);
    }

    /** Daily averages of one field over records that have it (> 0), oldest day first. */
    static TreeMap<String, double[]> daily(List<JsonObject> records, String field, String second) {
        TreeMap<String, double[]> m = new TreeMap<>();
        for (JsonObject w : records) {
            if (num(w, field) <= 0) continue;
            double[] s = m.computeIfAbsent(day(w), k -> new double[3]);
            s[0] += num(w, field);
            s[1] += second == null ? 0 : num(w, second);
            s[2]++;
        }
        return m;
    }

    static JsonObject trend(Store.User u, Map<String, String> p) {
        String start = String.valueOf(p.get("startDate")), end = String.valueOf(p.get("endDate"));
        boolean noSupplement = i(p, "calType") == 1;
        List<JsonObject> in = sorted(store.weightsOf(u.uid), w -> day(w).compareTo(start) >= 0 && day(w).compareTo(end) <= 0
                && !(noSupplement && num(w, "supplement") < 0));
        JsonObject r = new JsonObject();
        String[][] kinds = {
                {"trendHealthWeightVO", "currentWeight", null, "averageWeight", "weightChange", "weighingDays", "weighingTimes", "dailyWeighingData", null},
                {"trendHealthFatVO", "fatWeight", "fatRate", "averageFat", "fatChange", "fatDays", "fatTimes", "dailyFatingData", "dailyFatingRate"},
                {"trendHealthMusleVO", "muscleContent", "muscleRate", "averageMusle", "musleChange", "musleDays", "musleTimes", "dailyMusleingData", "dailyMusleingRate"}};
        for (String[] k : kinds) {
            TreeMap<String, double[]> days = daily(in, k[1], k[2]);
            JsonArray list = new JsonArray();
            double sum = 0, times = 0;
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                double[] s = e.getValue();
                JsonObject d = new JsonObject();
                d.addProperty(k[7], r2(s[0] / s[2]));
                if (k[8] != null) d.addProperty(k[8], r2(s[1] / s[2]));
                d.addProperty("dateTime", e.getKey());
                list.add(d);
                sum += s[0];
                times += s[2];
            }
            JsonObject vo = new JsonObject();
            vo.addProperty(k[3], times == 0 ? 0 : r2(sum / times));
            vo.addProperty(k[4], days.isEmpty() ? 0 : r2(days.lastEntry().getValue()[0] / days.lastEntry().getValue()[2]
                    - days.firstEntry().getValue()[0] / days.firstEntry().getValue()[2]));
            vo.addProperty(k[5], days.size());
            vo.addProperty(k[6], (int) times);
            vo.add("list", list);
            r.add(k[0], vo);
        }
        JsonObject plan = running(u, u.uid);
        r.getAsJsonObject("trendHealthWeightVO").addProperty("targetWeight", plan == null ? 0 : num(plan, "targetWeight"));
        return ok(r);
    }

    static JsonObject weightHome(Store.User u, String who) {
        List<JsonObject> w = sorted(store.weightsOf(who), x -> true);
        JsonObject r = new JsonObject();
        if (w.size() > 0) r.add("weightDashboardRetunVo", w.get(0).deepCopy());
        if (w.size() > 1) {
            r.add("weightDashboardRetunVoLast", w.get(1));
            // the weighing before the latest, for the change shown on the home page
            r.getAsJsonObject("weightDashboardRetunVo").addProperty("lastWeight", num(w.get(1), "currentWeight"));
        }
        JsonArray trend = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject x : w) {
            if (seen.contains(day(x)) || seen.size() == 7) continue;
            seen.add(day(x));
            JsonObject t = new JsonObject();
            t.addProperty("dates", day(x).substring(5));
            t.addProperty("weight", num(x, "currentWeight"));
            trend.add(t);
        }
        JsonArray ordered = new JsonArray();
        for (int k = trend.size() - 1; k >= 0; k--) ordered.add(trend.get(k));
        r.add("tendencyReturnVoList", ordered);
        JsonObject plan = running(u, who);
        // none running: the person's newest plan, finished or not
        if (plan == null) for (JsonObject t : u.plans)
            if (who.equals(str(t, "uid")) && (plan == null || str(t, "startingTime").compareTo(str(plan, "startingTime")) > 0)) plan = t;
        if (plan != null) r.add("weightTargetReturnVo", planView(plan));
        r.add("advertisementDetailList", data("ads.json"));
        return ok(r);
    }

    // ---- targets

    /** The person's plan with flag 1 that has not ended; ended plans become 2 (target reached) or 0. */
    static JsonObject running(Store.User u, String who) {
        String today = daysAgo(0);
        JsonObject found = null;
        for (JsonObject t : u.plans) {
            if (!who.equals(str(t, "uid")) || num(t, "flag") != 1) continue;
            if (String.valueOf(str(t, "endTime")).compareTo(today) < 0)
                t.addProperty("flag", num(planView(t), "actualWeightGain") >= Math.abs(num(t, "targetWeight") - num(t, "startWeight")) ? 2 : 0);
            else found = t;
        }
        return found;
    }

    static JsonObject findPlan(Store.User u, String key, String value) {
        for (JsonObject t : u.plans) if (value != null && value.equals(str(t, key))) return t;
        return null;
    }

    static JsonObject uploadPlans(Store.User u, JsonArray plans) {
        JsonArray done = new JsonArray();
        for (JsonElement e : plans) {
            JsonObject t = e.getAsJsonObject();
            String id = str(t, "uniqueIdentification");
            if (id == null) continue;
            JsonObject old = findPlan(u, "uniqueIdentification", id);
            long serverId = old != null ? old.get("id").getAsLong() : Long.parseLong(store.nextId());
            if (old != null) {
                for (Map.Entry<String, JsonElement> f : old.entrySet()) if (!t.has(f.getKey())) t.add(f.getKey(), f.getValue());
                u.plans.remove(old);
            }
            if (str(t, "uid") == null || !owns(u, str(t, "uid"))) t.addProperty("uid", u.uid);
            if (!t.has("flag")) t.addProperty("flag", 1);
            if (num(t, "flag") == 1) {
                running(u, str(t, "uid"));
                for (JsonObject x : u.plans) if (str(x, "uid").equals(str(t, "uid")) && num(x, "flag") == 1) x.addProperty("flag", 0);
            }
            t.addProperty("id", serverId);
            t.addProperty("serviceId", serverId);
            t.addProperty("isUpload", 1);
            t.remove("weightList");
            u.plans.add(t);
            done.add(id);
        }
        return uploadResult(done, new JsonArray());
    }

    /** A plan with its progress computed from the person's weights since the start. */
    static JsonObject planView(JsonObject plan) {
        JsonObject t = plan.deepCopy();
        String start = String.valueOf(str(t, "startingTime")), end = String.valueOf(str(t, "endTime"));
        List<JsonObject> in = sorted(store.weightsOf(str(t, "uid")), w -> day(w).compareTo(start) >= 0 && day(w).compareTo(end) <= 0);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : daily(in, "currentWeight", null).entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("avgDayWeight", r2(e.getValue()[0] / e.getValue()[2]));
            d.addProperty("dateTime", e.getKey());
            list.add(d);
        }
        double startWeight = num(t, "startWeight");
        double current = in.isEmpty() ? startWeight : num(in.get(0), "currentWeight");
        String weekAgo = daysAgo(7);
        double before = startWeight;
        for (JsonObject w : in) {
            if (day(w).compareTo(weekAgo) < 0) {
                before = num(w, "currentWeight");
                break;
            }
        }
        t.add("weightList", list);
        t.addProperty("currentWeight", current);
        t.addProperty("currentWeekWeight", current);
        t.addProperty("changesWeek", r2(current - before));
        t.addProperty("actualWeightGain", r2(num(t, "weightGl") == 0 ? startWeight - current : current - startWeight));
        return t;
    }

    // ---- rope

    static JsonObject uploadRope(Store.User u, JsonArray records) {
        JsonArray done = new JsonArray();
        List<JsonObject> list = store.ropeOf(u.uid);
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String id = str(r, "uniqueIdentification");
            if (id == null) continue;
            r.addProperty("uid", u.uid);
            r.addProperty("upload", 1);
            list.removeIf(x -> id.equals(str(x, "uniqueIdentification")));
            list.add(r);
            done.add(id);
        }
        JsonObject m = new JsonObject();
        m.add("normalListString", done);
        m.add("abnormalListString", new JsonArray());
        m.addProperty("countnormalList", done.size());
        m.addProperty("countabnormalList", 0);
        m.addProperty("countnormalListTotal", list.size());
        m.addProperty("countabnormalListTotal", 0);
        return ok(m);
    }

    /** Tasks in order: a task opens once the one before was reached (report 1). */
    static JsonObject challenges(Store.User u) {
        JsonArray tasks = data("challenges.json").getAsJsonArray();
        int count = 0;
        boolean previousDone = true;
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            int tries = 0;
            boolean done = false;
            for (JsonObject r : store.ropeOf(u.uid)) {
                if (num(r, "changlleId") != t.get("id").getAsInt()) continue;
                tries++;
                done |= num(r, "report") == 1;
            }
            t.addProperty("changlleds", tries);
            t.addProperty("light", previousDone ? 1 : 0);
            t.addProperty("success", done ? 1 : 0);
            // the state's picture (data/files): done, open (lit) or locked
            String image = "files/challenge_" + (done ? "done" : previousDone ? "open" : "locked") + ".png";
            t.addProperty("qianDuanShowchallengesImages", image);
            t.addProperty("challengesImagesMax", image);
            if (done) count++;
            previousDone = done;
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", count);
        r.add("rsChallengeTaskInformationVOs", tasks);
        return ok(r);
    }

    /** Totals of everybody's rope records: counts or seconds; likes from the stored likes. */
    static JsonObject ranking(Store.User me, boolean byTime) {
        String field = byTime ? "times" : "totals";
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = null;
        for (Store.User u : store.users.values()) {
            long total = 0;
            for (JsonObject r : store.ropeOf(u.uid)) total += (long) num(r, byTime ? "exerciseTime" : "numberOfExercises");
            int likes = 0;
            for (Store.User o : store.users.values()) if (o.liked.contains(u.uid)) likes++;
            JsonObject row = new JsonObject();
            row.addProperty("uid", u.uid);
            row.addProperty("nickName", str(u.profile, "nickName"));
            row.addProperty("portrait", str(u.profile, "portrait"));
            row.addProperty(field, total);
            row.addProperty("likes", likes);
            row.addProperty("isLikes", me.liked.contains(u.uid) ? 1 : 0);
            if (total > 0) rows.add(row);
            if (u == me) mine = row;
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get(field).getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(row);
        mine.addProperty("onTheList", rows.indexOf(mine) + 1);
        JsonObject r = new JsonObject();
        r.add(byTime ? "rsRecordRankingTimeListVOs" : "rsRecordRankingNumListVOs", list);
        r.add(byTime ? "rsRecordCurrentTimeVo" : "rsRecordCurrentNumVo", mine);
        return ok(r);
    }

    // ---- relatives

    static JsonObject addFriend(Store.User u, Map<String, String> p) {
        if (store.users.get(p.get("uid")) != u) return result(511, "account does not exist", null);
        String relation = null;
        for (JsonElement e : data("relatives.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("dictCode").getAsInt() == i(p, "relation")) relation = str(e.getAsJsonObject(), "dictLable");
        }
        if (relation == null) return result(444, "choose a relation", null);
        JsonObject m = new JsonObject();
        m.addProperty("id", Integer.parseInt(store.nextId()));
        m.addProperty("uid", store.nextId());
        m.addProperty("nickName", p.get("nickName"));
        m.addProperty("birth", p.get("birth"));
        m.addProperty("gender", i(p, "gender"));
        m.addProperty("height", i(p, "height"));
        m.addProperty("relation", relation);
        JsonObject authority = new JsonObject();
        for (String k : new String[]{"relativeToDo", "currentRelativeToDo", "relativeToShow", "currentRelativeToShow"}) authority.addProperty(k, 1);
        m.add("authorityStausReturnVo", authority);
        u.members.add(m);
        store.owners.put(str(m, "uid"), u.uid);
        return ok(null);
    }

    // ---- help and versions

    static JsonObject problem(String id) {
        for (JsonElement e : data("help.json").getAsJsonObject().getAsJsonArray("problems")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject brief(JsonObject problem) {
        JsonObject b = new JsonObject();
        b.add("id", problem.get("id"));
        b.add("title", problem.get("title"));
        return b;
    }

    /** Whether dotted version a is above b. */
    static boolean newer(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int m = k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "0")) : 0;
            int n = k < y.length ? Integer.parseInt(y[k].replaceAll("\\D", "0")) : 0;
            if (m != n) return m > n;
        }
        return false;
    }
}
