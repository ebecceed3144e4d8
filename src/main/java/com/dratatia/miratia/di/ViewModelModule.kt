/*
 * Registers ProfileViewModel in the class-keyed ViewModel map that ViewModelFactory reads. It also
 * binds that factory as the ViewModelProvider.Factory the graph hands out.
 */
package com.dratatia.miratia.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.ProfileViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindUserViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
