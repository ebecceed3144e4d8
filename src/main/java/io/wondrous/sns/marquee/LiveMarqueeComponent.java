/*
 * Dagger subcomponent, built from LiveMarqueeModule, that fills in LiveMarqueeFragment's injected
 * fields.
 */
package io.wondrous.sns.marquee;

import dagger.Subcomponent;

@Subcomponent(
    modules = {
        LiveMarqueeModule.class
    }
)
public interface LiveMarqueeComponent {

    void inject(LiveMarqueeFragment fragment);
}
