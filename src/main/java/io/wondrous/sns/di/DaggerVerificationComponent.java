/*
 * Holds a verification repository and navigator supplied through a builder, and returns the same
 * stored objects on every call to repository() or navigator().
 */
package io.wondrous.sns.di;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.navigation.VerificationNavigator;

import dagger.internal.Preconditions;

public final class DaggerVerificationComponent implements VerificationComponent {
  private final VerificationNavigator navigator;

  private final VerificationRepository repository;

  /**
   * Parameters come repository first and navigator second, the order in which build() passes them.
   */
  private DaggerVerificationComponent(VerificationRepository repositoryParam,
      VerificationNavigator navigatorParam) {
    this.navigator = navigatorParam;
    this.repository = repositoryParam;

  }

  public static VerificationComponent.Builder builder() {
    return new DaggerVerificationComponent.Builder();
  }

  @Override
  public VerificationRepository repository() {
    return repository;
  }

  @Override
  public VerificationNavigator navigator() {
    return navigator;
  }

  private static final class Builder implements VerificationComponent.Builder {
    private VerificationRepository repository;

    private VerificationNavigator navigator;

    @Override
    public DaggerVerificationComponent.Builder repository(VerificationRepository repository) {
      this.repository = Preconditions.checkNotNull(repository);
      return this;
    }

    @Override
    public DaggerVerificationComponent.Builder navigator(VerificationNavigator navigator) {
      this.navigator = Preconditions.checkNotNull(navigator);
      return this;
    }

    @Override
    public VerificationComponent build() {
      // Both inputs are required: a null handed to a setter fails in that setter, and a setter
      // that is never called makes build fail here, so a built component never holds null.
      Preconditions.checkBuilderRequirement(repository, VerificationRepository.class);
      Preconditions.checkBuilderRequirement(navigator, VerificationNavigator.class);
      return new DaggerVerificationComponent(repository, navigator);
    }
  }
}
