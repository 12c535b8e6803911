/*
 * Shows a catalog list whose rows come from CatalogStore. On the first visit, while the store is
 * empty, it builds a posts URL and its own request queue with a disk cache. It then starts the
 * dispatcher threads and enqueues one request, whose PostsListener and PostsErrorListener deal
 * with the outcome. On later visits it shows the list at once and refills the adapter from the
 * store. The premium button appears only when BillingState.forced is true, and the info text is
 * always clickable.
 */
package org.brameza.defas.screen.catalog

import state.AppFlags
import org.brameza.defas.network.CompositeHolder
import org.brameza.defas.network.CacheDispatcher
import org.brameza.defas.network.NetworkDispatcher
import org.brameza.defas.network.RequestQueue
import androidx.core.os.ConfigurationCompat
import app.sign.PremiumScreenController
import catalog.CatalogCallback
import catalog.CatalogClickListener
import catalog.ModAdapter
import com.android.volley.toolbox.DiskBasedCache
import org.brameza.defas.network.QueueItem
import bindings.CatalogBinding
import billing.BillingState
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.ByteArrayPool
import config.AppConfig
import config.ConfigModel
import kotlinx.coroutines.Job
import org.brameza.defas.R
import views.ViewLookup

class CatalogFragment : PremiumScreenController() {

    var firstLoad = true
    lateinit var binding: CatalogBinding
    val adapter: ModAdapter by lazy { CatalogCallback(this, 0)() as ModAdapter }
    var scope: Job? = null

