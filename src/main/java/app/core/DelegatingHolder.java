package app.core;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Region;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationAvailability;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.UserBlogActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.ui.user.UserCheckinsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * One holder type serves many unrelated roles; each method casts delegate to the type it needs, so
 * only the methods matching the stored object may be called.
 */
public final class DelegatingHolder implements gj3, sw, zr4, h5, db3, m26, gy, le, o76, kt, gt3, ct3, ws3, o13, a6, s87, n67 {
    public Object delegate;

    public DelegatingHolder() {
    }

    public DelegatingHolder(Object delegate) {
        this.delegate = delegate;
    }

    // The kind selects which object backs this holder.
    public DelegatingHolder(int i) {
        // Kinds 18 and 19 get a one-count latch and a wn7; every other value, including negatives,
        // falls back to an empty Region.
        switch (i) {
            case 18:
                this.delegate = new CountDownLatch(1);
                return;
            case 19:
                this.delegate = new wn7();
                return;
            default:
                this.delegate = new Region();
                return;
        }
    }

    // Clears the stored state when the app was restored from a backup.
    public DelegatingHolder(Context context) {
        // Mode 0 makes the preferences file private to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.delegate = sharedPreferences;
        // The no-backup directory is never restored from a backup, so a missing marker file here
        // alongside existing preferences means the preferences came back from a restore.
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // Only the call that actually creates the marker clears state, so the clearing
                // runs at most once per install or restore.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit writes synchronously, so the cleared state is on disk before
                            // the constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Failing to create the marker is only logged at debug level; the preferences stay
                // untouched and the check repeats next time.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public File B() {
        return ((m25) this.delegate).c;
    }

    @Override
    public Boolean C(View view) {
        return Boolean.FALSE;
    }

    @Override
    public File D() {
        return ((m25) this.delegate).b;
    }

