// Billing stand-in for the gateway's payments (overdue storage fees, mail freight): it opens
// payment orders with their amount and a payment page, and every order stays unpaid; only code
// among the tests marks one paid (its paid field). Refunds are recorded on the order.
package com.brivitro.stubs.gateway;

import java.util.LinkedHashMap;
import java.util.Map;

public class Billing {
    public static class Order {
        public String code, kind, ref;
        public double amount;
        public boolean paid, refunded, closed;
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private int next = 1;

    synchronized Order open(String kind, String ref, double amount) {
        Order o = new Order();
        o.code = "P" + (100000 + next++);
        o.kind = kind;
        o.ref = ref;
        o.amount = amount;
        orders.put(o.code, o);
        return o;
    }

    public synchronized boolean isPaid(String code) {
        Order o = code == null ? null : orders.get(code);
        return o != null && o.paid && !o.refunded;
    }
}
