package com.bravevan.myapplication

import com.bravevan.data.restructure.commands.AdvanceRemoteConfigCommand
import com.bravevan.data.restructure.datasource.categories.RemoteCategoriesDataSource
import com.bravevan.data.restructure.datasource.configuration.RemoteConfigurationDataSource
import com.bravevan.data.restructure.datasource.feeds.RemoteFeedsDataSource
import com.bravevan.data.restructure.datasource.readitlater.RemoteReadItLaterDataSource
import com.bravevan.data.restructure.datasource.search.RemoteSearchDataSource
import com.bravevan.data.restructure.network.providers.MessagesProvider
import com.bravevan.data.restructure.network.providers.messageFor
import com.bravevan.data.restructure.utils.Urls
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class DataTest : AppTestBase() {

    @Test
    fun configIsReturnedOnlyWhenNewerThanTheStoredOne() = runBlocking {
        val command = koin<AdvanceRemoteConfigCommand>()
        assertNotNull(command.execute())
        assertNull(command.execute())
        server.configUpdated = "2026-12-02T08:00:00Z"
        assertNotNull(command.execute())
        server.configUpdated = "2026-11-30T08:00:00Z"
        assertNull(command.execute())
        server.configUpdated = null
        assertNull(command.execute())
    }

    @Test
    fun urlsTakeTheirStatedForms() {
        val urls = koin<Urls>()
        val request = urls.composeRegularAdvertWithSizeUrl("tablet")
        assertEquals("/YOUR_AD_NETWORK_ID/sy/androidT.teamapp.sofV2.newsapp.example/", request.publisherUnitId)
        assertEquals("advance_sy_", request.refreshAdPrefix)
        assertEquals("SY_com.example.newsapp.android_null", urls.preptePubMaticInfo(null, null).br)
        assertEquals("/YOUR_AD_NETWORK_ID/sy/androidmobile.teamapp.sofV2.newsapp.examplefb", urls.preptePubMaticInfo("320x50", "fb").lridSuffix)
        assertEquals("http://teamapp.sof.phone.newsapp.example/football/x.html", urls.composeAnalyticsArticleUrl("phone", "https://www.news.example/Football/X.html"))
        assertEquals("http://teamapp.sof.phone.newsapp.example/null", urls.composeAnalyticsArticleUrl("phone", null))
        assertTrue(urls.composeRegularAdvertWithPositionUrl(true, "phone", "High School/Sports", "&cc").contains("newsapp.example/High_School/Sports/"))
        assertEquals("http://androidapp.teamapp.sofV5.newsapp.example/sy/fb/", urls.getNativoUrl("fb"))
    }

    @Test
    fun dataSourcesReadTheApiAndReadItLaterKeepsChanges() = runBlocking {
        assertEquals(9, koin<RemoteCategoriesDataSource>().getCategories().categories!!.size)
        val feeds = koin<RemoteFeedsDataSource>()
        assertEquals(6, feeds.getFeeds(emptyMap()).size)
        assertEquals(listOf("fb-1", "fb-2", null, "fb-3", null, "fb-4", null), feeds.getSectionFeeds("football", emptyMap()).map { it.id })
        assertEquals(listOf("fb-3", "fb-4"), koin<RemoteSearchDataSource>().getSearchBy(mapOf("q" to "bowl")).map { it.id }.filterNotNull())
        assertNotNull(koin<RemoteConfigurationDataSource>().getBy("https://s3.amazonaws.com/a/b.json").remoteAudit?.updated)
        val readItLater = koin<RemoteReadItLaterDataSource>()
        val uid = "reader@news.example"
        assertEquals(listOf("fb-2", "bb-1", "fb-1"), readItLater.saveStory(uid, "fb-1", "Bearer t").items!!.map { it.id })
        readItLater.removeStory(uid, "fb-2", "Bearer t")
        assertEquals(listOf("bb-1", "fb-1"), readItLater.refreshReadItLaterList(uid, "Bearer t").items!!.map { it.id })
    }

    @Test
    fun errorMessageFitsTheThrowable() {
        val messages = koin<MessagesProvider>()
        assertEquals(messages.getTimeoutErrorMessage(), messages.messageFor(SocketTimeoutException()))
        assertEquals(messages.getConnectionErrorMessage(), messages.messageFor(ConnectException()))
        assertEquals(messages.getUnexpectedErrorMessage(), messages.messageFor(IllegalStateException()))
    }
}
