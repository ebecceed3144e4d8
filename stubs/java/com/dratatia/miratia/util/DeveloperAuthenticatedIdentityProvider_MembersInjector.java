// Stand-in: the members injector of the identity provider stand-in (sets its one injected field).
package com.dratatia.miratia.util;

import com.dratatia.miratia.ApiRepository;

public final class DeveloperAuthenticatedIdentityProvider_MembersInjector {

  public static void injectMApiRepository(DeveloperAuthenticatedIdentityProvider instance,
      ApiRepository mApiRepository) {
    instance.mApiRepository = mApiRepository;
  }
}
