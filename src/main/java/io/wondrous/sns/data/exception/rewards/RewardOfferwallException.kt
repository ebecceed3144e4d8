/*
 * Signals a failure to set an offerwall reward; fixed message, no cause.
 */
package io.wondrous.sns.data.exception.rewards

import io.wondrous.sns.data.exception.SnsException

class RewardOfferwallException : SnsException("unable to set reward for offerwall")
