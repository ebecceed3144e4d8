package app.core

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * View binding over R.layout.activity_user_search: the root and the views UserSearchActivity uses.
 */
class SearchBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val nameLabel: TextView,
    @JvmField val nameView: EditText,
    @JvmField val preferencesRecyclerView: RecyclerView,
    @JvmField val saveSearchSwitch: SwitchMaterial,
    @JvmField val searchButton: MaterialButton,
    @JvmField val statsRecyclerView: RecyclerView
)
