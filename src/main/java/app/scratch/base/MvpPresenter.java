/*
 * Marker interface typed by view, declaring no methods; BasePresenter implements it.
 */
package app.scratch.base;

public interface MvpPresenter<V> {
}
