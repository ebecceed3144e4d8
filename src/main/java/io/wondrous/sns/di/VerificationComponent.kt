/*
 * Dagger component that exposes a VerificationRepository and VerificationNavigator supplied from
 * outside. The builder binds both as instances, and build returns the component handing them back.
 */
package io.wondrous.sns.di

import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.navigation.VerificationNavigator

import dagger.BindsInstance
import dagger.Component

@Component
interface VerificationComponent {

    fun repository(): VerificationRepository

    fun navigator(): VerificationNavigator

    @Component.Builder
    interface Builder {

        fun build(): VerificationComponent

        @BindsInstance
        fun repository(repository: VerificationRepository): Builder

        @BindsInstance
        fun navigator(navigator: VerificationNavigator): Builder
    }

    companion object {
        /**
         * Returns Dagger's generated builder. Both bound instances must be set before build, or
         * the generated build throws IllegalStateException.
         */
        fun builder(): Builder = DaggerVerificationComponent.builder()
    }
}
