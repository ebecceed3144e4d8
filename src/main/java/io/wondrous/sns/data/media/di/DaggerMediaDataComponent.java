/*
 * Implements MediaDataComponent. The builder must receive a Context before build(), and the
 * component keeps that context. Each repository() call constructs a new TmgMediaRepository from
 * it, and no instance is cached between calls.
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import io.wondrous.sns.data.media.TmgMediaRepository;

import dagger.internal.Preconditions;

public final class DaggerMediaDataComponent implements MediaDataComponent {
  private final Context context;

  private DaggerMediaDataComponent(Context context) {
    this.context = context;
  }

  public static MediaDataComponent.Builder builder() {
    return new DaggerMediaDataComponent.Builder();
  }

  @Override
  public TmgMediaRepository repository() {
    return new TmgMediaRepository(context);
  }

  private static final class Builder implements MediaDataComponent.Builder {
    private Context context;

    @Override
    public DaggerMediaDataComponent.Builder context(Context context) {
      // A null context is rejected here, at bind time, rather than later at build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MediaDataComponent build() {
      // Throws if context(...) was never called, so a built component never holds a null context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerMediaDataComponent(context);
    }
  }
}
