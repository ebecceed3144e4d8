/*
 * Resolves the login screen's views by id once, when the binding is built, and keeps them in final
 * public fields. inflate builds the layout from fragment_auth and wraps whatever view inflate
 * returns; the constructor also accepts a root inflated elsewhere.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of AuthFragment's layout (fragment_auth).
 */
public final class FragmentAuthBinding {
    public final View root;
    public final TextView emailLabel;
    public final EditText emailField;
    public final TextView emailError;
    public final EditText passwordField;
    public final MaterialButton loginButton;
    public final ProgressBar loading;
    public final TextView forgotPassword;
    public final Button createAccountButton;
    public final TextView terms;
    public final TextView privacy;

    /**
     * As with any findViewById, an id absent from root's tree leaves its field null rather than
     * throwing.
     */
    public FragmentAuthBinding(View root) {
        this.root = root;
        this.emailLabel = root.findViewById(R.id.email_label);
        this.emailField = root.findViewById(R.id.email_field);
        this.emailError = root.findViewById(R.id.email_error);
        this.passwordField = root.findViewById(R.id.password_field);
        this.loginButton = root.findViewById(R.id.login_button);
        this.loading = root.findViewById(R.id.loading);
        this.forgotPassword = root.findViewById(R.id.forgot_password);
        this.createAccountButton = root.findViewById(R.id.create_account_button);
        this.terms = root.findViewById(R.id.terms);
        this.privacy = root.findViewById(R.id.privacy);
    }

    /**
     * With attachToParent true, LayoutInflater.inflate returns parent, so root becomes the parent
     * view and the lookups search from there.
     */
    public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentAuthBinding(inflater.inflate(R.layout.fragment_auth, parent, attachToParent));
    }
}
