/*
 * Read-only serializable holder of a list of BoxEntity values plus a sender and a receiver, both
 * of the nested Person type. With no setters, only deserialization fills it, so the list or either
 * person reads as null when the data left it out.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable {
    private List<BoxEntity> boxTypeInfoList;
    private Person sender;
    private Person receiver;

    public List<BoxEntity> getBoxTypeInfoList() {
        return boxTypeInfoList;
    }

    public Person getSender() {
        return sender;
    }

    public Person getReceiver() {
        return receiver;
    }

    /**
     * Name, mobile, city and address of one party; the same type serves both sender and receiver.
     */
    public static class Person implements Serializable {
        private String name;
        private String mobile;
        private String city;
        private String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }
    }
}
