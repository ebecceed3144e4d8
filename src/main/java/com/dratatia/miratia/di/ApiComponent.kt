/*
 * Declares the singleton Dagger graph built from ApiModule and ViewModelModule. The Builder takes
 * the MiratiaApplication instance so providers can depend on it, and the inject methods fill the
 * @Inject fields of objects that the graph does not construct itself.
 */
package com.dratatia.miratia.di

import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.adaptor.BlogAdaptor
import com.dratatia.miratia.manager.MiratiaWorker
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.LiveFeedActivity
import com.dratatia.miratia.util.DeveloperAuthenticatedIdentityProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(ApiModule::class), (ViewModelModule::class)])
interface ApiComponent {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: MiratiaApplication): Builder

        fun apiModule(apiModule: ApiModule): Builder

        fun build(): ApiComponent
    }

    /**
     * Each inject call must run before its target reads any injected field, or those fields are
     * still unset.
     */
    fun inject(blogAdaptor: BlogAdaptor)

    fun inject(miratiaWorker: MiratiaWorker)

    fun inject(baseActivity: BaseActivity)

    fun inject(liveFeedActivity: LiveFeedActivity)

    fun inject(developerAuthenticatedIdentityProvider: DeveloperAuthenticatedIdentityProvider)
}
