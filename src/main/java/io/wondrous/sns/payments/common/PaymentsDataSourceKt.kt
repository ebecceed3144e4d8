package io.wondrous.sns.payments.common
