/*
 * Derives a value from a CachedResponse's headers on each invoke call, with kind choosing what to
 * compute.
 */
package app.core;

public final class ResponseValueProvider implements ValueProvider {
    public final int kind;
    public final CachedResponse response;

    public ResponseValueProvider(
            CachedResponse response,
            int kind) {
        super();
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ResponseCompanion h = ResponseCompanion.INSTANCE;
                // Kind 0 converts the whole header set through Helpers.fromHeaders.
                return Helpers.fromHeaders(response.headers);
            }
            default: {
                // Every kind other than 0 parses Content-Type, and a missing header yields null
                // rather than an error.
                String key = "Content-Type";
                String s = this.response.headers.get(key);
                ContentType v = null;
                if (s != null) {
                    ContentTypeCompanion r = ContentType.companion;
                    v = MainThreadHolder.parseContentType(s);
                }
                return v;
            }
        }
    }
}
