// Stand-in for the personal center's backend: the user's A-bean account from the A-bean ledger of
// the store (User.abeans), which the sign-in and the areas that spend or give beans write.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer.Access;
import backend.BackendServer.AbeanRecord;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;

final class CenterApi {

    static void register(BackendServer server) {
        server.register("PrimarySchool_GetStudentABeanData", Envelope.CODE, Access.SIGNED, r -> {
            JsonArray got = new JsonArray();
            JsonArray used = new JsonArray();
            JsonArray rewarded = new JsonArray();
            for (int i = r.user.abeans.size() - 1; i >= 0; i--) { // newest first
                AbeanRecord record = r.user.abeans.get(i);
                JsonObject row = new JsonObject();
                if (record.kind.equals("got")) {
                    row.addProperty("GetType", record.type);
                    row.addProperty("GetCount", "+" + record.count);
                    row.addProperty("GetTime", record.time);
                    got.add(row);
                } else if (record.kind.equals("used")) {
                    row.addProperty("UseType", record.type);
                    row.addProperty("UseCount", "-" + record.count);
                    row.addProperty("UseTime", record.time);
                    used.add(row);
                } else {
                    row.addProperty("RewardType", record.type);
                    row.addProperty("RewardCount", "-" + record.count);
                    row.addProperty("RewardObject", record.object);
                    row.addProperty("RewardTime", record.time);
                    rewarded.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("StudentABeanCount", r.user.abeanBalance());
            data.add("GetRecordData", got);
            data.add("UseRecordData", used);
            data.add("RewardData", rewarded);
            return Answer.ok(data);
        });
    }
}
