/*
 * Queues participant chat messages and scrolls them across two line views, one message per idle
 * line. enqueue starts a repeating timer when the queue goes from empty to one entry. Each 100 ms
 * tick moves at most one message onto the first idle line, and the timer stops once the queue is
 * empty. Each participant name is given a background drawable once, picking the least-used one. A
 * click on a line reaches onClick with the message taken from the view tag and is forwarded to the
 * listener, so init must run before any click.
 */
package io.wondrous.sns.chat.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meetme.util.Strings;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SnsChatShoutoutsView extends LinearLayout implements View.OnClickListener {
    /**
     * Tick period of the queue timer; each tick binds at most one message.
     */
    private static final long QUEUE_CHECK_INTERVAL_MSEC = 100;
    /**
     * Exclusive upper bound of the random start delay used when lines would start too close
     * together.
     */
    private static final int RECOMMENDED_SHIFT_TIME_MSEC = 500;
    /**
     * A message bound less than this many ms after the previous one gets a random delay.
     */
    private static final int MINIMUM_SHIFT_TIME_MSEC = 100;

    private static final int[] mColors = new int[]{
            R.drawable.sns_chat_shoutout_background1,
            R.drawable.sns_chat_shoutout_background2,
            R.drawable.sns_chat_shoutout_background3,
            R.drawable.sns_chat_shoutout_background4,
    };

    /**
     * Name-to-drawable assignments are never removed, not even by clear(), so a name keeps its
     * background for the life of the view.
     */
    private final Map<String, Integer> mUserColorsMap = new HashMap<>();
    /**
     * Index-aligned with mColors: how many names have been given each drawable.
     */
    private final int[] mColorsCounter = new int[mColors.length];
    private final Random mRandom = new Random();

    private ShoutoutListener mListener;
    private SnsShoutoutLineView mLine1View;
    private SnsShoutoutLineView mLine2View;
    private CountDownTimer mCountDownTimer;

    private List<ParticipantChatMessage> mMessages = new LinkedList<>();
    /**
     * Starts at 0, so the first message is never delayed.
     */
    private long mLastAnimateTime;

    public SnsChatShoutoutsView(Context context) {
        super(context);
        viewInit(context);
    }

    public SnsChatShoutoutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewInit(context);
    }

    public SnsChatShoutoutsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewInit(context);
    }

    /**
     * Inflates the two-line layout into this vertical layout and keeps both lines; every later
     * method dereferences them.
     */
    private void viewInit(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        layoutInflater.inflate(R.layout.sns_chat_shoutouts_container_include, this, true);
        mLine1View = findViewById(R.id.sns_chat_shoutout_line1);
        mLine2View = findViewById(R.id.sns_chat_shoutout_line2);
    }

    public void init(SnsImageLoader imageLoader, ShoutoutListener listener) {
        mLine1View.init(imageLoader, this);
        mLine2View.init(imageLoader, this);
        mListener = listener;
    }

    /*
     * When clicked, it refers to one of the message views (that is passed via view tag)
     */
    @Override
    public void onClick(View v) {
        ParticipantChatMessage message = (ParticipantChatMessage) v.getTag();
        if (null != message) {
            mListener.onShoutoutClicked(message);
        }
    }

    public void enqueue(ParticipantChatMessage message) {
        mMessages.add(message);
        // Only the move from empty to one entry starts the timer; later enqueues rely on the timer
        // that is already running.
        if (mMessages.size() == 1) {
            starTimer();
        }
    }

    private void dequeue() {
        if (readyToRoll()) {
            // The message is taken off the queue even when its text is empty and nothing is bound,
            // so such messages are dropped.
            ParticipantChatMessage message = mMessages.remove(0);
            SnsShoutoutLineView line = lineAvailable();

            if (null != line && !Strings.isEmpty(message.getMessage())) {

                // Example: if the last line started 40 ms ago, this one waits a random 0 to 499
                // ms; after 100 ms or more it starts at once.
                int delay = isTooEarlyToRoll() ? mRandom.nextInt(RECOMMENDED_SHIFT_TIME_MSEC) : 0;

                line.bind(message, getUserColor(message.getParticipantName()), delay);
                mLastAnimateTime = System.currentTimeMillis();
            }
        }
        // Checked on every tick, so clear() also ends the timer at the next tick.
        if (mMessages.isEmpty()) {
            stopTimer();
        }
    }

    /**
     * Returns a drawable resource id, reusing the name's earlier pick if there is one.
     */
    private int getUserColor(String userName) {
        if (mUserColorsMap.containsKey(userName)) {
            return mUserColorsMap.get(userName);
        } else {
            // Example: counters [1, 1, 0, 0] give index 2, which then becomes [1, 1, 1, 0].
            int index = minColorIndex();
            mColorsCounter[index]++;
            mUserColorsMap.put(userName, mColors[index]);
            return mColors[index];
        }
    }

    private int minColorIndex() {
        int min = Integer.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < mColors.length; i++) {
            // Strict less-than makes ties go to the lowest index, so with all counters at 0 the
            // first drawable is used.
            if (mColorsCounter[i] < min) {
                min = mColorsCounter[i];
                index = i;
            }
        }
        return index;
    }

    private boolean isTooEarlyToRoll() {
        return System.currentTimeMillis() - mLastAnimateTime < MINIMUM_SHIFT_TIME_MSEC;
    }

    private boolean readyToRoll() {
        return !mMessages.isEmpty() && null != lineAvailable();
    }

    /**
     * @return first line that is available for animation or null if both lines are busy
     */
    private SnsShoutoutLineView lineAvailable() {
        if (mLine1View.isReady()) {
            return mLine1View;
        } else if (mLine2View.isReady()) {
            return mLine2View;
        } else {
            return null;
        }
    }

    /**
     * Cancels any earlier timer first so only one ever ticks.
     */
    private void starTimer() {
        stopTimer();
        // Long.MAX_VALUE makes the countdown effectively endless; it ends only through stopTimer,
        // which leaves onFinish empty.
        mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, QUEUE_CHECK_INTERVAL_MSEC) {
            @Override
            public void onTick(long millisUntilFinished) {
                dequeue();
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Empties the queue and hides both lines at once; colour assignments stay.
     */
    public void clear() {
        mMessages.clear();
        mLine1View.makeReady();
        mLine2View.makeReady();
    }

    public interface ShoutoutListener {
        void onShoutoutClicked(ParticipantChatMessage message);
    }
}
