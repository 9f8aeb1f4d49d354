// Stand-in for Fast Android Networking's request priority (android-networking, not served).
// OkHttp has no priorities, so the stand-in sends every request alike.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
