/*
 * A disposable, bufferable source that can also negotiate a fusion mode through requestFusion.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface FusableSource extends Disposable, Bufferable {
    int requestFusion(int mode);
}
