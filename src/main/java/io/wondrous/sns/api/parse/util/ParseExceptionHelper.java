package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;

import com.parse.ParseException;

/**
 * Classifies Parse errors. The maintenance and upgrade checks need both the code and the exact
 * message to match, so the code alone is not enough.
 */
public class ParseExceptionHelper {

    private static final String ERROR_TYPE_MAINTENANCE = "MaintenanceException";
    private static final int ERROR_CODE_MAINTENANCE = 503;
    private static final String ERROR_TYPE_UPGRADE = "ForceUpgradeException";
    private static final int ERROR_CODE_UPGRADE = 526;

    /**
     * @param throwable exception to parse
     * @return True if the provided exception is a ParseException with the maintenance error code and type, False otherwise.
     */
    public static boolean isMaintenanceException(@NonNull Throwable throwable) {
        return (throwable instanceof ParseException)
                && (((ParseException) throwable).getCode() == ERROR_CODE_MAINTENANCE)
                && (ERROR_TYPE_MAINTENANCE.equals(throwable.getMessage()));
    }

    /**
     * @param throwable exception to parse
     * @return True if the provided exception is a ParseException with the force upgrade error code and type, False otherwise.
     */
    public static boolean isUpgradeException(@NonNull Throwable throwable) {
        return (throwable instanceof ParseException)
                && (((ParseException) throwable).getCode() == ERROR_CODE_UPGRADE)
                && (ERROR_TYPE_UPGRADE.equals(throwable.getMessage()));
    }

    /**
     * @param throwable exception to parse
     * @return True if the provided exception is a ParseException signalling that a limit has been exceeded, False otherwise.
     */
    public static boolean isLimitExceededException(@NonNull Throwable throwable) {
        // Only the code is checked here; the message is ignored.
        return (throwable instanceof ParseException)
                && (((ParseException) throwable).getCode() == 155);
    }
}
