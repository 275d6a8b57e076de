/*
 * Empty interface, declaring no methods to implement.
 */
package app.scratch.base.back;

public interface SwipeBackCallback {
}
