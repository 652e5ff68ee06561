// Part of the backend stand-in: the endpoints the app calls, each answering from the seed data and
// changing it as the app posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.str;

class Endpoints {

    private final StubServer server;
    /** access_token -> account */
    private final Map<String, JsonObject> sessions;

    private Endpoints(StubServer server) {
        this.server = server;
        this.sessions = server.sessions;
    }

    static void register(StubServer server) {
        Endpoints e = new Endpoints(server);
        server.route("hwstudent/common/system/newid", r -> server.newId());
        server.route("common/system/getcxt", e::cxt);
        server.route("hwstudent/carpal/al/student/appinfo", e::appInfo);
        server.route("common/carpal/school/es/recommend", e::recommendedSchools);
        server.route("common/carpal/school/es/getlist", e::searchSchools);
        server.route("open/login", e::login);
        server.route("hwstudent/common/carpal/school/es/schooltermofvalidity", e::schoolTermOfValidity);
        server.route("hwteacher/common/system/getaefsauth", e::uploadAuth);
        server.route("hwstudent/common/system/getaefsauth", e::uploadAuth);
        server.route("aefs/upload", e::upload);
        server.route("common/system/getpagelistmeta", e::pageListMeta);
        StudentEndpoints.register(server, e);
        TeacherEndpoints.register(server, e);
        StudentHomeworkEndpoints.register(server, e);
        CorrectEndpoints.register(server, e);
        SetHomeworkEndpoints.register(server, e);
    }

    void endSession(Request r) {
        sessions.remove(r.header("access_token"));
    }

    /** The buttons of the pages for a metaDataCode ("ai_student", "whteacher"); none for another code. */
    private Object pageListMeta(Request r) {
        String code = str(r.dataObject(), "metaDataCode");
        JsonObject metas = server.db().getAsJsonObject("pageMeta");
        JsonObject meta = new JsonObject();
        meta.add("buttons", code != null && metas.has(code) ? metas.get(code) : new JsonArray());
        return meta;
    }

    JsonObject account(Request r) {
        String token = r.header("access_token");
        return token == null ? null : sessions.get(token);
    }

    /** The context: hosts of this server and, when logged in, the account's fields. */
    private Object cxt(Request r) {
        JsonObject cxt = new JsonObject();
        String url = server.url();
        cxt.addProperty("apiHost", url);
        cxt.addProperty("staticWebHost", url);
        cxt.addProperty("fshost", url);
        cxt.addProperty("aefsUploadPath", url + "/aefs/");
        String tenant = r.header("tenantcode");
        JsonObject school = tenant == null ? null : school(tenant);
        if (school != null) {
            cxt.addProperty("schoolName", str(school, "schoolName"));
            cxt.addProperty("tenantId", str(school, "schoolCode"));
        }
        JsonObject account = account(r);
        if (account != null) {
            cxt.addProperty("userId", str(account, "userId"));
            cxt.addProperty("userName", str(account, "userName"));
            cxt.addProperty("accountType", account.get("accountType").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.addProperty("{page.cxt}", cxt.toString());
        data.addProperty("{page.title}", "作业");
        if (account != null) {
            data.addProperty("accountType", account.get("accountType").getAsInt());
        }
        return data;
    }

    /** Compares the version the app sends with the newest one in the data. */
    private Object appInfo(Request r) {
        JsonObject latest = server.db().getAsJsonObject("latestVersion");
        String sent = str(r.dataObject(), "versionNum");
        String newest = str(latest, "versionNum");
        JsonObject vo = new JsonObject();
        vo.addProperty("versionNum", sent);
        vo.addProperty("newestVersionNum", newest);
        vo.addProperty("versionDescribe", str(latest, "versionDescribe"));
        vo.addProperty("isNewest", compare(sent, newest) >= 0 ? 1 : 0);
        String url = str(latest, "url");
        vo.addProperty("url", url != null && url.startsWith("/") ? server.url() + url : url);
        vo.addProperty("forceUpdate", latest.get("forceUpdate").getAsInt());
        return vo;
    }

    private Object recommendedSchools(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db().getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("recommend").getAsBoolean()) {
                list.add(e);
            }
        }
        return list;
    }

    /** Schools whose name holds the text; the list is at the top level as "items". */
    private Object searchSchools(Request r) {
        String name = str(r.dataObject(), "schoolName");
        JsonObject body = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 100;
        JsonArray found = new JsonArray();
        for (JsonElement e : server.db().getAsJsonArray("schools")) {
            if (name != null && str(e.getAsJsonObject(), "schoolName").contains(name)) {
                found.add(e);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
            items.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", "成功");
        reply.addProperty("totalCount", found.size());
        reply.add("items", items);
        return new StubServer.Raw(reply);
    }

    /** Password login (form fields username, password, tenantcode): a token for the account. */
    private Object login(Request r) {
        String user = r.form.get("username");
        String password = r.form.get("password");
        String tenant = r.form.get("tenantcode");
        for (JsonElement e : server.db().getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "userName").equals(user) && str(account, "schoolCode").equals(tenant)) {
                if (!str(account, "password").equals(password)) {
                    break;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, account);
                JsonObject data = new JsonObject();
                data.addProperty("access_token", token);
                data.addProperty("token_type", "bearer");
                data.addProperty("expires_in", 7200);
                return data;
            }
        }
        refuse("用户名或密码错误");
        return null;
    }

    /** The school's subscription expiry check: always refused here. */
    private Object schoolTermOfValidity(Request r) {
        throw new Refusal("学校服务已过有效期，请联系学校");
    }

    /** Upload credentials: a signature the file server checks on the upload. */
    private Object uploadAuth(Request r) {
        JsonObject account = account(r);
        String userId = account == null ? "guest" : str(account, "userId");
        String timestamp = String.valueOf(System.currentTimeMillis());
        JsonObject auth = new JsonObject();
        auth.addProperty("uploadPath", server.url() + "/aefs/");
        auth.addProperty("appId", "homework");
        auth.addProperty("userId", userId);
        auth.addProperty("timestamp", timestamp);
        auth.addProperty("sign", sign(userId, timestamp));
        return auth;
    }

    static String sign(String userId, String timestamp) {
        return Integer.toHexString(("homework:" + userId + ":" + timestamp).hashCode());
    }

    /**
     * The file server: stores the multipart "file" and answers {"data":{url,name,format}} without the
     * envelope. A missing file, a wrong signature or one older than the data's "aefsSignValidSeconds"
     * is refused with HTTP 403.
     */
    private Object upload(Request r) {
        JsonObject reply = new JsonObject();
        byte[] content = r.parts.get("file");
        String userId = r.query.get("userId");
        String timestamp = r.query.get("timestamp");
        if (content == null || userId == null || timestamp == null || !sign(userId, timestamp).equals(r.query.get("sign"))
                || System.currentTimeMillis() - Long.parseLong(timestamp) > server.db().get("aefsSignValidSeconds").getAsLong() * 1000) {
            reply.addProperty("code", 0);
            reply.addProperty("message", "签名无效");
            return new StubServer.Raw(reply, 403);
        }
        String name = r.form.getOrDefault("name", r.partNames.get("file"));
        try {
            name = java.net.URLDecoder.decode(name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.putFile(name, content));
        data.addProperty("name", name);
        data.addProperty("format", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        reply.addProperty("code", 1);
        reply.add("data", data);
        return new StubServer.Raw(reply);
    }

    static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    JsonObject school(String code) {
        for (JsonElement e : server.db().getAsJsonArray("schools")) {
            if (code.equals(str(e.getAsJsonObject(), "schoolCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void refuse(String message) {
        throw new Refusal(message);
    }
}
