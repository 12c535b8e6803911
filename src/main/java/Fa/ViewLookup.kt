package Fa

typealias ViewLookup = views.ViewLookup
