// Stand-in for vivo Push's UPSNotificationMessage (com.vivo.push.model): a notification the user
// tapped (the project reads nothing from it).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
