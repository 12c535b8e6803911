package Qa

typealias CatalogClickListener = catalog.CatalogClickListener
