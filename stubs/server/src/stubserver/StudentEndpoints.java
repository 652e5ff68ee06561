// Part of the backend stand-in: the student screens' endpoints (profile, subjects and filters, the
// study and task lists, the wrong-question book, password change and log out), answering from the
// seed's student* keys for the signed-in student.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.str;

class StudentEndpoints {

    private final StubServer server;
    private final Endpoints e;

    private StudentEndpoints(StubServer server, Endpoints e) {
        this.server = server;
        this.e = e;
    }

    static void register(StubServer server, Endpoints e) {
        StudentEndpoints s = new StudentEndpoints(server, e);
        server.route("common/carpal/student/getstudentinfo", s::profile);
        server.route("hwstudent/common/carpal/system/getdropdowndatas", s::dropDown);
        server.route("hwstudent/carpal/al/studenthomework/getdownitem", s::downItems);
        server.route("hwstudent/carpal/al/student/querystudylist", s::studyList);
        server.route("hwstudent/carpal/al/studenthomework/queryaipagelist", s::taskList);
        server.route("hwstudent/carpal/al/errorbook/getyeartermlist", r -> {
            s.student(r);
            return server.db().getAsJsonArray("studentTerms");
        });
        server.route("hwstudent/carpal/al/errorbook/geterrorbookhomelist", s::errorBook);
        server.route("common/carpal/student/modifystupwdcheckpwd", s::checkPassword);
        server.route("common/carpal/student/modifypwdbypwd", s::changePassword);
        server.route("open/loginout", s::logout);
    }

    /** The signed-in student; a token whose session is unknown or ended is answered as the server does: HTTP 404. */
    private JsonObject student(Request r) {
        String token = r.header("access_token");
        if (token == null || token.isEmpty()) {
            throw new Refusal("请先登录");
        }
        JsonObject account = e.account(r);
        if (account == null) {
            throw new StubServer.NotFound();
        }
        return account;
    }

    private JsonObject ofStudent(String key, JsonObject account) {
        for (JsonElement item : server.db().getAsJsonArray(key)) {
            if (str(account, "userId").equals(str(item.getAsJsonObject(), "userId"))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private Object profile(Request r) {
        return ofStudent("studentProfiles", student(r));
    }

    /** {"data":{"type":"ProjectCategoryList"}}: the homework categories as [{name,value}]; "OAreaList" the subjects. */
    private Object dropDown(Request r) {
        String type = str(r.dataObject(), "type");
        if ("ProjectCategoryList".equals(type)) {
            return server.db().getAsJsonArray("studentHomeworkCategories");
        }
        return "OAreaList".equals(type) ? server.db().getAsJsonArray("studentSubjects") : new JsonArray();
    }

    /** {"data":""} gives the subjects (OAreaList); "CompletionStatus" or "MasterDegree" that list. */
    private Object downItems(Request r) {
        JsonElement data = r.data();
        String type = data.isJsonPrimitive() ? data.getAsString() : "";
        JsonObject reply = new JsonObject();
        if (type.isEmpty()) {
            reply.add("OAreaList", server.db().getAsJsonArray("studentSubjects"));
        } else if ("CompletionStatus".equals(type) || "MasterDegree".equals(type)) {
            reply.add(type, server.db().getAsJsonArray("student" + type));
        }
        return reply;
    }

    private Object studyList(Request r) {
        JsonObject account = student(r);
        JsonObject filter = r.dataObject();
        return page(r, "studentStudyList", account, item -> matches(filter, "areaID", item));
    }

    private Object taskList(Request r) {
        JsonObject account = student(r);
        JsonObject filter = r.dataObject();
        return page(r, "studentTaskList", account, item -> matches(filter, "areaID", item)
                && matches(filter, "projectCategoryID", item)
                && matches(filter, "completionStatus", item)
                && matches(filter, "masterDegree", item));
    }

    /** An absent, empty or "-1" filter takes every item. */
    private static boolean matches(JsonObject filter, String name, JsonObject item) {
        String wanted = str(filter, name);
        return wanted == null || wanted.isEmpty() || "-1".equals(wanted) || wanted.equals(str(item, name));
    }

    /** {items, totalCount} of page pageIndex (from 1) of pageSize rows. */
    private Object page(Request r, String key, JsonObject account, java.util.function.Predicate<JsonObject> filter) {
        JsonObject body = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        int index = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray all = new JsonArray();
        for (JsonElement item : server.db().getAsJsonArray(key)) {
            JsonObject o = item.getAsJsonObject();
            if (str(account, "userId").equals(str(o, "userId")) && filter.test(o)) {
                all.add(o);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            items.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        reply.addProperty("totalCount", all.size());
        return reply;
    }

    private Object errorBook(Request r) {
        JsonObject account = student(r);
        String term = str(r.dataObject(), "acadTermID");
        for (JsonElement item : server.db().getAsJsonArray("studentErrorBooks")) {
            JsonObject book = item.getAsJsonObject();
            if (str(account, "userId").equals(str(book, "userId")) && str(book, "acadTermID").equals(term)) {
                return book;
            }
        }
        throw new Refusal("该学期没有错题");
    }

    /** {"data":{account,password}}: the signed-in student's own account and password. */
    private Object checkPassword(Request r) {
        JsonObject account = student(r);
        JsonObject data = r.dataObject();
        if (!str(account, "userName").equals(str(data, "account")) || !str(account, "password").equals(str(data, "password"))) {
            throw new Refusal("原密码错误");
        }
        return "校验成功";
    }

    /** {"data":{newPassword}}: stores the new password. */
    private Object changePassword(Request r) {
        JsonObject account = student(r);
        String password = str(r.dataObject(), "newPassword");
        if (password == null || password.length() < 8 || password.length() > 20) {
            throw new Refusal("密码须为8-20位");
        }
        account.addProperty("password", password);
        return "修改成功";
    }

    private Object logout(Request r) {
        if (e.account(r) == null) {
            throw new Refusal("未登录");
        }
        e.endSession(r);
        return "退出成功";
    }
}
