/*
 * Lets code refer to OnCategorySelectListener as CategorySelectListener; both names are the same
 * type.
 */
package unnamed

typealias CategorySelectListener = OnCategorySelectListener
