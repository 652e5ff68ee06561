// Part of the backend stand-in: the student's homework pictures (the list already submitted, with
// their deletable flags), the homework submit that stores a submission, and the subject list the
// camera screens show.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Request;

import static stubserver.StubServer.array;
import static stubserver.StubServer.str;

class StudentHomeworkEndpoints {

    private final StubServer server;
    private final Endpoints e;

    private StudentHomeworkEndpoints(StubServer server, Endpoints e) {
        this.server = server;
        this.e = e;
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

    /** The pictures the student has submitted for a homework: {time, list[{id,url,isDelete,isError}]}. */
    private Object pictureList(Request r) {
        JsonObject account = student(r);
        JsonElement id = r.data();
        String listId = id == null || id.isJsonNull() ? null : id.getAsString();
        for (JsonElement el : server.db().getAsJsonArray("homeworkPictureLists")) {
            JsonObject entry = el.getAsJsonObject();
            if (str(entry, "id").equals(listId) && str(entry, "userId").equals(str(account, "userId"))) {
                JsonObject detail = new JsonObject();
                detail.addProperty("time", str(entry, "time"));
                detail.add("list", entry.getAsJsonArray("list").deepCopy());
                return detail;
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
        JsonObject entry = null;
        for (JsonElement el : server.db().getAsJsonArray("homeworkPictureLists")) {
            JsonObject candidate = el.getAsJsonObject();
            if (str(candidate, "projectID").equals(projectID) && str(candidate, "areaID").equals(areaID)
                    && str(candidate, "userId").equals(str(account, "userId"))) {
                entry = candidate;
            }
        }
        if (entry == null && (projectID == null || projectID.isEmpty())) {
            throw new Refusal("请选择要提交的作业");
        }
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
        JsonObject result = new JsonObject();
        result.addProperty("id", str(submission, "id"));
        result.addProperty("pictureCount", list.size());
        return result;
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
