/*
 * Declares the Koin modules of the data layer. Analytics, prefs, network, repositories and
 * utilities are singletons, while commands are factories, so each injection gets a new command.
 * The network module builds one OkHttpClient whose interceptor can send requests to the host in
 * the api.host system property. Picasso and Retrofit both use that client, so images and API calls
 * follow the same redirect. The Retrofit data sources share one Retrofit, and the repositories
 * take those sources plus the single LocalStoriesDataSource.
 */
package com.bravevan.data.restructure.di

import com.bravevan.data.restructure.ads.google.AdvertUtils
import com.bravevan.data.restructure.analytics.Analytics
import com.bravevan.data.restructure.analytics.datadog.DataDog
import com.bravevan.data.restructure.commands.AdvanceRemoteConfigCommand
import com.bravevan.data.restructure.commands.FirstInstallCommand
import com.bravevan.data.restructure.datasource.categories.RemoteCategoriesDataSource
import com.bravevan.data.restructure.datasource.configuration.RemoteConfigurationDataSource
import com.bravevan.data.restructure.datasource.feeds.RemoteFeedsDataSource
import com.bravevan.data.restructure.datasource.local.LocalStoriesDataSource
import com.bravevan.data.restructure.datasource.readitlater.RemoteReadItLaterDataSource
import com.bravevan.data.restructure.datasource.search.RemoteSearchDataSource
import com.bravevan.data.restructure.network.providers.MessagesProvider
import com.bravevan.data.restructure.notification.NotificationManager
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.data.restructure.repository.CategoriesRepository
import com.bravevan.data.restructure.repository.StoriesRepository
import com.bravevan.data.restructure.utils.Urls
import com.bravevan.myapplication.utils.InputSanitizer
import com.bravevan.myapplication.utils.UrlsImpl
import androidx.startup.AppInitializer
import com.google.firebase.FirebaseApp
import net.danlew.android.joda.JodaTimeInitializer
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * When set (e.g. http://127.0.0.1:8080), every request goes to that host instead of the one in its url.
 */
const val API_HOST = "api.host"

val analyticsModule = module {
    single { Analytics(get(), get()) }
    single { DataDog() }
}

val androidModule = module {
    /**
     * On a device the init providers of Firebase and androidx.startup (Joda's time zones) run before
     * the application; a host that starts no providers gets them here (on a device these are no-ops).
     */
    single(createdAtStart = true) { FirebaseApp.initializeApp(androidContext()) }
    single(createdAtStart = true) {
        AppInitializer.getInstance(androidContext()).initializeComponent(JodaTimeInitializer::class.java)
    }
    // The application context must implement MessagesProvider, or this cast throws
    // ClassCastException when the definition is first resolved.
    single { androidContext() as MessagesProvider }
    single { NotificationManager(androidContext()) }
}

val commandsModule = module {
    // Factories build a new command on each injection; their state is kept in Prefs, not in the
    // instance.
    factory { AdvanceRemoteConfigCommand(get(), get()) }
    factory { FirstInstallCommand(get(), get()) }
}

val databaseModule = module { }

val localDataSourceModule = module {
    single { LocalStoriesDataSource() }
}

val networkModule = module {
    single {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // The property is read on every request, so setting or clearing it takes effect
            // without rebuilding the client. When it is unset, the request goes on unchanged. A
            // value that is not an http or https url makes toHttpUrl throw.
            val host = System.getProperty(API_HOST)?.toHttpUrl()
                ?: return@addInterceptor chain.proceed(request)
            val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }.build()
    }
    /**
     * Picasso's provider gives it the context on a device; here it is built with the app's client,
     * so images follow the api.host setting too.
     */
    single(createdAtStart = true) {
        // This is built at Koin start, before any Picasso.get() call could create a default
        // singleton. setSingletonInstance throws if a singleton already exists.
        Picasso.Builder(androidContext()).downloader(OkHttp3Downloader(get<OkHttpClient>())).build()
            .also(Picasso::setSingletonInstance)
    }
    single {
        // Relative endpoint paths resolve against this base url; the configuration source passes
        // full urls instead.
        Retrofit.Builder()
            .baseUrl("https://nudge.publisher.example/")
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

val prefsModule = module {
    // There is one Prefs instance, so every class reads and writes the same preferences file.
    single { Prefs(androidContext()) }
}

val remoteDataSourceModule = module {
    single { get<Retrofit>().create(RemoteCategoriesDataSource::class.java) }
    single { get<Retrofit>().create(RemoteFeedsDataSource::class.java) }
    single { get<Retrofit>().create(RemoteSearchDataSource::class.java) }
    single { get<Retrofit>().create(RemoteReadItLaterDataSource::class.java) }
    single { get<Retrofit>().create(RemoteConfigurationDataSource::class.java) }
}

val repositoryModule = module {
    single { CategoriesRepository(get()) }
    // Arguments resolve by type: the feeds, search and read-it-later sources, then the shared
    // LocalStoriesDataSource.
    single { StoriesRepository(get(), get(), get(), get()) }
}

val utilsModule = module {
    single { AdvertUtils() }
    single { InputSanitizer() }
    single<Urls> { UrlsImpl(androidContext(), get(), get()) }
}

val workersModule = module { }
