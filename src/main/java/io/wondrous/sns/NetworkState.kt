/*
 * Models a load status, with shared instances for the fixed states.
 */
package io.wondrous.sns

class NetworkState private constructor(val status: Status, val error: Throwable? = null) {
    enum class Status {
        LOADING, SUCCESS, FAILED, CANCELED
    }

    companion object {
        val LOADING: NetworkState = NetworkState(Status.LOADING)
        val SUCCESS: NetworkState = NetworkState(Status.SUCCESS)
        val CANCELED: NetworkState = NetworkState(Status.CANCELED)

        /**
         * Only FAILED states carry an error; LOADING, SUCCESS and CANCELED leave it null.
         */
        fun error(throwable: Throwable): NetworkState {
            return NetworkState(Status.FAILED, throwable)
        }
    }
}
