/*
 * Package-private empty interface that declares no methods.
 */
package app.core;

interface Tag {
}
