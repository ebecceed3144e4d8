/*
 * Turns a UserDetails into the text fields and optional picture part of a profile-update call, and
 * returns the api's updateProfile Observable. Nullable text and number fields are included only
 * when set. Boolean flags, the birthday timestamp and blockShouts are always sent, as strings.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import com.miratia.api.MiratiaApiService;
import com.miratia.api.data.Status;
import com.miratia.api.data.user.UserDetails;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class UserRequestBuilder {
    public final MiratiaApiService api;

    public UserRequestBuilder(MiratiaApiService apiService) {
        this.api = apiService;
    }

    public final Observable<Status> buildUserRequest(UserDetails userDetails, File filesDir, boolean blockShouts) {
        Intrinsics.checkNotNullParameter(userDetails, "user");
        Intrinsics.checkNotNullParameter(filesDir, "filesDir");
        // Some field names differ from the getters: relStatus becomes relstatus, iAm becomes iam
        // and lookingFor becomes lookingfor.
        HashMap<String, String> fields = new HashMap<>();
        if (userDetails.getName() != null) {
            String name = userDetails.getName();
            Intrinsics.checkNotNull(name);
            fields.put("name", name);
        }
        if (userDetails.getEmail() != null) {
            String email = userDetails.getEmail();
            Intrinsics.checkNotNull(email);
            fields.put("email", email);
        }
        if (userDetails.getPassword() != null) {
            String password = userDetails.getPassword();
            Intrinsics.checkNotNull(password);
            fields.put("password", password);
        }
        if (userDetails.getAbout() != null) {
            String about = userDetails.getAbout();
            Intrinsics.checkNotNull(about);
            fields.put("about", about);
        }
        if (userDetails.getRelStatus() != null) {
            String relStatus = userDetails.getRelStatus();
            Intrinsics.checkNotNull(relStatus);
            fields.put("relstatus", relStatus);
        }
        if (userDetails.getLocation() != null) {
            String location = userDetails.getLocation();
            Intrinsics.checkNotNull(location);
            fields.put("location", location);
        }
        if (userDetails.getWork() != null) {
            String work = userDetails.getWork();
            Intrinsics.checkNotNull(work);
            fields.put("work", work);
        }
        // Booleans are always sent, as "true" or "false" from String.valueOf.
        fields.put("showDistance", String.valueOf(userDetails.getShowDistance()));
        fields.put("travelIndicator", String.valueOf(userDetails.getTravelIndicator()));
        if (userDetails.getRace() != null) {
            String race = userDetails.getRace();
            Intrinsics.checkNotNull(race);
            fields.put("race", race);
        }
        if (userDetails.getIAm() != null) {
            String iAm = userDetails.getIAm();
            Intrinsics.checkNotNull(iAm);
            fields.put("iam", iAm);
        }
        if (userDetails.getLookingFor() != null) {
            String lookingFor = userDetails.getLookingFor();
            Intrinsics.checkNotNull(lookingFor);
            fields.put("lookingfor", lookingFor);
        }
        if (userDetails.getWeight() != null) {
            Integer weight = userDetails.getWeight();
            Intrinsics.checkNotNull(weight);
            // Weight and height are sent as plain decimal text, so 70 becomes "70".
            fields.put("weight", String.valueOf(weight.intValue()));
        }
        if (userDetails.getHeight() != null) {
            Integer height = userDetails.getHeight();
            Intrinsics.checkNotNull(height);
            fields.put("height", String.valueOf(height.intValue()));
        }
        fields.put("picModified", String.valueOf(userDetails.getPicModified()));
        fields.put("anonymousViewing", String.valueOf(userDetails.getAnonymousViewing()));
        // The birthday goes through UserFormatter.toTimestamp and is sent on every call.
        fields.put("birthdayTimestamp", String.valueOf(UserFormatter.toTimestamp(userDetails.getBirthday())));
        fields.put("blockShouts", String.valueOf(blockShouts));
        HashMap<String, RequestBody> parts = new HashMap<>();
        if (userDetails.getImageUrl() != null) {
            String imageUrl = userDetails.getImageUrl();
            Intrinsics.checkNotNull(imageUrl);
            // A picture is attached only when imageUrl is non-empty and picModified is true;
            // picModified is also sent as a field above.
            if (imageUrl.length() > 0 && userDetails.getPicModified()) {
                Object[] args = new Object[2];
                args[0] = filesDir;
                Intrinsics.checkNotNull(args[1] = userDetails.getImageUrl());
                // imageUrl is taken as a path relative to filesDir: filesDir /data/files and
                // imageUrl me.jpg give /data/files/me.jpg.
                File picture = new File(String.format("%s/%s", Arrays.copyOf(args, 2)));
                // The part key is the literal prefix followed by the file's last path segment,
                // me.jpg in the example above, so the file name travels inside the key.
                String partName = CollectionUtils2.concat("picture\"; filename=\"", picture.getName());
                // The body carries the file's bytes with media type multipart/form-data.
                parts.put(partName, RequestBody.create(MediaType.parse("multipart/form-data"), picture));
            }
        }
        return this.api.updateProfile(fields, parts);
    }
}
