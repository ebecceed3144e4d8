/*
 * Looks up every view of the account-creation form once, by id, when the binding is built, and
 * exposes them as final fields, so later code reads a field instead of searching the tree. inflate
 * creates the layout and wraps its root; the constructor can also wrap a root inflated elsewhere.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dratatia.miratia.R;

/**
 * The views of CreateAccountFragment's layout (fragment_account_create).
 */
public final class FragmentAccountCreateBinding {
    public final View root;
    public final EditText displayName;
    public final ImageView nameClear;
    public final TextView displayNameError;
    public final EditText email;
    public final ImageView emailClear;
    public final TextView emailError;
    public final EditText password;
    public final ImageView passwordClear;
    public final TextView passwordError;
    public final EditText birthday;
    public final TextView bgWarningText;
    public final LinearLayout tosCbLayout;
    public final CheckBox tosAndPpCheckbox;
    public final TextView tosAndPpText;
    public final SwitchCompat notSellMyInfoSwitch;
    public final Button createButton;

    /**
     * findViewById returns null for an id that root's tree lacks, so a field is null rather than
     * an exception being thrown when the layout has no such view.
     */
    public FragmentAccountCreateBinding(View root) {
        this.root = root;
        // Name, email and password each get the same trio: the EditText, an ImageView and an error
        // TextView.
        this.displayName = root.findViewById(R.id.display_name);
        this.nameClear = root.findViewById(R.id.name_clear);
        this.displayNameError = root.findViewById(R.id.display_name_error);
        this.email = root.findViewById(R.id.email);
        this.emailClear = root.findViewById(R.id.email_clear);
        this.emailError = root.findViewById(R.id.email_error);
        this.password = root.findViewById(R.id.password);
        this.passwordClear = root.findViewById(R.id.password_clear);
        this.passwordError = root.findViewById(R.id.password_error);
        this.birthday = root.findViewById(R.id.birthday);
        this.bgWarningText = root.findViewById(R.id.bg_warning_text);
        this.tosCbLayout = root.findViewById(R.id.tos_cb_layout);
        this.tosAndPpCheckbox = root.findViewById(R.id.tos_and_pp_checkbox);
        this.tosAndPpText = root.findViewById(R.id.tos_and_pp_text);
        this.notSellMyInfoSwitch = root.findViewById(R.id.not_sell_my_info_switch);
        this.createButton = root.findViewById(R.id.create_button);
    }

    /**
     * Returns the same object as the public root field.
     */
    public View getRoot() {
        return root;
    }

    /**
     * attachToParent goes straight to LayoutInflater.inflate. When it is true, inflate returns
     * parent rather than the layout's own root, so root becomes the parent and the lookups still
     * find the form's views beneath it.
     */
    public static FragmentAccountCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAccountCreateBinding(inflater.inflate(R.layout.fragment_account_create, parent, attachToParent));
    }
}
