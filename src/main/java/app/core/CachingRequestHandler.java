/*
 * Resolves requests like BaseRequestHandler, but first caches the context's previous context when
 * one exists; with no previous context it only delegates.
 */
package app.core;

public final class CachingRequestHandler extends BaseRequestHandler {
    public CachingRequestHandler(ServiceContext serviceContext) {
        super(serviceContext);
    }

    @Override
    public final ResponseResult resolveRequest(RequestContext requestContext) {
        RequestContext previous = requestContext.previous();
        if (previous != null) {
            cache(previous);
        }
        return super.resolveRequest(requestContext);
    }
}
