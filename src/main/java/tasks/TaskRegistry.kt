/*
 * TaskRegistry names storage.DownloadStorage, whose activeDownloads set holds urls being
 * downloaded.
 */
package tasks

typealias TaskRegistry = storage.DownloadStorage
