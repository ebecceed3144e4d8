/*
 * Supplies the fragment's view by inflating the no-licenses layout with attachToRoot false. The
 * container only lends layout parameters, and the view comes back unattached.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LicensesEmptyFragment extends HostFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        LayoutInflater inflater = layoutInflater;
        ViewGroup container = viewGroup;
        View view = inflater.inflate(LicenseResIds.license_menu_activity_no_licenses, container, false);
        return view;
    }
}
