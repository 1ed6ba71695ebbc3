/*
 * Alias only: CartoonChangeExecView and CartoonChangeView are the same type.
 */
package unnamed

typealias CartoonChangeExecView = CartoonChangeView
