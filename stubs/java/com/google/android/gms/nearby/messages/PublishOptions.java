// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

public class PublishOptions {

    private PublishOptions() {
    }

    public static class Builder {

        /**
         * Ignored: the options keep no strategy.
         */
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions();
        }
    }
}
