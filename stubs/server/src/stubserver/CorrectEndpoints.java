// Part of the backend stand-in: homework correcting. The teacher's worklist, the class header with
// the grade list, each student's submitted pages with their questions and answer areas, and every
// correction the app sends (results, annotations, comments, recommendations, give-backs), stored on
// the student's work in the homework store (Homework; grades in correctGrades). A homework with no
// page template is corrected on the pictures the student handed in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.array;
import static stubserver.StubServer.str;

class CorrectEndpoints {

    private static final String BASE = "hwteacher/carpal/al/teacher/correcthomework/";
    /** errorCode of a student whose pages the recognition has not finished. */
    private static final int PROCESSING = 30001;

    private final StubServer server;
    private final Endpoints e;
    private final Homework homework;

    private CorrectEndpoints(StubServer server, Endpoints e) {
        this.server = server;
        this.e = e;
        this.homework = new Homework(server);
    }

    static void register(StubServer server, Endpoints e) {
        CorrectEndpoints c = new CorrectEndpoints(server, e);
        server.route("hwteacher/carpal/al/teacher/homeworkproject/worklist", c::worklist);
        server.route(BASE + "getcorrecthomework", c::correctHomework);
        server.route(BASE + "getstudenthomework", c::studentHomework);
        server.route(BASE + "savecorrectresult", c::saveResult);
        server.route(BASE + "saveannotate", c::saveAnnotate);
        server.route(BASE + "savecomment", c::saveComment);
        server.route(BASE + "saverecommendation", c::saveRecommendation);
        server.route(BASE + "giveback", c::giveBack);
    }

