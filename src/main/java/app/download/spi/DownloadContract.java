/*
 * Marker interface with no methods, implemented by the download manager.
 */
package app.download.spi;

public interface DownloadContract {
}
