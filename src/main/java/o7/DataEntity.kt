/*
 * Declares an empty Kotlin interface with no members to implement.
 */
package o7

interface DataEntity
