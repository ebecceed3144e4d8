/*
 * Answers questions about the device's network: a local IPv4 address, whether Wi-Fi or any network
 * is connected, and whether a captive portal is in the way. getIpAddress checks permissions first,
 * prefers the Wi-Fi address and falls back to scanning network interfaces. The captive portal
 * check hands three CaptivePortal probes to Threads.invokeAll, blocks on each result and counts
 * how many report a walled garden.
 */
package com.meetme.util.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.meetme.util.android.internal.CaptivePortal;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Util methods for inspecting network state.
 */
public final class Networks {
    private static final String TAG = "Networks";

    /**
     * Try to find a local ip address.
     *
     * @param context the application context
     * @return local address
     */
    public static String getIpAddress(final Context context) {
        // Without network state permission no lookup is tried at all and null is returned.
        if (context.checkCallingOrSelfPermission(
                android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        final WifiManager wifiManager = getWifiManager(context);

        // We can't up get the IP if we're not allowed check WIFI.
        // If it's granted, then get WIFI IP
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                && isConnectedToWifi(wifiManager)) {
            // Wi-Fi is used only when its permission is granted and the connection is complete;
            // formatIpAddress turns the int address into dotted form.
            return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        }

        // Try finding the default IP address
        final Enumeration<NetworkInterface> netInterfaces;
        // Any exception during the interface scan is swallowed, so the method falls through to
        // null.
        try {
            netInterfaces = NetworkInterface.getNetworkInterfaces();
            // The first non-loopback IPv4 address in enumeration order wins; IPv6 addresses are
            // skipped.
            while (netInterfaces.hasMoreElements()) {
                final Enumeration<InetAddress> addresses = netInterfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    final InetAddress loop = addresses.nextElement();
                    if (!loop.isLoopbackAddress() && loop instanceof Inet4Address) {
                        // Only IPv4 addresses are returned, in their usual dotted form.
                        return loop.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Reached when no interface has a usable IPv4 address or the scan failed.
        return null;
    }

    public static boolean isConnectedToWifi(final WifiManager wifiManager) {
        // A null manager or null connection info counts as not connected; otherwise the supplicant
        // must be COMPLETED and Wi-Fi enabled.
        return wifiManager != null
                && wifiManager.getConnectionInfo() != null
                && wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED
                && wifiManager.isWifiEnabled();
    }

    public static boolean isConnectedToWifi(Context context) {
        final WifiManager wifiManager = getWifiManager(context);
        return isConnectedToWifi(wifiManager);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means there is no connection at all.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isCaptivePortal() throws InterruptedException, ExecutionException {
        // By default a single probe reporting a walled garden is enough.
        return isCaptivePortal(false);
    }

    public static boolean isCaptivePortal(boolean allMustReport)
            throws InterruptedException, ExecutionException {
        List<Future<Boolean>> results = Threads.invokeAll(
                CaptivePortal::isWalledGardenGoogle,
                CaptivePortal::isWalledGardenApple,
                CaptivePortal::isWalledGardenInsecure);

        int count = 0;
        for (Future<Boolean> result : results) {
            // get blocks until that probe finishes and rethrows a probe's failure as
            // ExecutionException.
            if (result.get()) {
                count++;
            }
        }

        boolean any = count > 0;
        boolean all = count == results.size();

        // Example: two of three probes report a walled garden, so count is 2, any is true and all
        // is false, and the answer depends on allMustReport.
        return allMustReport ? all : any;
    }

    private static WifiManager getWifiManager(final Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
