/*
 * Runs the sign-up form. onCreateView gets a ProfileViewModel and inflates the binding.
 * onViewCreated sets up field checks, the consent and sales-opt-out controls and the result
 * observers. The create button copies name, email and password into the shared `user`, and
 * submitForm sends it with every other field to viewModel.createAccount. Each result observer sets
 * the button enabled. On success, parseResponse stores the account and BearsActivity opens on a
 * new, cleared task. The binding exists only between onCreateView and onDestroyView, so every
 * binding!! access assumes a live view.
 */
package app.core

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import androidx.core.content.ContextCompat
import com.dratatia.miratia.ui.bears.BearsActivity
import com.dratatia.miratia.util.AuthenticationManager
import com.miratia.api.data.AccountLogin
import com.miratia.api.data.user.UserDetails
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.ArrayDeque
import java.util.Locale

class CreateAccountFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. The observers registered in onViewCreated read it, so it must be
     * set before the view is created.
     */
    lateinit var viewModel: ProfileViewModel
    
    /**
     * Set to null in onDestroyView. Any callback that runs after that point would throw on
     * binding!!.
     */
    var binding: FragmentAccountCreateBinding? = null

    /**
     * Set in onActivityCreated and passed to setError by the text watcher. TextView.setError with
     * an icon needs the drawable's bounds set beforehand.
     */
    lateinit var errorIcon: Drawable
    val shortDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    val longDateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())

    /**
     * This one object is shared by the click handler, submitForm, parseResponse and the birthday
     * picker, which receives it through DatePickerFactory. Values written by any of them are
     * visible to the others.
     */
    val user: UserDetails = UserDetails()
    /**
     * Set to true by showBirthdayPicker.
     */
    var birthdayPickerShowing = false

    /**
     * Built in onViewCreated from the host's firebaseAnalytics. The cast there fails unless the
     * host is a BaseActivity.
     */
    lateinit var analyticsLogger: AnalyticsTracker

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()

        requireActivity().window.setStatusBarColor(resources.getColor(R.color.create_account_status_bar_color))

        // The !! throws if the drawable cannot be resolved.
        errorIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_required)!!
        // Bounds are set to the drawable's own size, for example 0,0,48,48 for a 48×48 icon.
        // Without bounds, setError would not draw the icon.
        errorIcon.setBounds(0, 0, errorIcon.intrinsicWidth, errorIcon.intrinsicHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the provider on this fragment's own viewModelStore, so the model is scoped to
        // this fragment and outlives configuration changes.
        val factory = mViewModelFactory
        val store = viewModelStore
        val extras = defaultViewModelCreationExtras

        val provider = ViewModelProvider(store, factory, extras)
        val modelName = ProfileViewModel::class.qualifiedName
        // qualifiedName is null only for local and anonymous classes, which cannot be looked up
        // this way.
        require(modelName != null) { "Local and anonymous classes can not be ViewModels" }
        // This key has the same form as ViewModelProvider's default key for get(Class). Any other
        // lookup of ProfileViewModel through this store therefore returns the same instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelName
        val existing = provider.get(key, ProfileViewModel::class.java)
        viewModel = existing

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentAccountCreateBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view.
        binding = null
    }

    override fun onResume() {
        // The action bar is hidden on every resume, not only once in onActivityCreated.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = (binding!!.root)
        contentView?.let { ViewHelper.configure(it) }
        analyticsLogger = AnalyticsTracker((activity as BaseActivity).firebaseAnalytics)

        with(binding!!) {
            // The observer is bound to viewLifecycleOwner, so it stops before onDestroyView clears
            // the binding.
            viewModel.accountResult.observe(viewLifecycleOwner) { response ->
                binding!!.createButton.isEnabled = true

                response?.let { response ->
                    if (response.account == null) {
                        showErrorDialog(getString(R.string.account_error_dialog_title), response.error)
                        analyticsLogger.logEvent(SIGN_UP_FAILED, null)
                    } else {
                        analyticsLogger.logEvent(SIGN_UP_SUCCEEDED, null)

                        // Runs before the intent is built. The preferences it writes are what the
                        // extras below read through settings.
                        parseResponse(response.account)

                        startActivity(Intent(requireActivity(), BearsActivity::class.java).apply {
                            // NEW_TASK together with CLEAR_TASK removes this screen from the back
                            // stack, so Back does not return to sign-up.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                            putExtra(Constants.Intents.EXTRA_USER_ID, settings.userId)
                            putExtra(Constants.Intents.EXTRA_USER_EMAIL, binding!!.email.text.toString())
                            putExtra(Constants.Intents.EXTRA_USER_GENDER, settings.iAm())
                            // LocalDate.parse accepts only ISO dates such as 2001-03-05. Any other
                            // format throws DateTimeParseException.
                            putExtra(Constants.Intents.EXTRA_USER_AGE, Tools.calculateAge(LocalDate.parse(settings.birthday())))
                            putExtra(Constants.Intents.EXTRA_USER_MEMBERSHIP, settings.isSupporter)

                            putExtra(Constants.Intents.EXTRA_SHOW_CHAT, settings.isNewUser())
                        })

                        // Runs after the intent was sent, so EXTRA_SHOW_CHAT already holds the
                        // earlier flag value. The flag is cleared only when the server says false;
                        // a null isNew leaves it as it is.
                        if (settings.isNewUser()) {
                            response.isNew?.let { isNew ->
                                if (!isNew) {
                                    settings.set(NEW_USER, false)
                                }
                            }
                        }
                    }
                }
            }

            viewModel.accountError.observe(viewLifecycleOwner) { error ->
                binding!!.createButton.isEnabled = true

                error?.let {
                    // The generic account error comes first, with the ViewModel's error on the
                    // next line.
                    showErrorDialog(getString(R.string.account_error_dialog_title), getString(R.string.account_error) + "\n" + it)
                }
            }

            // All of this runs only when no consent is stored yet. With consent already recorded,
            // the TOS text and checkbox are left as the layout defines them.
            if (!settings.hasConsent()) {
                // Show TOS and PP
                if (settings.prefs.getBoolean("isUserInEU", false)) {
                    // In the EU branch the checkbox is shown, and ticking it is what enables the
                    // create button.
                    setTosText(getString(R.string.tos_and_pp_text_eu))

                    // Check box visibility
                    binding!!.tosAndPpCheckbox.visibility = View.VISIBLE

                    // Check box listener
                    binding!!.tosAndPpCheckbox.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // A ticked box enables the button and gives the row the light pink
                            // background. Unticking disables the button and restores the unchecked
                            // color.
                            binding!!.createButton.isEnabled = true
                            binding!!.tosCbLayout.setBackgroundColor(resources.getColor(R.color.pink_popup_light))
                        } else {
                            binding!!.createButton.isEnabled = false
                            binding!!.tosCbLayout.setBackgroundColor(resources.getColor(R.color.create_account_tos_cb_unchecked_color))
                        }
                    }
                } else {
                    // Outside the EU the box is hidden and stays unticked. submitForm then sends
                    // null consent unless consent is already stored.
                    setTosText(getString(R.string.tos_and_pp_text_non_eu))
                    binding!!.tosAndPpCheckbox.visibility = View.GONE
                }
            }

            if (settings.shouldShowCcpaWarning()) {
                with(binding!!.notSellMyInfoSwitch) {
                    visibility = View.VISIBLE
                    // The value is set before the listener is attached, so this initial state does
                    // not run the listener.
                    isChecked = settings.isCcpaOptedOut

                    // Switch listener
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        val toggle = buttonView as SwitchCompat
                        // The listener only swaps the text style. The opt-out choice is not stored
                        // here; submitForm reads the switch directly.
                        if (isChecked) {
                            toggle.setSwitchTextAppearance(toggle.context, R.style.sales_info_switch_text_style)
                        } else {
                            toggle.setSwitchTextAppearance(toggle.context, R.style.sales_info_switch_text_style_negative)
                        }
                    }
                }
            } else {
                binding!!.notSellMyInfoSwitch.visibility = View.GONE
            }

            // The background warning is hidden unless the stored flag is true; the default is
            // false.
            binding!!.bgWarningText.visibility = if (settings.prefs.getBoolean("shouldShowWarning", false)) View.VISIBLE else View.GONE

            binding!!.birthday.setOnTouchListener(object : EditTouchListener(binding!!.birthday) {
                // A tap on the birthday field's right-hand drawable opens the picker. Returning
                // true consumes the touch.
                override fun handleRightDrawableClick(): Boolean {
                    showBirthdayPicker()
                    return true
                }
            })

            // One watcher serves all four fields. It picks the field by current focus rather than
            // by which text changed, so text set on an unfocused field is not checked. The
            // birthday field has no branch.
            val formTextWatcher = object : FormTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    when (ViewHelper.getFocusedEditTextId(binding!!.root)) {
                        R.id.display_name -> {
                            // The clear button shows only while the field holds non-blank text.
                            if (!ViewHelper.isNullOrWhitespace(binding!!.displayName.text)) {
                                binding!!.nameClear.visibility = View.VISIBLE
                            } else {
                                binding!!.nameClear.visibility = View.GONE
                            }

                            // A failed check shows both the inline error with errorIcon and the
                            // separate error line below the field.
                            if (!StringUtils.isValidName(binding!!.displayName.text.toString())) {
                                binding!!.displayName.setError(getString(R.string.invalid_name), errorIcon)
                                binding!!.displayNameError.text = getString(R.string.invalid_name)
                                binding!!.displayNameError.visibility = View.VISIBLE
                            } else {
                                binding!!.displayName.setError(null)
                                binding!!.displayNameError.visibility = View.GONE
                            }
                        }
                        R.id.email -> {
                            if (!ViewHelper.isNullOrWhitespace(binding!!.email.text)) {
                                binding!!.emailClear.visibility = View.VISIBLE
                            } else {
                                binding!!.emailClear.visibility = View.GONE
                            }

                            if (!StringUtils.isValidEmail(binding!!.email.text.toString())) {
                                binding!!.email.setError(getString(R.string.invalid_email), errorIcon)
                                binding!!.emailError.text = getString(R.string.invalid_email)
                                binding!!.emailError.visibility = View.VISIBLE
                            } else {
                                binding!!.email.setError(null)
                                binding!!.emailError.visibility = View.GONE
                            }
                        }
                        R.id.password -> {
                            if (!ViewHelper.isNullOrWhitespace(binding!!.password.text)) {
                                binding!!.passwordClear.visibility = View.VISIBLE
                            } else {
                                binding!!.passwordClear.visibility = View.GONE
                            }

                            if (!StringUtils.isValidPassword(binding!!.password.text.toString())) {
                                binding!!.password.setError(getString(R.string.invalid_password), errorIcon)
                                binding!!.passwordError.text = getString(R.string.invalid_password)
                                binding!!.passwordError.visibility = View.VISIBLE
                            } else {
                                binding!!.password.setError(null)
                                binding!!.passwordError.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Each focus listener gets its field and that field's clear button. The birthday field
            // has no clear button, so it gets null.
            binding!!.displayName.setOnFocusChangeListener(CreateAccountFocusListener(binding!!.displayName, binding!!.nameClear, this@CreateAccountFragment))
            binding!!.email.setOnFocusChangeListener(CreateAccountFocusListener(binding!!.email, binding!!.emailClear, this@CreateAccountFragment))
            binding!!.password.setOnFocusChangeListener(CreateAccountFocusListener(binding!!.password, binding!!.passwordClear, this@CreateAccountFragment))
            binding!!.birthday.setOnFocusChangeListener(CreateAccountFocusListener(binding!!.birthday, null, this@CreateAccountFragment))
            binding!!.email.addTextChangedListener(formTextWatcher)
            binding!!.displayName.addTextChangedListener(formTextWatcher)
            binding!!.password.addTextChangedListener(formTextWatcher)
            binding!!.birthday.addTextChangedListener(formTextWatcher)

            // Only these three fields are copied from the form here. The birthday and the profile
            // fields must already be in `user`, for example from the picker.
            binding!!.createButton.setOnClickListener {
                analyticsLogger.logEvent(SIGN_UP_BEGIN, null)

                user.name = binding!!.displayName.text.toString()
                user.email = binding!!.email.text.toString()
                user.password = binding!!.password.text.toString()
                submitForm()
            }
        }
    }

    /**
     * Keeps the new account: its email and access key (as an email sign-in does), its user id, and
     * from the form what the main screen's extras read (I am, birthday); the user counts as new.
     */
    fun parseResponse(account: AccountLogin) {
        AuthenticationManager(requireContext()).setAuth(account)
        val editor = settings.prefs.edit()
            .putInt("UserId", account.userId)
            .putString("IAm", user.iAm)
            .putBoolean(NEW_USER, true)
        // The birthday timestamp is in seconds and is stored in milliseconds: 1000000000 becomes
        // 1000000000000. Nothing is written when the timestamp is null.
        user.birthdayTimestamp?.let { editor.putLong(ProfileCounterKey.BIRTHDAY.key, it * 1000) }
        // apply writes the preferences asynchronously. The in-memory values are visible right away
        // to the reads that follow in the result observer.
        editor.apply()
    }

    /** Hides the form's error lines. */
    fun clearErrors() {
        // Does nothing if the view has already been destroyed.
        val binding = binding ?: return
        binding.displayNameError.visibility = View.GONE
        binding.emailError.visibility = View.GONE
        binding.passwordError.visibility = View.GONE
    }

    /**
     * Sends the form. All arguments go to createAccount by position, so their order must match its
     * parameters.
     */
    fun submitForm() {
        clearErrors()

        // The switch's current state is sent. The value is null when
        // the switch is hidden, which keeps it apart from an explicit false.
        val salesData = if (settings.shouldShowCcpaWarning()) {
            binding!!.notSellMyInfoSwitch.isChecked
        } else {
            null
        }
        val context = context

        with(binding!!) {
            // Also clears the inline errors on each field, which clearErrors does not touch. The
            // birthday field has no error line, so only its inline error is cleared.
            email.error = null
            emailError.visibility = View.GONE
            displayName.error = null
            displayNameError.visibility = View.GONE
            password.error = null
            passwordError.visibility = View.GONE
            birthday.error = null

            viewModel.createAccount(
                context,
                user.name,
                user.email,
                user.password,
                user.getFormattedBirthday(),
                RegionLookup.getLastAdminArea(),
                user.showDistance,
                user.height,
                user.weight,
                user.iAm,
                user.race,
                user.relStatus,
                user.lookingFor,
                user.about,
                user.travelIndicator,
                user.anonymousViewing,
                user.photo,
                user.work,
                if (settings.hasConsent() || tosAndPpCheckbox.isChecked) {
                    // Consent is sent if it was already recorded or the box is ticked. Otherwise it
                    // is null, not false.
                    ConsentPermission(true)
                } else {
                    null
                },
                TermsOfService(settings.tosVersion),
                context.getPhoneId(),
                context.getId(),
                GeoLocation(LocationPrefs.getInstance().latitude, LocationPrefs.getInstance().longitude),
                salesData)
        }
    }

    fun showBirthdayPicker() {
        birthdayPickerShowing = true

        val context = context
        // The factory gets the shared `user`, so a date picked there lands in the object that
        // submitForm sends.
        val pickerDialog = DatePickerFactory().apply {
            this.context = context
            user = this@CreateAccountFragment.user
        }

        val datePickerDialog = pickerDialog.create().apply {
            setOnShowListener(DatePickerShowListener(this, this@CreateAccountFragment))
            // show() is called first because an AlertDialog creates its buttons only when shown,
            // so getButton before this would return null.
            show()

            getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTypeface(null, Typeface.BOLD)
                setTextColor(this@CreateAccountFragment.resources.getColor(R.color.create_account_birthday_picker_btn_text_color))
            }

            getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTypeface(null, Typeface.BOLD)
                setTextColor(this@CreateAccountFragment.resources.getColor(R.color.create_account_birthday_picker_btn_text_color))
            }
        }

        datePickerDialog.apply {
            DatePickerFactory.tintPickerDividers(this)
            // Removes included dividing view
            val dividerId = context!!.resources.getIdentifier("titleDivider", "id", "android")
            val dividerViw = findViewById<View>(dividerId)
            dividerViw?.visibility = View.GONE
        }
    }

    fun setTosText(text: String) {
        with(binding!!) {
            tosCbLayout.visibility = View.VISIBLE
            // Without LinkMovementMethod the URLSpans would render but would not respond to taps.
            tosAndPpText.movementMethod = LinkMovementMethod.getInstance()

            val toSSpannable = SpannableStringBuilder().apply {
                // The start offset is recorded before the append and the end is read after it. For
                // a 16-character label on an empty builder, the span covers 0 to 16.
                val stack = ArrayDeque<SpanRange>()

                // The link target is settings.baseUrl followed by /tos/.
                stack.addLast(SpanRange(length, URLSpan(settings.baseUrl + "/tos/")))
                append(getString(R.string.terms_of_service_menu))

                stack.removeLast().let {
                    setSpan(it.span, it.start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                while (!stack.isEmpty()) {
                    val entry = stack.removeLast()
                    setSpan(entry.span, entry.start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            val ppSpannable = SpannableStringBuilder().apply {
                val stack = ArrayDeque<SpanRange>()

                stack.addLast(
                    SpanRange(
                        length,
                        URLSpan(settings.baseUrl + "/privacy/")
                    )
                )
                append(getString(R.string.privacy_policy_menu))

                stack.removeLast().let {
                    setSpan(it.span, it.start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                while (!stack.isEmpty()) {
                    val entry = stack.removeLast()
                    setSpan(entry.span, entry.start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            tosAndPpText.run {
                // The caller's string is passed to TextTemplate, with the two linked pieces given
                // under the keys tos and pp.
                this.text = TextTemplate(text).apply {
                    put("tos", toSSpannable)
                    put("pp", ppSpannable)
                }.build()
            }
        }
    }
}