    fun showContent() {
        binding.run {
            loading.visibility = View.INVISIBLE
            list.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the adapter's items anew from the store (a second visit reuses the adapter).
     */
    fun populateList() {
        adapter.items.clear()
        // A placeholder ConfigModel with empty fields goes first, but only when a fallback URL is
        // set and the app is not premium.
        if (AppConfig.fallbackUrl.isNullOrEmpty().not() && AppConfig.premium.not()) {
            adapter.items.add(ConfigModel(0, "", "", "", emptyList(), false))
        }
        for ((index, item) in CatalogStore.items.withIndex()) {
            adapter.items.add(item)
            // For premium, an Int index follows each of the first six items; for example, 8 stored
            // items become item0, 0, item1, 1, …, item5, 5, item6, item7, which is 14 entries.
            if (AppConfig.premium && index < 6) {
                adapter.items.add(index)
            }
        }
        // Signals a full refresh, because the whole list was rebuilt above.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binds the layout's views by hand; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_catalog, container, false)
        // Holds the ID of the lookup being tried, so the exception at the end names the first view
        // that is missing.
        var id = R.id.open_bg
        val openBg = ViewLookup.find(R.id.open_bg, view)
        if (openBg != null) {
            id = R.id.progress
            val progress = ViewLookup.find(R.id.progress, view) as ProgressBar?
            if (progress != null) {
                id = R.id.progress_loading
                val loading = ViewLookup.find(R.id.progress_loading, view) as ProgressBar?
                if (loading != null) {
                    id = R.id.list
                    val list = ViewLookup.find(R.id.list, view) as RecyclerView?
                    if (list != null) {
                        id = R.id.premium_button
                        val premiumButton = ViewLookup.find(R.id.premium_button, view) as ImageView?
                        if (premiumButton != null) {
                            id = R.id.tv_catalog_title
                            // The title view is required to exist but is not kept in the binding.
                            if (ViewLookup.find(R.id.tv_catalog_title, view) as TextView? != null) {
                                id = R.id.tv_games
                                val infoText = ViewLookup.find(R.id.tv_games, view) as TextView?
                                if (infoText != null) {
                                    val root = view as ConstraintLayout
                                    binding = CatalogBinding(
                                        root, openBg, progress, loading, list, premiumButton, infoText
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        binding.run {
            // Runs on every resume, so these two views stay hidden each time the screen comes
            // back.
            openBg.visibility = View.GONE
            progress.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the flag that AdaptyFragment.showPaywall sets, now that the catalog is showing.
        AppFlags.paywallActive = false
        binding.list.adapter = adapter
        // The adapter's binding field takes the item click listener; it is set again on each view
        // creation.
        adapter.binding = ItemClickListener(this, 21)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, BackPressCallback(this, 0)
        )

        // The network request is made only while the store is empty; otherwise the stored items
        // are shown.
        if (CatalogStore.items.isEmpty()) {
            val postIds = requireContext().resources.getString(R.string.post_ids)
            val builder = StringBuilder()
            // Reads the system locale rather than the app's; if its first language is "ru", the
            // first encoded string is chosen.
            val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            val locale = locales.get(0)
            val bytes: ByteArray = if (locale?.language == "ru") {
                Base64.decode("YXBwaHR0cHM6Ly9sdWNreW1vZHMucnUvcnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE)
            } else {
                Base64.decode("YXBwaHR0cHM6Ly9sdWNreW1vZHMucnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE)
            }
            // The decoded bytes are read as UTF-8 and their first three characters are dropped to
            // give the base URL.
            val baseUrl = String(bytes, Charsets.UTF_8).substring(3)
            // The result is the base URL + "posts?include=" + post_ids +
            // "&per_page=100&orderby=include".
            val url = builder.append(baseUrl).append("posts?include=").append(postIds)
                .append("&per_page=100&orderby=include").toString()
            val responseListener = PostsListener(this, 27)
            val errorListener = PostsErrorListener(13, url, this)
            val request = QueueItem(url, responseListener, errorListener)
            val context = requireContext()
            val pool = ByteArrayPool(26)
            val network = CompositeHolder(pool)
            val applicationContext = context.applicationContext
            val cacheDirSupplier = CompositeHolder(applicationContext, 20)
            val cache = DiskBasedCache(cacheDirSupplier)
            // A new queue is built each time this branch runs; it is not kept on the fragment.
            val queue = RequestQueue(cache, network)

            // Stops any running dispatchers, then starts the cache dispatcher and the network dispatchers.
            (queue.cacheDispatcher as CacheDispatcher?)?.quit()
            // Each running dispatcher is flagged to quit and then interrupted, so a thread blocked
            // waiting for work wakes up and stops.
            for (dispatcher in queue.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quitRequested = true
                    dispatcher.interrupt()
                }
            }
            // The cache dispatcher shares the queue's cache queue, network queue, cache and
            // delivery with the network dispatchers started below.
            val cacheDispatcher: Thread = CacheDispatcher(
                queue.cacheQueue,
                queue.networkQueue,
                queue.cache as DiskBasedCache,
                queue.delivery
            )
            queue.cacheDispatcher = cacheDispatcher
            cacheDispatcher.start()
            var index = 0
            // One NetworkDispatcher is started per slot in dispatchers, so the array's size sets
            // the number of network threads.
            while (index < queue.dispatchers.size) {
                val dispatcher = NetworkDispatcher(
                    queue.networkQueue,
                    queue.network,
                    queue.cache as DiskBasedCache,
                    queue.delivery
                )
                queue.dispatchers[index] = dispatcher
                dispatcher.start()
                index++
            }

            // Enqueues the posts request.
            request.requestQueue = queue
            // Locked because the dispatcher threads are already running and may touch
            // currentRequests.
            synchronized(queue.currentRequests) {
                queue.currentRequests.add(request)
            }
            // The sequence comes from the queue's shared counter, so requests added later get
            // higher numbers.
            request.sequence = queue.sequenceGenerator.incrementAndGet()
            request.addMarker("add-to-queue")
            queue.onRequestAdded()
            // Requests marked as not cacheable skip the cache dispatcher and go straight to the
            // network queue.
            if (!request.shouldCache) {
                queue.networkQueue.add(request)
            } else {
                queue.cacheQueue.add(request)
            }
        } else {
            showContent()
            populateList()
        }
        // The comparison with true makes a null value hide the button.
        if (BillingState.forced == true) {
            binding.premiumButton.visibility = View.VISIBLE
            binding.premiumButton.setOnClickListener(CatalogClickListener(this, 0))
        } else binding.premiumButton.visibility = View.GONE
        binding.infoText.setOnClickListener(CatalogClickListener(this, 1))
    }
}
