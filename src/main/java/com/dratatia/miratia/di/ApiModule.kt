/*
 * Provides the networking chain as singletons. The application yields an AuthenticationManager,
 * and its baseUrl is combined with the header-adding OkHttpClient into one Retrofit instance. That
 * Retrofit instance generates the MiratiaApiService implementation wrapped by ApiRepository, so
 * every call through that service passes MiratiaHeadersInterceptor.
 */
package com.dratatia.miratia.di

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.miratia.api.MiratiaApiService
import com.dratatia.miratia.ApiRepository
import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.util.AuthenticationManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class ApiModule {

    @Singleton
    @Provides
    @JvmName("providesAuthenticationManager\$miraTia_release")
    internal fun providesAuthenticationManager(app: MiratiaApplication): AuthenticationManager {
        return AuthenticationManager(app)
    }

    @Singleton
    @Provides
    @JvmName("providesApi\$miraTia_release")
    internal fun providesApi(miratiaApi: MiratiaApiService): ApiRepository {
        return ApiRepository(miratiaApi)
    }

    @Singleton
    @Provides
    internal fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Singleton
    @Provides
    @JvmName("providesOkHttpClient\$miraTia_release")
    internal fun providesOkHttpClient(app: MiratiaApplication): OkHttpClient {
        // Request logger, not attached to the client
        val logger = HttpLoggingInterceptor.Logger { message -> Log.i("OkHttp", message) }
        val client = OkHttpClient.Builder()
        // The interceptor is constructed here instead of being taken from the graph, so this
        // client owns exactly one instance, and with it one nonce, for its whole life.
        client.addInterceptor(MiratiaHeadersInterceptor(app))
        return client.build()
    }

    @Singleton
    @Provides
    @JvmName("provideRetrofit\$miraTia_release")
    internal fun provideRetrofit(okHttpClient: OkHttpClient, authenticationManager: AuthenticationManager): Retrofit {
        val builder = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(authenticationManager.baseUrl)
                .client(okHttpClient)
        return builder.build()
    }

    @Singleton
    @Provides
    @JvmName("provideApiService\$miraTia_release")
    internal fun provideApiService(retrofit: Retrofit): MiratiaApiService {
        return retrofit.create(MiratiaApiService::class.java)
    }
}
