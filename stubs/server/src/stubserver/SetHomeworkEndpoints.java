// Part of the backend stand-in: the teacher's set-homework calls (homework types, the classes a
// teacher manages with their students and groups, saved groups, deployed homework projects and
// clock-in plans), answering from the seed data and changing it as the app posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Request;

import static stubserver.StubServer.array;
import static stubserver.StubServer.str;

class SetHomeworkEndpoints {

    private static final String BASE = "hwteacher/carpal/al/teacher/";

    private final StubServer server;
    private final Endpoints endpoints;
    private final Homework homework;

    private SetHomeworkEndpoints(StubServer server, Endpoints endpoints) {
        this.server = server;
        this.endpoints = endpoints;
        this.homework = new Homework(server);
    }

    static void register(StubServer server, Endpoints e) {
        SetHomeworkEndpoints h = new SetHomeworkEndpoints(server, e);
        h.seedRows();
        server.route(BASE + "homeworkproject/worktypedropdown", r -> server.db().getAsJsonArray("homeworkTypes"));
        server.route(BASE + "teacherclasses/querymanageclasses", h::manageClasses);
        server.route(BASE + "teacherclasses/getclassstudents", h::classStudents);
        server.route(BASE + "teacherclasses/createstudentgroup", h::createGroup);
        server.route(BASE + "homeworkproject/deployproject", h::deploy);
        server.route(BASE + "homeworkproject/clockinprojectplan", h::clockInPlan);
        server.route(BASE + "homeworkproject/queryhistoryproject", h::history);
        server.route(BASE + "homeworkproject/queryprojectbyid", h::projectById);
        server.route(BASE + "homeworkproject/queryitembundle", h::bookList);
        server.route(BASE + "homeworkproject/recitembundle", h::recommendedBooks);
        server.route(BASE + "itembundle/sectioninfo", h::sections);
        server.route(BASE + "itembundle/getitembundlepagenumlist", h::pageNumbers);
        server.route(BASE + "itembundle/getiteminfolist", h::pageItems);
        server.route(BASE + "itembundle/getpagebyimg", h::pageByImage);
        server.route(BASE + "teacherclasses/getteacherstageclass", r -> server.db().getAsJsonArray("paperClassifications"));
        server.route(BASE + "homeworkproject/testpapertype", r -> server.db().getAsJsonArray("paperTypes"));
        server.route(BASE + "homeworkproject/querytestpaper", h::papers);
        server.route(BASE + "itembundle/delete", h::deletePaper);
        server.route(BASE + "itembundle/getpaperinfo", h::paperUploadInfo);
        server.route(BASE + "itembundle/editpaperinfo", h::editPaper);
        server.route(BASE + "itembundle/getpaperiteminfolist", h::paperInfo);
    }

    /** The signed-in teacher's user id; refused when there is no session. */
    String teacherId(Request r) {
        JsonObject account = endpoints.account(r);
        if (account == null) {
            Endpoints.refuse("请先登录");
        }
        return str(account, "userId");
    }

    /** The classes the teacher manages. */
    List<JsonObject> classes(Request r) {
        return homework.classes(teacherId(r));
    }

    private JsonObject classById(Request r, String id, String classID) {
        for (JsonObject c : classes(r)) {
            if ((id != null && id.equals(str(c, "id"))) || (id == null && classID != null && classID.equals(str(c, "classID")))) {
                return c;
            }
        }
        Endpoints.refuse("班级不存在");
        return null;
    }

