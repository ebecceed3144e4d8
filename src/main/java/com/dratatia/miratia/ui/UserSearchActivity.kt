/*
 * Screen that collects profile search criteria from a name field, a list of filter rows, three
 * on/off toggles and a save-search switch. onCreate inflates and checks the layout, then fills two
 * ProfileDetailsAdapter lists with rows whose handlers are given this activity and a fixed index.
 * It can also load a saved search by ID and registers two not-exported broadcast receivers, which
 * onDestroy unregisters. The range fields, the location and the row texts are shared state:
 * onActivityResult writes the location, the reset menu item restores everything, and
 * buildSearchParams turns it all into a query map. DEFAULT_INT (0) marks any numeric value as
 * unset throughout.
 */
package com.dratatia.miratia.ui

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dratatia.miratia.R
import androidx.core.content.ContextCompat
import app.core.CheckedChangeDispatcher
import app.core.ClickDispatcher2
import app.core.ConsumerAdapter
import app.core.OkListener
import app.core.DialogClickListener
import app.core.DividerItemDecoration
import app.core.FilterRow
import app.core.LambdaObserver
import app.core.ProfileDetailsAdapter
import app.core.InsetsPaddingListener
import androidx.core.view.ViewCompat
import app.core.SearchBinding
import app.core.SearchDismissListener
import app.core.SearchFilterKey
import app.core.SecondaryFilterKey
import app.core.SearchSortType
import app.core.SearchFilterClickHandler
import app.core.UserSearchCallback
import com.miratia.api.data.Location
import app.core.SearchReceiver
import app.core.SliderChangeListener
import app.core.SliderDialogClickListener
import app.core.SliderStepClickListener
import app.core.ToggleFilterHandler
import app.core.TouchDispatcher
import app.core.UserFormatter
import androidx.viewbinding.ViewBindings
import io.reactivex.internal.functions.Functions

/**
 * Uses settingsManager, storeOwner, disposables and setupToolbar without defining them here, so it
 * relies on those members being inherited from BaseActivity.
 */
class UserSearchActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContentView. Reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBinding
    /**
     * Read only once in onCreate and then passed to the height and weight formatters. A change to
     * the preference therefore shows only after the activity is recreated.
     */
    var usesMetricSystem: Boolean = false

    @JvmField
    var mainFilters: ProfileDetailsAdapter? = null
    /**
     * Holds the three toggle rows in the preferences recycler view. Reset and buildSearchParams
     * reach it through ?. and skip it while it is null.
     */
    var toggleFilters: ProfileDetailsAdapter? = null

    /**
     * Each receiver field is non-null exactly while its receiver is registered. That stops
     * onCreate from registering it twice and onDestroy from unregistering it twice.
     */
    var beforeSearchReceiver: SearchReceiver? = null
    var afterSearchReceiver: SearchReceiver? = null

    /**
     * Saved-search ID read from the launching intent. 0 is also the default, so a saved search
     * whose ID is 0 can never be loaded.
     */
    var searchId: Int = DEFAULT_INT
    /**
     * Only ever set here by the reset menu item, which clears it to null.
     */
    var searchResults: ArrayList<*>? = null

    /**
     * Set from the result of the request with code 100. While it is null, the location row shows
     * the current-location label.
     */
    var location: Location? = null
    /**
     * Each bound stays 0 (unset) until a value is chosen, and only non-zero bounds are put into
     * the query map by buildSearchParams.
     */
    var minAge: Int = DEFAULT_INT
    var maxAge: Int = DEFAULT_INT
    var minHeight: Int = DEFAULT_INT
    var maxHeight: Int = DEFAULT_INT
    var minWeight: Int = DEFAULT_INT
    var maxWeight: Int = DEFAULT_INT

    /**
     * The order of steps matters. The binding must exist before setContentView and before the
     * adapters are attached to its recycler views, and the saved-search request and receiver
     * registration come last, once the rows exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The preference defaults to false when it has never been written.
        usesMetricSystem = prefs.getBoolean("UsesMetricSystem", false)

        // Inflated with no parent, so the root is not attached anywhere here. It is handed whole
        // to SearchBinding and then to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_user_search, null, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.growl_text
        // Each required view is looked up in turn, and missingId is moved to that view just before
        // its lookup. If a lookup returns null, the exception names that view; for example, a
        // layout without name_view fails with its resource name. Some views are only checked for
        // presence and are not passed to SearchBinding.
        binding = run {
            if (ViewBindings.findChildViewById<TextView>(view, R.id.growl_text) != null) {
                missingId = R.id.layout_root
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_root) != null) {
                    missingId = R.id.name_label
                    val nameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.name_label)
                    if (nameLabel != null) {
                        missingId = R.id.name_view
                        val nameView = ViewBindings.findChildViewById<EditText>(view, R.id.name_view)
                        if (nameView != null) {
                            missingId = R.id.preferences_header
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.preferences_header) != null) {
                                missingId = R.id.preferences_recycler_view
                                val preferencesRecyclerView =
                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.preferences_recycler_view)
                                if (preferencesRecyclerView != null) {
                                    missingId = R.id.save_search_switch
                                    val saveSearchSwitch =
                                        ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.save_search_switch)
                                    if (saveSearchSwitch != null) {
                                        missingId = R.id.searc_header
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.searc_header) != null) {
                                            missingId = R.id.search_button
                                            val searchButton =
                                                ViewBindings.findChildViewById<MaterialButton>(view, R.id.search_button)
                                            if (searchButton != null) {
                                                missingId = R.id.stats_header
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.stats_header) != null) {
                                                    missingId = R.id.stats_recycler_view
                                                    val statsRecyclerView =
                                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.stats_recycler_view)
                                                    if (statsRecyclerView != null) {
                                                        missingId = R.id.title_container
                                                        val titleContainer =
                                                            ViewBindings.findChildViewById<View>(view, R.id.title_container)
                                                        if (titleContainer != null) {
                                                            // Throws ClassCastException if the title container
                                                            // in the layout is not a Toolbar.
                                                            val toolbar = titleContainer as Toolbar
                                                            return@run SearchBinding(
                                                                view as ConstraintLayout,
                                                                nameLabel,
                                                                nameView,
                                                                preferencesRecyclerView,
                                                                saveSearchSwitch,
                                                                searchButton,
                                                                statsRecyclerView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null. getResourceName turns the
            // numeric ID into its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        setContentView(binding.root)
        setupToolbar(getString(R.string.search))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsPaddingListener(1))

        // Despite its name, the stats recycler view hosts the main filter rows. The preferences
        // recycler view hosts the toggles.
        val mainRecyclerView: RecyclerView = binding.statsRecyclerView

        mainRecyclerView.layoutManager = LinearLayoutManager(this)

        // no animations
        mainRecyclerView.itemAnimator = null


        val divider = DividerItemDecoration(this)
        // getDrawable can return null; in that case the divider keeps whatever drawable it started
        // with.
        getDrawable(R.drawable.more_menu_divider)?.let {
            divider.dividerDrawable = it
        }
        mainRecyclerView.addItemDecoration(divider)

        // Each handler index matches its row: location 0, age 1–2, height 3–4, weight 5–6, race 7,
        // status 8, type 9, looking-for 10, last active 11, signup 12. The indices stay fixed when
        // race is hidden, so status through signup keep 8–12 even though they sit one position
        // earlier. The list then has 12 rows instead of 13.
        mainFilters = ProfileDetailsAdapter().apply {
            this.items = arrayListOf(
                FilterRow(getString(R.string.location), getString(R.string.current_location), SearchFilterClickHandler(this@UserSearchActivity, 0)),
                FilterRow(getString(R.string.min_age), null, SearchFilterClickHandler(this@UserSearchActivity, 1)),
                FilterRow(getString(R.string.max_age), null, SearchFilterClickHandler(this@UserSearchActivity, 2)),
                FilterRow(getString(R.string.min_height), null, SearchFilterClickHandler(this@UserSearchActivity, 3)),
                FilterRow(getString(R.string.max_height), null, SearchFilterClickHandler(this@UserSearchActivity, 4)),
                FilterRow(getString(R.string.min_weight), null, SearchFilterClickHandler(this@UserSearchActivity, 5)),
                FilterRow(getString(R.string.max_weight), null, SearchFilterClickHandler(this@UserSearchActivity, 6))
            ).apply {
                // The same shouldHideRace branch appears again in reset and in buildSearchParams,
                // where the hidden-race case uses SecondaryFilterKey instead of SearchFilterKey.
                // Keep all three in step when adding or removing a row.
                if (settingsManager.shouldHideRace()) {
                    add(FilterRow(getString(R.string.status), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 8)))
                    add(FilterRow(getString(R.string.type), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 9)))
                    add(FilterRow(getString(R.string.looking_for), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 10)))
                    add(FilterRow(getString(R.string.last_active), getString(R.string.any_time), SearchFilterClickHandler(this@UserSearchActivity, 11)))
                    add(FilterRow(getString(R.string.signup), getString(R.string.any_time), SearchFilterClickHandler(this@UserSearchActivity, 12)))
                } else {
                    add(FilterRow(getString(R.string.race), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 7)))
                    add(FilterRow(getString(R.string.status), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 8)))
                    add(FilterRow(getString(R.string.type), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 9)))
                    add(FilterRow(getString(R.string.looking_for), getString(R.string.all), SearchFilterClickHandler(this@UserSearchActivity, 10)))
                    add(FilterRow(getString(R.string.last_active), getString(R.string.any_time), SearchFilterClickHandler(this@UserSearchActivity, 11)))
                    add(FilterRow(getString(R.string.signup), getString(R.string.any_time), SearchFilterClickHandler(this@UserSearchActivity, 12)))
                }
            }
        }

        mainRecyclerView.setAdapter(mainFilters)


        val toggleRecyclerView: RecyclerView = binding.preferencesRecyclerView

        toggleRecyclerView.layoutManager = LinearLayoutManager(this)

        // no animations
        toggleRecyclerView.itemAnimator = null


        val toggleDivider = DividerItemDecoration(this)
        getDrawable(R.drawable.more_menu_divider)?.let {
            toggleDivider.dividerDrawable = it
        }
        toggleRecyclerView.addItemDecoration(toggleDivider)

        // Each toggle handler is given the recycler view as well as this activity, with indices 0
        // to 2 matching the photos, online and traveling rows.
        toggleFilters = ProfileDetailsAdapter().apply {
            this.items = arrayListOf(
                FilterRow(getString(R.string.photos_only), ToggleFilterHandler(toggleRecyclerView, this@UserSearchActivity, 0)),
                FilterRow(getString(R.string.online_only), ToggleFilterHandler(toggleRecyclerView, this@UserSearchActivity, 1)),
                FilterRow(getString(R.string.traveling), ToggleFilterHandler(toggleRecyclerView, this@UserSearchActivity, 2))
            )
        }

        toggleRecyclerView.setAdapter(toggleFilters)


        // Supporters get no touch listener, so for them the name field keeps only its default
        // EditText behavior.
        if (!settingsManager.isSupporter()) {

            binding.nameView.setOnTouchListener(TouchDispatcher(this, binding.nameView, 1))
        }

        // The switch and the button each get a dispatcher with a fixed code and this activity; the
        // codes 7 and 15 are passed through as they are.
        binding.saveSearchSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(7, this))

        binding.searchButton.setOnClickListener(ClickDispatcher2(15, this))

        // With no extras at all, the saved-search load is skipped and every field keeps its
        // default.
        intent.extras?.let { extras ->

            searchId = extras.getInt("SEARCH_ID", DEFAULT_INT)
            if (searchId != DEFAULT_INT) {

                // Successful results go through ConsumerAdapter 17 to UserSearchCallback mode 2,
                // and errors go through adapter 18 to mode 3. Completion does nothing.
                val observer = LambdaObserver(
                    ConsumerAdapter(17, UserSearchCallback(this, 2)),
                    ConsumerAdapter(18, UserSearchCallback(this, 3)),
                    Functions.EMPTY_ACTION
                )
                // The request runs on the io scheduler and its results come back on the main
                // thread, so the callbacks are invoked on the UI thread.
                storeOwner.api.getUserSearch(searchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // The observer is added to the inherited disposables collection rather than being
                // dropped after subscribing.
                disposables.add(observer)
            }
        }

        // Registers only when no receiver is stored, and the receiver is stored before
        // registration so later checks see it.
        if (beforeSearchReceiver == null) {
            val intentFilter = IntentFilter("com.dratatia.miratia.search.action.BEFORE_SEARCH")
            val receiver =
                SearchReceiver(this, 1).apply {
                    beforeSearchReceiver = this
                }
            // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. With a null
            // permission and a null handler, onReceive runs on the main thread.
            ContextCompat.registerReceiver(this, receiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        if (afterSearchReceiver == null) {
            val intentFilter = IntentFilter("com.dratatia.miratia.search.action.AFTER_SEARCH")
            val receiver =
                SearchReceiver(this, 0).apply {
                    afterSearchReceiver = this
                }
            // Same pattern as the before-search receiver, using mode 0 and the after-search
            // action.
            ContextCompat.registerReceiver(this, receiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Inflates the menu that holds reset_button. Returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.user_search_menu, menu)

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, is ignored, so the current location stays
        // as it was.
        if (resultCode == RESULT_OK && requestCode == 100) {

            // If data, its extras or the location extra is missing, nothing changes.
            data?.extras?.getParcelable<Location>("com.dratatia.miratia.location.EXTRA_LOCATION")?.let {

                location = it
                // Both the stored location and the row text are updated, and the row shows the
                // chosen location's name.
                mainFilters?.setString(SearchFilterKey.LOCATION, it.name)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Reset puts the screen back to the state onCreate left it in: no results, no location,
        // all bounds unset, default row texts, toggles off, save switch off and an empty name.
        if (item.getItemId() == R.id.reset_button) {

            searchResults = null

            location = null
            minAge = DEFAULT_INT
            maxAge = DEFAULT_INT
            minHeight = DEFAULT_INT
            maxHeight = DEFAULT_INT
            minWeight = DEFAULT_INT
            maxWeight = DEFAULT_INT

            // Each row gets back the text it was created with, and true is passed for enabled.
            // Reset uses the same shouldHideRace branch and keys as buildSearchParams.
            mainFilters?.apply {

                setStringAndEnabled(SearchFilterKey.LOCATION, getString(R.string.current_location), true)
                setStringAndEnabled(SearchFilterKey.MIN_AGE, null, true)
                setStringAndEnabled(SearchFilterKey.MAX_AGE, null, true)
                setStringAndEnabled(SearchFilterKey.MIN_HEIGHT, null, true)
                setStringAndEnabled(SearchFilterKey.MAX_HEIGHT, null, true)
                setStringAndEnabled(SearchFilterKey.MIN_WEIGHT, null, true)
                setStringAndEnabled(SearchFilterKey.MAX_WEIGHT, null, true)

                if (settingsManager.shouldHideRace()) {
                    setStringAndEnabled(SecondaryFilterKey.STATUS, getString(R.string.all), true)
                    setStringAndEnabled(SecondaryFilterKey.TYPE, getString(R.string.all), true)
                    setStringAndEnabled(SecondaryFilterKey.LOOKING_FOR, getString(R.string.all), true)
                    setStringAndEnabled(SecondaryFilterKey.LAST_ACTIVE, getString(R.string.any_time), true)
                    setStringAndEnabled(SecondaryFilterKey.SIGNUP, getString(R.string.any_time), true)
                } else {
                    setStringAndEnabled(SearchFilterKey.RACE, getString(R.string.all), true)
                    setStringAndEnabled(SearchFilterKey.STATUS, getString(R.string.all), true)
                    setStringAndEnabled(SearchFilterKey.TYPE, getString(R.string.all), true)
                    setStringAndEnabled(SearchFilterKey.LOOKING_FOR, getString(R.string.all), true)
                    setStringAndEnabled(SearchFilterKey.LAST_ACTIVE, getString(R.string.any_time), true)
                    setStringAndEnabled(SearchFilterKey.SIGNUP, getString(R.string.any_time), true)
                }
            }

            toggleFilters?.apply {

                setBoolean(SearchSortType.PHOTOS_ONLY, false)
                setBoolean(SearchSortType.ONLINE_ONLY, false)
                setBoolean(SearchSortType.TRAVELING, false)
            }

            binding.saveSearchSwitch.isChecked = false
            // null as? String gives a null String?, so the call resolves to the CharSequence
            // overload. A TextView treats null text as empty.
            binding.nameView.setText(null as? String)

            // True marks the item as handled; any other item falls through to the superclass.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. Clearing
     * each field after it is unregistered keeps that from happening twice.
     */
    override fun onDestroy() {
        super.onDestroy()

        beforeSearchReceiver?.let {

            unregisterReceiver(it)
            beforeSearchReceiver = null
        }
        afterSearchReceiver?.let {

            unregisterReceiver(it)
            afterSearchReceiver = null
        }
    }

    /**
     * Builds the query map from the current state: bounds that are still 0 are left out, and so
     * are row texts that still show the all or any-time label. Toggles are included only when on.
     * For example, minAge 25, every other bound 0, status All, type Bottom and only online on
     * gives {minAge=25, iAm=Bottom, onlineOnly=true}. With nothing set, the map is empty.
     */
    fun buildSearchParams(): HashMap<String, String> {

        val map = HashMap<String, String>()

        if (minAge != DEFAULT_INT) {
            map["minAge"] = minAge.toString()
        }
        if (maxAge != DEFAULT_INT) {
            map["maxAge"] = maxAge.toString()
        }
        if (minHeight != DEFAULT_INT) {
            map["minHeight"] = minHeight.toString()
        }
        if (maxHeight != DEFAULT_INT) {
            map["maxHeight"] = maxHeight.toString()
        }
        if (minWeight != DEFAULT_INT) {
            map["minWeight"] = minWeight.toString()
        }
        if (maxWeight != DEFAULT_INT) {
            map["maxWeight"] = maxWeight.toString()
        }

        mainFilters?.apply {

            // Must use the same branch and keys as onCreate and reset. A row that was never
            // created returns null here and is skipped.
            if (settingsManager.shouldHideRace()) {

                getString(SecondaryFilterKey.STATUS)?.let {
                    // The comparison ignores case and is made against the localized label. So the
                    // value sent is the row's displayed text, and a row still showing All is
                    // omitted.
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["status"] = it
                    }
                }
                getString(SecondaryFilterKey.TYPE)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        // The type row is sent under the key iAm.
                        map["iAm"] = it
                    }
                }
                getString(SecondaryFilterKey.LOOKING_FOR)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["lookingFor"] = it
                    }
                }
                // The time rows are compared against the any-time label rather than All.
                getString(SecondaryFilterKey.LAST_ACTIVE)?.let {
                    if (!it.equals(getString(R.string.any_time), ignoreCase = true)) {
                        map["lastActive"] = it
                    }
                }
                getString(SecondaryFilterKey.SIGNUP)?.let {
                    if (!it.equals(getString(R.string.any_time), ignoreCase = true)) {
                        map["signup"] = it
                    }
                }
            } else {

                getString(SearchFilterKey.RACE)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["race"] = it
                    }
                }
                getString(SearchFilterKey.STATUS)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["status"] = it
                    }
                }
                getString(SearchFilterKey.TYPE)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["iAm"] = it
                    }
                }
                getString(SearchFilterKey.LOOKING_FOR)?.let {
                    if (!it.equals(getString(R.string.all), ignoreCase = true)) {
                        map["lookingFor"] = it
                    }
                }
                getString(SearchFilterKey.LAST_ACTIVE)?.let {
                    if (!it.equals(getString(R.string.any_time), ignoreCase = true)) {
                        map["lastActive"] = it
                    }
                }
                getString(SearchFilterKey.SIGNUP)?.let {
                    if (!it.equals(getString(R.string.any_time), ignoreCase = true)) {
                        map["signup"] = it
                    }
                }
            }
        }

        // Only toggles that are on are added, each with the literal value "true". Toggles that are
        // off add no key at all.
        toggleFilters?.let {

            if (it.getBoolean(SearchSortType.PHOTOS_ONLY)) {
                map["photosOnly"] = "true"
            }
            if (it.getBoolean(SearchSortType.ONLINE_ONLY)) {
                map["onlineOnly"] = "true"
            }
            if (it.getBoolean(SearchSortType.TRAVELING)) {
                map["traveling"] = "true"
            }
        }

        return map
    }

    /**
     * Shows a slider dialog for a height bound. The slider position is the height minus 48, and
     * the readout always shows the position plus 48.
     */
    fun showHeightPicker(title: String, prevValue: Int, isMax: Boolean) {

        val dialogView = (getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.slider, null)

        // An unset bound (0) starts at position 21, shown as 69. An existing value such as 72
        // starts at 72 − 48 = 24.
        val value = if (prevValue == DEFAULT_INT) {
            21
        } else {
            prevValue - 48
        }

        val readoutView = dialogView.findViewById<TextView>(R.id.slider_readout)
        readoutView.setText(UserFormatter.formatHeight(value + 48, usesMetricSystem))

        // A mutable one-element holder, starting false, that is handed to the change listener by
        // reference.
        val hasChangedProgress = booleanArrayOf(false)

        val seekBar = dialogView.findViewById<SeekBar>(R.id.seekBar).apply {

            // With max 36 and the offset of 48, the slider covers 48 to 84 in the units passed to
            // formatHeight.
            max = 36

            setProgress(value)

            // Mode 0 selects the height behavior; the weight picker passes 1.
            setOnSeekBarChangeListener(
                SliderChangeListener(
                    hasChangedProgress,
                    this@UserSearchActivity,
                    readoutView,
                    0
                )
            )
        }

        // The minus and plus buttons use step modes 0 and 1 for height; the weight picker uses 2
        // and 3.
        dialogView.findViewById<Button>(R.id.slider_minus).apply {

            setOnClickListener(
                SliderStepClickListener(
                    seekBar,
                    this@UserSearchActivity,
                    readoutView,
                    0
                )
            )
        }
        dialogView.findViewById<Button>(R.id.slider_plus).apply {

            setOnClickListener(
                SliderStepClickListener(
                    seekBar,
                    this@UserSearchActivity,
                    readoutView,
                    1
                )
            )
        }

        AlertDialog.Builder(this)
            .apply {
                setView(dialogView)
                setTitle(title)
                // One listener instance serves both Set and Clear. It receives isMax, the readout
                // and the slider, with mode 0 for height.
                val clickListener = SliderDialogClickListener(this@UserSearchActivity, isMax, readoutView, seekBar, 0)
                setPositiveButton(R.string.set, clickListener)
                setNegativeButton(R.string.clear_btn, clickListener)
            }.create().show()
    }

    /**
     * Same dialog as the height picker, but with an offset of 100 and a larger range, passing mode
     * 1 to the change and dialog listeners.
     */
    fun showWeightPicker(title: String, prevValue: Int, isMax: Boolean) {

        val dialogView = (getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.slider, null)

        // An unset bound starts at position 125, shown as 225. An existing value of 180 starts at
        // 80.
        val value = if (prevValue == DEFAULT_INT) {
            125
        } else {
            prevValue - 100
        }

        val hasChangedProgress = booleanArrayOf(false)

        val readoutView = dialogView.findViewById<TextView>(R.id.slider_readout)
        readoutView.setText(UserFormatter.formatWeight(value + 100, usesMetricSystem))

        val seekBar = dialogView.findViewById<SeekBar>(R.id.seekBar).apply {

            // With max 500 and the offset of 100, the slider covers 100 to 600 in the units passed
            // to formatWeight.
            max = 500

            setProgress(value)

            setOnSeekBarChangeListener(
                SliderChangeListener(
                    hasChangedProgress,
                    this@UserSearchActivity,
                    readoutView,
                    1
                )
            )
        }

        dialogView.findViewById<Button>(R.id.slider_minus).apply {

            setOnClickListener(
                SliderStepClickListener(
                    seekBar,
                    this@UserSearchActivity,
                    readoutView,
                    2
                )
            )
        }
        dialogView.findViewById<Button>(R.id.slider_plus).apply {

            setOnClickListener(
                SliderStepClickListener(
                    seekBar,
                    this@UserSearchActivity,
                    readoutView,
                    3
                )
            )
        }

        AlertDialog.Builder(this)
            .apply {
                setView(dialogView)
                setTitle(title)
                val clickListener = SliderDialogClickListener(this@UserSearchActivity, isMax, readoutView, seekBar, 1)
                setPositiveButton(R.string.set, clickListener)
                setNegativeButton(R.string.clear_btn, clickListener)
            }.create().show()
    }

    /**
     * Shows a dialog with an upgrade button and a cancel button; a dismiss listener is attached to
     * the dialog.
     */
    fun showUpgradeDialog() {

        AlertDialog.Builder(this)
            .apply {

                setTitle(getString(R.string.app_name))
                setMessage(getString(R.string.search_pro_dialog_msg))
                // Inside apply, this refers to the builder, so DialogClickListener receives the
                // builder plus the activity.
                setPositiveButton(getString(R.string.upgrade_btn), DialogClickListener(this, 7, this@UserSearchActivity))
                setNegativeButton(R.string.cancel_btn, OkListener(20))
            }
            .create().apply {

                // The dismiss listener is set on the created dialog before show(), so it is in
                // place for the first dismissal.
                setOnDismissListener(SearchDismissListener(this@UserSearchActivity))
                show()
            }
    }

    companion object {

        /**
         * 0 is the sentinel meaning unset for the search ID and every range bound, so a real value
         * of 0 cannot be told apart from unset.
         */
        const val DEFAULT_INT = 0
    }
}
