// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

/**
 * How far and how long messages are published or listened for.
 */
public class Strategy {

    /** Only devices within earshot (about 1.5 m). */
    public static final int DISTANCE_TYPE_EARSHOT = 1;

    private Strategy() {
    }

    public static class Builder {

        /**
         * Both setters ignore their values; the real builder keeps them.
         */
        public Builder setDistanceType(int distanceType) {
            return this;
        }

        public Builder setTtlSeconds(int ttlSeconds) {
            return this;
        }

        public Strategy build() {
            return new Strategy();
        }
    }
}
