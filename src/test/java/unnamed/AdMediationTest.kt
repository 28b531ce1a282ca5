/*
 * Exercises the mediation layer's pieces one at a time under Robolectric, without a running ad
 * SDK. Loaders come from loader, which sets a platform name, or from priced, which also sets an
 * eCPM and marks the load successful. Chains share an AdConfig from positionConfig. The tests
 * cover cycle detection and cutting in loader chains, price ordering, fill and bidding decisions,
 * channel capacity, show-frequency interception, a native style's title, and the strategy cache's
 * reading and downloading. A few tests run on background threads and wait by polling or sleeping.
 */
package unnamed

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TreeSet

/** The maker's mediation pieces: the loader chain, channel caches, the show-frequency rule and a native ad style. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMediationTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The platform name is used both as the config item's adPlatform and as the loader's last
     * constructor argument.
     */
    private fun loader(platform: String) = PlatformAdLoader(
        context, AdRequest(), PositionConfigBean.PositionConfigItem().apply { adPlatform = platform }, null, null, platform)

    /**
     * Every chain built here gets a position loader for id "1" and an empty config entry.
     */
    private fun positionConfig() = AdConfig().apply {
        setPositionLoader(AdPositionLoader2(context, AdInfo2("1")))
        setConfigHolder(AdConfig.AdConfigEntry())
    }

    @Test
    fun aSourceWithNoFillHandsOnAlongTheChainAndALoopIsFound() {
        val first = loader("a")
        val second = loader("b")
        first.nextLoader = second
        assertTrue(LoaderCycleFinder.findCycle(first) == null)

        first.load()
        // Loading the head carries on along nextLoader, so both loaders end up failed.
        assertTrue(first.isFailed && second.isFailed)

        second.nextLoader = first
        // Once b points back to a, the chain a, b, a is a cycle, and findCycle no longer returns
        // null.
        assertNotNull(LoaderCycleFinder.findCycle(first))
    }

    @Test
    fun aLoopBehindALeadingLoaderIsFoundAtALinkInsideIt() {
        val (root, lead, a, b) = listOf("r", "l", "a", "b").map(::loader)
        root.nextLoader = lead
        lead.nextLoader = a
        a.nextLoader = b
        b.nextLoader = a
        // The chain is root, lead, a, b, and then a again. The walk first meets a repeat when b
        // leads back to a, and the result lists b, then a, leaving out root and lead.
        assertEquals(listOf(b, a), LoaderCycleFinder.findCycle(root).toList())
    }

    @Test
    fun aChainWhoseLastLoaderLinksBackToTheHeadIsCutAtThatLink() {
        val chain = WaterfallAdRequest(positionConfig())
        val (head, last) = priced(20.0) to priced(10.0)
        // Each prepend puts its loader at the front, so adding last and then head leaves head
        // first.
        listOf(last, head).forEach(chain::prependLoader)
        last.nextLoader = head
        runCatching { chain.validateChain() } // the loop's report after the cut needs the SDK's statistics, not started here
        // The cut clears the link that closes the loop, and both loaders stay in the chain.
        assertNull(last.nextLoader)
        assertEquals(2, chain.size())
    }

    @Test
    fun aFilledSingleLoaderHolderHandsOutItsLoader() {
        val ad = priced(10.0).apply { ready = true }
        val holder = LoaderAdHolder.createAndLoad(positionConfig(), ad)
        holder.startFill()
        // The fill's outcome is posted to the main looper, so the looper is idled before the
        // loader is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(ad, holder.readyLoader)
    }

    @Test
    fun aFilledChainHandsOutItsHeadLoader() {
        val chain = WaterfallAdRequest(positionConfig())
        val ad = priced(10.0)
        chain.prependLoader(ad)
        // filled is set directly here, so fetchLoader returns the head loader without any loading.
        chain.filled = true
        assertSame(ad, chain.fetchLoader(false))
    }

    @Test
    fun manySourcesOfTwoPricesSortHighestFirst() {
        val loader = AdPositionLoader(null, PositionConfigBean().apply {
            // i % 2 gives 0.0 for even i and 1.0 for odd i, so there are 16 sources at each price,
            // interleaved.
            adConfig = ArrayList((0 until 32).map { i -> PositionConfigBean.PositionConfigItem().apply { ecpmPrice = (i % 2).toDouble() } })
        }, null, false)
        val prices = loader.sort(loader.buildAdItems(), null).map { it.configItem.ecpmPrice }
        // After sorting, all sixteen 1.0 sources come before all sixteen 0.0 sources.
        assertEquals(List(16) { 1.0 } + List(16) { 0.0 }, prices)
    }

    @Test
    fun aSourcesEcpmRecordsSortNewestFirstAmongOthers() {
        fun item(platform: String, time: Long) = EcpmData.AdEcpmItem().apply { adPlatform = platform; codeId = "1"; execTime = time }
        // old and new share platform "a" and code id "1" and differ only in execTime; other has
        // platform "b".
        val (old, other, new) = listOf(item("a", 1), item("b", 1), item("a", 2))
        val sorted = mutableListOf(old, other, new).apply { sortWith { x, y -> x.compareTo(y) } }
        assertTrue(sorted.indexOf(new) < sorted.indexOf(old))
    }

    @Test
    fun anAdCachedTheDayOfARefreshIsKept() {
        AdCacheStore.getInstance().put("old", "s", "")
        AdPreloadManager2.initAndPreload()
        // Waits until the preload set up by initAndPreload has removed the entry put under "old".
        // If that never happens, the loop never ends.
        while (AdPreloadManager2.isAdCached("old", "s")) Thread.sleep(10)
        AdPreloadManager2.cacheAndReload("ad", "s", "t")
        // Gives the reload, which runs off this thread, time to finish before the check.
        Thread.sleep(300)
        assertTrue(AdPreloadManager2.isAdCached("ad", "s"))
    }

    @Test
    fun aLoadedStrategyFileIsClosedAgain() {
        val cache = AdStrategyCache.getInstance()
        val file = cache.getStrategyFile("1").apply { writeBytes(ByteArray(0)) }
        cache.loadStrategy("1")
        assertFalse(isOpen(file))
    }

    private fun priced(ecpm: Double) = loader("a").apply { setEcpm(ecpm); loadSuccess = true }

    @Test
    fun belowTheThresholdTheBetterLoaderStaysActive() {
        val chain = WaterfallAdRequest(positionConfig().apply { setSceneId("1") })
        chain.bestPrice = 100.0
        val (high, low) = priced(20.0) to priced(10.0)
        // Prepending c, low and high gives the order high, low, c. Neither price reaches the best
        // price of 100.
        listOf(loader("c"), low, high).forEach(chain::prependLoader)
        chain.processLoader(high)
        chain.processLoader(low)
        // After both are processed, high, with the greater price, is still the active loader.
        assertSame(high, chain.activeLoader)
    }

    @Test
    fun aChainFillingMoreThanTheOneDeliveredFirstIsNotEndedByItsNextLoader() {
        val request = AdConfig.AdConfigEntry()
        // Both chains share one config entry and differ only in their fill target, 1 or 2.
        val (one, two) = listOf(1, 2).map { n -> WaterfallAdRequest(positionConfig().apply { setSceneId("1"); setFillTargetNum(n); setConfigHolder(request) }) }
        listOf(one, two).forEach { it.prependLoader(loader("c")) }
        one.processLoader(priced(10.0).also(one::prependLoader))
        two.bestPrice = 100.0
        two.processLoader(priced(10.0).also(two::prependLoader))
        // One successful loader fills chain one. Chain two needs two fills, so one loader does not
        // fill it even with the best price above that loader's.
        assertFalse(two.filled)
    }

    @Test
    fun aWonBidNotLoadedYetStillReportsTheFillLoaded() {
        var loaded = false
        val chain = ChainedAdDispatcher(positionConfig().apply {
            setErrorListener(object : AdEventListener(null, null) { override fun onAdLoaded() { loaded = true } })
        })
        val serverBid = PositionConfigBean.PositionConfigItem().apply { bidStrategyType = 2 }
        // bidStrategyType 2 marks this loader as a server bid, already loaded with price and rank
        // 10.
        chain.prependLoader(PlatformAdLoader(context, AdRequest(), serverBid, null, null, "s").apply { setEcpm(10.0); rankPrice = 10.0; loadFinished = true })
        chain.bidMode = true
        // The current loader bids 20, higher than 10, but has not loaded.
        chain.currentLoader = loader("b").apply { setBiddingEcpm(20.0) }
        chain.requestNextAsync()
        backend.TestBackend.waitFor { chain.ready }
        // onAdLoaded is delivered through the main looper, so the looper is idled after the chain
        // reports ready.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded)
    }

    @Test
    fun aPositionWithoutBidConfigsBuildsItsChain() {
        AdSourceManager.initialize(AdSourceConfig.builder().build())
        // The position has one default config item and no bid settings; the test passes if
        // building the chain throws nothing.
        AdLoadDispatcher.buildChain(AdLoadDispatcher.RequestParams().apply {
            context = this@AdMediationTest.context
            positionInfo = AdPositionLoader2(context, AdInfo2("1"))
            positionConfig = PositionConfigBean().apply { adConfig = arrayListOf(PositionConfigBean.PositionConfigItem()) }
        })
    }

    @Test
    fun aLoadAskedForWhileOneRunsIsKeptForLater() {
        val manager = AdLoadManager(null)
        // The first request runs on another thread and is joined, so it has started before the
        // second call on the test thread.
        Thread { manager.requestLoad(null, -1) }.apply { start(); join() }
        manager.requestLoad(null, -1)
        assertTrue(manager.pendingRequest.get())
    }

    @Test
    fun equallyPricedLoadersFollowEachOtherInAPriceSet() {
        val (a, b, c) = listOf(10.0, 10.0, 5.0).map { AdLoaderPriceWrapper(priced(it)) }
        // a and b both cost 10 and both stay in the set; b follows a directly, and c at 5 sits
        // elsewhere.
        assertSame(b, TreeSet(listOf(a, b, c)).higher(a))
    }

    @Test
    fun anUnusableCurrentLoaderGivesWayToAnEquallyPricedOne() {
        val position = AdPositionLoader2(context, AdInfo2("2"))
        val cached = object : PlatformAdLoader(context, AdRequest(), PositionConfigBean.PositionConfigItem(), null, null, "a") {
            // A 30-minute timeout keeps the cached loader usable when the selector looks at it.
            override fun getTimeoutMinutes() = 30
        }.apply { setEcpm(10.0); loadSuccess = true }
        AdLoaderPool.getTertiaryFactory().putLoader(position.describeSceneType(), cached)
        val current = priced(10.0).apply { discarded = true }
        // current has the same price of 10 but is discarded, so the cached loader comes first.
        assertSame(cached, AdLoaderSelector.selectTopLoaders("2", position, current, false, true)[0])
    }

    @Test
    fun aFullChannelRefusesMoreLoaders() {
        val channel = ChannelAdapter("")
        channel.setMaxSize(1)
        // With a maximum size of 1, the first add is accepted and the second is refused without
        // changing the size.
        assertTrue(channel.addLoader(loader("a")))
        assertFalse(channel.addLoader(loader("b")))
        assertEquals(1, channel.size())
    }

    @Test
    fun anAdShownTodayIsInterceptedAtTheLimit() {
        val filter = ShowFrequencyController()
        filter.setRules(100, listOf("source"))
        // Before any show is recorded, the listed source is not intercepted.
        assertEquals(0, filter.shouldIntercept("ad", "", "source", false, false))
        filter.updateRecord("", "ad", "", 20001, "")
        assertEquals(5, filter.shouldIntercept("ad", "", "source", false, false))
        // A source not named in the rules is not intercepted, even after the record.
        assertEquals(0, filter.shouldIntercept("ad", "", "other", false, false))
    }

    @Test
    fun aNativeStyleShowsTheAdsTitle() {
        val view = NativeAdStyle19(context, FrameLayout(context))
        view.setNativeDate(object : AdDisplay<Any>(Any()) {
            override fun getTitle() = "title"
            override fun getDescription() = ""
            override fun getIconUrl() = ""
            override fun getImageUrls() = emptyList<String>()
            override fun registerClickViews(container: ViewGroup, clickViews: List<View>) {}
        })
        assertEquals("title", view.titleView.text.toString())
    }

    @Test
    fun aLostBidReportsTheWinningPriceInCents() {
        val bidder = object : AdBiddingLoader(context, AdRequest(), PositionConfigBean.PositionConfigItem().apply { bidStrategyType = 1 }, null, null, "a") {
            override fun doLoadAd() {}
            override fun cancelLoad() {}
            override fun doShowAd() {}
        }
        bidder.onLoaderLose(priced(12.34))
        // The winner's 12.34 plus 1 is 13.34, and in cents that is 1334.
        assertEquals(1334, bidder.loaderPrice) // 12.34 plus the default minimum price of 1
    }

    @Test
    fun aVolumeWithoutLocalStrategyItemsIsListedOnce() {
        // A volume with one empty section and no local strategy items is passed to the callback
        // once, unchanged.
        val volume = Library.Volume().apply { title = "1"; sections = arrayListOf(Library.Section()) }
        var listed: List<Library.Volume>? = null
        AdStrategyCache.getInstance().processTableList(arrayListOf(volume)) { listed = it }
        assertEquals(listOf(volume), listed)
    }

    @Test
    fun aVolumeWithNoStrategyYetIsDownloaded() {
        val source = java.io.File.createTempFile("strategy", ".bin").apply { writeText("strategy") }
        // The volume's name is the file URI of a local temp file, so the download reads the word
        // "strategy" from disk.
        val volume = Library.Volume().apply { title = "2"; name = source.toURI().toString() }
        AdStrategyCache.getInstance().processTableList(arrayListOf(volume)) {}
        // The download runs asynchronously, and the test passes once the strategy file for "2" has
        // content.
        backend.TestBackend.waitFor { AdStrategyCache.getInstance().getStrategyFile("2").length() > 0 }
    }
}
