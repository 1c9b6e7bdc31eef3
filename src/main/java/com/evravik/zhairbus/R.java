package com.evravik.zhairbus;

public final class R {
}
