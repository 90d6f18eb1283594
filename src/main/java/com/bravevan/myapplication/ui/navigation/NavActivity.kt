/*
 * Hosts the app's main screen: a toolbar, a bottom app bar, a side drawer listing categories, an
 * ad slot and a navigation host whose screens are switched through Navigator. Navigation requests
 * start as NavViewModel LiveData events, and observers turn each one into a Navigator call. Each
 * destination change is passed back to the view model as the selected category and the toolbar
 * mode. The drawer adapter is rebuilt whenever categories arrive, and a configuration update
 * triggers a fresh category load. onCreate must set the content view and support action bar before
 * any view lookup or NavigationUI setup.
 */
package com.bravevan.myapplication.ui.navigation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.data.restructure.analytics.PageType
import com.bravevan.data.restructure.ui.nav.NavItem
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.observe
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavActivity : BaseActivity() {

    /**
     * Resolved through Koin and also handed to Navigator, so the activity and Navigator share one
     * view model.
     */
    private val navViewModel: NavViewModel by viewModel()

    /**
     * These lazy lookups cache their first result, so none may be read before setContentView in
     * onCreate.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val bottomAppBar by lazy { findViewById<AppBarLayout>(R.id.bottom_app_bar) }
    private val appBar by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout) }
    internal val drawerLayout by lazy { findViewById<DrawerLayout>(R.id.root) }
    private val imageViewLogo by lazy { findViewById<ImageView>(R.id.image_view_logo) }
    private val imageViewSearch by lazy { findViewById<ImageView>(R.id.image_view_search) }
    private val recyclerViewNav by lazy { findViewById<RecyclerView>(R.id.recycler_view_nav) }
    private val fullscreenProgressDialog by lazy { FullscreenProgressDialog.dialog(this) }
    /**
     * Stays null until categoriesLiveData first emits, which is why the destination listener
     * reaches it with a safe call.
     */
    private var adapter: NavAdapter? = null

    val navigator by lazy {
        Navigator(
            this,
            navViewModel
        )
    }

    /**
     * Top-level destinations: arriving at one shows both app bars, and the toolbar's navigation
     * click toggles the drawer instead of going back.
     */
    private  val defaultDestinationsList =
        listOf(
            R.id.feedsFragment,
            R.id.storiesFragment,
            R.id.searchFragment,
            R.id.readit_later_fragment
        )

    private fun initAd() {
        val frameLayout = findViewById<FrameLayout>(R.id.frame_layout_ad)
        addBlueMaticAd(frameLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every lazy view and the nav host lookup depend on the inflated
        // layout.
        setContentView(R.layout.activity_nav)
        // Has to precede initNavController, since setupActionBarWithNavController drives the
        // support action bar.
        setSupportActionBar(toolbar)
        initNavController()
        initAd()
        initDrawerLayout()
        initClicks()
        startViewModelListeners()
        updateSystemMargin()
    }

    override fun onResume() {
        super.onResume()
        navViewModel.onResume()
    }

    override fun currentPageType(): PageType {
        return navigator.getCurrentPageType()
    }

    override fun showSplash() {}

    override fun hideSplash() {}

    override fun getSectionUrl(): String {
        return navViewModel.getSectionUrl()
    }


    private fun initNavController() {
        val affiliateIcon = findViewById<FrameLayout?>(R.id.affiliate_icon)
        val navController = findNavController(R.id.nav_host_fragment)
        // NavController also calls this once for the current destination when the listener is
        // added.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            if (defaultDestinationsList.contains(destination.id)) {
                appBar.visibility = View.VISIBLE
                affiliateIcon?.visibility = View.VISIBLE
                bottomAppBar.visibility = View.VISIBLE
                navViewModel.initToolbarLayout()
            } else if (destination.id == R.id.storyDetailsFragment) {
                toolbar.setNavigationIcon(R.drawable.ic_back)
                navViewModel.initToolbarLayout(true)
            }
            // If the arguments carry categoryId "x", the view model selects "x", the title label
            // shows its pageTitle and the drawer adapter highlights "x".
            arguments?.apply {
                val categoryId = getString("categoryId")
                if (categoryId != null){
                    navViewModel.setSelectedCategory(categoryId)
                    findViewById<AppCompatTextView>(R.id.text_view_page_title).setText(navViewModel.pageTitle)
                    adapter?.apply { selectItem(categoryId) }
                }
            }
        }
        NavigationUI.setupActionBarWithNavController(this, navController)
    }

    /**
     * Writes to the custom title label inside the toolbar rather than the activity title.
     */
    fun setTitle(title: String){
        try {

            findViewById<AppCompatTextView>(R.id.text_view_page_title).text = title
        } catch (e:NullPointerException){
            // ignored
        }
    }

    private fun updateSystemMargin() {
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        // The drawer's top margin follows the top system inset, and the insets are returned
        // unconsumed so other views still receive them.
        navigationView.setOnApplyWindowInsetsListener { view, windowInsets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = windowInsets.systemWindowInsetTop
            navigationView.requestLayout()
            windowInsets
        }
    }

    private fun initDrawerLayout() {
        // Links the toolbar's hamburger icon to the drawer. The same string resource is used for
        // both the open and close descriptions.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )
        drawerLayout.addDrawerListener(toggle)
        // Aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState()

    }

    /**
     * When true, the separate navigation image is shown and the toolbar's current icon, such as
     * the back arrow set for story details, is kept. When false, the menu icon returns and the
     * image is hidden. The support action bar is then set again and the click handlers
     * re-attached.
     */
    private fun refreshToolbarLayout(navigationIconVisibility: Boolean = false) {
        val imageViewNav = findViewById<ImageView>(R.id.image_view_navigation)
        if (navigationIconVisibility) {
            imageViewNav.visibility = View.VISIBLE
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_baseline_menu)
            imageViewNav.visibility = View.GONE
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        initToolbar()
    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            // Checked at click time, so the same listener serves both top-level and nested
            // screens.
            if (defaultDestinationsList.contains(navigator.getCurrentDestinationId()))
                toggleNavigation()
            else navigator.goBack()
        }
        val imageViewNav = findViewById<ImageView>(R.id.image_view_navigation)
        imageViewNav.setOnClickListener { toggleNavigation() }
    }

    private fun toggleNavigation() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START)
        else drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Returns true to report the drawer click as handled.
     */
    internal fun onCategoryClicked(item: NavItem): Boolean {
        drawerLayout.closeDrawer(GravityCompat.START)
        navViewModel.whenCategoryClicked(item)
        findViewById<AppCompatTextView>(R.id.text_view_page_title).text = item.title
        return true
    }

    private fun initClicks() {
        imageViewSearch.setOnClickListener { opensSearch() }
        imageViewLogo.setOnClickListener { navigator.goBack() }
    }

    private fun startViewModelListeners(){
        // Every configuration update reloads the drawer categories.
        observe(getConfigurationViewModel().configUpdatedLiveData) {
            navViewModel.getCategories()
        }
        navViewModel.apply {
            // The pair carries the category id first and the parent id second.
            observe(openFeeds) { openFeed(categoryId = it.first, parentId = it.second) }
            observe(openLogin) { openLogin() }
            observe(openSubscribe) { openSubscribe() }
            observe(openReadItLater) { openReadItLater() }
            observe(openTopStories) { openTopStories() }
            observe(openWebview) { openWebview(it) }
            observe(updateToolbar) {
                refreshToolbarLayout(it)
            }
            observe(categoriesLiveData){categories ->
                adapter = NavAdapter(categories.toMutableList())
                adapter?.apply {
                    setOnItemClickListener { item ->
                        if (!navViewModel.isSameSelectedCategory(item.id)) onCategoryClicked(item)
                        else {
                            drawerLayout.closeDrawer(GravityCompat.START)
                            true
                        }
                    }
                }
                recyclerViewNav.adapter = adapter
            }
        }
    }

    override fun openSubscription() {
        navigator.showToPromoBottomSheetDialog()
    }

    override fun closeArticle(){
        navigator.closeArticle()
    }

    /**
     * Opens the details screen with a one-article list at position 0, passing the flag as the
     * string "false".
     */
    override fun openArticle(articleId: String) {
        navigator.goToArticleDetailsFragment(
            listOf(articleId).toTypedArray(),
            listOf(false.toString()).toTypedArray(),
            0, ""
        )
    }

    override fun openWebArticle(url:String) {
        navigator.goToWebviewFragment(url)
    }

    private fun openTopStories(){
        navigator.goToTopStoriesFragment()
    }

    private fun openFeed(categoryId: String, parentId:String){
        navigator.goToFeedFragment(categoryId, parentId)
    }


    private fun openWebview(url: String){
        navigator.goToWebviewFragment(url)
    }

    private fun openReadItLater(){
        navigator.goToReadItLaterFragment()
    }

    private fun opensSearch(){
        navigator.goToSearchFragment()
    }

    fun openPromo(){
        navigator.showToPromoBottomSheetDialog()
    }

    private fun openSubscribe(){
        navigator.showToSubscribeBottomSheetDialog()
    }

    private fun openLogin(){
        navigator.goToLoginFragment()
    }

    companion object {
        /**
         * Both keys have the same value, so extras written under either name overwrite each other.
         */
        const val LINK_URL = "url"
        const val INSIDE_ARTICLE_LINK_URL = "url"
    }

}
