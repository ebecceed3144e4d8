/*
 * Opens the live broadcast screen for a user, acting only as a short-lived step in between. The
 * intent carries a required broadcast id and an optional user id and source. On every resume, when
 * a user id is present, the video repository is asked for that user's active broadcast off the
 * main thread and the first result replaces the given id; with no user id, an error or an empty
 * list, the given id is used. The chosen id goes into an intent from LiveBroadcastIntentBuilder,
 * which starts after a short delay while this activity finishes.
 */
package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsActivity;

import java.util.List;

import javax.inject.Inject;

public class StartLiveBroadcastForUserActivity extends SnsActivity {

    private static final String INTENT_EXTRA_PARSE_BROADCAST_ID = "parse_broadcast_id";
    private static final String INTENT_EXTRA_PARSE_USER_ID = "parse_user_id";
    private static final String INTENT_EXTRA_SOURCE = "source";

    @Inject VideoRepository mVideoRepository;
    @Inject SnsAppSpecifics mAppSpecifics;

    /**
     * Log tag; the verbose logs below appear only when the app specifics report debugging.
     */
    private String mTag = StartLiveBroadcastForUserActivity.class.getName();

    private String mParseBroadcastId;
    private String mParseUserId;
    private String mSource;

    private View mView;

    public static Intent createIntent(
            @NonNull Context context,
            @NonNull String parseBroadcastId,
            @Nullable String parseUser,
            @Nullable String source) {
        Intent intent = new Intent();
        updateIntent(context, intent, parseBroadcastId, parseUser, source);
        return intent;
    }

    /**
     * Sets this activity as the explicit target and writes all three extras; a null user id is
     * stored as null, read back as null in onCreate, and then makes the lookup start the given
     * broadcast directly.
     */
    public static void updateIntent(
            @NonNull Context context,
            @NonNull Intent intent,
            @NonNull String parseBroadcastId,
            @Nullable String parseUser,
            @Nullable String source) {

        intent.setClass(context, StartLiveBroadcastForUserActivity.class)
                .putExtra(INTENT_EXTRA_PARSE_USER_ID, parseUser)
                .putExtra(INTENT_EXTRA_PARSE_BROADCAST_ID, parseBroadcastId)
                .putExtra(INTENT_EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get(this).inject(this);
        Intent intent = getIntent();
        // The broadcast id is required because it is the fallback on every path; user id and
        // source may be null.
        mParseBroadcastId = Objects.requireNonNull(intent.getStringExtra(INTENT_EXTRA_PARSE_BROADCAST_ID), "Missing parseBroadcastId");
        mParseUserId = intent.getStringExtra(INTENT_EXTRA_PARSE_USER_ID);
        mSource = intent.getStringExtra(INTENT_EXTRA_SOURCE);
        setContentView(R.layout.sns_activity_start_live_broadcast_for_user);
        mView = findViewById(R.id.broadcastContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup repeats on each resume, not only once after onCreate.
        getUsersLiveVideo();
    }

    private void getUsersLiveVideo() {
        if (mParseUserId == null) {
            startLiveVideoActivity(mParseBroadcastId);
            return;
        }
        addDisposable(mVideoRepository.getActiveBroadcastByUser(mParseUserId)
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(new BiConsumer<List<SnsVideo>, Throwable>() {
                                          @Override
                                          public void accept(List<SnsVideo> videos, Throwable throwable) throws Exception {
                                              // An error, a null list and an empty list are all
                                              // handled alike: the broadcast id from the intent is
                                              // opened.
                                              if (throwable != null || videos == null || videos.isEmpty()) {
                                                  startLiveVideoActivityWithFallback();
                                                  return;
                                              }
                                              if (mAppSpecifics.isDebugging()) {
                                                  if (TextUtils.equals(videos.get(0).getObjectId(), mParseBroadcastId)) {
                                                      Log.v(mTag, "Starting users latest broadcast (which we already had)");
                                                  } else {
                                                      Log.v(mTag, "Starting users latest broadcast (which we just found)");
                                                  }
                                              }
                                              // Only the first returned video is used; for
                                              // example, if the list holds ids "b2" and "b3", "b2"
                                              // is opened even when the intent carried "b1".
                                              startLiveVideoActivity(videos.get(0).getObjectId());
                                          }
                                      })
        );
    }

    private void startLiveVideoActivityWithFallback() {
        if (mAppSpecifics.isDebugging()) {
            Log.v(mTag, "Falling back to starting last known broadcast.");
        }

        startLiveVideoActivity(mParseBroadcastId);
    }

    private void startLiveVideoActivity(String id) {
        if (mAppSpecifics.isDebugging()) {
            Log.v(mTag, "Loading the video with id=" + id);
        }

        Intent intent = new LiveBroadcastIntentBuilder(this, mAppSpecifics)
                .broadcast(id)
                .source(mSource)
                .create();

        if (getIntent() != null) {
            // Copies every extra of the incoming intent into the new one, including this
            // activity's own three keys, on top of what the builder set.
            intent.putExtras(getIntent());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The launch waits 500 ms, posted on the container view so it runs on the main thread; the
        // new activity then starts with no transition animation, and finish removes this screen so
        // going back does not return to it.
        mView.postDelayed(() -> {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }, 500);
    }
}
