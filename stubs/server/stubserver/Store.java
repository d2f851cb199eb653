// Stand-in for the app's backend, written from the app's calls: the in-memory store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (written from the app's calls): what the server keeps, in memory.
 */
final class Store {

    /** An account; its members (relatives) and visitors are persons with their own uid. */
    static final class User {
        String uid, phone, password, regTime;
        JsonObject profile = new JsonObject();       // nickName, birth, gender, height, signature, portrait
        Set<Integer> hobbies = new TreeSet<>();
        int weightUnit = 1, isCal = 0;
        JsonObject ropeSetting;
        List<JsonObject> members = new ArrayList<>(); // RelativesandFriendModel
        List<JsonObject> plans = new ArrayList<>();   // TargetModel
        List<JsonObject> feedback = new ArrayList<>();
        Set<String> liked = new TreeSet<>();          // uids this user liked
    }

    final Map<String, User> users = new LinkedHashMap<>();     // uid -> account
    final Map<String, String> phones = new HashMap<>();        // phone -> uid
    final Map<String, String> tokens = new HashMap<>();        // token -> uid
    final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    final Map<String, String> owners = new HashMap<>();        // member/visitor uid -> account uid
    final Map<String, JsonObject> visitors = new HashMap<>();  // visitor uid -> profile
    final Map<String, List<JsonObject>> weights = new HashMap<>(); // person uid -> WeightInformationModel
    final Map<String, List<JsonObject>> rope = new HashMap<>();    // uid -> RopeTrainingProgramModel
    final Set<String> stsTokens = new HashSet<>();
    final Map<String, byte[]> objects = new HashMap<>();       // "/bucket/key" -> bytes
    final List<JsonObject> cancellations = new ArrayList<>();
    final JsonArray problemResults = new JsonArray();
    final AtomicLong seq = new AtomicLong(10000);

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    List<JsonObject> weightsOf(String uid) {
        return weights.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    List<JsonObject> ropeOf(String uid) {
        return rope.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Drops an account with its tokens, persons and records. */
    void remove(User u) {
        users.remove(u.uid);
        phones.remove(u.phone);
        tokens.values().removeIf(u.uid::equals);
        owners.entrySet().removeIf(e -> {
            if (!e.getValue().equals(u.uid)) return false;
            weights.remove(e.getKey());
            visitors.remove(e.getKey());
            return true;
        });
        weights.remove(u.uid);
        rope.remove(u.uid);
        for (User o : users.values()) o.liked.remove(u.uid);
    }
}
