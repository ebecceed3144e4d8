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

    /**
     * filesDir is the directory the picture path is resolved against. blockShouts is sent as a
     * text field.
     */
    public final Observable<Status> buildUserRequest(UserDetails userDetails, File file, boolean blockShouts) {
        Intrinsics.checkNotNullParameter(userDetails, "user");
        Intrinsics.checkNotNullParameter(file, "filesDir");
        // Optional text fields are added only when non-null. Absent ones are left out of the
        // request rather than sent as empty strings.
        HashMap<String, String> hashMap = new HashMap<>();
        if (userDetails.getName() != null) {
            String name = userDetails.getName();
            Intrinsics.checkNotNull(name);
            hashMap.put("name", name);
        }
        if (userDetails.getEmail() != null) {
            String email = userDetails.getEmail();
            Intrinsics.checkNotNull(email);
            hashMap.put("email", email);
        }
        if (userDetails.getPassword() != null) {
            String password = userDetails.getPassword();
            Intrinsics.checkNotNull(password);
            hashMap.put("password", password);
        }
        if (userDetails.getAbout() != null) {
            String about = userDetails.getAbout();
            Intrinsics.checkNotNull(about);
            hashMap.put("about", about);
        }
        if (userDetails.getRelStatus() != null) {
            String relStatus = userDetails.getRelStatus();
            Intrinsics.checkNotNull(relStatus);
            hashMap.put("relstatus", relStatus);
        }
        if (userDetails.getLocation() != null) {
            String location = userDetails.getLocation();
            Intrinsics.checkNotNull(location);
            hashMap.put("location", location);
        }
        if (userDetails.getWork() != null) {
            String work = userDetails.getWork();
            Intrinsics.checkNotNull(work);
            hashMap.put("work", work);
        }
        // These flags are always sent, as String.valueOf text such as "true" or "false".
        hashMap.put("showDistance", String.valueOf(userDetails.getShowDistance()));
        hashMap.put("travelIndicator", String.valueOf(userDetails.getTravelIndicator()));
        if (userDetails.getRace() != null) {
            String race = userDetails.getRace();
            Intrinsics.checkNotNull(race);
            hashMap.put("race", race);
        }
        if (userDetails.getIAm() != null) {
            String iAm = userDetails.getIAm();
            Intrinsics.checkNotNull(iAm);
            hashMap.put("iam", iAm);
        }
        if (userDetails.getLookingFor() != null) {
            String lookingFor = userDetails.getLookingFor();
            Intrinsics.checkNotNull(lookingFor);
            hashMap.put("lookingfor", lookingFor);
        }
        // Weight and height are sent as decimal strings, so 180 becomes "180".
        if (userDetails.getWeight() != null) {
            Integer weight = userDetails.getWeight();
            Intrinsics.checkNotNull(weight);
            hashMap.put("weight", String.valueOf(weight.intValue()));
        }
        if (userDetails.getHeight() != null) {
            Integer height = userDetails.getHeight();
            Intrinsics.checkNotNull(height);
            hashMap.put("height", String.valueOf(height.intValue()));
        }
        // picModified is sent as a field and also decides below whether the picture part is
        // attached.
        hashMap.put("picModified", String.valueOf(userDetails.getPicModified()));
        hashMap.put("anonymousViewing", String.valueOf(userDetails.getAnonymousViewing()));
        hashMap.put("birthdayTimestamp", String.valueOf(UserFormatter.toTimestamp(userDetails.getBirthday())));
        hashMap.put("blockShouts", String.valueOf(blockShouts));
        HashMap<String, RequestBody> hashMap2 = new HashMap<>();
        if (userDetails.getImageUrl() != null) {
            String imageUrl = userDetails.getImageUrl();
            Intrinsics.checkNotNull(imageUrl);
            // The picture is attached only when imageUrl is non-empty and picModified is true. A
            // filesDir of /data/files with imageUrl avatar.jpg gives /data/files/avatar.jpg.
            if (imageUrl.length() > 0 && userDetails.getPicModified()) {
                Object[] args = new Object[2];
                args[0] = file;
                Intrinsics.checkNotNull(args[1] = userDetails.getImageUrl());
                File file2 = new File(String.format("%s/%s", Arrays.copyOf(args, 2)));
                // The part key closes the name quote and adds a filename attribute, giving
                // picture"; filename="avatar.jpg.
                String partName = CollectionUtils2.concat("picture\"; filename=\"", file2.getName());
                hashMap2.put(partName, RequestBody.create(MediaType.parse("multipart/form-data"), file2));
            }
        }
        // Text fields and file parts go as separate maps.
        return this.api.updateProfile(hashMap, hashMap2);
    }
}
