/*
 * Tests the data layer through objects taken from Koin: the remote-config command and URL
 * composition. The config command returns a config only when the server's update time is later
 * than the one stored by an earlier call. When that time is missing, it returns nothing. The URL
 * checks pin the exact strings built from device type, section, size and path input, including
 * null input.
 */
package com.bravevan.myapplication

import com.bravevan.data.restructure.commands.AdvanceRemoteConfigCommand
import com.bravevan.data.restructure.utils.Urls
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class DataTest : AppTestBase() {

    @Test
    fun configIsReturnedOnlyWhenNewerThanTheStoredOne() = runBlocking {
        val command = koin<AdvanceRemoteConfigCommand>()
        assertNotNull(command.execute())
        // The second call sees the same update time that the first call stored, so it returns
        // null.
        assertNull(command.execute())
        server.configUpdated = "2026-12-02T08:00:00Z"
        assertNotNull(command.execute())
        server.configUpdated = "2026-11-30T08:00:00Z"
        // A time earlier than the stored one also gives null.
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
        // A null article URL still composes, with the text null as its path.
        assertEquals("http://teamapp.sof.phone.newsapp.example/null", urls.composeAnalyticsArticleUrl("phone", null))
        assertTrue(urls.composeRegularAdvertWithPositionUrl(true, "phone", "High School/Sports", "&cc").contains("newsapp.example/High_School/Sports/"))
        assertEquals("http://androidapp.teamapp.sofV5.newsapp.example/sy/fb/", urls.getNativoUrl("fb"))
    }
}
