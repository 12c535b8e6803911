package Fa

typealias ViewFinder = views.ViewLookup
