// Part of the backend stand-in: the teacher's home, settings and password endpoints.
//
// Seed keys (seed.json), beside the homework store (Homework):
//   "teacherInfo":     [{userId, name, subjects:[name...], imageURL}]  one per teacher account (accounts[].userId);
//                      the school comes from the account's schoolCode.
//   "teacherTerms":    [{acadTermID, acadTermName, acadYearID, acadYearName, name, yearIsDefault, termIsDefault}]
// A homework's times may be given in the seed as days before the server's start (createDaysAgo,
// startDaysAgo, endDaysAgo; negative = later); they become epoch ms on each reset.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.str;

class TeacherEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern PASSWORD_RULE = Pattern.compile("(?!\\d+$)(?!^[a-zA-Z]+$)(?!^[_#@]+$).{8,20}");

    private final StubServer server;
    private final Endpoints e;
    private final Homework homework;
    /** sessions whose old password was checked, so they may set a new one */
    private final List<String> checked = new ArrayList<>();

    private TeacherEndpoints(StubServer server, Endpoints e) {
        this.server = server;
        this.e = e;
        this.homework = new Homework(server);
    }

    static void register(StubServer server, Endpoints e) {
        TeacherEndpoints t = new TeacherEndpoints(server, e);
        t.datesFromSeed();
        server.route("hwteacher/carpal/al/teacher/teacherclasses/getteacherinfo", t::teacherInfo);
        server.route("hwteacher/carpal/al/errorbook/getyeartermlist", t::terms);
        server.route("hwteacher/carpal/al/teacher/classhomework/getclasshomeworklist", t::classHomework);
        server.route("hwteacher/carpal/al/teacher/homeworkproject/projectlist", t::projectList);
        server.route("hwteacher/carpal/al/teacher/homeworkproject/deleteproject", t::deleteProject);
        server.route("common/carpal/teacher/modifyteapwdcheckpwd", t::checkPassword);
        server.route("common/carpal/teacher/modifypwdbypwd", t::changePassword);
    }

    private void datesFromSeed() {
        long now = System.currentTimeMillis();
        for (JsonElement p : StubServer.array(server.db(), "homeworkProjects")) {
            JsonObject project = p.getAsJsonObject();
            if (project.has("createDaysAgo")) {
                long created = now - project.remove("createDaysAgo").getAsLong() * DAY;
                project.addProperty("createDate", created);
                project.addProperty("startTime", project.has("startDaysAgo") ? now - project.remove("startDaysAgo").getAsLong() * DAY : created);
                project.addProperty("endTime", now - project.remove("endDaysAgo").getAsLong() * DAY);
            }
        }
    }

    private JsonObject teacher(Request r) {
        JsonObject account = e.account(r);
        if (account == null) {
            throw new Refusal("登录已过期，请重新登录");
        }
        return account;
    }

    /** The classes the signed-in teacher teaches. */
    private List<JsonObject> classes(Request r) {
        return homework.classes(str(teacher(r), "userId"));
    }

    /** The class's rows of the teacher's homework, newest first, with the counts of its students. */
    private List<JsonObject> projects(Request r, String classID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : homework.projects(str(teacher(r), "userId"))) {
            Map<String, String> learners = homework.learners(p, classID);
            if (learners.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("id", "acadTermID", "projectName", "categoryName", "createDate",
                    "rangeType", "isMark", "subTitle", "answerMode", "isDelete")) {
                if (p.has(key)) {
                    row.add(key, p.get(key));
                }
            }
            row.addProperty("startTime", Homework.time(p, "startTime"));
            row.addProperty("endTime", Homework.time(p, "endTime"));
            List<JsonObject> works = homework.works(str(p, "id"), learners.keySet());
            row.addProperty("classID", classID);
            row.addProperty("paidCount", works.size());
            row.addProperty("unpaidCount", learners.size() - works.size());
            row.addProperty("editedCount", works.stream().filter(w -> w.get("corrected").getAsBoolean()).count());
            List<String> groups = new ArrayList<>();
            List<String> groupNames = new ArrayList<>();
            List<String> learnerNames = new ArrayList<>();
            JsonObject klass = homework.klass(classID);
            for (JsonElement rel : StubServer.array(p, "itemRelationList")) {
                JsonObject relation = rel.getAsJsonObject();
                if (!Arrays.asList(str(relation, "classGroupIDs").split(",")).contains(classID)) {
                    continue;
                }
                for (JsonElement g : StubServer.array(klass, "groups")) {
                    if (str(relation, "tagSubIDs") != null && Arrays.asList(str(relation, "tagSubIDs").split(",")).contains(str(g.getAsJsonObject(), "id"))) {
                        groups.add(str(g.getAsJsonObject(), "id"));
                        groupNames.add(str(g.getAsJsonObject(), "groupName"));
                    }
                }
                if (str(relation, "learnerIDs") != null && !str(relation, "learnerIDs").isEmpty()) {
                    Arrays.stream(str(relation, "learnerIDs").split(",")).filter(learners::containsKey).forEach(id -> learnerNames.add(homework.studentName(id)));
                }
            }
            row.addProperty("classGroupIDs", groups.isEmpty() ? classID : String.join(",", groups));
            row.addProperty("tagSubNames", groupNames.isEmpty() ? null : String.join(",", groupNames));
            row.addProperty("learnerNames", learnerNames.isEmpty() ? null : String.join(",", learnerNames));
            list.add(row);
        }
        return list;
    }

    private Object teacherInfo(Request r) {
        JsonObject account = teacher(r);
        JsonObject info = null;
        for (JsonElement i : StubServer.array(server.db(), "teacherInfo")) {
            if (str(account, "userId").equals(str(i.getAsJsonObject(), "userId"))) {
                info = i.getAsJsonObject();
            }
        }
        if (info == null) {
            throw new Refusal("未找到教师信息");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(info, "userId"));
        vo.addProperty("name", str(info, "name"));
        List<String> subjects = new ArrayList<>();
        info.getAsJsonArray("subjects").forEach(s -> subjects.add(s.getAsString()));
        vo.addProperty("subjectNames", String.join("、", subjects));
        vo.addProperty("imageURL", str(info, "imageURL"));
        JsonObject school = e.school(str(account, "schoolCode"));
        vo.addProperty("schoolName", school == null ? null : str(school, "schoolName"));
        JsonArray classes = new JsonArray();
        for (JsonObject c : classes(r)) {
            JsonObject klass = new JsonObject();
            klass.addProperty("classID", str(c, "classID"));
            klass.addProperty("className", str(c, "className"));
            klass.addProperty("studentCount", c.getAsJsonArray("students").size());
            classes.add(klass);
        }
        vo.add("teacherClasses", classes);
        return vo;
    }

    private Object terms(Request r) {
        teacher(r);
        return StubServer.array(server.db(), "teacherTerms");
    }

    /** Start of this week (Monday) or this month, in the server's time zone. */
    private static long since(boolean week) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (week) {
            int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            c.add(Calendar.DAY_OF_MONTH, -back);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /** Projects of the class in the term, created since the given time (0: the whole term; null term: all). */
    private List<JsonObject> inRange(Request r, String classID, String term, long since) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : projects(r, classID)) {
            if ((term == null || term.equals(str(p, "acadTermID"))) && p.get("createDate").getAsLong() >= since) {
                list.add(p);
            }
        }
        return list;
    }

    /** Each class's homework in the range: type 0 this week, 1 this month, 2 the term. */
    private Object classHomework(Request r) {
        JsonObject data = r.dataObject();
        int type = data.has("type") ? data.get("type").getAsInt() : 2;
        String term = str(data, "acadtermID");
        long since = type == 0 ? since(true) : type == 1 ? since(false) : 0;
        JsonArray list = new JsonArray();
        for (JsonObject c : classes(r)) {
            List<JsonObject> projects = inRange(r, str(c, "classID"), term, since);
            int corrected = 0;
            int paid = 0;
            int all = 0;
            for (JsonObject p : projects) {
                int paidCount = p.get("paidCount").getAsInt();
                if (paidCount > 0 && p.get("editedCount").getAsInt() >= paidCount) {
                    corrected++;
                }
                paid += paidCount;
                all += paidCount + p.get("unpaidCount").getAsInt();
            }
            JsonObject row = new JsonObject();
            row.addProperty("classID", str(c, "classID"));
            row.addProperty("className", str(c, "className"));
            row.addProperty("stuCount", c.getAsJsonArray("students").size());
            row.addProperty("homeworkCount", projects.size());
            row.addProperty("correctCount", corrected);
            row.addProperty("unModifyCount", projects.size() - corrected);
            row.addProperty("homeworkRate", all == 0 ? 0.0 : (double) paid / all);
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("homeworkList", list);
        return reply;
    }

    /** One page of a class's projects: timeType 1 this week, 2 this month, 3 the term, 4 all. */
    private Object projectList(Request r) {
        JsonObject data = r.dataObject();
        JsonObject body = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        String classID = str(data, "classID");
        boolean taught = false;
        for (JsonObject c : classes(r)) {
            taught |= str(c, "classID").equals(classID);
        }
        if (!taught) {
            throw new Refusal("班级不存在");
        }
        int timeType = data.has("timeType") ? data.get("timeType").getAsInt() : 4;
        String term = timeType == 4 ? null : str(data, "acadtermID");
        long since = timeType == 1 ? since(true) : timeType == 2 ? since(false) : 0;
        List<JsonObject> projects = inRange(r, classID, term, since);
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        int paid = 0;
        JsonArray items = new JsonArray();
        for (int i = 0; i < projects.size(); i++) {
            paid += projects.get(i).get("paidCount").getAsInt();
            if (i >= (pageIndex - 1) * pageSize && i < pageIndex * pageSize) {
                items.add(projects.get(i));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", projects.size());
        page.addProperty("msg", String.valueOf(paid));
        page.add("items", items);
        return page;
    }

    private Object deleteProject(Request r) {
        String id = str(r.dataObject(), "id");
        Iterator<JsonElement> it = StubServer.array(server.db(), "homeworkProjects").iterator();
        while (it.hasNext()) {
            JsonObject p = it.next().getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) {
                if (p.has("isDelete") && p.get("isDelete").getAsInt() != 1) {
                    throw new Refusal("此类型不能删除！");
                }
                it.remove();
                return new JsonObject();
            }
        }
        throw new Refusal("作业不存在");
    }

    /** Step one of the password change: the signed-in account's current password. */
    private Object checkPassword(Request r) {
        JsonObject account = teacher(r);
        JsonObject data = r.dataObject();
        String name = str(data, "account");
        if ((name != null && !name.isEmpty() && !name.equals(str(account, "userName")))
                || !str(account, "password").equals(str(data, "password"))) {
            throw new Refusal("原密码错误");
        }
        checked.add(r.header("access_token"));
        return "1";
    }

    /** Step two: the new password, after the old one was checked in this session. */
    private Object changePassword(Request r) {
        JsonObject account = teacher(r);
        if (!checked.contains(r.header("access_token"))) {
            throw new Refusal("请先验证原密码");
        }
        String password = str(r.dataObject(), "newPassword");
        if (password == null || !PASSWORD_RULE.matcher(password).matches()) {
            throw new Refusal("密码须为8-20位，且不能全为数字或字母");
        }
        account.addProperty("password", password);
        checked.remove(r.header("access_token"));
        return "1";
    }
}
