/*
 * Declares an empty interface; implementing it adds a shared supertype and no methods.
 */
package model;

public interface DataModel {
}
