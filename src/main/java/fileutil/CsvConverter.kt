package fileutil

/** The video frame indexer under the package the activity graph imports it from. */
typealias CsvConverter = csv.CsvConverter
