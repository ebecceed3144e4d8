package app.core;

import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.AccountDeletedActivity;

public final class AgeGateHandler implements ValueConsumer {
    /**
     * 0 handles an Status. Any other value passes a Throwable to owner.handleError.
     */
    public final int kind;
    public final StateHolder2 owner;

    public AgeGateHandler(StateHolder2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                Status status = (Status) arg;
                Context context = (Context) owner.context;
                // Acts only when the suspension is age-related and service use is blocked. A null
                // suspension type is skipped.
                if (status.getSuspensionType() != null && status.getSuspensionType().equalsIgnoreCase("AGE") && !status.getCanUseService()) {
                    ((PreferencesStore) owner.store).setBirthday(null);
                    Intent intent = new Intent(context, AccountDeletedActivity.class);
                    intent.addFlags(67141632);
                    context.startActivity(intent);
                }
                break;

            default:
                owner.handleError((Throwable) arg);
                break;
        }
    }
}
