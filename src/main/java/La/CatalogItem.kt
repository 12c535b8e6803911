package La

typealias CatalogItem = config.ConfigModel
