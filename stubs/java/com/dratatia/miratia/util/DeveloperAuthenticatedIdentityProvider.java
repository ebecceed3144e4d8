// Stand-in for the app's developer-authenticated (Cognito) identity provider, a sign-in service not rebuilt: it only receives the ApiRepository that ApiComponent injects.
package com.dratatia.miratia.util;

import com.dratatia.miratia.ApiRepository;

import javax.inject.Inject;

public class DeveloperAuthenticatedIdentityProvider {

    @Inject
    ApiRepository mApiRepository;
}