    /** The signed-in teacher's homework, newest first as stored, a page at a time, with the counts. */
    private Object worklist(Request r) {
        JsonObject account = teacher(r);
        JsonObject body = r.dataObject();
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray all = new JsonArray();
        int waiting = 0;
        int edited = 0;
        int paid = 0;
        for (JsonObject project : homework.projects(str(account, "userId"))) {
            JsonObject item = new JsonObject();
            for (String key : project.keySet()) {
                if (!key.equals("pages") && !key.equals("teacherId") && !key.equals("itemRelationList")) {
                    item.add(key, project.get(key));
                }
            }
            String[] classes = homework.classIdsAndNames(project);
            item.addProperty("startTime", Homework.time(project, "startTime"));
            item.addProperty("endTime", Homework.time(project, "endTime"));
            item.addProperty("classGroupIDs", classes[0]);
            item.addProperty("classGroupNames", classes[1]);
            item.addProperty("rootItemID", project.has("rootItemID") ? str(project, "rootItemID") : str(project, "id"));
            item.add("modifyDate", project.has("modifyDate") ? project.get("modifyDate") : project.get("createDate"));
            int projectWaiting = 0;
            int projectEdited = 0;
            int projectPaid = 0;
            for (JsonObject student : students(str(project, "id"), null)) {
                projectPaid++;
                if (student.get("corrected").getAsBoolean()) {
                    projectEdited++;
                } else if (!student.has("givenBack")) {
                    projectWaiting++;
                }
            }
            item.addProperty("waitEditCount", projectWaiting);
            item.addProperty("editedCount", projectEdited);
            item.addProperty("paidCount", projectPaid);
            waiting += projectWaiting;
            edited += projectEdited;
            paid += projectPaid;
            all.add(item);
        }
        JsonArray items = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < all.size() && i < pageIndex * pageSize; i++) {
            items.add(all.get(i));
        }
        JsonObject homeWork = new JsonObject();
        homeWork.addProperty("totalCount", all.size());
        homeWork.add("items", items);
        JsonObject vo = new JsonObject();
        vo.addProperty("waitEditCount", waiting);
        vo.addProperty("editedCount", edited);
        vo.addProperty("paidCount", paid);
        vo.add("homeWork", homeWork);
        return vo;
    }

    /** The class header: corrected and waiting students of the class group(s), and the grades. */
    private Object correctHomework(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        JsonObject project = project(str(body, "projectID"));
        JsonArray corrected = new JsonArray();
        JsonArray uncorrected = new JsonArray();
        for (JsonObject student : students(str(project, "id"), str(body, "classGroupID"))) {
            if (student.has("givenBack")) {
                continue;
            }
            JsonObject s = new JsonObject();
            for (String key : Arrays.asList("id", "name", "classGroupID", "projectItemID", "sessionLearnerID", "projectLearnerID")) {
                s.add(key, student.get(key));
            }
            s.addProperty("isRecommendation", student.get("recommendation").getAsBoolean());
            if (student.get("corrected").getAsBoolean()) {
                s.add("homeworkResult", result(project, student));
                corrected.add(s);
            } else {
                uncorrected.add(s);
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("correctedNum", corrected.size());
        head.addProperty("uncorrectedNum", uncorrected.size());
        head.add("correctedStudents", corrected);
        head.add("uncorrectedStudents", uncorrected);
        JsonObject vo = new JsonObject();
        vo.add("headModel", head);
        vo.add("gradeNames", server.db().getAsJsonArray("correctGrades"));
        return vo;
    }

    /** One student's work: the pages with their questions and answer areas, and the result so far. */
    private Object studentHomework(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        JsonObject student = student(str(body, "sessionLearnerID"));
        JsonObject project = project(str(student, "projectID"));
        JsonObject vo = new JsonObject();
        if (student.has("processing")) {
            vo.addProperty("errorCode", PROCESSING);
            return vo;
        }
        vo.addProperty("errorCode", 0);
        vo.addProperty("itemType", project.get("itemType").getAsInt());
        vo.addProperty("duration", str(student, "duration"));
        JsonArray questions = new JsonArray();
        JsonArray pages = new JsonArray();
        JsonArray templates = pages(project, student);
        for (int i = 0; i < templates.size(); i++) {
            JsonObject template = templates.get(i).getAsJsonObject();
            String pagePictureID = pagePictureID(student, i);
            JsonObject page = new JsonObject();
            page.addProperty("pagePictureID", pagePictureID);
            page.addProperty("sequence", i);
            page.add("fileUrl", template.get("fileUrl"));
            page.add("imgWidth", template.get("imgWidth"));
            page.add("imgHeight", template.get("imgHeight"));
            page.addProperty("sessionLearnerID", str(student, "sessionLearnerID"));
            JsonObject annotation = student.getAsJsonObject("annotations").getAsJsonObject(pagePictureID);
            page.add("annotatePictureUrl", annotation == null ? JsonNull.INSTANCE : annotation.get("annotatePictureUrl"));
            page.add("resultPictureUrl", annotation == null ? JsonNull.INSTANCE : annotation.get("resultPictureUrl"));
            page.addProperty("errorCode", 0);
            page.addProperty("redoFlag", 0);
            JsonArray pageQuestions = new JsonArray();
            for (JsonElement q : template.getAsJsonArray("questions")) {
                JsonObject question = question(student, q.getAsJsonObject());
                pageQuestions.add(question);
                questions.add(question.deepCopy());
            }
            page.add("questions", pageQuestions);
            page.add("compoundQuestions", new JsonArray());
            pages.add(page);
        }
        vo.add("questions", questions);
        vo.add("pages", pages);
        vo.add("homeworkResult", result(project, student));
        return vo;
    }

    /** Stores the marks, score or grade and result pictures the app sends, and answers the new totals. */
    private Object saveResult(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        JsonObject student = byProjectLearner(str(body, "projectLearnerID"));
        JsonObject project = project(str(student, "projectID"));
        array(student, "saves").add(body.deepCopy());
        if (body.has("questions") && body.get("questions").isJsonArray()) {
            JsonObject marks = student.getAsJsonObject("marks");
            for (JsonElement q : body.getAsJsonArray("questions")) {
                JsonObject sent = q.getAsJsonObject();
                String id = str(sent, "id");
                JsonObject mark = new JsonObject();
                JsonObject boxes = new JsonObject();
                boolean legal = true;
                int passed = -1;
                for (JsonElement b : sent.has("answerAreas") ? sent.getAsJsonArray("answerAreas") : new JsonArray()) {
                    JsonObject box = b.getAsJsonObject();
                    JsonObject stored = new JsonObject();
                    stored.add("isPassed", box.get("isPassed"));
                    stored.add("legal", box.get("legal"));
                    stored.add("answerScore", box.get("answerScore"));
                    boxes.add(str(box, "boxId"), stored);
                    legal &= box.has("legal") && box.get("legal").getAsBoolean();
                    passed = box.has("isPassed") ? box.get("isPassed").getAsInt() : passed;
                }
                mark.add("boxes", boxes);
                mark.addProperty("legal", legal && boxes.size() > 0);
                mark.addProperty("isPassed", passed);
                mark.add("answerScore", sent.get("answerScore"));
                for (String tag : Arrays.asList("classicsItem", "classicsSolvingProcess", "classicsWrongItem", "nonstandardAnswer")) {
                    mark.add(tag, sent.has(tag) ? sent.get(tag) : JsonNull.INSTANCE);
                }
                marks.add(id.substring(id.lastIndexOf('-') + 1), mark);
            }
        }
        int mode = body.has("mode") ? body.get("mode").getAsInt() : 1;
        if (mode == 2 && body.has("gradeID")) {
            student.addProperty("gradeID", str(body, "gradeID"));
            student.remove("answerScore");
        } else if (body.has("answerScore")) {
            student.add("answerScore", body.get("answerScore"));
            student.remove("gradeID");
        }
        if (body.has("pages") && body.get("pages").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("pages")) {
                annotation(student, str(p.getAsJsonObject(), "pagePictureID")).add("resultPictureUrl", p.getAsJsonObject().get("resultPictureUrl"));
            }
        }
        JsonObject result = result(project, student);
        student.addProperty("corrected", result.get("finished").getAsBoolean());
        return result;
    }

    /** The annotation layer (and composed result picture) of one page. */
    private Object saveAnnotate(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        JsonObject student = student(str(body, "sessionLearnerID"));
        String pagePictureID = str(body, "pagePictureID");
        if (pagePictureID == null || !pagePictureID.startsWith(str(student, "sessionLearnerID") + "-")) {
            throw new Refusal("作答页不存在");
        }
        JsonObject annotation = annotation(student, pagePictureID);
        annotation.add("annotatePictureUrl", body.get("annotatePictureUrl"));
        if (body.has("resultPictureUrl")) {
            annotation.add("resultPictureUrl", body.get("resultPictureUrl"));
        }
        return "";
    }

    private Object saveComment(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        String comment = str(body, "comment");
        if (comment == null || comment.trim().isEmpty()) {
            throw new Refusal("点评内容不能为空");
        }
        student(str(body, "sessionLearnerID")).addProperty("comment", comment);
        return "";
    }

    private Object saveRecommendation(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        student(str(body, "sessionLearnerID")).addProperty("recommendation", body.get("recommendation").getAsBoolean());
        return "";
    }

    /** Sends the work back to the student with the reason; the student leaves the teacher's lists. */
    private Object giveBack(Request r) {
        teacher(r);
        JsonObject body = r.dataObject();
        JsonObject student = byProjectLearner(str(body, "projectLearnerID"));
        student.addProperty("givenBack", str(body, "comment"));
        student.addProperty("corrected", false);
        return "";
    }

    /** A question as the app reads it: the template with this student's ids and marks. */
    private JsonObject question(JsonObject student, JsonObject template) {
        String sessionLearnerID = str(student, "sessionLearnerID");
        JsonObject mark = student.getAsJsonObject("marks").getAsJsonObject(str(template, "id"));
        JsonObject boxMarks = mark == null ? new JsonObject() : mark.getAsJsonObject("boxes");
        JsonObject q = new JsonObject();
        q.addProperty("id", sessionLearnerID + "-" + str(template, "id"));
        q.addProperty("sessionLearnerID", sessionLearnerID);
        q.addProperty("rootBundleItemID", str(template, "id"));
        q.addProperty("itemBundleItemID", str(template, "id"));
        q.add("score", template.get("score"));
        q.add("canHalf", template.get("canHalf"));
        q.addProperty("probabilityType", false);
        q.add("subjectiveQuestion", template.get("subjectiveQuestion"));
        JsonArray position = new JsonArray();
        position.add(template.get("position"));
        q.add("questionPosition", position);
        JsonArray areas = new JsonArray();
        for (JsonElement b : template.getAsJsonArray("boxes")) {
            JsonObject box = b.getAsJsonObject();
            JsonObject stored = boxMarks.getAsJsonObject(str(box, "boxId"));
            JsonObject area = new JsonObject();
            area.add("boxId", box.get("boxId"));
            area.add("position", box.get("position"));
            area.add("score", box.get("score"));
            area.add("canHalf", template.get("canHalf"));
            area.add("subjectiveQuestion", template.get("subjectiveQuestion"));
            area.addProperty("probabilityType", false);
            area.addProperty("enlarge", 1);
            area.addProperty("answerScore", stored == null ? 0 : stored.get("answerScore").getAsFloat());
            area.addProperty("isPassed", stored == null ? 0 : stored.get("isPassed").getAsInt());
            area.addProperty("legal", stored != null && stored.get("legal").getAsBoolean());
            areas.add(area);
        }
        q.add("answerAreas", areas);
        q.addProperty("legal", mark != null && mark.get("legal").getAsBoolean());
        q.addProperty("isPassed", mark == null ? 0 : mark.get("isPassed").getAsInt());
        q.addProperty("answerScore", mark == null || mark.get("answerScore").isJsonNull() ? 0 : mark.get("answerScore").getAsFloat());
        for (String tag : Arrays.asList("classicsItem", "classicsSolvingProcess", "classicsWrongItem", "nonstandardAnswer")) {
            q.addProperty(tag, mark == null || mark.get(tag).isJsonNull() ? 0 : mark.get(tag).getAsInt());
        }
        return q;
    }

    /**
     * The student's result: full score, score (given, or the sum of the marked questions), percent,
     * the grade of that percent (none while a score-or-grade homework is not yet scored), counts.
     */
    private JsonObject result(JsonObject project, JsonObject student) {
        int itemType = project.get("itemType").getAsInt();
        int mode = project.has("mode") ? project.get("mode").getAsInt() : 1;
        float full = 0;
        float sum = 0;
        int right = 0, wrong = 0, half = 0, unmarked = 0;
        for (JsonElement p : pages(project, student)) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = question(student, t.getAsJsonObject());
                full += q.get("score").getAsFloat();
                sum += q.get("answerScore").getAsFloat();
                if (!q.get("legal").getAsBoolean()) {
                    unmarked++;
                } else if (q.get("isPassed").getAsInt() == 1) {
                    right++;
                } else if (q.get("isPassed").getAsInt() == 2) {
                    half++;
                } else {
                    wrong++;
                }
            }
        }
        if (itemType == 3) {
            full = project.get("score").getAsFloat();
        }
        JsonObject grade = null;
        float score = student.has("answerScore") ? student.get("answerScore").getAsFloat() : sum;
        float percent = full > 0 ? score * 100 / full : 0;
        if (student.has("gradeID")) {
            grade = grade(str(student, "gradeID"), -1);
            percent = grade.get("kpiCode").getAsFloat();
        } else if (itemType != 3 || student.has("answerScore")) {
            grade = grade(null, percent);
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", full);
        result.addProperty("answerScore", score);
        result.addProperty("scorePercent", Math.round(percent));
        result.addProperty("mode", mode);
        result.addProperty("rightNum", right);
        result.addProperty("wrongNum", wrong);
        result.addProperty("halfRightNum", half);
        result.addProperty("unCorrectNum", unmarked);
        result.add("isComplete", student.get("isComplete"));
        result.addProperty("finished", itemType == 3 ? grade != null : unmarked == 0);
        result.add("grade", grade == null ? JsonNull.INSTANCE : grade);
        JsonObject comments = new JsonObject();
        comments.add("comment", student.get("comment"));
        comments.add("voices", new JsonArray());
        result.add("comments", comments);
        result.add("submitStatus", student.get("submitStatus"));
        result.addProperty("answerScoreLock", 0);
        result.add("recommendation", student.get("recommendation"));
        result.addProperty("manageStatus", student.has("manageStatus") ? student.get("manageStatus").getAsInt() : 0);
        return result;
    }

    private JsonObject grade(String id, float percent) {
        for (JsonElement g : server.db().getAsJsonArray("correctGrades")) {
            JsonObject grade = g.getAsJsonObject();
            if (id != null ? id.equals(str(grade, "id"))
                    : percent >= grade.get("kpiCode").getAsFloat() && percent <= grade.get("highKpiCode").getAsFloat()) {
                return grade;
            }
        }
        if (id != null) {
            throw new Refusal("等级不存在");
        }
        return null;
    }

    /** The pages to correct: the homework's template, or else the pictures the student handed in. */
    private JsonArray pages(JsonObject project, JsonObject student) {
        JsonArray template = array(project, "pages");
        JsonObject pictures = homework.pictures(str(student, "userId"), str(project, "id"));
        if (template.size() > 0 || pictures == null) {
            return template;
        }
        JsonArray pages = new JsonArray();
        for (JsonElement p : pictures.getAsJsonArray("list")) {
            String url = str(p.getAsJsonObject(), "url");
            java.awt.image.BufferedImage image = null;
            try {
                byte[] content = server.file(java.net.URLDecoder.decode(url.substring("files/".length()), "UTF-8"));
                image = content == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(content));
            } catch (java.io.IOException ignored) {
            }
            JsonObject page = new JsonObject();
            page.addProperty("fileUrl", url);
            page.addProperty("imgWidth", image == null ? 0 : image.getWidth());
            page.addProperty("imgHeight", image == null ? 0 : image.getHeight());
            page.add("questions", new JsonArray());
            pages.add(page);
        }
        return pages;
    }

    private static String pagePictureID(JsonObject student, int index) {
        return str(student, "sessionLearnerID") + "-" + (index + 1);
    }

    private static JsonObject annotation(JsonObject student, String pagePictureID) {
        JsonObject annotations = student.getAsJsonObject("annotations");
        if (!annotations.has(pagePictureID)) {
            annotations.add(pagePictureID, new JsonObject());
        }
        return annotations.getAsJsonObject(pagePictureID);
    }

    private JsonObject teacher(Request r) {
        JsonObject account = e.account(r);
        if (account == null || account.get("accountType").getAsInt() != 4) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return account;
    }

    private JsonObject project(String id) {
        return homework.project(id);
    }

    /** The works handed in for the homework, by the students of the given classes or groups ("a,b") or by all when null. */
    private List<JsonObject> students(String projectID, String classGroupIDs) {
        return homework.works(projectID, classGroupIDs == null ? null : homework.learners(project(projectID), classGroupIDs).keySet());
    }

    private JsonObject student(String sessionLearnerID) {
        return find("sessionLearnerID", sessionLearnerID);
    }

    private JsonObject byProjectLearner(String projectLearnerID) {
        return find("projectLearnerID", projectLearnerID);
    }

    private JsonObject find(String key, String value) {
        for (JsonElement s : server.db().getAsJsonArray("correctStudents")) {
            if (s.getAsJsonObject().get(key).getAsString().equals(value)) {
                return s.getAsJsonObject();
            }
        }
        throw new Refusal("学生作答不存在");
    }
}
