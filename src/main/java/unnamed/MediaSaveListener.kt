/*
 * Another name for SaveCallback, so both names denote the same type.
 */
package unnamed

typealias MediaSaveListener = SaveCallback
