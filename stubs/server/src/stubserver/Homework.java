// Part of the backend stand-in: the one store of homework that the teacher's and the student's
// endpoints share. Seed keys (seed.json):
//   "managedClasses":       the school's classes with their teacher, students and groups;
//   "homeworkProjects":     every homework as its teacher sent it (itemRelationList names its classes,
//                           groups or students), with the correcting pages where it has a template;
//   "studentStudyList", "studentTaskList": each student's rows of a homework (projectID);
//   "homeworkPictureLists": each student's pictures of a homework (userId, projectID);
//   "correctStudents":      each handed-in work of a student (userId, projectID) with its corrections.
// The counts of the teacher's lists follow from these.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.array;
import static stubserver.StubServer.str;

class Homework {

    private final StubServer server;

    Homework(StubServer server) {
        this.server = server;
    }

    /** The classes the teacher manages. */
    List<JsonObject> classes(String teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(server.db(), "managedClasses")) {
            if (teacherId.equals(str(e.getAsJsonObject(), "teacherId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject project(String id) {
        for (JsonElement p : array(server.db(), "homeworkProjects")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("作业不存在");
    }

    /** The teacher's homework, newest first. */
    List<JsonObject> projects(String teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : array(server.db(), "homeworkProjects")) {
            if (teacherId.equals(str(p.getAsJsonObject(), "teacherId"))) {
                list.add(p.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        return list;
    }

    /**
     * The students a homework goes to, each with its class: the learners named, else the students of
     * the groups named, else every student of the classes named. Only those of the given class or
     * group ids ("a,b") when not null.
     */
    Map<String, String> learners(JsonObject project, String classGroupIDs) {
        List<String> only = classGroupIDs == null ? null : Arrays.asList(classGroupIDs.split(","));
        Map<String, String> students = new LinkedHashMap<>();
        for (JsonElement e : array(project, "itemRelationList")) {
            JsonObject relation = e.getAsJsonObject();
            List<String> named = ids(str(relation, "learnerIDs"));
            List<String> tags = ids(str(relation, "tagSubIDs"));
            for (String id : ids(str(relation, "classGroupIDs"))) {
                JsonObject klass = klass(id);
                for (JsonElement s : klass == null ? new JsonArray() : array(klass, "students")) {
                    String student = str(s.getAsJsonObject(), "id");
                    String group = null;
                    for (JsonElement g : array(klass, "groups")) {
                        if (tags.contains(str(g.getAsJsonObject(), "id")) && g.getAsJsonObject().getAsJsonArray("students").toString().contains("\"" + student + "\"")) {
                            group = str(g.getAsJsonObject(), "id");
                        }
                    }
                    boolean sent = !named.isEmpty() ? named.contains(student) : tags.isEmpty() || group != null;
                    if (sent && (only == null || only.contains(str(klass, "classID")) || only.contains(group))) {
                        students.put(student, str(klass, "classID"));
                    }
                }
            }
        }
        return students;
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    /** A class by its class id or its teaching id. */
    JsonObject klass(String id) {
        for (JsonElement c : array(server.db(), "managedClasses")) {
            if (id.equals(str(c.getAsJsonObject(), "classID")) || id.equals(str(c.getAsJsonObject(), "id"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The works handed in for a homework (by the given students when not null). */
    List<JsonObject> works(String projectID, java.util.Collection<String> students) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : array(server.db(), "correctStudents")) {
            JsonObject work = s.getAsJsonObject();
            if (str(work, "projectID").equals(projectID) && (students == null || students.contains(str(work, "userId")))) {
                list.add(work);
            }
        }
        return list;
    }

    /** The student's pictures of a homework, or null when none were handed in. */
    JsonObject pictures(String userId, String projectID) {
        for (JsonElement e : array(server.db(), "homeworkPictureLists")) {
            JsonObject entry = e.getAsJsonObject();
            if (userId.equals(str(entry, "userId")) && projectID.equals(str(entry, "projectID"))) {
                return entry;
            }
        }
        return null;
    }

    /** A time of the homework in epoch ms; the app sends them as text, empty when not set. */
    static long time(JsonObject project, String key) {
        String value = str(project, key);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** The student's name in the classes. */
    String studentName(String userId) {
        for (JsonElement c : array(server.db(), "managedClasses")) {
            for (JsonElement s : array(c.getAsJsonObject(), "students")) {
                if (userId.equals(str(s.getAsJsonObject(), "id"))) {
                    return str(s.getAsJsonObject(), "name");
                }
            }
        }
        return userId;
    }

    /** The homework's classes ("a,b") and their names. */
    String[] classIdsAndNames(JsonObject project) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement e : array(project, "itemRelationList")) {
            for (String id : ids(str(e.getAsJsonObject(), "classGroupIDs"))) {
                JsonObject klass = klass(id);
                if (klass != null && !ids.contains(str(klass, "classID"))) {
                    ids.add(str(klass, "classID"));
                    names.add(str(klass, "className"));
                }
            }
        }
        return new String[]{String.join(",", ids), String.join(",", names)};
    }
}
