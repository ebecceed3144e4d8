/*
 * View type ids that MenuAdapter returns for each row and uses to choose the row layout.
 */
package common

/**
 * Row kinds of the More menu list.
 */
object MenuItemType {
    const val TYPE_HEADER = 0
    const val TYPE_ITEM = 1
}
