/*
 * Signs a user in with an email and password, then sends them to the home screen. onCreate builds
 * the layout, tints the buttons, links the terms and privacy text, and calls loadAccount to fill
 * the email field. onLoginClick checks the input and calls the API on an io thread, handling the
 * reply on the main thread. An OK reply stores the auth state and passes control to
 * showLoginFeedback, which queues background work and fetches the user's details. Once those
 * arrive, it stores the birthday, asks for ad consent if needed, opens home and finishes.
 */
package com.dratatia.miratia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.github.droidfu.activities.BetterActivityHelper;
import com.miratia.api.data.AccountLogin;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ads.migration.MoPubGdprHelper;
import com.dratatia.miratia.manager.FirebaseEventsManager;
import com.dratatia.miratia.manager.MiratiaWorker;
import com.dratatia.miratia.util.AuthenticationManager;
import com.dratatia.miratia.util.Truss;
import com.squareup.phrase.Phrase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class AccountLoginActivity extends BaseActivity {

    private Button mCreateButton;
    /**
     * Created in onCreate and used by loadAccount, onLoginClick and onPasswordReset, so none of
     * these can run before onCreate.
     */
    private AuthenticationManager authManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accountlogin);

        authManager = new AuthenticationManager(this);

        Button loginButton = findViewById(R.id.login_button);
        // The same multiply colour filter is applied to all three buttons, so changing the tint
        // means changing all three calls.
        loginButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);

        mCreateButton = findViewById(R.id.create_button);
        mCreateButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);

        Button resetButton = findViewById(R.id.reset_button);
        resetButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);

        TextView tosPpTextView = findViewById(R.id.tos_pp_text_login);
        tosPpTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Each Truss wraps one localized label in a URLSpan under the web root, and the
        // LinkMovementMethod set above is what makes these spans tappable.
        CharSequence tos = new Truss()
                .pushSpan(new URLSpan(mSharedPreferencesHelper.getWebRoot()  + "/tos/"))
                .append(getString(R.string.terms_of_service_menu))
                .popSpan()
                .build();
        CharSequence pp = new Truss()
                .pushSpan(new URLSpan(mSharedPreferencesHelper.getWebRoot() + "/privacy/"))
                .append(getString(R.string.privacy_policy_menu))
                .popSpan()
                .build();

        // Phrase replaces the {tos} and {pp} placeholders in the string resource with the linked
        // spans, so the resource must contain both keys or put and format throw.
        tosPpTextView.setText(Phrase.from(getString(R.string.tos_pp_text_login))
                .put("tos", tos)
                .put("pp", pp)
                .format());

        loadAccount();
    }

    public void loadAccount() {

        TextView profileLabel = findViewById(R.id.account_email);

        // When logged out, the create button is hidden. Otherwise the stored email, if there is
        // one, is prefilled into the email field.
        if (authManager.isLoggedOut()) {
            profileLabel.clearComposingText();
            mCreateButton.setVisibility(View.GONE);
        } else {
            if (authManager.getAccountEmail() != null)
                profileLabel.setText(authManager.getAccountEmail());
        }
    }

    public void onLoginClick(View v) {
        FirebaseEventsManager eventManager = new FirebaseEventsManager(mFirebaseAnalytics);
        eventManager.logTypeEvent("login", "login");

        dismissKeyboard();

        TextView emailView = findViewById(R.id.account_email);
        TextView passwordView = findViewById(R.id.account_password);

        // Emptiness is tested before trimming, so input of only spaces becomes an empty string
        // rather than null, and the length checks below catch both cases.
        final String email;
        if (emailView.getText().length() == 0)
            email = null;
        else
            email = emailView.getText().toString().trim();

        final String password;
        if (passwordView.getText().length() == 0)
            password = null;
        else
            password = passwordView.getText().toString().trim();

        // One dialog is built up front with a default message and is shown only after one of the
        // three specific messages below replaces it.
        final AlertDialog dialog = BetterActivityHelper.newMessageDialog(this, "MiraTia", "An error occurred.");

        if (email == null || email.length() == 0) {
            dialog.setMessage("An email is required.");
            dialog.show();
        } else if (password == null || password.length() == 0) {
            dialog.setMessage("A password is required.");
            dialog.show();
        } else if (!isValidEmail(email)) {
            dialog.setMessage("The email address you entered is not valid.");
            dialog.show();
        } else {
            showLoadingDialog();
            showHeaderMessage("Logging In...");
            // subscribeOn runs the network call on an io thread while observeOn delivers results
            // on the main thread, which lets the callbacks touch the UI. The subscription is held
            // in mCompositeDisposable.
            mCompositeDisposable.add(mApiRepository.accountLogin(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(accountLogin->{
                    // Success needs a non-null status whose text is exactly "OK". Any other reply
                    // hides the loading UI and goes to handleStatus.
                    if (accountLogin.getStatus() != null && "OK".equals(accountLogin.getStatus().getStatus())) {
                        Crashlytics.setUserIdentifier(String.valueOf(accountLogin.getUserId()));
                        authManager.setUserId(accountLogin.getUserId());
                        authManager.setAuth(accountLogin);
                        MiratiaApplication.get(this).initSnsLive();
                        // The CCPA lookup starts only when the warning flag is set and the
                        // preferences report logged out. This check runs before
                        // authManager.setLoggedOut(false) below.
                        if (mSharedPreferencesHelper.ShouldShowCcpaWarning() && mSharedPreferencesHelper.isLoggedOut()){
                            mViewModel.fetchCcpaInfo(mSharedPreferencesHelper.getUserId());
                            mViewModel.getCcpaInfo().observe(this, this::onGetCcpaInfo);
                            mViewModel.getCcpaInfoError().observe(this, this::onCcpaInfoError);
                        }
                        authManager.setLoggedOut(false);
                        showLoginFeedback(accountLogin);
                    } else {
                        hideLoadingDialog();
                        hideHeaderMessage();
                        handleStatus(accountLogin.getStatus(), accountLogin.getStatus().getMessage());
                    }
                }, (throwable) -> {
                    hideLoadingDialog();
                    hideHeaderMessage();
                    handleError(null);
                }, this::hideHeaderMessage));
        }
    }

    public void onCreateClick(View v) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("EXTRA_NEWPROFILE", true);
        startActivity(intent);
    }

    public void onPasswordReset(View v) {
        // Opens the password page under the web root in whichever app handles ACTION_VIEW for that
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(authManager.getWebRoot() + "/password"));
        startActivity(intent);
    }

    protected boolean isValidEmail(CharSequence target) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern
                .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");
        return EMAIL_ADDRESS_PATTERN.matcher(target).matches();
    }

    private void dismissKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showLoginFeedback(AccountLogin accountLogin) {

        // With a null status this method changes nothing.
        if (accountLogin.getStatus() != null) {

            if (accountLogin.getStatus().getStatus().equalsIgnoreCase("OK")) {
                MiratiaWorker.enqueueLoginWork(getApplicationContext());

                authManager.setSetupProfile(true);

                // Registered before fetchUser starts the request. When the details arrive, the
                // birthday is saved, consent is checked, and the activity opens home and finishes.
                mViewModel.getUserDetails().observe(this,userDetails -> {
                    mSharedPreferencesHelper.setBirthday(userDetails.getBirthday());

                    MoPubGdprHelper.askForConsentIfNeeded();

                    onHomeClick(null);
                    finish();
                });

                mViewModel.fetchUser(mSharedPreferencesHelper.getUserId());

            } else {
                // A non-OK status is shown as a long toast, and the header and loading dialog are
                // cleared.
                Toast.makeText(getApplicationContext(), accountLogin.getStatus().getMessage(),
                        Toast.LENGTH_LONG).show();
                hideHeaderMessage();
                hideLoadingDialog();
            }
        }
    }

}
