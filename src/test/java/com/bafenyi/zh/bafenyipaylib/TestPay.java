package com.bafenyi.zh.bafenyipaylib;

/** Test-only switch: makes the billing stand-in answer paid. */
public final class TestPay {
    public static void setPaid(boolean paid) {
        PayUtil.paid = paid;
    }
}
