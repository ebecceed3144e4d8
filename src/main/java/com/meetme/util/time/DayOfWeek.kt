package com.meetme.util.time

/**
 * Simple Day of Week.
 *
 * The ordering starts on Monday to match the numbering of java.time.DayOfWeek.
 */
enum class DayOfWeek {
    /** Java: 1 */
    MONDAY,

    /** Java: 2 */
    TUESDAY,

    /** Java: 3 */
    WEDNESDAY,

    /** Java: 4 */
    THURSDAY,

    /** Java: 5 */
    FRIDAY,

    /** Java: 6 */
    SATURDAY,

    /** Java: 7 */
    SUNDAY;
}