    @Override
    public boolean E(Class type) {
        // Delegate is a two-element s87 array; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            if (((s87[]) this.delegate)[i].E(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Failure, success and completion all release the same latch, so a waiter wakes on any
     * outcome; with a count of one, later calls have no further effect.
     */
    @Override
    public void F(Exception exc) {
        ((CountDownLatch) this.delegate).countDown();
    }

    public void setBounds(be2 bounds) {
        ((Region) this.delegate).set(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    public Object readAll() {
        b77 b77Var = (b77) this.delegate;
        // Each row maps column 0 to column 1; a later duplicate key overwrites an earlier one.
        Cursor query = b77Var.s.query(b77Var.t, b77.A, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            // An empty cursor yields the shared immutable empty map, so callers must not modify
            // the result.
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Small results use cl sized to the row count; above 256 rows a HashMap with load
            // factor 1.0 holds count entries without resizing, e.g. 300 rows fit a capacity of
            // 300.
            Map map = count <= 256 ? new cl(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            query.close();
        }
    }

    public void writeGroup(int fieldNumber, Object value, wg7 schema) throws zc0 {
        ib7 output = (ib7) this.delegate;
        p97 message = (p97) value;
        // Wire type 3 opens a group and type 4 closes it with the same field number; the body has
        // no length prefix.
        output.m0(fieldNumber, 3);
        schema.e(message, output.g);
        output.m0(fieldNumber, 4);
    }

    public void writeMessage(int fieldNumber, Object value, wg7 schema) throws zc0 {
        ib7 output = (ib7) this.delegate;
        p97 message = (p97) value;
        // Wire type 2 is length-delimited, so the serialized size must be written before the body.
        output.m0(fieldNumber, 2);
        output.n0(message.a(schema));
        schema.e(message, output.g);
    }

    public d67 getLogger() {
        d67 logger = y87.a((Service) this.delegate, null, null).A;
        // Checked before returning, so callers receive a logger that has passed y87.e.
        y87.e(logger);
        return logger;
    }

    public void writeEmbeddedMessage(int fieldNumber, Object value, l97 schema) throws zc0 {
        j37 output = (j37) this.delegate;
        l07 message = (l07) value;
        output.B0(fieldNumber, 2);
        output.D0(message.c(schema));
        schema.e(message, this);
    }

    @Override
    public j97 a(Class type) {
        for (int i = 0; i < 2; i++) {
            s87 factory = ((s87[]) this.delegate)[i];
            if (factory.E(type)) {
                return factory.a(type);
            }
        }
        // Thrown when neither of the two factories accepts the type.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(type.getName()));
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void c(Object obj) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void d(View view, Boolean value) {
        UserActivity userActivity = (UserActivity) this.delegate;
        Intent intent = new Intent(userActivity, UserCheckinsActivity.class);
        // The user id is passed explicitly so the check-ins screen opens for the user being
        // viewed.
        intent.putExtra("EXTRA_USER_ID", userActivity.B0);
        userActivity.startActivity(intent);
    }

    @Override
    public long e(ke initial, ke target, ke velocity) {
        return ((ConsentDialog) this.delegate).e(initial, target, velocity);
    }

    @Override
    public void f(int i) {
        BaseActivity baseActivity = (UserBlogActivity) this.delegate;
        CompositeDisposable disposables = baseActivity.disposables;
        // The request is observed through AndroidSchedulers.mainThread() and subscribed through Schedulers.io(); the observer is
        // added to the disposables so it is disposed along with the activity's others.
        Observable request = baseActivity.storeOwner.a.f(i).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        LambdaObserver observer = new LambdaObserver(new UserBlogConsumer(this, 1), new xg3(21), InvalidatorUtils.d);
        request.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public File g() {
        return ((m25) this.delegate).d;
    }

    @Override
    public op1 get(int i) {
        return ((up1[]) this.delegate)[i];
    }

    @Override
    public ke h(long time, ke initial, ke target, ke velocity) {
        return ((ConsentDialog) this.delegate).h(time, initial, target, velocity);
    }

    @Override
    public File i() {
        return ((m25) this.delegate).f;
    }

    @Override
    public void j(ArrayList arrayList) {
        SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) this.delegate;
        // The list callback can arrive off the main thread, so the UI update is posted to the UI
        // thread.
        subscriptionsActivity.runOnUiThread(new a75(subscriptionsActivity, 1, arrayList));
    }

    @Override
    public void k(Object result) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
        z5 activityResult = (z5) result;
        Intent data = activityResult.t;
        int responseCode = rs6.e(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.T;
        if (receiver != null) {
            // The receiver gets the billing response code, not the activity result code; extras
            // are null when no data Intent came back.
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = activityResult.s;
        // Anything other than RESULT_OK with billing code 0 is logged, but the activity finishes
        // in every case.
        if (resultCode != -1 || responseCode != 0) {
            rs6.h("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }

    @Override
    public void l() {
        SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) this.delegate;
        subscriptionsActivity.runOnUiThread(new j35(5, subscriptionsActivity));
    }

    @Override
    public File m() {
        return ((m25) this.delegate).e;
    }

    @Override
    public void n(Object obj) {
        t32 manager = (t32) obj;
        LocationAvailability availability = (LocationAvailability) this.delegate;
        // Below 1000 nothing is broadcast.
        if (availability.v < 1000) {
            return;
        }
        Intent intent = new Intent("com.dratatia.miratia.manager.action.LOCATION_UNAVAILABLE");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage("com.dratatia.miratia");
        manager.a.sendBroadcast(intent);
    }

    @Override
    public lr0 o() {
        y13 holder = ((m25) this.delegate).a;
        // Returns null when m25 has no holder set.
        if (holder != null) {
            return (lr0) holder.u;
        }
        return null;
    }

    @Override
    public void onComplete() {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailedListener) this.delegate).onConnectionFailed(connectionResult);
    }

    @Override
    public boolean p(fb3 fb3Var, MenuItem menuItem) {
        return false;
    }

    @Override
    public ke q(ke initial, ke target, ke velocity) {
        return ((ConsentDialog) this.delegate).q(initial, target, velocity);
    }

    @Override
    public void r(View view) {
    }

    @Override
    public void s(oy item) {
        BaseActivity baseActivity = (UserBlogActivity) this.delegate;
        CompositeDisposable disposables = baseActivity.disposables;
        tg storeOwner = baseActivity.storeOwner;
        int itemId = item.a();
        boolean checked = item.e();
        Observable request = storeOwner.a.p(itemId, checked).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        UserBlogConsumer consumer = new UserBlogConsumer(this, 0);
        qz6 errorConsumer = InvalidatorUtils.e;
        xs resultConsumer = new xs(this, 22, item);
        sz6 fallbackConsumer = InvalidatorUtils.f;
        Action action = InvalidatorUtils.d;
        LambdaObserver observer = new LambdaObserver(resultConsumer, fallbackConsumer, action);
        try {
            request.f(new qq3(observer, errorConsumer, consumer));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            n56.W(e);
            pr0.F(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        // The observer is registered only after subscribing succeeded.
        disposables.add(observer);
    }

    @Override
    public SqlConnection t(String fileName) {
        return new ki5(((oi5) this.delegate).M());
    }

    @Override
    public void u(fb3 fb3Var) {
        fq5 fq5Var = (fq5) this.delegate;
        Window.Callback callback = fq5Var.v;
        // Panel id 108 is the action bar menu; it is closed when already showing, otherwise opened
        // only if the callback agrees to prepare it.
        if (fq5Var.u.a.p()) {
            callback.onPanelClosed(108, fb3Var);
        } else if (callback.onPreparePanel(0, null, fb3Var)) {
            callback.onMenuOpened(108, fb3Var);
        }
    }

    @Override
    public void v(String name, int status, Throwable error, byte[] body, Map headers) {
        ((oi7) this.delegate).z(true, status, error, body);
    }

    @Override
    public ke y(long time, ke initial, ke target, ke velocity) {
        return ((ConsentDialog) this.delegate).y(time, initial, target, velocity);
    }

    @Override
    public File z() {
        return (File) ((m25) this.delegate).a.t;
    }
}
