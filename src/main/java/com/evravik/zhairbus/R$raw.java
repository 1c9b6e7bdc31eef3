package com.evravik.zhairbus;

public final class R$raw {
    public static final int shake_sound = 2131034112;
    public static final int taxi_bid = 2131034113;
    public static final int test = 2131034114;
}
