// Stand-in for OkGo 2.x's cache modes (com.lzy.okgo.cache.CacheMode); the OkGo stand-in keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
