// Stand-in for Fast Android Networking's request priority (com.androidnetworking), which no
// registry serves.
package com.androidnetworking.common

enum class Priority { HIGH }
