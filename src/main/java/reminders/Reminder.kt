/*
 * Declares an empty interface with nothing for implementers to provide.
 */
package reminders

interface Reminder
