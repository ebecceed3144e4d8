/*
 * Holds the state of one menu item for SnsMenu, storing whatever the MenuItem setters pass in and
 * returning it from the getters. Tint is applied eagerly: setting a drawable, a non-zero icon
 * resource, a tint list or a tint mode each re-tints the current drawable, so icon and tint may be
 * set in either order. Invoking the item runs its click listener and then, if the listener did not
 * handle the click, launches its intent. Action-view expansion and action providers are not
 * supported.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.ActionProvider
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

class SnsMenuItem(
    private val context: Context,
    private val groupId: Int,
    private val itemId: Int,
    private var order: Int,
    private var title: CharSequence?
) : MenuItem {
    /**
     * Resource id of the current icon, or NO_ICON when the icon was cleared or set as a Drawable.
     */
    private var iconResId: Int = NO_ICON
    private var iconDrawable: Drawable? = null
    private var intent: Intent? = null
    private var titleCondensed: CharSequence? = null
    private var checkable = false
    private var checked = false
    private var enabled = true
    private var visible = true
    private var shortcutNumericChar: Char = ' '
    private var shortcutNumericModifiers: Int = KeyEvent.META_CTRL_ON
    private var shortcutAlphabeticChar: Char = ' '
    private var shortcutAlphabeticModifiers: Int = KeyEvent.META_CTRL_ON
    private var actionView: View? = null
    private var clickListener: MenuItem.OnMenuItemClickListener? = null
    private var contentDescription: CharSequence? = null
    private var tooltipText: CharSequence? = null
    private var iconTintList: ColorStateList? = null
    /**
     * These flags record that a tint or mode was set at all, so a tint explicitly set to null is
     * still applied, while an item that never had tint keeps its drawable untouched.
     */
    private var hasIconTint: Boolean = false
    private var iconTintMode: PorterDuff.Mode? = null
    private var hasIconTintMode: Boolean = false
    private var subMenu: SubMenu? = null
    private var expanded: Boolean = false

    /**
     * Lets SnsMenu.reorder change the position after construction, since MenuItem itself has no
     * order setter.
     */
    fun setOrder(order: Int) {
        this.order = order
    }

    override fun getItemId() = itemId

    override fun getGroupId() = groupId

    override fun getIcon() = iconDrawable

    override fun getIntent() = intent

    override fun getOrder() = order

    override fun getTitle() = title

    /**
     * Falls back to the full title when no condensed title was set.
     */
    override fun getTitleCondensed() = titleCondensed ?: title

    override fun getSubMenu() = subMenu

    override fun hasSubMenu() = subMenu != null

    override fun getMenuInfo(): ContextMenu.ContextMenuInfo? = null

    override fun isCheckable() = checkable

    override fun isChecked() = checked

    override fun isEnabled() = enabled

    override fun isVisible() = visible

    override fun getNumericShortcut() = shortcutNumericChar

    override fun getNumericModifiers() = shortcutNumericModifiers

    override fun getAlphabeticShortcut() = shortcutAlphabeticChar

    override fun getAlphabeticModifiers() = shortcutAlphabeticModifiers

    /**
     * Alphabetic shortcuts are stored lowercased, so 'A' and 'a' record the same key; the
     * modifiers stay as they were.
     */
    override fun setAlphabeticShortcut(alphaChar: Char): MenuItem =
        apply { shortcutAlphabeticChar = alphaChar.lowercaseChar() }

    override fun setAlphabeticShortcut(alphaChar: Char, alphaModifiers: Int): MenuItem =
        apply {
            shortcutAlphabeticChar = alphaChar.lowercaseChar()
            // normalizeMetaState adds the generic modifier flags, so passing only a left or right
            // Ctrl bit also sets META_CTRL_ON.
            shortcutAlphabeticModifiers = KeyEvent.normalizeMetaState(alphaModifiers)
        }

    override fun setCheckable(checkable: Boolean): MenuItem =
        apply { this.checkable = checkable }

    override fun setChecked(checked: Boolean): MenuItem =
        apply { this.checked = checked }

    override fun setEnabled(enabled: Boolean): MenuItem =
        apply { this.enabled = enabled }

    override fun setVisible(visible: Boolean): MenuItem =
        apply { this.visible = visible }

    override fun setIcon(icon: Drawable?): MenuItem = apply {
        iconDrawable = icon
        iconResId = NO_ICON
        applyIconTint()
    }

    /**
     * Resource id 0 clears the icon without touching tint. Any other id is loaded through
     * AppCompatResources, which also resolves vector drawables, and is then tinted.
     */
    override fun setIcon(iconRes: Int): MenuItem = apply {
        when (iconRes) {
            NO_ICON -> {
                iconResId = NO_ICON
                iconDrawable = null
            }
            else -> {
                iconResId = iconRes
                iconDrawable = AppCompatResources.getDrawable(context, iconRes)
                applyIconTint()
            }
        }
    }

    override fun setIntent(intent: Intent): MenuItem = this.apply { this.intent = intent }

    override fun setNumericShortcut(numericChar: Char): MenuItem =
        apply { this.shortcutNumericChar = numericChar }

    override fun setNumericShortcut(numericChar: Char, numericModifiers: Int): MenuItem = apply {
        this.shortcutNumericChar = numericChar
        this.shortcutNumericModifiers = KeyEvent.normalizeMetaState(numericModifiers)
    }

    override fun setOnMenuItemClickListener(menuItemClickListener: MenuItem.OnMenuItemClickListener?): MenuItem =
        this.apply { clickListener = menuItemClickListener }

    /**
     * This two-char form leaves both modifier masks as they were.
     */
    override fun setShortcut(numericChar: Char, alphaChar: Char): MenuItem = this.apply {
        this.shortcutNumericChar = numericChar
        this.shortcutAlphabeticChar = alphaChar.lowercaseChar()
    }

    override fun setShortcut(
        numericChar: Char,
        alphaChar: Char,
        numericModifiers: Int,
        alphaModifiers: Int
    ): MenuItem = this.apply {
        this.shortcutNumericChar = numericChar
        this.shortcutNumericModifiers = KeyEvent.normalizeMetaState(numericModifiers)
        this.shortcutAlphabeticChar = alphaChar.lowercaseChar()
        this.shortcutAlphabeticModifiers = KeyEvent.normalizeMetaState(alphaModifiers)
    }

    /**
     * Show-as-action flags are ignored; the Flags variant only returns this for chaining.
     */
    override fun setShowAsAction(actionEnum: Int) = Unit

    override fun setShowAsActionFlags(actionEnum: Int): MenuItem =
        this.apply { setShowAsAction(actionEnum) }

    override fun setTitle(title: CharSequence?): MenuItem = this.apply { this.title = title }

    /**
     * The id must name a string resource; Resources.getString throws NotFoundException otherwise.
     */
    override fun setTitle(title: Int): MenuItem = this.apply { this.title = context.resources.getString(title) }

    override fun setTitleCondensed(title: CharSequence?): MenuItem =
        this.apply { titleCondensed = title }

    /**
     * Handles a click. The listener gets the first chance, and returning true ends the call.
     * Otherwise a set intent is started with startActivity and counts as handled. Returns false
     * only when the listener declined or was absent and there is no intent. Example: a listener
     * returning false with an intent set still launches the intent and returns true.
     */
    operator fun invoke(): Boolean {
        clickListener
            ?.let { listener -> if (listener.onMenuItemClick(this)) return true }

        intent
            ?.also { context.startActivity(it) }
            ?.let { return true }

        return false
    }

    override fun getActionView() = actionView

    /**
     * Inflates the layout with no parent view.
     */
    override fun setActionView(resId: Int): MenuItem =
        apply { actionView = View.inflate(context, resId, null) }

    override fun setActionView(actionView: View): MenuItem =
        apply { this.actionView = actionView }

    /**
     * Action views cannot be expanded or collapsed here, so both calls report that nothing
     * happened.
     */
    override fun collapseActionView(): Boolean = false

    override fun expandActionView(): Boolean = false

    override fun getActionProvider(): ActionProvider? = null

    override fun isActionViewExpanded() = false

    /**
     * Expand listeners and action providers are rejected with UnsupportedOperationException
     * instead of being ignored.
     */
    override fun setOnActionExpandListener(listener: MenuItem.OnActionExpandListener): MenuItem {
        throw UnsupportedOperationException()
    }

    override fun setActionProvider(actionProvider: ActionProvider): MenuItem {
        throw UnsupportedOperationException()
    }

    override fun setContentDescription(contentDescription: CharSequence?): MenuItem {
        this.contentDescription = contentDescription
        return this
    }

    override fun getContentDescription(): CharSequence? = this.contentDescription

    override fun setTooltipText(tooltipText: CharSequence?): MenuItem {
        this.tooltipText = tooltipText
        return this
    }

    override fun getTooltipText(): CharSequence? = this.tooltipText

    override fun setIconTintList(iconTintList: ColorStateList?): MenuItem {
        this.iconTintList = iconTintList
        hasIconTint = true

        applyIconTint()

        return this
    }

    override fun getIconTintList(): ColorStateList? = iconTintList

    override fun setIconTintMode(iconTintMode: PorterDuff.Mode?): MenuItem {
        this.iconTintMode = iconTintMode
        hasIconTintMode = true

        applyIconTint()

        return this
    }

    override fun getIconTintMode(): PorterDuff.Mode? = iconTintMode

    /**
     * Wraps the icon so tint works through DrawableCompat on older platforms, and mutates it so
     * the tint does not change other drawables sharing state loaded from the same resource. A null
     * tint mode falls back to SRC_IN.
     */
    private fun applyIconTint() {
        iconDrawable
            ?.takeIf { hasIconTint || hasIconTintMode }
            ?.let { icon ->
                iconDrawable = DrawableCompat.wrap(icon)
                iconDrawable = iconDrawable!!.mutate()
                if (hasIconTint) {
                    DrawableCompat.setTintList(iconDrawable!!, iconTintList)
                }
                if (hasIconTintMode) {
                    DrawableCompat.setTintMode(iconDrawable!!, iconTintMode ?: PorterDuff.Mode.SRC_IN)
                }
            }
    }

    /**
     * Called by SnsMenu.addSubMenu to link the item to its submenu, which makes hasSubMenu return
     * true.
     */
    fun setSubmenu(subMenu: SubMenu) {
        this.subMenu = subMenu
    }

    companion object {
        /**
         * 0 is never a valid resource id, so it marks the absence of an icon.
         */
        private const val NO_ICON = 0
    }
}
