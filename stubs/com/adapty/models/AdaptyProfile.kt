// Stand-in for Adapty's AdaptyProfile (not served here): the user's access levels by id.
package com.adapty.models

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val id: String, val isActive: Boolean)
}
