package app.core

import kotlin.jvm.functions.Function1

import com.miratia.api.data.VenueCheckIn
import com.miratia.api.data.VenueCheckIns

/**
 * One Function1 whose behaviour is picked by kind. 9 maps the check-ins of a venue, 11, 13, 23 and 28 return Unit; the other
 * kinds are in ValueHolder2Rest until their types build.
 */
class ValueHolder2(val kind: Int) : Function1<Any?, Any?> {

    @Throws(Throwable::class)
    override fun invoke(value: Any?): Any? {
        when (kind) {
            9 -> {
                val response = value as VenueCheckIns
                val checkins: List<VenueCheckIn> = response.checkins
                val list = ArrayList<VenueCheckIn>(checkins.size)
                for (checkin in checkins) {
                    // Check-in timestamps are multiplied by 1000, the same as notes.
                    list.add(VenueCheckIn(checkin.userId, checkin.name, checkin.thumbnail, checkin.timestamp * 1000))
                }
                return VenueCheckIns(list)
            }

            11 -> {
                return Unit
            }

            13 -> {
                return Unit
            }

            23 -> {
                return Unit
            }

            28 -> {
                return Unit
            }

            else -> throw IllegalArgumentException("ValueHolder2 kind $kind is in ValueHolder2Rest")
        }
    }
}
