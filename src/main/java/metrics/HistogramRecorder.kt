/*
 * Builds a dotted histogram name from the prefix and suffix and passes it to a filter.
 */
package metrics

import filters.DefaultFilter

class HistogramRecorder {

    fun recordHistogram(
        histogramNameSuffix: String,
        value: Long,
        prefix: String? = null,
        unit: String,
        filter: (String) -> Boolean = DefaultFilter
    ) {
        // A null prefix, which is the default, stops the call before the filter runs.
        if (prefix == null) {
            return
        }
        val histogramName = "$prefix.$histogramNameSuffix"
        // The filter's result is not used further.
        filter(histogramName)
    }

}
