// Part of the backend stand-in: the student's homework pictures (the list already submitted, with
// their deletable flags) and the homework submit, which stores the pictures and hands the work to
// the teacher's correcting (Homework).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.array;
import static stubserver.StubServer.str;

class StudentHomeworkEndpoints {

    private final StubServer server;
    private final Endpoints e;
    private final Homework homework;

    private StudentHomeworkEndpoints(StubServer server, Endpoints e) {
        this.server = server;
        this.e = e;
        this.homework = new Homework(server);
    }

    static void register(StubServer server, Endpoints e) {
        StudentHomeworkEndpoints h = new StudentHomeworkEndpoints(server, e);
        server.route("hwstudent/carpal/al/student/getpicturelist", h::pictureList);
        server.route("hwstudent/carpal/al/student/submitproject", h::submit);
    }

    private JsonObject student(Request r) {
        JsonObject account = e.account(r);
        if (account == null) {
            throw new Refusal("请先登录");
        }
        return account;
    }

    /**
     * The pictures the student has submitted for the homework of one of the student's rows (its id):
     * {time, list[{id,url,isDelete,isError}]}, empty while none were.
     */
    private Object pictureList(Request r) {
        JsonObject account = student(r);
        JsonElement id = r.data();
        String rowId = id == null || id.isJsonNull() ? null : id.getAsString();
        for (String key : new String[]{"studentStudyList", "studentTaskList"}) {
            for (JsonElement el : array(server.db(), key)) {
                JsonObject row = el.getAsJsonObject();
                if (str(row, "id").equals(rowId) && str(row, "userId").equals(str(account, "userId"))) {
                    JsonObject entry = homework.pictures(str(account, "userId"), str(row, "projectID"));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("time", entry == null ? "" : str(entry, "time"));
                    detail.add("list", entry == null ? new JsonArray() : entry.getAsJsonArray("list").deepCopy());
                    return detail;
                }
            }
        }
        throw new Refusal("作业不存在");
    }

    /**
     * {projectID, areaID, pictureList[{fileName,fileUrl}], submitFlag, deletePictureIdList[]}: removes
     * the deleted pictures (only those marked deletable), adds the new ones and stores the submission.
     */
    private Object submit(Request r) {
        JsonObject account = student(r);
        JsonObject data = r.dataObject();
        String projectID = str(data, "projectID");
        String areaID = str(data, "areaID");
        JsonArray pictures = array(data, "pictureList");
        JsonArray deleted = array(data, "deletePictureIdList");
        if (projectID == null || projectID.isEmpty()) {
            throw new Refusal("请选择要提交的作业");
        }
        JsonObject project = homework.project(projectID);
        JsonObject entry = homework.pictures(str(account, "userId"), projectID);
        JsonArray list = entry == null ? new JsonArray() : entry.getAsJsonArray("list");
        for (JsonElement id : deleted) {
            JsonObject picture = find(list, id.getAsString());
            if (picture == null) {
                throw new Refusal("图片不存在");
            }
            if (picture.get("isDelete").getAsInt() != 1) {
                throw new Refusal("已批改的图片不能删除");
            }
        }
        if (pictures.size() == 0 && list.size() == deleted.size()) {
            throw new Refusal("请上传作业图片");
        }
        for (JsonElement id : deleted) {
            list.remove(find(list, id.getAsString()));
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", server.newId());
            entry.addProperty("userId", str(account, "userId"));
            entry.addProperty("projectID", projectID);
            entry.addProperty("areaID", areaID);
            entry.add("list", list);
            server.db().getAsJsonArray("homeworkPictureLists").add(entry);
        }
        String base = server.url() + "/";
        for (JsonElement el : pictures) {
            String url = str(el.getAsJsonObject(), "fileUrl");
            JsonObject picture = new JsonObject();
            picture.addProperty("id", server.newId());
            picture.addProperty("url", url != null && url.startsWith(base) ? url.substring(base.length()) : url);
            picture.addProperty("isDelete", 1);
            picture.addProperty("isError", 0);
            list.add(picture);
        }
        entry.addProperty("time", time);
        JsonObject submission = new JsonObject();
        submission.addProperty("id", server.newId());
        submission.addProperty("userId", str(account, "userId"));
        submission.addProperty("projectID", projectID);
        submission.addProperty("areaID", areaID);
        submission.addProperty("submitFlag", data.has("submitFlag") ? data.get("submitFlag").getAsInt() : 0);
        submission.add("pictureList", pictures);
        submission.add("deletePictureIdList", deleted);
        submission.addProperty("time", time);
        array(server.db(), "homeworkSubmissions").add(submission);
        handIn(account, project);
        JsonObject result = new JsonObject();
        result.addProperty("id", str(submission, "id"));
        result.addProperty("pictureCount", list.size());
        return result;
    }

    /** The student's work reaches the teacher's correcting: a new one, or one given back, waits to be corrected. */
    private void handIn(JsonObject account, JsonObject project) {
        String userId = str(account, "userId");
        List<JsonObject> works = homework.works(str(project, "id"), Collections.singleton(userId));
        JsonObject work = works.isEmpty() ? new JsonObject() : works.get(0);
        if (works.isEmpty()) {
            String id = server.newId();
            String classID = homework.learners(project, null).get(userId);
            work.addProperty("id", id);
            work.addProperty("userId", userId);
            work.addProperty("name", homework.studentName(userId));
            work.addProperty("projectID", str(project, "id"));
            work.addProperty("classGroupID", classID);
            work.addProperty("projectItemID", project.has("rootItemID") ? str(project, "rootItemID") : str(project, "id"));
            work.addProperty("sessionLearnerID", "sl-" + id);
            work.addProperty("projectLearnerID", "pl-" + id);
            work.addProperty("duration", "");
            work.addProperty("isComplete", 1);
            work.addProperty("submitStatus", 4);
            work.addProperty("recommendation", false);
            work.add("comment", com.google.gson.JsonNull.INSTANCE);
            work.add("marks", new JsonObject());
            work.add("annotations", new JsonObject());
            work.add("saves", new JsonArray());
            array(server.db(), "correctStudents").add(work);
        }
        work.remove("givenBack");
        work.addProperty("corrected", false);
    }

    /** The named drop-down list, e.g. {"type":"OAreaList"} -> [{name,value}]. */
    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement el : list) {
            if (id.equals(str(el.getAsJsonObject(), "id"))) {
                return el.getAsJsonObject();
            }
        }
        return null;
    }
}
