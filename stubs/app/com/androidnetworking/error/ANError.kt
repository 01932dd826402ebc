// Stand-in for Fast Android Networking's error (com.androidnetworking), which no registry serves.
package com.androidnetworking.error

class ANError(message: String?, cause: Throwable? = null) : Exception(message, cause)
