// Stand-in for Firebase Remote Config's config container: a set of values and when they were fetched.
package com.google.firebase.remoteconfig.internal

class ConfigContainer(val configs: Map<String, String>, val fetchTime: Long)
