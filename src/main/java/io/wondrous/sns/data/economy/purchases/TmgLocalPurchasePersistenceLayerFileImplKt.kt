/*
 * File name shared by the save and load paths.
 */
package io.wondrous.sns.data.economy.purchases

const val STORAGE_FILE = "sns_purchase_infos"