    /** Each class with its student count and today's homework load in minutes. */
    private Object manageClasses(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : classes(r)) {
            JsonObject vo = new JsonObject();
            vo.addProperty("id", str(c, "id"));
            vo.addProperty("classID", str(c, "classID"));
            vo.addProperty("className", str(c, "className"));
            vo.addProperty("studentNumber", c.getAsJsonArray("students").size());
            vo.addProperty("minute", todayMinutes(str(c, "classID")));
            list.add(vo);
        }
        return list;
    }

    private int todayMinutes(String classID) {
        Calendar day = Calendar.getInstance();
        int minutes = 0;
        for (JsonElement e : array(server.db(), "homeworkProjects")) {
            JsonObject p = e.getAsJsonObject();
            Calendar created = Calendar.getInstance();
            created.setTimeInMillis(p.get("createDate").getAsLong());
            if (created.get(Calendar.YEAR) == day.get(Calendar.YEAR) && created.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
                    && classIds(p).contains(classID) && p.has("recDuration")) {
                minutes += p.get("recDuration").getAsInt();
            }
        }
        return minutes;
    }

    static Set<String> classIds(JsonObject project) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : array(project, "itemRelationList")) {
            String joined = str(e.getAsJsonObject(), "classGroupIDs");
            if (joined != null) {
                for (String id : joined.split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The class's students, all its groups and the groups the teacher's homework used most. */
    private Object classStudents(Request r) {
        JsonObject d = r.dataObject();
        JsonObject c = classById(r, str(d, "id"), str(d, "classID"));
        Map<String, JsonObject> students = new LinkedHashMap<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            students.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("classID", str(c, "classID"));
        vo.addProperty("instructorClassID", str(c, "id"));
        vo.add("allStudents", c.getAsJsonArray("students"));
        vo.addProperty("allStudentsCount", students.size());
        JsonArray groups = new JsonArray();
        Set<String> inGroups = new HashSet<>();
        Map<String, Integer> uses = groupUses(teacherId(r));
        List<JsonObject> used = new ArrayList<>();
        for (JsonElement e : array(c, "groups")) {
            JsonObject group = groupVo(e.getAsJsonObject(), students);
            groups.add(group);
            for (JsonElement s : group.getAsJsonArray("students")) {
                inGroups.add(str(s.getAsJsonObject(), "id"));
            }
            if (uses.containsKey(str(group, "id"))) {
                used.add(group);
            }
        }
        used.sort((a, b) -> uses.get(str(b, "id")) - uses.get(str(a, "id")));
        JsonArray common = new JsonArray();
        Set<String> inCommon = new HashSet<>();
        for (int i = 0; i < used.size() && i < 5; i++) {
            common.add(used.get(i));
            for (JsonElement s : used.get(i).getAsJsonArray("students")) {
                inCommon.add(str(s.getAsJsonObject(), "id"));
            }
        }
        vo.add("groups", groups);
        vo.addProperty("groupStudentsCount", inGroups.size());
        vo.add("commonlyUsedGroups", common);
        vo.addProperty("commonlyUsedGroupStudentsCount", inCommon.size());
        return vo;
    }

    private static JsonObject groupVo(JsonObject group, Map<String, JsonObject> students) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(group, "id"));
        vo.addProperty("groupName", str(group, "groupName"));
        JsonArray members = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("students")) {
            JsonObject s = students.get(id.getAsString());
            if (s != null) {
                members.add(s);
            }
        }
        vo.addProperty("studentsCount", members.size());
        vo.add("students", members);
        return vo;
    }

    /** How often each group was sent homework by the teacher (relations' tagSubIDs). */
    private Map<String, Integer> groupUses(String teacher) {
        Map<String, Integer> uses = new HashMap<>();
        for (JsonElement e : array(server.db(), "homeworkProjects")) {
            JsonObject p = e.getAsJsonObject();
            if (!teacher.equals(str(p, "teacherId"))) {
                continue;
            }
            for (JsonElement rel : array(p, "itemRelationList")) {
                String tags = str(rel.getAsJsonObject(), "tagSubIDs");
                if (tags != null && !tags.isEmpty()) {
                    for (String id : tags.split(",")) {
                        uses.merge(id.trim(), 1, Integer::sum);
                    }
                }
            }
        }
        return uses;
    }

    /** Stores a new group of the class's students; its name must be new in the class. */
    private Object createGroup(Request r) {
        JsonObject d = r.dataObject();
        JsonObject c = classById(r, str(d, "instructorClassID"), null);
        String name = str(d, "groupName");
        if (name == null || name.trim().isEmpty()) {
            Endpoints.refuse("请输入小组名称");
        }
        for (JsonElement e : array(c, "groups")) {
            if (name.trim().equals(str(e.getAsJsonObject(), "groupName"))) {
                Endpoints.refuse("小组名称已存在");
            }
        }
        Map<String, JsonObject> students = new LinkedHashMap<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            students.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : array(d, "students")) {
            String id = str(e.getAsJsonObject(), "id");
            if (!students.containsKey(id)) {
                Endpoints.refuse("学生不在本班");
            }
            ids.add(id);
        }
        if (ids.size() == 0) {
            Endpoints.refuse("请选择学生");
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", "g" + server.newId());
        group.addProperty("groupName", name.trim());
        group.add("students", ids);
        array(c, "groups").add(group);
        return groupVo(group, students);
    }

    /** Stores the homework project as sent, with its teacher, time and id. */
    private Object deploy(Request r) {
        String teacher = teacherId(r);
        JsonObject d = r.dataObject().deepCopy();
        JsonArray relations = array(d, "itemRelationList");
        if (relations.size() == 0) {
            Endpoints.refuse("请设置作业内容");
        }
        for (JsonElement e : relations) {
            if (str(e.getAsJsonObject(), "classGroupIDs") == null || str(e.getAsJsonObject(), "classGroupIDs").isEmpty()) {
                Endpoints.refuse("请设置作业发送班级");
            }
        }
        String start = str(d, "startTime");
        String end = str(d, "endTime");
        if (start != null && end != null && !end.isEmpty() && Long.parseLong(end) <= Long.parseLong(start)) {
            Endpoints.refuse("结束时间必须大于开始时间");
        }
        String id = "p" + server.newId();
        d.addProperty("id", id);
        d.addProperty("teacherId", teacher);
        d.addProperty("createDate", System.currentTimeMillis());
        for (JsonElement e : array(server.db(), "teacherTerms")) {
            if (e.getAsJsonObject().get("termIsDefault").getAsInt() == 1) {
                d.addProperty("acadTermID", str(e.getAsJsonObject(), "acadTermID"));
            }
        }
        JsonObject first = relations.get(0).getAsJsonObject();
        d.addProperty("itemType", first.has("itemType") ? first.get("itemType").getAsInt() : 3);
        d.addProperty("categoryName", name("homeworkTypes", str(d, "projectCategoryID")));
        d.addProperty("areaID", subject(teacher));
        array(server.db(), "homeworkProjects").add(d);
        addRows(d, true);
        return id;
    }

    /** The seed's homework reaches the study and task lists of its students who have no rows of it yet. */
    private void seedRows() {
        for (JsonElement e : array(server.db(), "homeworkProjects")) {
            addRows(e.getAsJsonObject(), false);
        }
    }

    /**
     * Each student of the homework gets its row in the study list and the task list, with the
     * fields the app reads for a row's labels and button (a homework to do); a sent one comes first.
     */
    private void addRows(JsonObject d, boolean newest) {
        String id = str(d, "id");
        JsonObject first = array(d, "itemRelationList").get(0).getAsJsonObject();
        long end = Homework.time(d, "endTime");
        Date due = end == 0 ? null : new Date(end);
        JsonArray bundles = array(first, "itemBundleModelList");
        String bundleName = bundles.size() == 0 ? str(d, "categoryName") : str(bundle(bundles.get(0).getAsJsonObject()), "itemBundleNameCN");
        String areaID = d.has("areaID") ? str(d, "areaID") : subject(str(d, "teacherId"));
        int itemType = d.has("itemType") ? d.get("itemType").getAsInt() : 3;
        Set<String> listed = new HashSet<>();
        for (JsonElement row : array(server.db(), "studentStudyList")) {
            if (id.equals(str(row.getAsJsonObject(), "projectID"))) {
                listed.add(str(row.getAsJsonObject(), "userId"));
            }
        }
        for (String student : homework.learners(d, null).keySet()) {
            if (listed.contains(student)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", student);
            item.addProperty("id", id + "-" + student);
            item.addProperty("projectID", id);
            item.addProperty("projectName", str(d, "projectName"));
            item.addProperty("areaID", areaID);
            item.addProperty("remark", str(first, "remark"));
            item.addProperty("answerMode", d.has("answerMode") ? d.get("answerMode").getAsInt() : 1);
            item.addProperty("buttonType", 1);
            item.addProperty("labelType", 1);
            JsonObject study = item.deepCopy();
            study.addProperty("introduction", str(first, "remark"));
            study.addProperty("homeWorkType", "0");
            study.addProperty("isOvertime", "0");
            study.addProperty("isOverdue", "0");
            study.addProperty("pictureNum", 0);
            study.addProperty("finishCount", 0);
            study.addProperty("itemType", String.valueOf(itemType));
            study.addProperty("itemBundleName", bundleName);
            study.addProperty("endTime", due == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(due));
            study.addProperty("endDayOfWeek", due == null ? "" : new SimpleDateFormat("EEEE", Locale.CHINA).format(due).replace("星期", "周"));
            study.add("voiceUrlList", new JsonArray());
            study.add("pictureUrlList", new JsonArray());
            item.addProperty("projectCategoryID", d.has("projectCategoryID") ? d.get("projectCategoryID").getAsInt() : 1);
            item.addProperty("projectCategoryName", str(d, "categoryName"));
            item.addProperty("completionStatus", "1");
            item.addProperty("content", str(first, "remark"));
            item.addProperty("itemBundleNameCN", bundleName);
            item.addProperty("itemBundleType", String.valueOf(itemType));
            item.addProperty("homeWorkType", 0);
            item.addProperty("mode", str(d, "mode"));
            item.addProperty("endTimeStr", due == null ? "" : new SimpleDateFormat("MM-dd HH:mm").format(due));
            item.addProperty("totalPageNum", 0);
            item.add("voicesFileModels", new JsonArray());
            item.add("workFilePath", new JsonArray());
            if (newest) {
                newestFirst("studentStudyList", study);
                newestFirst("studentTaskList", item);
            } else {
                array(server.db(), "studentStudyList").add(study);
                array(server.db(), "studentTaskList").add(item);
            }
        }
    }

    private void newestFirst(String key, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(array(server.db(), key));
        server.db().add(key, rows);
    }

    /** The name of a value in a [{name,value}] list of the seed. */
    private String name(String key, String value) {
        for (JsonElement e : array(server.db(), key)) {
            if (str(e.getAsJsonObject(), "value").equals(value)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    /** The students' subject id of the teacher's first subject. */
    private String subject(String teacher) {
        for (JsonElement info : array(server.db(), "teacherInfo")) {
            if (teacher.equals(str(info.getAsJsonObject(), "userId"))) {
                String subject = info.getAsJsonObject().getAsJsonArray("subjects").get(0).getAsString();
                for (JsonElement e : array(server.db(), "studentSubjects")) {
                    if (subject.equals(str(e.getAsJsonObject(), "name"))) {
                        return str(e.getAsJsonObject(), "value");
                    }
                }
            }
        }
        return null;
    }

    /** The days of a clock-in plan between start and end: every N days, or on the chosen weekdays (1 = Monday). */
    private Object clockInPlan(Request r) {
        JsonObject d = r.dataObject();
        if (str(d, "startTime") == null || str(d, "endTime") == null) {
            Endpoints.refuse("请设置时间范围");
        }
        long start = Long.parseLong(str(d, "startTime"));
        long end = Long.parseLong(str(d, "endTime"));
        if (end <= start) {
            Endpoints.refuse("结束时间必须大于开始时间");
        }
        int type = d.has("clockInType") ? d.get("clockInType").getAsInt() : 0;
        int interval = d.has("intervalDays") ? Math.max(1, d.get("intervalDays").getAsInt()) : 1;
        Set<Integer> weekDays = new HashSet<>();
        for (JsonElement e : array(d, "weekDays")) {
            weekDays.add(e.getAsInt());
        }
        if (type == 1 && weekDays.isEmpty()) {
            Endpoints.refuse("请设置打卡时间");
        }
        String name = str(d, "projectName") == null ? "打卡作业" : str(d, "projectName");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray details = new JsonArray();
        for (int index = 0; day.getTimeInMillis() <= end; index++, day.add(Calendar.DATE, 1)) {
            int weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            if (type == 0 ? index % interval != 0 : !weekDays.contains(weekDay)) {
                continue;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("order", details.size() + 1);
            detail.addProperty("projectName", name);
            detail.addProperty("startTime", Math.max(start, day.getTimeInMillis()));
            detail.addProperty("endTime", Math.min(end, day.getTimeInMillis() + 24L * 3600 * 1000 - 1000));
            details.add(detail);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("count", details.size());
        plan.add("detailList", details);
        return plan;
    }

    /** The teacher's earlier homework, one tab per class that was sent some, newest first. */
    private Object history(Request r) {
        String teacher = teacherId(r);
        JsonArray tabs = new JsonArray();
        for (JsonObject c : classes(r)) {
            String classID = str(c, "classID");
            JsonArray models = new JsonArray();
            for (JsonObject p : homework.projects(teacher)) {
                if (classIds(p).contains(classID)) {
                    models.add(historyModel(c, p));
                }
            }
            if (models.size() == 0) {
                continue;
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("classGroupName", str(c, "className"));
            tab.addProperty("classGroupID", classID);
            tab.add("homeWorkProjectModels", models);
            tabs.add(tab);
        }
        return tabs;
    }

    /** One of the teacher's homework projects as it was sent, its file paths relative to the file host. */
    private Object projectById(Request r) {
        String teacher = teacherId(r);
        String id = r.data().isJsonPrimitive() ? r.data().getAsString() : null;
        for (JsonElement e : array(server.db(), "homeworkProjects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id) && teacher.equals(str(p, "teacherId"))) {
                JsonObject vo = p.deepCopy();
                vo.addProperty("rangeType", p.has("rangeType") ? p.get("rangeType").getAsInt() : 1);
                String host = server.url() + "/";
                for (JsonElement rel : array(vo, "itemRelationList")) {
                    JsonObject relation = rel.getAsJsonObject();
                    String files = str(relation, "workFilePath");
                    if (files != null) {
                        relation.addProperty("workFilePath", files.replace(host, ""));
                    }
                    for (String list : new String[]{"voicesFileList", "appendsFileList"}) {
                        for (JsonElement f : array(relation, list)) {
                            String path = str(f.getAsJsonObject(), "path");
                            if (path != null) {
                                f.getAsJsonObject().addProperty("path", path.replace(host, ""));
                            }
                        }
                    }
                    JsonArray bundles = new JsonArray();
                    for (JsonElement b : array(relation, "itemBundleModelList")) {
                        bundles.add(bundle(b.getAsJsonObject()));
                    }
                    relation.add("itemBundleModelList", bundles);
                }
                return vo;
            }
        }
        Endpoints.refuse("作业不存在");
        return null;
    }

    private JsonObject historyModel(JsonObject c, JsonObject p) {
        Map<String, String> studentNames = new HashMap<>();
        for (JsonElement e : c.getAsJsonArray("students")) {
            studentNames.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        }
        Map<String, String> groupNames = new HashMap<>();
        for (JsonElement e : array(c, "groups")) {
            groupNames.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "groupName"));
        }
        List<String> tags = new ArrayList<>();
        List<String> learners = new ArrayList<>();
        int count = 0;
        for (JsonElement e : array(p, "itemRelationList")) {
            JsonObject rel = e.getAsJsonObject();
            for (JsonElement b : array(rel, "itemBundleModelList")) {
                JsonObject bundle = bundle(b.getAsJsonObject());
                count += bundle.has("totalNum") ? bundle.get("totalNum").getAsInt() : str(b.getAsJsonObject(), "itemBundleItemIDs").split(",").length;
            }
            names(str(rel, "tagSubIDs"), groupNames, tags);
            names(str(rel, "learnerIDs"), studentNames, learners);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", str(p, "id"));
        m.addProperty("projectName", str(p, "projectName"));
        m.addProperty("rangeType", p.has("rangeType") ? p.get("rangeType").getAsInt() : 1);
        m.addProperty("count", String.valueOf(count));
        m.addProperty("createDate", p.get("createDate").getAsLong());
        m.addProperty("modifyDate", p.get("createDate").getAsLong());
        m.addProperty("classGroupIDs", String.join(",", classIds(p)));
        m.addProperty("classGroupNames", str(c, "className"));
        m.addProperty("tagSubNames", String.join(",", tags));
        m.addProperty("learnerNames", String.join(",", learners));
        return m;
    }

    /**
     * A sent paper or exercise book ({itemBundleID, itemBundleItemIDs}) as reusing it reads it: a paper
     * with its name, image, score and question count; a book with its pages, each with the sent
     * questions by section and part.
     */
    private JsonObject bundle(JsonObject sent) {
        String id = str(sent, "itemBundleID");
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        for (JsonElement e : array(server.db(), "papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (str(paper, "id").equals(id)) {
                vo.addProperty("itemBundleType", 1);
                vo.addProperty("itemBundleNameCN", str(paper, "itemBundleNameCN"));
                vo.addProperty("itemBundleImgUrl", str(paper, "imgUrl"));
                vo.addProperty("totalScore", paper.get("score").getAsInt());
                vo.addProperty("totalNum", paper.get("count").getAsInt());
                vo.addProperty("difficultyLevelName", str(paper, "difficultyLevelName"));
                return vo;
            }
        }
        JsonObject b = book(id);
        List<String> questions = java.util.Arrays.asList(str(sent, "itemBundleItemIDs").split(","));
        vo.addProperty("itemBundleType", 2);
        vo.addProperty("itemBundleNameCN", str(b, "itemBundleNameCN"));
        vo.addProperty("itemBundleImgUrl", str(b, "imgUrl"));
        JsonArray pages = new JsonArray();
        for (JsonElement p : b.getAsJsonArray("pages")) {
            Map<String, Map<String, JsonObject>> sections = new LinkedHashMap<>();
            for (JsonElement q : p.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject question = q.getAsJsonObject();
                if (!questions.contains(str(question, "id"))) {
                    continue;
                }
                JsonObject sub = sections.computeIfAbsent(str(question, "itemBundleSectionNameCN"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(str(question, "bundleSubID"), k -> new JsonObject());
                sub.addProperty("bundleSubID", str(question, "bundleSubID"));
                sub.addProperty("itemBundleSubNameCn", str(question, "itemBundleSubNameCN"));
                JsonObject item = new JsonObject();
                item.addProperty("bundleItemID", str(question, "id"));
                item.addProperty("number", str(question, "number"));
                item.addProperty("sequence", str(question, "sequence"));
                array(sub, "itemBundleItemModelList").add(item);
            }
            if (sections.isEmpty()) {
                continue;
            }
            JsonArray sectionList = new JsonArray();
            sections.forEach((name, subs) -> {
                JsonObject section = new JsonObject();
                section.addProperty("itemBundleSectionNameCN", name);
                JsonArray subList = new JsonArray();
                subs.values().forEach(subList::add);
                section.add("carpItemBundleSubModelList", subList);
                sectionList.add(section);
            });
            JsonObject page = new JsonObject();
            page.addProperty("bundlePageID", str(p.getAsJsonObject(), "bundlePageID"));
            page.addProperty("pageNum", p.getAsJsonObject().get("pageNum").getAsInt());
            page.add("itemBundleSectionList", sectionList);
            pages.add(page);
        }
        vo.add("itemBundlePageModelList", pages);
        return vo;
    }

    private static void names(String ids, Map<String, String> names, List<String> into) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (String id : ids.split(",")) {
            String name = names.get(id.trim());
            if (name != null && !into.contains(name)) {
                into.add(name);
            }
        }
    }

    private JsonObject book(String id) {
        for (JsonElement e : array(server.db(), "exerciseBooks")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        Endpoints.refuse("练习册不存在");
        return null;
    }

    private static JsonObject bookVo(JsonObject b) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(b, "id"));
        vo.addProperty("itemBundleNameCN", str(b, "itemBundleNameCN"));
        vo.addProperty("imgUrl", str(b, "imgUrl"));
        return vo;
    }

    /** The exercise books, then the paper library's tile (its image field is the library's name). */
    private Object bookList(Request r) {
        teacherId(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : array(server.db(), "exerciseBooks")) {
            list.add(bookVo(e.getAsJsonObject()));
        }
        JsonObject library = new JsonObject();
        library.addProperty("id", "");
        library.addProperty("itemBundleNameCN", "试卷库");
        library.addProperty("imgUrl", "试卷库");
        list.add(library);
        return list;
    }

    private Object recommendedBooks(Request r) {
        teacherId(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : array(server.db(), "exerciseBooks")) {
            if (e.getAsJsonObject().get("recommend").getAsBoolean()) {
                JsonObject vo = bookVo(e.getAsJsonObject());
                vo.addProperty("pageType", 1);
                list.add(vo);
            }
        }
        return list;
    }

    /** The book's table of contents: one chapter per section with its pages as leaves. */
    private Object sections(Request r) {
        JsonObject b = book(r.data().getAsString());
        JsonArray tree = new JsonArray();
        int sequence = 0;
        for (JsonElement e : b.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject node = sectionNode(b, section, ++sequence, 5, 0);
            node.addProperty("pageNum", section.getAsJsonArray("pages").get(0).getAsInt());
            JsonArray leaves = new JsonArray();
            for (JsonElement page : section.getAsJsonArray("pages")) {
                JsonObject leaf = sectionNode(b, section, page.getAsInt(), 6, 1);
                leaf.addProperty("itemBundleSectionNameCN", "第" + page.getAsInt() + "页");
                leaf.addProperty("pageNum", page.getAsInt());
                leaf.addProperty("parentSectionID", str(section, "id"));
                leaves.add(leaf);
            }
            node.add("list", leaves);
            tree.add(node);
        }
        return tree;
    }

    private static JsonObject sectionNode(JsonObject b, JsonObject section, int sequence, int level, int leaf) {
        JsonObject node = new JsonObject();
        node.addProperty("id", str(section, "id") + (leaf == 1 ? "-" + sequence : ""));
        node.addProperty("itemBundleID", str(b, "id"));
        node.addProperty("itemBundleSectionCode", str(section, "id"));
        node.addProperty("itemBundleSectionNameCN", str(section, "name"));
        node.addProperty("sequence", sequence);
        node.addProperty("treeLevel", level);
        node.addProperty("isLeaf", leaf);
        node.addProperty("isDelete", 0);
        node.addProperty("isCurrentSection", 0);
        return node;
    }

    private Object pageNumbers(Request r) {
        JsonArray numbers = new JsonArray();
        for (JsonElement e : book(str(r.dataObject(), "itemBundleID")).getAsJsonArray("pages")) {
            numbers.add(e.getAsJsonObject().get("pageNum").getAsInt());
        }
        return numbers;
    }

    /** A page of the book: its image and its questions with their boxes on the image. */
    private Object pageItems(Request r) {
        JsonObject d = r.dataObject();
        JsonObject b = book(str(d, "itemBundleID"));
        int pageNum = d.get("pageNum").getAsInt();
        for (JsonElement e : b.getAsJsonArray("pages")) {
            JsonObject page = e.getAsJsonObject();
            if (page.get("pageNum").getAsInt() == pageNum) {
                JsonObject vo = new JsonObject();
                vo.addProperty("id", str(page, "bundlePageID"));
                vo.addProperty("bundleID", str(b, "id"));
                vo.addProperty("pageType", 1);
                vo.addProperty("itemBundleType", 2);
                vo.addProperty("pageNum", pageNum);
                vo.addProperty("imgUrl", str(page, "imgUrl"));
                vo.addProperty("imgWidth", page.get("imgWidth").getAsInt());
                vo.addProperty("imgHeight", page.get("imgHeight").getAsInt());
                vo.add("itemBundleItemModelList", page.getAsJsonArray("items"));
                return vo;
            }
        }
        Endpoints.refuse("页码不存在");
        return null;
    }

    /**
     * Recognises a photographed page: the uploaded image is compared with every book page by a
     * 16x16 mean-brightness hash; the nearest page within a quarter of the bits is the answer.
     */
    private Object pageByImage(Request r) throws java.io.IOException {
        String url = str(r.dataObject(), "imgUrl");
        String prefix = server.url() + "/files/";
        byte[] upload = url != null && url.startsWith(prefix) ? server.file(java.net.URLDecoder.decode(url.substring(prefix.length()), "UTF-8")) : null;
        boolean[] hash = upload == null ? null : hash(upload);
        if (hash == null) {
            Endpoints.refuse("图片无法识别");
        }
        JsonObject best = null;
        JsonObject bestBook = null;
        int bestDistance = hash.length / 4 + 1;
        for (JsonElement e : array(server.db(), "exerciseBooks")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("pages")) {
                String imgUrl = str(p.getAsJsonObject(), "imgUrl");
                boolean[] pageHash = hash(server.file(imgUrl.substring("files/".length())));
                int distance = 0;
                for (int i = 0; i < hash.length; i++) {
                    distance += hash[i] == pageHash[i] ? 0 : 1;
                }
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = p.getAsJsonObject();
                    bestBook = e.getAsJsonObject();
                }
            }
        }
        if (best == null) {
            Endpoints.refuse("未识别到练习册页面");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("bundleID", str(bestBook, "id"));
        vo.addProperty("itemBundleNameCN", str(bestBook, "itemBundleNameCN"));
        vo.addProperty("imgUrl", str(bestBook, "imgUrl"));
        vo.addProperty("pageNum", best.get("pageNum").getAsInt());
        return vo;
    }

    private static boolean[] hash(byte[] image) throws java.io.IOException {
        java.awt.image.BufferedImage source = image == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        if (source == null) {
            return null;
        }
        int n = 16;
        double[] cells = new double[n * n];
        double sum = 0;
        for (int cy = 0; cy < n; cy++) {
            for (int cx = 0; cx < n; cx++) {
                double total = 0;
                int count = 0;
                for (int y = cy * source.getHeight() / n; y < (cy + 1) * source.getHeight() / n; y++) {
                    for (int x = cx * source.getWidth() / n; x < (cx + 1) * source.getWidth() / n; x++) {
                        int rgb = source.getRGB(x, y);
                        total += ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff);
                        count++;
                    }
                }
                cells[cy * n + cx] = count == 0 ? 0 : total / count;
                sum += cells[cy * n + cx];
            }
        }
        boolean[] bits = new boolean[n * n];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = cells[i] > sum / bits.length;
        }
        return bits;
    }

    /** A page of the papers that match the grade, type and name (all when empty), marking those already added. */
    private Object papers(Request r) {
        teacherId(r);
        JsonObject d = r.dataObject();
        JsonObject body = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        Set<String> added = new HashSet<>();
        for (JsonElement e : array(d, "addItemBundleIds")) {
            added.add(e.getAsString());
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : array(server.db(), "papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (matches(str(d, "classificationID"), str(paper, "classificationID")) && matches(str(d, "categoryID"), str(paper, "categoryID"))
                    && (str(d, "itemBundleNameCN") == null || str(paper, "itemBundleNameCN").contains(str(d, "itemBundleNameCN")))) {
                matching.add(paper);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < matching.size() && i < pageIndex * pageSize; i++) {
            JsonObject item = matching.get(i).deepCopy();
            item.addProperty("added", added.contains(str(item, "id")) ? 1 : 0);
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", matching.size());
        page.add("items", items);
        return page;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** Deletes one of the teacher's own papers. */
    private Object deletePaper(Request r) {
        String teacher = teacherId(r);
        String id = r.data().getAsString();
        JsonArray papers = array(server.db(), "papers");
        for (int i = 0; i < papers.size(); i++) {
            JsonObject paper = papers.get(i).getAsJsonObject();
            if (str(paper, "id").equals(id)) {
                if (!teacher.equals(str(paper, "createBy"))) {
                    Endpoints.refuse("只能删除自己上传的试卷");
                }
                papers.remove(i);
                return id;
            }
        }
        Endpoints.refuse("试卷不存在");
        return null;
    }

    private JsonObject paper(String id) {
        for (JsonElement e : array(server.db(), "papers")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        Endpoints.refuse("试卷不存在");
        return null;
    }

    /** The paper types to choose from and, for an own paper, what was uploaded before. */
    private Object paperUploadInfo(Request r) {
        String teacher = teacherId(r);
        JsonObject vo = new JsonObject();
        JsonArray categories = new JsonArray();
        for (JsonElement e : array(server.db(), "paperTypes")) {
            JsonObject c = new JsonObject();
            c.addProperty("categoryCode", str(e.getAsJsonObject(), "value"));
            c.addProperty("categoryName", str(e.getAsJsonObject(), "name"));
            categories.add(c);
        }
        vo.add("categoryList", categories);
        String id = str(r.dataObject(), "paperID");
        if (id != null) {
            JsonObject paper = paper(id);
            if (!teacher.equals(str(paper, "createBy"))) {
                Endpoints.refuse("只能编辑自己上传的试卷");
            }
            vo.addProperty("paperName", str(paper, "itemBundleNameCN"));
            vo.addProperty("categoryCode", str(paper, "categoryID"));
            vo.addProperty("sharingMethod", paper.get("sharingMethod").getAsInt());
            vo.addProperty("fileUrl", str(paper, "fileUrl"));
            vo.addProperty("answerFileUrl", str(paper, "answerFileUrl"));
            vo.addProperty("paperAnswerName", str(paper, "paperAnswerName"));
            vo.addProperty("reUploadFlag", false);
        } else {
            vo.addProperty("categoryCode", categories.size() == 0 ? "" : str(categories.get(0).getAsJsonObject(), "categoryCode"));
            vo.addProperty("sharingMethod", 1);
        }
        return vo;
    }

    /** Stores a new own paper (operateType 1) or changes one (2); a new one needs its file. */
    private Object editPaper(Request r) {
        String teacher = teacherId(r);
        JsonObject d = r.dataObject();
        String name = str(d, "paperName");
        if (name == null || name.trim().isEmpty()) {
            Endpoints.refuse("请输入试卷名称");
        }
        boolean edit = d.has("operateType") && d.get("operateType").getAsInt() == 2;
        String file = str(d, edit && d.has("reUploadFileUrl") ? "reUploadFileUrl" : "fileUrl");
        JsonObject paper;
        if (edit) {
            paper = paper(str(d, "paperID"));
            if (!teacher.equals(str(paper, "createBy"))) {
                Endpoints.refuse("只能编辑自己上传的试卷");
            }
        } else {
            if (file == null || file.isEmpty()) {
                Endpoints.refuse("请上传试卷内容");
            }
            paper = new JsonObject();
            paper.addProperty("id", "pp" + server.newId());
            paper.addProperty("classificationID", "");
            paper.addProperty("score", 0);
            paper.addProperty("count", 0);
            paper.addProperty("createBy", teacher);
            paper.addProperty("createByName", str(endpoints.account(r), "name"));
            paper.addProperty("createDate", System.currentTimeMillis());
            paper.addProperty("examPaperStatus", 0);
            array(server.db(), "papers").add(paper);
        }
        paper.addProperty("itemBundleNameCN", name.trim());
        String category = str(d, "categoryCode");
        paper.addProperty("categoryID", category);
        for (JsonElement e : array(server.db(), "paperTypes")) {
            if (str(e.getAsJsonObject(), "value").equals(category)) {
                paper.addProperty("categoryName", str(e.getAsJsonObject(), "name"));
            }
        }
        paper.addProperty("sharingMethod", d.has("sharingMethod") ? d.get("sharingMethod").getAsInt() : 1);
        // the app sends the upload's full address and, on edit, the file host plus the stored path
        String host = server.url() + "/";
        if (file != null && !file.isEmpty()) {
            paper.addProperty("fileUrl", file.replace(host, ""));
        }
        String answer = str(d, edit && d.has("reUploadAnswerFileUrl") ? "reUploadAnswerFileUrl" : "answerFileUrl");
        if (answer != null) {
            paper.addProperty("answerFileUrl", answer.replace(host, ""));
            paper.addProperty("paperAnswerName", str(d, "paperAnswerName"));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("paperName", str(paper, "itemBundleNameCN"));
        vo.addProperty("fileUrl", str(paper, "fileUrl"));
        vo.addProperty("categoryCode", category);
        vo.addProperty("sharingMethod", paper.get("sharingMethod").getAsInt());
        return vo;
    }

    /** A paper with its files and its questions (the answer card). */
    private Object paperInfo(Request r) {
        teacherId(r);
        JsonObject paper = paper(str(r.dataObject(), "itemBundleID"));
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(paper, "id"));
        vo.addProperty("itemBundleID", str(paper, "id"));
        vo.addProperty("itemBundleType", 1);
        vo.addProperty("itemBundleNameCN", str(paper, "itemBundleNameCN"));
        vo.addProperty("itemBundleCategoryID", str(paper, "categoryID"));
        vo.addProperty("examPaperStatus", paper.get("examPaperStatus").getAsInt());
        vo.addProperty("score", paper.get("score").getAsInt());
        vo.addProperty("officePaperFilePath", str(paper, "fileUrl"));
        vo.addProperty("officeAnswerFilePath", str(paper, "answerFileUrl"));
        JsonArray questions = array(paper, "questions");
        List<String> ids = new ArrayList<>();
        for (JsonElement q : questions) {
            ids.add(str(q.getAsJsonObject(), "id"));
        }
        vo.addProperty("itemBundleItemIDs", String.join(",", ids));
        vo.add("itemBundleItemModelList", questions);
        return vo;
    }
}
