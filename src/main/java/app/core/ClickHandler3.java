/*
 * Click listener whose behavior is picked by kind. Kind 0 opens the more-menu screen once the
 * activity is initialized. Every other case, including kind 0 before initialization, asks the
 * activity's router to navigate back.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;

public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ClickHandler3(BaseActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseActivity activity = this.activity;
                if(activity.initialized){
                    Intent intent = new Intent(activity, MoreMenuActivity.class);
                    // Adds a fixed set of intent flags before starting the activity.
                    intent.addFlags(67141632);
                    activity.startActivity(intent);
                }else{
                    activity.getRouter().router.navigateBack();
                }

                return;
            default:
                this.activity.getRouter().router.navigateBack();
                return;
        }
    }
}
