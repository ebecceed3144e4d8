/*
 * Adapts a Resource to Closeable so it fits try-with-resources; close is forwarded to the wrapped
 * resource.
 */
package app.core;

import java.io.Closeable;

public final class ResourceCloser
                         implements Closeable
{
    public final Resource source;

    @Override
    public final void close()
    {
        this.source.close();
    }

    public ResourceCloser(
        Resource res
    ) {
        this.source = res;
    }
}
